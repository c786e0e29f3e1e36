/*
 * Lets the user change the app password stored through SavedSharedPrefrence. The form fields are
 * looked up from the hosting activity, and the submit listener is attached to them once the
 * activity exists. On submit the checks run in a fixed order, and the first failing one shows an
 * error dialog. When all checks pass, the new password is saved and shown back in a success
 * dialog.
 */
package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.mydiary.R;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

public class ChangePasswordFragment extends Fragment {
	EditText change_currentpass;
	EditText changenewpass;
	EditText changereentpass;
	Button changepasssubmit;
	public static String TAG = ChangePasswordFragment.class.getName();

	String currentpass;
	String newpass;
	String renewpass;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.changepassword, container, false);
	}

	public static Fragment newInstance() {
		return new ChangePasswordFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		try {
			AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// InitUi must run before InitAction, because the listener is attached to the button that
		// InitUi looks up.
		InitUi();
		InitAction();

	}

	private void InitAction() {

		changepasssubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				// The saved password is read again on every click, so the check always compares
				// against the latest stored value.
				String password = saved.getPassword(getActivity());
				currentpass = change_currentpass.getText().toString();
				newpass = changenewpass.getText().toString();
				renewpass = changereentpass.getText().toString();
				// The order of checks decides which message appears. For example, current "abc",
				// new "x" and re-entry "y" report a mismatch even if "abc" is wrong, because the
				// match check comes before the current-password check.
				if (currentpass.equals("")) {
					ShowIfAlert("Enter Your Current Password");

				} else if (newpass.equals("")) {
					ShowIfAlert("Enter Your New Password");

				} else if (renewpass.equals("")) {
					ShowIfAlert("Re Enter Your New Password");

				} else if (!renewpass.equals(newpass)) {
					ShowIfAlert("Your Password Does not Match");

				} else if (!(currentpass.equals(password))) {
					ShowIfAlert("Your Current Password is wrong");

				} else {
					// Stores the new password through insertpasswordmail, and only after every
					// check above has passed.
					saved.insertpasswordmail(getActivity(),newpass);

					ShowChangPassword(newpass);

				}

			}
		});

	}

	/**
	 * The views come from the activity rather than this fragment's own view, so the changepassword
	 * layout must already be attached when this runs.
	 */
	private void InitUi() {
		change_currentpass = (EditText) getActivity().findViewById(
				R.id.change_currentpass);
		changenewpass = (EditText) getActivity()
				.findViewById(R.id.changenewpass);
		changereentpass = (EditText) getActivity().findViewById(
				R.id.changereentpass);
		changepasssubmit = (Button) getActivity().findViewById(
				R.id.changepasssubmit);
		change_currentpass.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));
		changenewpass.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));
		changereentpass.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));
		changepasssubmit.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));

	}

	@SuppressLint("NewApi")
	protected void ShowIfAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder;

		// Unlike ShowChangPassword, this builder takes no theme, so no version check is needed.
		alertDialogBuilder = new AlertDialog.Builder(getActivity());

		// set title
		alertDialogBuilder.setTitle("Error!!");
		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	@SuppressLint("NewApi")
	protected void ShowChangPassword(String password) {
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(getActivity());
		}
		// set title
		alertDialogBuilder.setTitle("Success!!");
		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Password Change Successfully.Your Password is: "
								+ password)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides every shared menu item, including action_settings, so this screen shows no menu
		// actions.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);

		menu.findItem(R.id.action_settings).setVisible(false).setEnabled(false);

	}
}
