/*
 * Shows and edits the notification settings: a ringtone picked through the system picker, a
 * vibrate on/off checkbox and a vibrate duration chosen from a list. onCreate loads an ad and
 * creates the SavedSharedPrefrence helper. InitUi then copies the stored values into the views,
 * and only after that does InitAction attach the listeners, so filling the checkbox does not
 * trigger a save. Each change is written at once to the shared "Info" preferences, and the picked
 * ringtone URI arrives through onActivityResult.
 */
package com.almelix.mydiary;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.database.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.SettingPrefrenceValue;

public class NotificationSettingActivity extends SherlockFragmentActivity{
	EditText editaddd;Button buttonadd2;Button buttonadd3,buttonshowcat;Button buttonadd1;SavedSharedPrefrence pref;
	DatabaseHandler databaseHandler;TextView txtgetringtone;CheckBox checkboxvibrate;
	TextView txtvibratetime,txt_viber_value;RelativeLayout mlayoutViber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationsettings);
		MainActivity.setTitle("Notification Setings");
		Log.d("activitycreate", "actcreate");
		MainActivity.getHeader().showaddreminder();
		// If the layout has no ad view or loading the ad throws, the exception is only printed and
		// the screen still builds.
		try
		{
			AdView adView = (AdView)findViewById(R.id.adViewnn);
		    AdRequest adRequestn = new AdRequest.Builder().build();
		    adView.loadAd(adRequestn);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// pref must exist before InitUi reads from it, and InitUi must run before InitAction so
		// that setting the checkbox state does not fire the save listener.
		pref=new SavedSharedPrefrence();InitUi();InitAction();
	}
	
	private void InitUi()
	{
		txtgetringtone=(TextView) findViewById(R.id.txtgetringtone);txtvibratetime=(TextView) findViewById(R.id.txtvibratetime);
		txt_viber_value=(TextView) findViewById(R.id.txtvibratevalue);checkboxvibrate=(CheckBox) findViewById(R.id.checkboxvibrate);
		mlayoutViber=(RelativeLayout) findViewById(R.id.layout_1_setting);
		txtgetringtone.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		txtvibratetime.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		txt_viber_value.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		// The duration is stored in seconds; when none has been saved getVibratetime returns 0, so
		// the label reads "0 second".
		int vibrateTime=pref.getVibratetime(this);txt_viber_value.setText(vibrateTime+" second");
		
		int vibrate=pref.getVibrate(this);
		// Only the stored value 1 counts as on; the default 0 or any other number leaves the box
		// unchecked.
		if(vibrate==1)
		checkboxvibrate.setChecked(true);		
		else
		checkboxvibrate.setChecked(false);
	
		
	}
	
	private void InitAction()
	{
		checkboxvibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Saves 1 or 0, the same encoding getVibrate is read with in InitUi.
					if(isChecked)
						pref.saveVibrate(NotificationSettingActivity.this,1);
					else 
						pref.saveVibrate(NotificationSettingActivity.this,0);					
				}
		}); 
		txtgetringtone.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Launched with request code 0; onActivityResult handles the reply without
					// checking that code.
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER); 
					startActivityForResult(intent, 0);					
				}
		});	
		
		mlayoutViber.setOnClickListener(new View.OnClickListener() {			
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder3;if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						builder3 = new AlertDialog.Builder(NotificationSettingActivity.this,AlertDialog.THEME_HOLO_LIGHT);
					} else {
						builder3 = new AlertDialog.Builder(NotificationSettingActivity.this);
					}				
					builder3.setTitle("Select Vibrate time").setItems(items, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        // The 'which' argument contains the index position
					        String value=items[which].toString();
					        // Removing the " second" suffix leaves only the digits, for example
					        // "15 second" becomes "15", which parseInt turns into 15 and saves as
					        // the vibrate time.
					        String rep=value.replace(" second", "");					        
					        txt_viber_value.setText(value);					        
					        int time=Integer.parseInt(rep);					      
					        pref.savevibratetime(NotificationSettingActivity.this, time);
					    }
					});
					builder3.show();					
				}
		});	
	}
	/**
	 * Each entry must be a number followed by " second", because the dialog handler strips that
	 * suffix and parses the rest; other wording would make parseInt throw.
	 */
	final CharSequence[] items = {"1 second","2 second","3 second","4 second","5 second","10 second","15 second","20 second","25 second","30 second","35 second","40 second","45 second","50 second","55 second","60 second"};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)   
	{  
	     // When the picker returns no Intent, nothing is saved and the earlier ringtone stays.
	     if (data == null)
	    	 return;
	     Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);  
	     // The picker returns a null URI when "Silent" is chosen; in that case the stored ringtone
	     // is left unchanged.
	     if (uri != null)			{
		    	 Log.d("kkk", "hh "+uri.toString());
		    	 pref.saveRingtone(this,uri.toString());
	     }  	
	} 
	
}
