/*
 * Drives the diary's login screen, which offers two ways to enter the same stored password: a
 * typed field with a submit button, and a digit keypad that builds a code in a second field. Both
 * submit handlers compare the entry with the password read through SavedSharedPrefrence and show
 * an error dialog on empty or wrong input. On a match they save the status value "other", open
 * AdvancedActivity and finish this screen. The field flagview records which of two forms is
 * current; the toolbar action flips between them with FlipAnimation. Check boxes switch masking on
 * each field, and a separate email check compares input with the stored email.
 */
package com.almelix.mydiary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import com.Utility.FlipAnimation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.utils.SavedSharedPrefrence;

public class SecondActivity extends AppCompatActivity implements OnCheckedChangeListener,OnClickListener{

	/**
	 * Built from the bundled MontserratRegular asset and applied to the toolbar title, both input
	 * fields, one check box, the forget link and the keypad digit labels.
	 */
	Typeface tf;
	Button buttoforpassword;
	ImageView img_done_pass_login;

	/**
	 * Keypad keys: ten digits, a clear key and a delete key. Each sends its click to this
	 * activity's onClick(View), which edits edttxt_secretcode_main.
	 */
	RelativeLayout l_0_numamain, l_1_numamain, l_2_numamain,
			l_3_numamain, l_4_numamain, l_5_numamain, l_6_numamain,
			l_7_numamain, l_8_numamain, l_9_numamain, l_clr_numamain,
			l_img_numamain_del;
	EditText editTextsecond;
	Button secondenter;
	CheckBox check_box_show_pass;
	RelativeLayout texforgetrl;
	TextView texforget;
	TextView i1_headd;
	/**
	 * Code field filled only through the keypad keys and read by the img_done_pass_login handler.
	 */
	TextView edttxt_secretcode_main; 
	/**
	 * The two alternative forms: with flagview 0, ShowView shows login_view1_ln and hides
	 * layout_2_main_login, and with 1 it does the reverse.
	 */
	View layout_2_main_login, login_view1_ln;
 	/**
 	 * Container the flip animation is started on; FlipAnimation itself is given the two forms.
 	 */
 	ScrollView sctdrdrd;

