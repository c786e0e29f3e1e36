/*
 * Signs a user in against a remote API and, on success, stores their identity locally and moves on
 * to the online view. The login button checks, in order, network availability, a non-empty email,
 * a valid email format and a non-empty password. It then fills the shared request object and runs
 * a GetSignInResponse task. That task sends the request off the UI thread and records the outcome
 * in the fragment's fields and flags. Its onPostExecute either saves the login to shared
 * preferences and switches fragments, or shows the matching error. Two text links open the
 * forgotten-password and sign-up screens, and the options menu offers an info screen.
 */
package com.almelix.mydiary.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.CustomHttpClient;
import com.Utility.CustomWidget;
import com.Utility.Engine;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.almelix.constants.Utilities;
import com.almelix.mydiary.InformationActivity;
import com.almelix.mydiary.OnlineForgetActivity;
import com.almelix.mydiary.OnlineSignupActivity;
import com.almelix.mydiary.R;
import com.utils.ConstantUtils;

import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineLoginFragment extends Fragment {
	Button btnloginonline;
	TextView txtloginforgetonl,textonlnsignup;

	EditText edemaillogin, edloginpassword;
	ProgressDialog progress_dialog;
	/**
	 * Request body reused by every login attempt. put replaces existing keys, so each click
	 * overwrites action and user_info rather than adding to them. The task reads this field
	 * directly.
	 */
	JSONObject obj = new JSONObject();
	/**
	 * Set only when the server reports status error.
	 */
	String errormsg;
/**
 * onPostExecute treats "yes" as success when the request went through; any other value shows errormsg.
 */
String statustype="no";
/**
 * Written by doInBackground from the reply's data object and read by onPostExecute. AsyncTask runs
 * onPostExecute after doInBackground returns, so on success both values are set before they are
 * read.
 */
String user_name,
    user_id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.onlinelogin, container,
				false);
		return rootView;
	}

	public static Fragment newInstance() {

		return new OnlineLoginFragment();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);

		// Must run before the listeners below are set, since it assigns the views they are set on.
		InitUi();

		btnloginonline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (!Utilities.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(),
							"Internet Connection is not available",
							Toast.LENGTH_SHORT).show();
				} else if (edemaillogin.getText().toString().trim().length() > 0) {

					// The email is trimmed for both the format check and the request.
					if (ConstantUtils.isValidEmail(edemaillogin.getText()
							.toString().trim())) {
						if (edloginpassword.getText().toString().trim()
								.length() > 0) {

							// The emptiness check trims, but the password is sent untrimmed. A
							// password of only spaces is rejected, while surrounding spaces in a
							// longer one are kept.
							String passs = edloginpassword.getText().toString();

							try {
								obj.put("action", "doLogin");
								JSONObject Usr = new JSONObject();
								Usr.put("email",
										edemaillogin.getText().toString().trim());
								Usr.put("password", passs);	

								obj.put("user_info", Usr);

								// A new task is needed on each click because an AsyncTask instance
								// can only be executed once.
								new GetSignInResponse().execute();

							}

							catch (Exception e) {
								// If building the request fails, no task is started and no message
								// is shown.
								e.printStackTrace();

							}

						} else {
							CustomWidget.showActivityToast(getActivity(),
									"Please enter your password.");
						}
					} else {
						CustomWidget.showActivityToast(getActivity(),
								"Please enter valid email.");
					}

				} else {
					CustomWidget.showActivityToast(getActivity(),
							"Please enter your email.");
				}

			}
		});

		txtloginforgetonl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						OnlineForgetActivity.class);
				startActivity(in);

			}
		});

		textonlnsignup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						OnlineSignupActivity.class);
				startActivity(in);

			}
		});

	}

	private void Prepare() {
		try {
			JSONObject Usr1 = new JSONObject();

			Usr1.put("ID", "1");
			Usr1.put("SenderID", "4130");

			JSONObject Usr2 = new JSONObject();
			Usr2.put("UserID", "1232");
			Usr2.put("ContactUniqueID", "12");

			JSONArray jarray1 = new JSONArray();
			jarray1.put(Usr2);
			Usr1.put("contacts", jarray1);

			JSONObject Usr3 = new JSONObject();
			Usr3.put("TaskID", "607");
			Usr3.put("TaskType", "A");

			JSONArray jarray2 = new JSONArray();
			jarray2.put(Usr3);
			Usr1.put("ToDoActions", jarray2);

			JSONArray jarray3 = new JSONArray();
			for (int i = 0; i < 3; i++) {
				JSONObject Usr4 = new JSONObject();
				Usr4.put("UserID", "4130" + i);
				Usr4.put("Mode", "A" + i);
				jarray3.put(Usr4);
			}

			Usr1.put("Alerts", jarray3);
			JSONObject Usr5 = new JSONObject();
			Usr5.put("ID", "135153");
			Usr5.put("Name", "Refresh group");
			JSONArray jarray4 = new JSONArray();
			jarray4.put(Usr5);
			Usr1.put("Tags", jarray4);

			Log.d("Usr1cgfhgggfh", "AA " + Usr1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject mainUsr = new JSONObject();

	}

	/**
	 * The views are found through the activity, which works because onActivityCreated runs after
	 * onCreateView returned the inflated layout.
	 */
	private void InitUi() {
		edemaillogin = (EditText) getActivity().findViewById(
				R.id.edemaillogin);
		edloginpassword = (EditText) getActivity()
				.findViewById(R.id.edloginpassword);
		btnloginonline = (Button) getActivity().findViewById(
				R.id.btnloginonline);
		txtloginforgetonl = (TextView) getActivity().findViewById(
				R.id.txtloginforgetonl);
		textonlnsignup = (TextView) getActivity().findViewById(
				R.id.textonlnsignup);
		
	}

	/**
	 * Creates a fresh dialog on each call. It cannot be cancelled, so the user waits until
	 * onPostExecute calls hideProgDialog.
	 */
	private void showProgDialog() {

		progress_dialog = null;
		progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage("Please wait.");
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	/**
	 * The null and isShowing checks let this run when no dialog was shown or one was already
	 * dismissed.
	 */
	private void hideProgDialog() {
		if (progress_dialog != null) {
			if (progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		}
	}

	private class GetSignInResponse extends AsyncTask<String, Void, Void> {
		HttpResponse httpResponse;
		HttpClient httpClient;
		HttpParams httpParams;
		HttpGet httpPost;
		InputStream inputStream;
		StringBuffer stringBuffer;
		byte[] responseData;
		ProgressDialog Dialog = new ProgressDialog(getActivity());
		int timeoutSocket = 25000;
		String ProfileId;
		String message;
		int length = 0;
		String resultant;

		/**
		 * Set in doInBackground and read in onPostExecute to choose which message to show.
		 */
		boolean isConnectTimeout = false, isException = false,
				isUserfound = false;

		protected void onPreExecute() {
			showProgDialog();

		}

		protected Void doInBackground(String... data) {
			// Only the action is logged; the request carries the password
			Log.e("", "" + obj.optString("action"));

			try {
				// Runs on the background thread. The reply is expected to carry a status field
				// plus either an error array or a data object.
				JSONObject res = CustomHttpClient.executeHttpPost(
						Engine.ApiUrl, obj);
				Log.e("############", "" + res);

				// Any status other than error, compared case-insensitively, counts as success: a
				// reply with status ok sets statustype to yes. A missing status field throws
				// JSONException, which the generic catch handles.
				if (res.getString("status").equalsIgnoreCase("error")) {
					statustype="no";
					JSONArray arr = res.getJSONArray("error");
					// Only the first server message is kept for display.
					errormsg = arr.getString(0);
					Log.e("", "" + arr.getString(0));
                                        
				} else {
					statustype="yes";

					// This local obj shadows the request field, which stays unchanged.
					JSONObject obj = res.getJSONObject("data");

					 user_name = obj.getString("user_name");
					// If data lacks either key, getString throws after statustype is already yes.
					// isException is then set, and that blocks the success path.
					user_id = obj.getString("user_id");


				}

				if (res == null) {
					statustype="no";
				}

			} catch (ConnectTimeoutException e) {
				isConnectTimeout = true;
				e.printStackTrace();
			}

			catch (SocketTimeoutException e) {
				isConnectTimeout = true;
				e.printStackTrace();
			} catch (Exception e) {
				isException = true;
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void args) {

			hideProgDialog();
			// A reply that failed or could not be read is no success, whatever statustype holds.
			if(statustype.equals("yes") && !isConnectTimeout && !isException){
				Toast.makeText(getActivity(), "Login Success", Toast.LENGTH_LONG)
						.show();
				
				// Login state lives in the SoundSettings preferences file: login set to yes, plus
				// the user's name and id. commit writes synchronously, so the values are stored
				// before the fragment switch.
				SharedPreferences pref = getActivity().getSharedPreferences("SoundSettings",	Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("login", "yes");
				editor.putString("user_name", user_name);
				editor.putString("user_id", user_id);
				
				editor.commit();
				
				AdvancedActivity.gotoFragmentnew(ViewOnlineFragment.newInstance());
				

			}else{
				// The message priority is timeout, then any other exception, then the server text.
				// For example, status error with an error array holding Invalid password shows
				// that text.
				Toast.makeText(getActivity(), isConnectTimeout ? "Connection timed out"
						: isException ? "Something went wrong" : "" + errormsg, Toast.LENGTH_LONG)
				.show();	
			}

		}

		// end Get Login Response class
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// menu_1 stays visible, relabelled Info. The rest are hidden and disabled.
		menu.findItem(R.id.menu_1).setTitle("Info");
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false).setIcon(R.drawable.ic_action_overflow);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opens the info screen, then still returns the superclass result instead of true.
		case R.id.menu_1:
			getActivity().startActivity(new Intent(getActivity(), InformationActivity.class));
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
