/*
 * Registration screen that collects a secret number, a password and its confirmation. It checks
 * them in a fixed order, saves the pair through SavedSharedPrefrence.insertpasswordmail and shows
 * a success dialog that leads on to AdvancedActivity. onCreate also loads a banner ad and creates
 * a "Secret_Diary" directory on external storage, or on internal storage when external is not
 * writable. It also sets both backup flags to "yes".
 */
package com.almelix.mydiary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Utility.PasswordView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SavedSharedPrefrence;

public class HomeActivity extends AppCompatActivity
{
	PasswordView  homeemail,homeenterpassword,editreenterpass;
	Button buttonhomesubmit;
	/**
	 * Stays null until onCreate picks external or internal storage.
	 */
	Storage storage = null;
	TextView linprivacypolicy;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelayout);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet_home);

		TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_titlehm);

		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		toolbar_title.setText("Register");
		// A failure while loading the ad only prints a stack trace, so the registration form still
		// opens.
		try
		{
			AdView mAdView = (AdView)findViewById(R.id.adViewnn);
			AdRequest adRequestn = new AdRequest.Builder().build();
			mAdView.loadAd(adRequestn);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (SimpleStorage.isExternalStorageWritable()) {

			storage = SimpleStorage.getExternalStorage();
		} else {

			storage = SimpleStorage.getInternalStorage(this);
		}

		// The directory is created in whichever storage was chosen above.
		storage.createDirectory("Secret_Diary");
		SavedSharedPrefrence  saved=new SavedSharedPrefrence();
		// Both backup flags are set to "yes" every time this screen is created.
		saved.insertstartbackup(this, "yes");
		saved.insertstartbackup_img(this, "yes");

		// InitUi has to run before InitAction so that the views receiving listeners are already
		// looked up.
		InitUi();
		InitAction();
	}

	private void InitAction()
	{
		linprivacypolicy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
					Intent intentn = new Intent(Intent.ACTION_VIEW);
					intentn.setData(Uri.parse("http://privacy.example/app_promotion/privacy/privacy-dairy-app.html"));
					startActivity(intentn);
			}
		});
		buttonhomesubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					// The PasswordView named homeemail holds the secret number.
					String secretnumber = homeemail.getText().toString();
					String password = homeenterpassword.getText().toString();
					String reenterpassword = editreenterpass.getText().toString();
					// Checks run in this order: password, re-entry, match, secret number. Only the
					// first failure is reported; for example, password "abc", re-entry "abd" and
					// an empty secret show only "Your password Does not match".
					if(password.equals(""))
					{
							ShowIfAlert("Please Enter Password");
					}
					else
					{
							if(reenterpassword.equals(""))
							{
									ShowIfAlert("Please Re Enter Password");
							}
							else
							{
									if(!reenterpassword.equals(password))
									{
											ShowIfAlert("Your password Does not match");
									}
									else
									{
											if(secretnumber.equals(""))
											{
												ShowIfAlert("Please Enter Secret Number");
											}
											else
											{
													// show() does not block, so insertpasswordmail
													// stores the data right away, before the user taps
													// OK.
													ShowSignUp(password);
													SavedSharedPrefrence  saved=new SavedSharedPrefrence();
													saved.insertpasswordmail(HomeActivity.this, secretnumber, password);
											}
									}
							}
					}
			}
		});
	}
	/**
	 * OK dismisses the dialog, opens AdvancedActivity and finishes this activity, so Back does not
	 * return to registration.
	 */
	@SuppressLint("NewApi")
	protected void ShowSignUp(String password) 
	{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
			alertDialogBuilder.setTitle("Success!!");
			alertDialogBuilder.setMessage("Register Successfully.Your Password is: "+password+" ,You can recover Your password using Secret Number").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					startActivity(new Intent(getApplicationContext(),AdvancedActivity.class));
					HomeActivity.this.finish();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
	@SuppressLint("NewApi")
	protected void ShowIfAlert(String msg) 
	{
		AlertDialog.Builder alertDialogBuilder;
		// The two-argument constructor with the Holo light theme is used only on Honeycomb and
		// later; older versions get the default dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		else
		alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);

		alertDialogBuilder.setTitle("Error!!");
		alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	private void InitUi()
	{
		TextInputLayout edtpasswordone=(TextInputLayout)findViewById(R.id.password_til_pass);

		TextInputLayout edtpasswordmain=(TextInputLayout)findViewById(R.id.password_til_repass);
		TextInputLayout edtpasswordtwo=(TextInputLayout)findViewById(R.id.password_til_first);
		homeenterpassword=(PasswordView)findViewById(R.id.homeenterpassword);
		homeemail=(PasswordView)findViewById(R.id.homeemail);
		editreenterpass=(PasswordView)findViewById(R.id.editreenterpass);
		buttonhomesubmit=(Button)findViewById(R.id.buttonhomesubmit);
		linprivacypolicy=(TextView)findViewById(R.id.linprivacypolicy);
	}
	
}
