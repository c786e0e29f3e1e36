/*
 * Registers a new account online. The click handler checks connectivity, then a chain of field
 * checks: the email must be non-empty and valid, then the username, password and confirmation must
 * each be non-empty, and finally the password must equal its confirmation. Each check that fails
 * shows its own toast. Valid input is written into the shared field obj as action "addUser" with a
 * user_info object. GetSignInResponse posts that object to Engine.ApiUrl in the background and
 * stores the reply's status in msggggg. On "ok" a non-cancelable dialog appears whose Ok button
 * finishes the activity. onRestart, back and up navigation handle the visibility status and
 * notification the same way as the forgot-password screen.
 */
package com.almelix.mydiary;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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

public class OnlineSignupActivity extends AppCompatActivity{
    Button btncreateaccountoln;
    EditText edsignuppasswordconfirm,edsignuppassword;
    EditText edemailsignup,edemailusername;
    /**
     * Filled on the main thread by the click handler and read by the task's doInBackground; put
     * replaces keys, so a repeated click overwrites the same object.
     */
    JSONObject obj=new JSONObject();
    /**
     * Starts null and is written by the task, but the outcome shown to the user is decided by
     * msggggg.
     */
    String statustype;
    ProgressDialog progress_dialog;
    /**
     * Holds the reply's status string after a non-"no" response. The check in onPostExecute is a
     * case-sensitive equals("ok"), so a status of "OK" passes the "no" test but still shows the
     * failure toast.
     */
    String msggggg="no";
    @Override
    protected void onRestart() {
        super.onRestart();
        // The stored value is "activity" from onCreate until back or up navigation replaces it,
        // and only then is PasswordNewActivity started here.
        if (SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity")){
            startActivity(new Intent(getApplicationContext(),PasswordNewActivity.class));
        }
        AlarmUtils.startAlarm(this,4000L,"activity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinesignup);
        AlarmUtils.CancelNotification(this,1);
        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbardet_signup_onl);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar (toolbar);
        getSupportActionBar().setTitle ("Online Signup");
        getSupportActionBar ().setDisplayHomeAsUpEnabled(true);
        SavedSharedPrefrence.SaveActivityVisibleStatus("activity",this);
        TextView textViewonlnforgett=(TextView)findViewById(R.id.textViewonlinesingii);
        textViewonlnforgett.setTypeface(SettingPrefrenceValue.SettypeFace(this));
        // Must run before the listener is attached, because btncreateaccountoln and the edit
        // fields are assigned inside it.
        InitUi();
        btncreateaccountoln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utilities.isNetworkAvailable(OnlineSignupActivity.this)) {
                    Toast.makeText(getApplicationContext(),"Internet Connection is not available", Toast.LENGTH_SHORT).show();
                }else{
                    // Checks run in order and stop at the first failure: email present, email
                    // valid, username present, password present, confirmation present, then
                    // equality.
                    if(edemailsignup.getText().toString().trim().length()>0){
                        if(ConstantUtils.isValidEmail(edemailsignup.getText().toString().trim())){
                            if(edemailusername.getText().toString().trim().length()>0){
                                if(edsignuppassword.getText().toString().trim().length()>0){
                                    // The password is kept untrimmed; whitespace-only input was
                                    // rejected by the trimmed length check, but leading or
                                    // trailing spaces are sent as typed.
                                    String pass=edsignuppassword.getText().toString();
                                    if(edsignuppasswordconfirm.getText().toString().trim().length()>0){
                                        // Compared untrimmed, so "abc " and "abc" count as a
                                        // mismatch.
                                        if(edsignuppassword.getText().toString().equals(edsignuppasswordconfirm.getText().toString())){
                                            try {
                                                obj.put("action", "addUser");
                                                JSONObject Usr=new JSONObject();
                                                Usr.put("email",edemailsignup.getText().toString().trim());
                                                // Only the email is trimmed before sending; the
                                                // username is sent as typed even though it was
                                                // checked trimmed.
                                                Usr.put("username",edemailusername.getText().toString());
                                                Usr.put("password",pass);
                                                obj.put("user_info",Usr);
                                                // Each click builds a fresh task, since an AsyncTask
                                                // instance can run only once.
                                                new GetSignInResponse().execute();
                                            } catch (Exception e) {
                                                // If building the JSON throws, no request is made
                                                // and the user gets no message.
                                                e.printStackTrace();
                                            }

                                        }else{
                                            CustomWidget.showActivityToast(OnlineSignupActivity.this, "Password does not match.");
                                        }
                                    }else{
                                        CustomWidget.showActivityToast(OnlineSignupActivity.this, "Please enter your password.");
                                    }

                                }else{
                                    CustomWidget.showActivityToast(OnlineSignupActivity.this, "Please enter your password.");
                                }

                            }
                            else{
                                CustomWidget.showActivityToast(OnlineSignupActivity.this, "Please enter your useraname.");
                            }

                        }else{
                            CustomWidget.showActivityToast(OnlineSignupActivity.this, "Please enter valid email.");
                        }
                    }else{
                        CustomWidget.showActivityToast(OnlineSignupActivity.this, "Please enter email.");
                    }
                }

            }
        });

    }
    private void InitUi() {
        edemailsignup=(EditText)findViewById(R.id.edemailsignup);
        edsignuppassword=(EditText)findViewById(R.id.edsignuppassword);
        btncreateaccountoln=(Button)findViewById(R.id.btncreateaccountoln);
        edsignuppasswordconfirm=(EditText)findViewById(R.id.edsignuppasswordconfirm);
        edemailusername=(EditText)findViewById(R.id.edemailusername);

    }
    /**
     * Takes no parameters and returns nothing; it reads obj and reports through statustype and
     * msggggg.
     */
    private class GetSignInResponse extends AsyncTask<String, Void, Void> {

        HttpClient httpClient;
        HttpGet httpPost;
        HttpParams httpParams;
        int timeoutSocket = 25000;
        ProgressDialog Dialog = new ProgressDialog(OnlineSignupActivity.this);
        HttpResponse httpResponse;
        InputStream inputStream;
        byte[] responseData;
        int length = 0;
        String resultant,ProfileId,message;
        boolean isConnectTimeout = false,isException = false,isUserfound=false;
        StringBuffer stringBuffer;

        @Override
        protected void onPreExecute() {
            // Shows the blocking dialog on the main thread before the worker starts.
            showProgDialog();

        }

        @Override
        protected Void doInBackground(String... params) {
            // the request carries the password, so only the action is logged
            Log.e("",""+obj.optString("action"));
            try {
                // Blocking call on the worker thread; the returned JSON's status decides which
                // branch runs.
                JSONObject res= CustomHttpClient.executeHttpPost(Engine.ApiUrl,obj);
                Log.e("############",""+res);
                // A missing "status" key throws into the generic catch, leaving msggggg unchanged,
                // so failure is shown.
                if (res.getString("status").equalsIgnoreCase("no")){
                    statustype="no";
                    JSONArray arr=res.getJSONArray("error");
                    // An empty error array makes getString(0) throw; msggggg is not changed on
                    // this branch either way.
                    Log.e("",""+arr.getString(0));
                }else{
                    statustype="yes";
                    msggggg=res.getString("status");
                }



            }catch (ConnectTimeoutException e1) {
                // onPostExecute reads neither flag, so a timeout or any other exception leads to
                // the generic failure toast.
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
            // On success the toast appears first, then the dialog; the activity closes only when
            // the user taps Ok.
            if(msggggg.equals("ok")){
                Toast.makeText(OnlineSignupActivity.this, "Signup Success", Toast.LENGTH_LONG).show();
                ShowNoValue("Singup Success .Please check your inbox or span and verify your email address", "Success");
            }else{
                Toast.makeText(OnlineSignupActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void ShowNoValue(String messagen,String title) {
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            alertDialogBuilder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        }else{
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        alertDialogBuilder.setIcon(R.drawable.alertmsgall);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(messagen).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Replaces the previous reference with a new non-cancelable dialog that uses the same theme
     * choice as ShowNoValue.
     */
    private void showProgDialog() {
        progress_dialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progress_dialog=new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }else{
            progress_dialog = new ProgressDialog(this);
        }
        progress_dialog.setMessage("Please wait.");
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    private void hideProgDialog() {
        // Covers both a dialog that was never created and one that is already closed.
        if (progress_dialog != null) {
            if (progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        }
    }
    @Override
    public void onBackPressed() {
        AlarmUtils.CancelNotification(this,1);
        // Replacing "activity" with "activityback" here keeps the check in onRestart from matching
        // after the user leaves by Back.
        SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow repeats the back-button bookkeeping and then finishes the activity.
        if (menuItem.getItemId() == android.R.id.home) {
            AlarmUtils.CancelNotification(this,1);
            SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