	CheckBox check_box_showvp;
	EditText editemailsdnk;
	AssetManager manager;
	View mFrontView;
	View mBackView;
	/**
	 * Which form is current, 0 or 1. It starts at 0, so onCreate shows login_view1_ln first;
	 * onOptionsItemSelected sets it on each flip.
	 */
	int flagview = 0;
	View view;
	private static final int DURATION = 400;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondlayout);

		manager = getAssets();
		// Opening and closing the asset here swallows any failure, but createFromAsset below sits
		// outside this try, so it can still throw if the font cannot be read.
		try {
			InputStream inputStream = manager.open("MontserratRegular.ttf");
			inputStream.close();
		} catch (Exception e) {
		}
		tf = Typeface.createFromAsset(manager, "MontserratRegular.ttf");

		android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbardet_second_lc);
		TextView toolbar_title = (TextView) toolbar
				.findViewById(R.id.toolbar_title);
		toolbar.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		toolbar_title.setTypeface(tf);
		toolbar_title.setText("Login");
		// Ad loading is wrapped so that a missing ad view or a failed request only prints a stack
		// trace, and the login screen still comes up.
		try {
			AdView adView = (AdView) this.findViewById(R.id.adViewnn);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Order matters: Initui must find the views before InitAction attaches listeners and
		// ShowView sets visibility, or those calls hit null fields. The "yes" value is stored
		// through insertstartbackup on every creation of this screen.
		Initui(); 
		SavedSharedPrefrence sh=new SavedSharedPrefrence();
		sh.insertstartbackup(SecondActivity.this,"yes");
		InitAction();
		ShowView();
	}

	
	/**
	 * Applies flagview to the two forms; any value other than 0 or 1 leaves visibility as the
	 * layout set it.
	 */
	private void ShowView() {
		switch(flagview)
		{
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


	/**
	 * Attaches the check-box listeners and the click handlers for the two submit controls, the
	 * forget link and the email check. The two submit handlers differ only in which field they
	 * read.
	 */
	private void InitAction() {
		check_box_show_pass.setOnCheckedChangeListener(this);
		check_box_showvp.setOnCheckedChangeListener(this);

		secondenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty input gives the "Please Enter Password" dialog before any comparison.
				// Because equals is called on the input, a null stored password simply counts as
				// wrong.
				String password = editTextsecond.getText().toString();
				SavedSharedPrefrence sh = new SavedSharedPrefrence();
				String savedpassword = sh.getPassword(SecondActivity.this);
				if (password.equals("")) {
					ShowIfAlert("Please Enter Password");
				} else if (password.equals(savedpassword)) {
					// The status value is saved before AdvancedActivity starts, and finish removes
					// the login screen so Back does not return to it.
					SavedSharedPrefrence.SaveActivityVisibleStatus("other",
							SecondActivity.this);
					startActivity(new Intent(getApplicationContext(),AdvancedActivity.class));
					finish();
				} else {
					ShowIfAlert("Password is wrong");

				}

			}
		});
		img_done_pass_login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same checks as the typed form, applied to the keypad code. For example, keys 1,
				// 2, 3 give "123", which must equal the stored password exactly.
				String password = edttxt_secretcode_main.getText().toString();
				SavedSharedPrefrence sh = new SavedSharedPrefrence();
				String savedpassword = sh.getPassword(SecondActivity.this);
				if (password.equals("")) {
					ShowIfAlert("Please Enter Password");
				} else if (password.equals(savedpassword)) {
					SavedSharedPrefrence.SaveActivityVisibleStatus("other",
							SecondActivity.this);
					startActivity(new Intent(getApplicationContext(),AdvancedActivity.class));
					finish();
				} else {
					ShowIfAlert("Password is wrong");

				}
			}
		});
		texforget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ForgetPassword without finishing, so Back returns to this screen.
				startActivity(new Intent(getApplicationContext(),ForgetPassword.class));

			}
		});
		buttoforpassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
			
				// Empty input toasts "Please fill". An exact, case-sensitive match toasts the
				// stored email and hides texforgetrl. Anything else toasts "Wrong".
				String email = editemailsdnk.getText().toString();
				 SavedSharedPrefrence sh=new SavedSharedPrefrence();
				 String savedemail = sh.getEmail(SecondActivity.this);
				
				if(email.equals(""))
				{	
					Toast.makeText(getApplicationContext(), "Please fill", Toast.LENGTH_LONG).show();	
				}
				else if(email.equals(savedemail))
				{	
					
						Toast.makeText(getApplicationContext(), "Correct"+savedemail, Toast.LENGTH_LONG).show();	
						texforgetrl.setVisibility(View.GONE);
							
						
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Wrong", Toast.LENGTH_LONG).show();	
				}

			}
		});
	}


	/**
	 * Looks up every view this screen uses, applies the typeface, and registers this activity as
	 * the click listener for all twelve keypad keys. It reads manager, so it must run after
	 * onCreate has set it.
	 */
	private void Initui() {
		tf = Typeface.createFromAsset(manager, "MontserratRegular.ttf");
		editTextsecond = (EditText) findViewById(R.id.edttxtsecond);
		editemailsdnk = (EditText) findViewById(R.id.editemailsdnk);	
		secondenter = (Button) findViewById(R.id.secondenter);
		buttoforpassword = (Button) findViewById(R.id.buttoforpassword);
		editTextsecond.setTypeface(tf);
		editemailsdnk.setTypeface(tf);
		
		check_box_show_pass = (CheckBox) findViewById(R.id.check_box_show_pass);
		texforgetrl = (RelativeLayout) findViewById(R.id.texforgetrl);
		
		check_box_show_pass.setTypeface(tf);
		layout_2_main_login=findViewById(R.id.layout_2_main_login);
		login_view1_ln=findViewById(R.id.login_view1_ln);

		texforget = (TextView) findViewById(R.id.texforget);

		texforget.setTypeface(tf);
		
		
		
		edttxt_secretcode_main = (TextView) findViewById(R.id.edttxt_secretcode_main);
		sctdrdrd = (ScrollView) findViewById(R.id.sctdrdrd);
		check_box_showvp = (CheckBox) findViewById(R.id.check_box_showvp);
		
		
		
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

		// The delete key is found by the id l_img_numamain, the same id onClick matches for
		// deletion.
		l_img_numamain_del = (RelativeLayout) findViewById(R.id.l_img_numamain);

		
		
		
	
		
		// Every key goes to onClick(View), which tells the keys apart by view id.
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

		// Keypad labels, looked up only to set the font.
		TextView txt_1_main = (TextView) findViewById(R.id.txt_1_main);
		TextView txt_2_main = (TextView) findViewById(R.id.txt_2_main);
		TextView txt_3_main = (TextView) findViewById(R.id.txt_3_main);
		TextView txt_4_main = (TextView) findViewById(R.id.txt_4_main);
		TextView txt_5_main = (TextView) findViewById(R.id.txt_5_main);
		TextView txt_6_main = (TextView) findViewById(R.id.txt_6_main);
		TextView txt_7_main = (TextView) findViewById(R.id.txt_7_main);
		TextView txt_8_main = (TextView) findViewById(R.id.txt_8_main);
		TextView txt_9_main = (TextView) findViewById(R.id.txt_9_main);
		TextView txt_10_main = (TextView) findViewById(R.id.txt_clr_main);
		TextView txt_11_main = (TextView) findViewById(R.id.txt_0_main);
	
		

		txt_1_main.setTypeface(tf);
		txt_2_main.setTypeface(tf);
		txt_3_main.setTypeface(tf);
		txt_4_main.setTypeface(tf);
		txt_5_main.setTypeface(tf);
		txt_6_main.setTypeface(tf);
		txt_7_main.setTypeface(tf);
		txt_8_main.setTypeface(tf);
		txt_9_main.setTypeface(tf);
		txt_10_main.setTypeface(tf);
		txt_11_main.setTypeface(tf);
		
		
	}

	/**
	 * Shows a modal error dialog with the given message. setCancelable(false) means Back does not
	 * close it; only the Ok button dismisses it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void ShowIfAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SecondActivity.this);
		alertDialogBuilder.setTitle("Error!!");
		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Unchecked means masked: PasswordTransformationMethod hides the characters, and checked swaps
	 * in HideReturnsTransformationMethod so the text shows as typed. Each box controls only its
	 * own field.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId())
		{
		case R.id.check_box_show_pass:
			if(isChecked==false)
			{	
				editTextsecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			else
			{
				editTextsecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			break;
		case R.id.check_box_showvp:
			if(isChecked==false)
			{	
				edttxt_secretcode_main.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			else
			{
				edttxt_secretcode_main.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}			
			break;
		}

	}

	/**
	 * Digit keys append their digit to the code field's text, and the clear key empties it. For
	 * example, text "47" followed by key 5 gives "475".
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.l_1_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "1");
			break;
		case R.id.l_2_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "2");
			break;
		case R.id.l_3_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "3");
			break;
		case R.id.l_4_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "4");
			break;
		case R.id.l_5_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "5");
			break;
		case R.id.l_6_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "6");
			break;
		case R.id.l_7_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "7");
			break;
		case R.id.l_8_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "8");
			break;
		case R.id.l_9_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "9");
			break;
		case R.id.l_clr_numamain:
			edttxt_secretcode_main.setText("");
			break;
		case R.id.l_0_numamain:
			edttxt_secretcode_main.setText(edttxt_secretcode_main.getText().toString() + "0");
			break;
		case R.id.l_img_numamain:
			// Delete the last entered digit
			if (!edttxt_secretcode_main.getText().toString().equals("")) {
				// The empty check above is required, since substring(0, -1) on an empty string
				// would throw. For example, "475" becomes "47".
				edttxt_secretcode_main.setText(""+edttxt_secretcode_main.getText().toString().substring(0,edttxt_secretcode_main.getText().toString().length()-1));
			}
			break;
			}
	}

	/**
	 * Acts only when some view has focus, because the window token comes from the focused view.
	 */
	public void hideSoftKeyboard() {
	    if(getCurrentFocus()!=null) {
	        InputMethodManager inputMethodManager = 
	        (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
	/**
	 * Focuses the given view first, then asks the input method to show the keyboard for it.
	 */
	public void showSoftKeyboard(View view) {
	    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    view.requestFocus();
	    imm.showSoftInput(view, 0); 
	}
	/**
	 * Reuses the shared main menu: it hides and disables menu_1 to menu_5 and gives
	 * action_settings a right-arrow icon. That item serves as the flip button on this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(R.drawable.ic_action_arrow_right);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
		// The home item finishes the screen. The check below still runs, but it only matches
		// action_settings.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Flip between the password form and the numeric keypad
		if (item.getItemId() == R.id.action_settings){
		// Both branches hide the keyboard, build a FlipAnimation from the two forms, reverse it
		// when login_view1_ln is already GONE, and start it on sctdrdrd. They differ only in
		// setting flagview to 1 or 0, so the current visibility, not flagview, decides the
		// direction.
		if(flagview==0)
		{
			hideSoftKeyboard();
		
			FlipAnimation flipAnimation = new FlipAnimation(login_view1_ln,
					layout_2_main_login);

			if (login_view1_ln.getVisibility() == View.GONE) {
				flipAnimation.reverse();
			}
			sctdrdrd.startAnimation(flipAnimation);
			flagview=1;
			
		
		}
		else
		{
			hideSoftKeyboard();
			flagview=0;
			FlipAnimation flipAnimation = new FlipAnimation(login_view1_ln,
					layout_2_main_login);

			if (login_view1_ln.getVisibility() == View.GONE) {
				flipAnimation.reverse();
			}
			sctdrdrd.startAnimation(flipAnimation);
			
		}
		}
		// Every item is passed on to the superclass, including those handled above.
		return super.onOptionsItemSelected(item);
	}
	

		


	
}
