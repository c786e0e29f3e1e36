/*
 * Lets a user recover the saved password by typing a secret number. The click handler compares the
 * input with the value from SavedSharedPrefrence.getEmail, then shows either a success dialog
 * holding the saved password or an error dialog. The fields msg and password carry data from the
 * handler to the dialog methods, so each must be set before its dialog method is called. Leaving
 * through the Up arrow records the "activityback" visibility status before finishing.
 */
package com.almelix.mydiary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.SavedSharedPrefrence;

public class ForgetPassword extends AppCompatActivity
{
	EditText forgetsecret;
	String savedemail;
	Button buttonforgetpass;
	int flag = 0;
	/**
	 * Text shown by ShowIfAlert; the click handler assigns it right before each call.
	 */
	String msg = "";
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet_forgot_lc);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		toolbar_title.setText("Forgot Password");
		// The action bar title is blanked so only the custom toolbar_title text ("Forgot
		// Password") appears.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// InitUi must run first, because InitAction attaches the listener to the button InitUi
		// looks up; in the other order buttonforgetpass is still null.
		InitUi();
		InitAction();
	}

	private void InitAction()
	{
		buttonforgetpass.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Empty input is rejected before any saved data is read.
				if(forgetsecret.getText().toString().equals(""))
				{
						flag = 1;
						msg = "Please Enter Secret Number";
						ShowIfAlert();
				}
				else
				{
					String email = forgetsecret.getText().toString();
					SavedSharedPrefrence saved = new SavedSharedPrefrence();
					savedemail = saved.getEmail(ForgetPassword.this);
					// The comparison is exact and case-sensitive, so a saved "1234" does not match
					// a typed "1234 ".
					if(email.equals(savedemail))
					{
							password = saved.getPassword(ForgetPassword.this);
							ShowElseAlert();
					}
					else
					{
						flag = 2;
						msg = "You have Enter Wrong Secret Number";
						ShowIfAlert();
					}
				}
			}
		});
	}
	/**
	 * Non-cancelable error dialog; OK only dismisses it, so the user stays on this screen to try
	 * again.
	 */
	@SuppressLint("NewApi")
	protected void ShowIfAlert() 
	{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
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
	/**
	 * Shows the password field, which the handler fills just before calling this; OK starts
	 * SecondActivity without finishing this activity.
	 */
	@SuppressLint("NewApi")
	protected void ShowElseAlert() 
	{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ForgetPassword.this);
			alertDialogBuilder.setTitle("Success");
			alertDialogBuilder.setMessage("Your Password is: "+password).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					startActivity(new Intent(getApplicationContext(),SecondActivity.class));
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
	private void InitUi()
	{
		buttonforgetpass=(Button)findViewById(R.id.buttonforgetpass);
		forgetsecret=(EditText)findViewById(R.id.forgetsecret);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId()== android.R.id.home)
		{
			// Saving "activityback" means a screen that checks for the status "activity" on
			// restart will not open the lock screen after this deliberate exit.
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",this);
			ForgetPassword.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
