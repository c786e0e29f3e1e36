/*
 * Shows the notification settings screen and writes each change straight to SavedSharedPrefrence.
 * The screen has a checkbox for vibrate on or off, a text that opens the system ringtone picker,
 * and a text that opens a list of vibrate durations. onActivityCreated sets the header, loads the
 * ad and creates pref. InitUi then reads the stored values into the views, and InitAction attaches
 * the listeners that save them. The picked ringtone comes back through onActivityResult.
 */
package com.almelix.mydiary.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.database.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

public class NotificationSettingFragment extends SherlockFragment {
	public static String TAG = NotificationSettingFragment.class.getName();
	TextView txtgetringtone, txtvibratetime;
	CheckBox checkboxvibrate;
	SavedSharedPrefrence pref;
	DatabaseHandler databaseHandler;
	Button buttonadd1, buttonadd2,buttonadd3,buttonshowcat;
	EditText editaddd;
	/**
	 * Dialog labels for the vibrate duration; every entry ends in " second", so the click handler
	 * can strip that suffix and parse the number that remains.
	 */
	final CharSequence[] items = { "1 second", "2 second", "3 second",
			"4 second", "5 second", "10 second", "15 second", "20 second",
			"25 second", "30 second", "35 second", "40 second", "45 second",
			"50 second", "55 second", "60 second" };
	 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates here; the views are looked up afterwards in InitUi through
		// getActivity().findViewById rather than through the returned view.
		return inflater.inflate(R.layout.notificationsettings, container,
				false);
	}

	public static Fragment newInstance() {
		return new NotificationSettingFragment();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		MainActivity.setTitle("Notification Setings");
		Log.d("activitycreate", "actcreate");
		MainActivity.getHeader().showaddreminder();
		
		// Any failure while loading the ad, such as the ad view not being found in the activity
		// layout, is printed and ignored, so the settings below still get set up.
		try {
			AdView adView = (AdView) getActivity().findViewById(
					R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// pref must exist before InitUi, which reads the saved vibrate flag, and InitUi must run
		// before InitAction, which attaches listeners to the views InitUi found.
		pref = new SavedSharedPrefrence();
		InitUi();
		InitAction();

	}

	private void InitUi() {
		

		txtgetringtone = (TextView) getActivity().findViewById(
				R.id.txtgetringtone);

		txtvibratetime = (TextView) getActivity().findViewById(
				R.id.txtvibratetime);
		checkboxvibrate = (CheckBox) getActivity().findViewById(
				R.id.checkboxvibrate);
		// Stored as an int flag: 1 checks the box and any other value leaves it unchecked. The box
		// is set before InitAction attaches its listener, so this initial state is not saved back.
		if (pref.getVibrate(getActivity()) == 1) {
			checkboxvibrate.setChecked(true);
		} else {
			checkboxvibrate.setChecked(false);
		}

		txtgetringtone.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));
		txtvibratetime.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));

	}

	private void InitAction() {
		

		checkboxvibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Saves 1 when checked and 0 when cleared, the same encoding InitUi reads.
				if (isChecked) {
					pref.saveVibrate(getActivity(), 1);

				} else {
					pref.saveVibrate(getActivity(), 0);
				}
			}
		});
		txtgetringtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RingtoneManager.ACTION_RINGTONE_PICKER);
				// the picked ringtone is delivered to onActivityResult
				startActivityForResult(intent, 0);
			}
		});
		txtvibratetime.setOnClickListener(new View.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				android.app.AlertDialog.Builder builder3;
			

				// The Builder constructor that takes a theme needs API 11; older devices get the
				// default dialog theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				builder3 = new android.app.AlertDialog.Builder(
						getActivity(), AlertDialog.THEME_HOLO_LIGHT);
				}
				else
				{
					builder3 = new android.app.AlertDialog.Builder(
							getActivity());
				}
				
				builder3.setTitle("Sellect Vibrate time").setItems(items,

						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Turns the label into a count of seconds, e.g. "15 second"
								// becomes "15", and 15 is saved.
								String secondsText = items[which].toString().replace(
										" second", "");
								int seconds = Integer.parseInt(secondsText);
								pref.savevibratetime(getActivity(), seconds);

								Toast.makeText(
										getActivity(),
										"U clicked " + items[which],
										Toast.LENGTH_LONG).show();
							}
						});
				builder3.show();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither the request code nor the result code is checked; a null intent leaves the saved
		// ringtone unchanged.
		if (data == null) {
			return;
		}
		Uri ringtoneUri = data
				.getParcelableExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		// A null URI also leaves the stored value as it is; otherwise the URI is saved in its
		// string form.
		if (ringtoneUri != null) {
			pref.saveRingtone(getActivity(), ringtoneUri.toString());

		}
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
}
