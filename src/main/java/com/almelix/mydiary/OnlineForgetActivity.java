/*
 * Lets the user request a password reset by email. The button handler first checks connectivity,
 * then checks that the trimmed email is non-empty and valid. It then fills the shared field obj
 * with action "doForgetPassword" and a nested user_info object, and starts GetSignInResponse. That
 * task shows a blocking progress dialog, posts obj to Engine.ApiUrl off the main thread and
 * records the outcome in statustype. Back on the main thread it hides the dialog and either toasts
 * success and finishes or toasts a failure. Lifecycle hooks save a visibility status through
 * SavedSharedPrefrence, which onRestart reads to decide whether to open PasswordNewActivity.
 */
package com.almelix.mydiary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.CustomHttpClient;
import com.Utility.CustomWidget;
import com.Utility.Engine;
import com.almelix.constants.Utilities;
import com.utils.AlarmUtils;
import com.utils.ConstantUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineForgetActivity extends AppCompatActivity{
    Button btnonlforget;
    EditText edemailforgettt;
    ProgressDialog progress_dialog;
    /**
     * Built on the main thread in the click handler and read by the task's doInBackground. Because
     * it is a field, put replaces the same keys on each click instead of starting a new object.
     */
    JSONObject obj=new JSONObject();
    /**
     * Starts as "no", so onPostExecute reports failure unless a response was parsed whose status
     * was not "no".
     */
    String statustype="no";
    @Override
    protected void onRestart() {
        super.onRestart();
        // onCreate stores "activity" and back or up navigation replaces it with "activityback", so
        // PasswordNewActivity is opened only while the stored value is still "activity".
        if (SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity")){
            startActivity(new Intent(getApplicationContext(),PasswordNewActivity.class));
        }
        AlarmUtils.startAlarm(this,4000L,"activity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlarmUtils.CancelNotification(this,1);
        setContentView(R.layout.onlineforget);
        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbardet_forgot_onl);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar (toolbar);
        getSupportActionBar ().setTitle("Online Forgot");
        getSupportActionBar ().setDisplayHomeAsUpEnabled(true);
        // Sets the status that onRestart compares against "activity".
        SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);
        TextView textViewonlnforgett=(TextView)findViewById(R.id.textViewonlnforgett);
        textViewonlnforgett.setTypeface(SettingPrefrenceValue.SettypeFace(this));
        edemailforgettt=(EditText)findViewById(R.id.edemailforgettt);

        btnonlforget=(Button)findViewById(R.id.btnonlforget);
        btnonlforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check comes first, so nothing is validated or sent while
                // offline.
                if (!Utilities.isNetworkAvailable(OnlineForgetActivity.this)) {
                    Toast.makeText(getApplicationContext(),"Internet Connection is not available", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The empty check runs before the format check, so a blank field gets its own
                    // message instead of the invalid-email one.
                    if(edemailforgettt.getText().toString().trim().length()>0){
                        if(ConstantUtils.isValidEmail(edemailforgettt.getText().toString().trim())){
                            try {
                                obj.put("action", "doForgetPassword");
                                JSONObject Usr=new JSONObject();
                                // The email is sent trimmed, as it is validated.
                                Usr.put("email",edemailforgettt.getText().toString().trim());
                                obj.put("user_info",Usr);
                                // A new task instance is created per click because an AsyncTask
                                // can be executed only once.
                                new GetSignInResponse().execute();
                            } catch (Exception e) {
                                // If building the JSON throws, the task is not started and the
                                // user sees no message.
                                e.printStackTrace();
                            }

                        }else{
                            CustomWidget.showActivityToast(OnlineForgetActivity.this, "Please enter valid email id.");
                        }
                    }else{
                        CustomWidget.showActivityToast(OnlineForgetActivity.this, "Please enter your email id.");
                    }
                }

            }
        });

    }
    /**
     * Takes no parameters and returns nothing; it talks to the activity only through the outer
     * fields obj and statustype.
     */
    private class GetSignInResponse extends AsyncTask<String, Void, Void> {

        HttpClient httpClient;
        HttpGet httpPost;
        HttpParams httpParams;
        int timeoutSocket = 25000;
        ProgressDialog Dialog = new ProgressDialog(OnlineForgetActivity.this);
        HttpResponse httpResponse;
        InputStream inputStream;
        byte[] responseData;
        int length = 0;
        String resultant,ProfileId,message;
        boolean isConnectTimeout = false,isException = false,isUserfound=false;
        StringBuffer stringBuffer;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the non-cancelable dialog is up
            // while the request is in flight.
            showProgDialog();

        }

        @Override
        protected Void doInBackground(String... params) {
            // Logs the whole request, which here holds only the action and the email.
            Log.e("",""+obj);
            try {
                // Blocking call on the worker thread; the returned JSON is then examined for its
                // status field.
                JSONObject res= CustomHttpClient.executeHttpPost(Engine.ApiUrl,obj);
                Log.e("############",""+res);
                // The match is case-insensitive and only "no" means failure, so any other status
                // value, such as "ok", counts as success. A reply without "status" throws and
                // lands in the generic catch, leaving statustype unchanged.
                if (res.getString("status").equalsIgnoreCase("no")){
                    statustype="no";
                    JSONArray arr=res.getJSONArray("error");
                    // An empty error array makes getString(0) throw; statustype has already been
                    // set to "no", so failure is still reported.
                    Log.e("",""+arr.getString(0));
                }else{
                    statustype="yes";
                    // Throws if "data" is missing or not an object, but statustype is already
                    // "yes" by then, so the success toast is still shown.
                    res.getJSONObject("data");
                }



            }catch (ConnectTimeoutException e1) {
                // onPostExecute looks only at statustype, so a timeout shows the same generic
                // failure toast as any other error.
                isConnectTimeout = true;
                e1.printStackTrace();
            }catch (SocketTimeoutException e1) {
                isConnectTimeout = true;
                e1.printStackTrace();
            }catch (Exception e1) {
                isException = true;
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            hideProgDialog();
            // Example: a reply of {"status":"yes","data":{}} sets "yes", toasts and finishes. A
            // reply of {"status":"NO","error":["x"]} sets "no" and toasts "Something went wrong".
            if(statustype.equals("yes")){
                Toast.makeText(OnlineForgetActivity.this, "Email has been sent successfully", Toast.LENGTH_LONG).show();
                finish();
            }else{
                Toast.makeText(OnlineForgetActivity.this, "Something went wrong", Toast.LENGTH_LONG).show(); 
            }
        }
    }

    /**
     * Replaces any earlier dialog reference with a new one that the user cannot dismiss, so the
     * screen stays blocked until hideProgDialog runs.
     */
    private void showProgDialog() {
        progress_dialog = null;
        progress_dialog = new ProgressDialog(OnlineForgetActivity.this);
        progress_dialog.setMessage("Please wait.");
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    private void hideProgDialog() {
        // Guards against a dialog that was never created or is already dismissed.
        if (progress_dialog != null && progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
        AlarmUtils.CancelNotification(this,1);
        // Overwrites the "activity" status before leaving, so the check in onRestart no longer
        // matches.
        SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow repeats the back-button bookkeeping and then finishes the activity.
        if (menuItem.getItemId() == android.R.id.home) {
            AlarmUtils.CancelNotification(this,1);
            SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
