/*
 * Lock screen that asks for the stored password before the activity is allowed to finish, with two
 * entry panels: a typed field with an enter button and an on-screen digit pad that builds the code
 * in a text view. The action-bar arrow flips between the panels inside the scroll view. flagview
 * records the chosen panel, and ShowView applies it once during creation. Both panels compare
 * input with SavedSharedPrefrence.getPassword; on a match they store the "other" visibility status
 * and finish, otherwise they show a modal alert. Back presses are swallowed, so a matching
 * password or the home item ends the screen.
 */
package com.almelix.mydiary;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.FlipAnimation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.SavedSharedPrefrence;

@SuppressWarnings("all")
public class PasswordNewActivity extends AppCompatActivity implements  CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	CheckBox check_box_show_pass;
	Button secondenter;
	TextView edttxt_secretcode_main, texforget;
	RelativeLayout l_0_numamain, l_1_numamain, l_2_numamain, l_3_numamain,
			l_4_numamain, l_5_numamain, l_6_numamain, l_7_numamain,
			l_8_numamain, l_9_numamain, l_clr_numamain, l_img_numamain_del,
			texforgetrl;
	CheckBox check_box_showvp;
	ImageView img_done_pass_login;
	View mFrontView, mBackView;
	private static final int DURATION = 400;
	View view;
	ScrollView sctdrdrd;
	AssetManager manager;
	TextView i1_headd;
	EditText editTextsecond;
	EditText editemailsdnk;
	View layout_2_main_login, login_view1_ln;
	/**
	 * 0 means login_view1_ln is shown and 1 means layout_2_main_login is shown; ShowView reads it
	 * only in onCreate, afterwards only onOptionsItemSelected changes it.
	 */
	int flagview = 0;
	Button buttoforpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds both panels, the toolbar, the ad view and the forgot-password controls
		// looked up below.
		setContentView(R.layout.secondlayout);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet_second_lc);
		TextView toolbar_title = (TextView) toolbar
				.findViewById(R.id.toolbar_title);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		// The action bar title is blanked so that only the toolbar's own toolbar_title text view
		// shows "Login".
		getSupportActionBar().setTitle("");
		toolbar_title.setText("Login");
		manager = getAssets();

		try {
			manager.open("MontserratRegular.ttf").close();
		} catch (Exception e) {

		}

		// Ad loading sits in its own try so that a missing ad view or a failed request only logs a
		// stack trace and does not stop the lock screen from being built.
		try {
			AdView adView = (AdView) findViewById(R.id.adViewnn);
            AdRequest adRequestn = new AdRequest.Builder().build();
			adView.loadAd(adRequestn);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Initui must run before InitAction, because InitAction attaches listeners to fields that
		// Initui assigns; in the other order those fields would still be null.
		Initui();
		SavedSharedPrefrence sp = new SavedSharedPrefrence();
		// The start-backup flag is written as "yes" each time this screen is created, before any
		// password has been checked.
		sp.insertstartbackup(PasswordNewActivity.this, "yes");
		InitAction();
		ShowView();

	}

	/**
	 * Only the two values 0 and 1 are handled; any other flagview leaves both panels with the
	 * visibility set in the layout.
	 */
	private void ShowView() {
		switch (flagview) {
		case 0:
			login_view1_ln.setVisibility(View.VISIBLE);
			layout_2_main_login.setVisibility(View.GONE);
			break;
		case 1:
			login_view1_ln.setVisibility(View.GONE);
			layout_2_main_login.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void InitAction() {
		check_box_show_pass.setOnCheckedChangeListener(this);
		check_box_showvp.setOnCheckedChangeListener(this);
		secondenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The typed password is compared with the stored one as exact, case-sensitive
				// text; empty input is caught first, so an empty entry never counts as a match
				// even if the stored value is empty.
				String password = editTextsecond.getText().toString();
				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				String savedpassword = saved.getPassword(PasswordNewActivity.this);

				if (password.equals("")) {
					ShowIfAlert("Please Enter Password");
				} else if (password.equals(savedpassword)) {
					// The "other" status is saved before finish() so that it is already stored
					// when the activity closes.
					SavedSharedPrefrence.SaveActivityVisibleStatus("other",
							PasswordNewActivity.this);
					finish();

				} else {
					ShowIfAlert("Password is wrong");
				}

			}
		});

		img_done_pass_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// This is the same check as the enter button, but it reads the digits built up by
				// the keypad in edttxt_secretcode_main.
				String password = edttxt_secretcode_main.getText().toString();

				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				String savedpassword = saved.getPassword(PasswordNewActivity.this);

				if (password.equals("")) {
					ShowIfAlert("Please Enter Password");
				} else if (password.equals(savedpassword)) {
					SavedSharedPrefrence.SaveActivityVisibleStatus("other",
							PasswordNewActivity.this);
					finish();

				} else {
					ShowIfAlert("Password is wrong");
				}
			}
		});

		texforget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PasswordNewActivity.this.startActivity(new Intent(PasswordNewActivity.this.getApplicationContext(),ForgetPassword.class));
			}
		});

		buttoforpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email check only reports by toast and never finishes the screen; on a match
				// the toast shows the stored email and the texforgetrl block is hidden.
				String email = editemailsdnk.getText().toString();
				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				String savedemail = saved.getEmail(PasswordNewActivity.this);

				if (email.equals("")) {
					Toast.makeText(getApplicationContext(), "Please fill", Toast.LENGTH_LONG).show();

				} else if (email.equals(savedemail)) {
					Toast.makeText(getApplicationContext(), "Correct"+savedemail, Toast.LENGTH_LONG).show();
					texforgetrl.setVisibility(View.GONE);
				} else {
					Toast.makeText(getApplicationContext(), "Wrong", Toast.LENGTH_LONG).show();

				}
			}
		});

	}

	private void Initui() {
		// createFromAsset throws if the font asset cannot be opened; unlike the probe in onCreate,
		// this call is not wrapped in a try.
		Typeface tf = Typeface.createFromAsset(manager,"MontserratRegular.ttf");
		editTextsecond = (EditText) findViewById(R.id.edttxtsecond);
		editemailsdnk = (EditText) findViewById(R.id.editemailsdnk);
		editTextsecond.setTypeface(tf);
		editemailsdnk.setTypeface(tf);
		secondenter = (Button) findViewById(R.id.secondenter);
		buttoforpassword=(Button)findViewById(R.id.buttoforpassword);
		check_box_show_pass = (CheckBox) findViewById(R.id.check_box_show_pass);
		texforgetrl=(RelativeLayout)findViewById(R.id.texforgetrl);

		layout_2_main_login = findViewById(R.id.layout_2_main_login);
		login_view1_ln = findViewById(R.id.login_view1_ln);

		texforget = (TextView) findViewById(R.id.texforget);
		texforget.setTypeface(tf);
		check_box_show_pass.setTypeface(tf);
		/* Login view 2 */
		edttxt_secretcode_main = (TextView) findViewById(R.id.edttxt_secretcode_main);
		sctdrdrd = (ScrollView) findViewById(R.id.sctdrdrd);
		check_box_showvp = (CheckBox) findViewById(R.id.check_box_showvp);

		// All twelve keypad cells share this activity's onClick, which tells them apart by view
		// id.
		l_0_numamain = (RelativeLayout) findViewById(R.id.l_0_numamain);
		l_1_numamain = (RelativeLayout) findViewById(R.id.l_1_numamain);
		l_2_numamain = (RelativeLayout) findViewById(R.id.l_2_numamain);
		l_3_numamain = (RelativeLayout) findViewById(R.id.l_3_numamain);
		l_4_numamain = (RelativeLayout) findViewById(R.id.l_4_numamain);
		l_5_numamain = (RelativeLayout) findViewById(R.id.l_5_numamain);
		l_6_numamain = (RelativeLayout) findViewById(R.id.l_6_numamain);
		l_7_numamain = (RelativeLayout) findViewById(R.id.l_7_numamain);
		l_8_numamain = (RelativeLayout) findViewById(R.id.l_8_numamain);
		l_9_numamain = (RelativeLayout) findViewById(R.id.l_9_numamain);
		img_done_pass_login = (ImageView) findViewById(R.id.img_done_pass_login);
		l_clr_numamain = (RelativeLayout) findViewById(R.id.l_clr_numamain);
		// The field is named for delete, but it is bound to the view with id l_img_numamain, which
		// is the id that onClick checks for backspace.
		l_img_numamain_del = (RelativeLayout) findViewById(R.id.l_img_numamain);

		l_0_numamain.setOnClickListener(this);
		l_1_numamain.setOnClickListener(this);
		l_2_numamain.setOnClickListener(this);
		l_3_numamain.setOnClickListener(this);
		l_4_numamain.setOnClickListener(this);
		l_5_numamain.setOnClickListener(this);
		l_6_numamain.setOnClickListener(this);
		l_7_numamain.setOnClickListener(this);
		l_8_numamain.setOnClickListener(this);
		l_9_numamain.setOnClickListener(this);
		l_clr_numamain.setOnClickListener(this);
		l_img_numamain_del.setOnClickListener(this);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void ShowIfAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);

		// set title
		alertDialogBuilder.setTitle("Error!!");

		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each checkbox toggles masking on its own field: unchecked applies
		// PasswordTransformationMethod, which shows dots, and checked applies
		// HideReturnsTransformationMethod, which shows plain text.
		switch (buttonView.getId()) {
		case R.id.check_box_show_pass:
			if (isChecked == false) {
				editTextsecond
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else {
				editTextsecond
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			}
			break;
		case R.id.check_box_showvp:
			if (isChecked == false) {
				edttxt_secretcode_main
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			} else {
				edttxt_secretcode_main
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Digits are appended as text with no length limit; for example, tapping 4 then 2 turns ""
		// into "4" and then "42". The clear cell resets the text to "".
		switch (v.getId()) {
		case R.id.l_clr_numamain:
			edttxt_secretcode_main.setText("");
			break;

		case R.id.l_0_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "0");
			break;
		case R.id.l_1_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "1");
			break;
		case R.id.l_2_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "2");
			break;
		case R.id.l_3_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "3");
			break;
		case R.id.l_4_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "4");
			break;
		case R.id.l_5_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "5");
			break;
		case R.id.l_6_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "6");
			break;
		case R.id.l_7_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "7");
			break;
		case R.id.l_8_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "8");
			break;
		case R.id.l_9_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText()
					.toString() + "9");
			break;

		case R.id.l_img_numamain:
			// Backspace drops the last character: "123" becomes substring(0, 2), which is "12".
			// The empty check stops substring(0, -1) from throwing on "".
			if (!edttxt_secretcode_main.getText().toString().equals("")) {
				edttxt_secretcode_main
						.setText(""
								+ edttxt_secretcode_main.getText().toString()
										.substring(
												0,
												edttxt_secretcode_main
														.getText().toString()
														.length() - 1));
			}
			break;

		}
	}

	public void hideSoftKeyboard() {
		// Without a focused view there is no window token to pass, so the call is skipped.
		if (this.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first so the input method attaches to this view before showSoftInput
		// asks for the keyboard.
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing, so the lock cannot be dismissed with the back key.
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// The shared main menu is inflated, and every item except action_settings is hidden and
		// disabled; action_settings gets an arrow icon and serves as the panel-flip control.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(
				R.drawable.ic_action_arrow_right);
		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Handle item selection
		if (item.getItemId() == R.id.action_settings) {

			// Both branches build the same FlipAnimation on the two panels. The direction comes
			// from the current visibility of login_view1_ln, not from flagview, and the animation
			// is reversed when that panel is already gone.
			if (flagview == 0) {
				hideSoftKeyboard();

				FlipAnimation flipAnimation = new FlipAnimation(login_view1_ln,
						layout_2_main_login);

				if (login_view1_ln.getVisibility() == View.GONE) {
					flipAnimation.reverse();
				}
				sctdrdrd.startAnimation(flipAnimation);
				flagview = 1;
			} else {
				hideSoftKeyboard();
				flagview = 0;
				FlipAnimation flipAnimation = new FlipAnimation(login_view1_ln,
						layout_2_main_login);
				if (login_view1_ln.getVisibility() == View.GONE) {
					flipAnimation.reverse();
				}
				sctdrdrd.startAnimation(flipAnimation);
			}
		}

		// The superclass is called for every item, including after home has already called
		// finish().
		return super.onOptionsItemSelected(item);
	}
}
