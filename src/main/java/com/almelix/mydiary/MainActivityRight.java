/*
 * Hosts a main screen: it builds a header, puts a first fragment into the main container and
 * exposes static helpers that other code calls to swap fragments, with or without a back-stack
 * entry. The fragment manager, the last transaction, the header and the tag of the shown fragment
 * live in static fields, so those helpers work only after onCreate has set them, and they act on
 * the most recently created instance. Back presses pop the stack while it has entries; on an empty
 * stack a promotional dialog appears, and its Exit button sets a flag so the next back press
 * finishes the activity. The header title's typeface comes from a stored font setting, applied on
 * create and again on every resume.
 */
package com.almelix.mydiary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmpro.slidingmenu.lib.SlidingMenu;
import com.almelix.mydiary.fragment.FirstFragment;
import com.almelix.mydiary.fragment.ViewFragment;
import com.zalsalio.view.Header;
import com.utils.SettingPrefrenceValue;

public class MainActivityRight extends BaseFragmentActivity {

	/**
	 * Static so the static navigation methods can reach them; fm is set in initFragment, so both
	 * stay null until onCreate has run.
	 */
	public static FragmentManager fm;
	public static FragmentTransaction ft;
	/**
	 * Shared with setTitle, getHeader and SettypeFace; setHeader replaces it for all of them.
	 */
	public static Header header;
	/**
	 * Tag of the fragment last put into the main container; removeCurrentFragment removes whatever
	 * fragment it finds under this tag.
	 */
	public static String currentTag;
	
	Dialog dialog;
	Animation zoomin, zoomout;
	LinearLayout linearLayout1fgd, linearhghhjhj;
	ImageView imagefirst, imagesecond;

	/**
	 * 1 normally; the dialog's Exit button sets it to 2 so the following onBackPressed takes the
	 * finishing branch instead of showing the dialog again.
	 */
	int flagrate = 1;
	
	int exitflag =0;
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Re-reads the stored font choice each time the activity comes back to the front, so a
			// setting changed meanwhile shows on the title.
			SettypeFace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The header must exist before SettypeFace writes to its title view, and initFragment sets
		// fm, which every navigation method needs.
		initHeader();
		initFragment();
		SettypeFace();
		// Whenever the sliding menu calls onDo, an open header popup is dismissed and its option
		// toggle unchecked so the two stay in step; failures are only logged.
		getSlidingMenu().setChangeLayerListener(
				new SlidingMenu.ChangeLayerListener() {

					@Override
					public void onDo() {
					      try {
					    	  if (header.getPopupWindow().isShowing()) {
									header.dismissPopup();
									header.getTgOption().setChecked(false);
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
							
					}
				});
	}
	
	/**
	 * Maps the stored font number to a typeface for the header title: 1 to 6 load a font file from
	 * assets (5 and 6 load the same file), 7, 8 and 9 pick the system sans-serif, serif and
	 * monospace families, and any other number leaves the current typeface as it is. For example a
	 * stored 8 sets SERIF. Any exception, such as a missing asset, is logged and the title keeps
	 * its previous typeface.
	 */
	private void SettypeFace(){
		AssetManager assetManager=getAssets();
		try {
			int fontt=SettingPrefrenceValue.Getfontstyle(MainActivityRight.this);
			// Opening the asset first makes a missing font fail before it is applied
			switch (fontt) {
			case 1:  
				assetManager.open("adorable.TTF").close();
				Typeface tf = Typeface.createFromAsset(assetManager, "adorable.TTF");
				header.getTvTitle().setTypeface(tf);
				break;
			case 2:
				assetManager.open("aspire.ttf").close();
			Typeface tf1 = Typeface.createFromAsset(assetManager, "aspire.ttf");
				header.getTvTitle().setTypeface(tf1);
				break;
			case 3:
				assetManager.open("astigma.TTF").close();
			Typeface tf11 = Typeface.createFromAsset(assetManager, "astigma.TTF");
				header.getTvTitle().setTypeface(tf11);
				break;
			case 4:
				assetManager.open("boomerang.TTF").close();
			Typeface tf111 = Typeface.createFromAsset(assetManager, "boomerang.TTF");
				header.getTvTitle().setTypeface(tf111);
				break;
			case 5:
				assetManager.open("calligrapher.TTF").close();
			Typeface tf1111 = Typeface.createFromAsset(assetManager, "calligrapher.TTF");
				header.getTvTitle().setTypeface(tf1111);
				break;
			case 6:
				assetManager.open("calligrapher.TTF").close();
			Typeface tf11111 = Typeface.createFromAsset(assetManager, "calligrapher.TTF");
				header.getTvTitle().setTypeface(tf11111);
				break;
			case 7: 
				header.getTvTitle().setTypeface(Typeface.SANS_SERIF);
				break;
			case 8: 
				header.getTvTitle().setTypeface(Typeface.SERIF);
				break;
			case 9: 
				header.getTvTitle().setTypeface(Typeface.MONOSPACE);
				break;
				
			default:  
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Three outcomes: with flagrate at 2 the activity finishes; with an empty back stack the
	 * promotional dialog opens instead of leaving; otherwise the top entry is popped. For example
	 * after one goToFragmentWithBackStack call the count is 1, so a back press returns to the
	 * fragment shown before it.
	 */
	@Override
	public void onBackPressed() {

		// Logs the count and name of every entry; names are null for entries added by the
		// navigation methods here, which all pass null to addToBackStack.
		for (int entry = 0; entry < fm.getBackStackEntryCount(); entry++) {
			Log.d("Tamsin", fm.getBackStackEntryCount() + " "
					+ fm.getBackStackEntryAt(entry).getName());
		}
		if(flagrate==2){
			
			super.onBackPressed();
			finish();
		}else if (fm.getBackStackEntryCount() == 0) {
			callAlert();
		} else {
			// popBackStack only queues the pop, so removeCurrentFragment, called next, still
			// counts that entry and goes on to remove the fragment under currentTag.
			fm.popBackStack();
			removeCurrentFragment();

		}

	}

	/**
	 * initHeader
	 */
	private void initHeader() {
		header = new Header(this);
	}

	/**
	 * init Fragment
	 */
	private void initFragment() {
		fm = getSupportFragmentManager();
		// A recreated activity gets its fragments back from the fragment manager.
		if (fm.findFragmentById(R.id.main_fragment) != null)
			return;
		// The first fragment is added without a back-stack entry, so the count stays 0 and a back
		// press while it shows opens the dialog.
		ft = fm.beginTransaction();
		new ViewFragment(null, 0);
		ft.add(R.id.main_fragment, ViewFragment.newInstance(),
				FirstFragment.TAG).commit();
		// currentTag must equal the tag passed to add, or removeCurrentFragment would not find
		// this fragment.
		currentTag = FirstFragment.TAG;
		Log.d("Tamsin", "currentTag " + currentTag);
	}

	/**
	 * method to show other Fragment, clearing the back stack first
	 * 
	 * @param fragment
	 */
	public static void goToFragment(Fragment fragment) {
		// Tags are the fragment's class name, so a visible fragment of the same class makes the
		// call do nothing; otherwise every back-stack entry is popped, the new fragment becomes
		// the root, and a back press on it then opens the dialog.
		Fragment temp = fm.findFragmentByTag(fragment.getClass()
				.getName());

		if (temp == null || !temp.isVisible()) {
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fm.beginTransaction();
			ft.replace(R.id.main_fragment, fragment, fragment.getClass()
					.getName());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
			currentTag = fragment.getClass().getName();
		}
	}

	/**
	 * method to show other Fragment
	 * 
	 * @param fragment
	 */
	public static void goToFragmentWithBackStack(Fragment fragment) {
		// Same lookup as goToFragment, but the stack is kept and the replacement is recorded with
		// addToBackStack, so each accepted call adds one entry that a back press undoes.
		Fragment temp = fm.findFragmentByTag(fragment.getClass()
				.getName());

		if (temp == null || !temp.isVisible()) {
			ft = fm.beginTransaction();
			ft.replace(R.id.main_fragment, fragment, fragment.getClass()
					.getName());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
			currentTag = fragment.getClass().getName();
		}
	}
	/**
	 * method to show other Fragment
	 * 
	 * @param fragment
	 */
	public static void goToFragmentWithBackStackNew(Fragment fragment) {
		// Same steps as goToFragmentWithBackStack: a visible fragment of the same class stops the
		// call, any other case replaces it and records one back-stack entry.
		Fragment temp = fm.findFragmentByTag(fragment.getClass()
				.getName());

		if (temp == null || !temp.isVisible()) {
			ft = fm.beginTransaction();
			ft.replace(R.id.main_fragment, fragment, fragment.getClass()
					.getName());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
			currentTag = fragment.getClass().getName();
		}
	}
	/**
	 * method to show other Fragment
	 * 
	 * @param fragment
	 */
	public static void goToFragmentWithBackStackReview(Fragment fragment) {
		// Same steps again as goToFragmentWithBackStack, so callers get identical navigation
		// whichever of the three they use.
		Fragment temp = fm.findFragmentByTag(fragment.getClass()
				.getName());

		if (temp == null || !temp.isVisible()) {
			ft = fm.beginTransaction();
			ft.replace(R.id.main_fragment, fragment, fragment.getClass()
					.getName());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
			currentTag = fragment.getClass().getName();
		}
	}
	public void removeCurrentFragment() {
		// With an empty back stack nothing is removed, so this method leaves the root fragment in
		// place.
		if (fm.getBackStackEntryCount() == 0) {
			return;
		} else {
			// A null lookup, when no fragment carries currentTag, skips the removal.
			Fragment backFragment = fm.findFragmentByTag(currentTag);
			if (backFragment != null) {
				ft = fm.beginTransaction();
				ft.remove(backFragment);
				ft.commit();
			}
		}
	}

	public void switchContent(final Fragment fragment) {
		goToFragment(fragment);
		// Asks the sliding menu to show its content view once the swap has been committed.
		getSlidingMenu().showContent();
	}

	public static void setTitle(String title) {
		// Uses the static header, so calling this before onCreate has created it throws a
		// NullPointerException.
		header.getTvTitle().setText(title);
	}

	public static Header getHeader() {
		return header;
	}

	public static void setHeader(Header header) {
		MainActivityRight.header = header;
	}

	@SuppressLint("NewApi")
	private void ShowExitDialog() {
		// Creating alert Dialog with two Buttons
		AlertDialog.Builder alertDialogBuilder;
		// The themed constructor is used only on API 11 and above, where the framework provides
		// it; older versions get the default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);

		} else {
			alertDialogBuilder = new AlertDialog.Builder(this);
		}
		alertDialogBuilder.setTitle("Confirm !");

		// Setting Dialog Message
		alertDialogBuilder
				.setMessage("Are you sure you want to exit the application ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						// Yes closes the dialog, starts the home screen in a new task, finishes
						// this activity and then ends the whole process with System.exit(0); the
						// dialog is not cancelable, so only Yes or No close it.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						MainActivityRight.this.finish();
						System.exit(0);
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	protected void callAlert() {
		// A new Dialog is built on every call and stored in the field that the click handlers
		// dismiss.
		dialog = new Dialog(MainActivityRight.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_layout);

		linearhghhjhj = (LinearLayout) dialog
				.findViewById(R.id.linearhghhjhj);

		linearLayout1fgd = (LinearLayout) dialog.findViewById(R.id.linearLayout1fgd);

		imagefirst = (ImageView) dialog.findViewById(R.id.imagefirst);
		imagesecond = (ImageView) dialog.findViewById(R.id.imagesecond);
		TextView dialogDetails = (TextView) dialog
				.findViewById(R.id.textview_dialog_title);
		dialogDetails.setText("Download More App");

		// Both tiles share the same two Animation objects, so the listeners below drive them
		// together.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

		linearhghhjhj.setAnimation(zoomin);
		linearhghhjhj.setAnimation(zoomout);

		linearLayout1fgd.setAnimation(zoomin);
		linearLayout1fgd.setAnimation(zoomout);

		linearhghhjhj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tile and the rate button close the dialog first, then open a store listing
				// in whichever app handles ACTION_VIEW for that address.
				dialog.dismiss();
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
                intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.almelix.numerology"));
                startActivity(intentn);
			}
		});
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
                intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.almelix.yoga"));
                startActivity(intentn);
			}
		});

		// zoom in and zoom out alternate endlessly
		zoomin.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				// Every tile has to be started in both listeners; one started in only one of them
				// would stop after a single phase.
				linearhghhjhj.startAnimation(zoomout);
				linearLayout1fgd.startAnimation(zoomout);
			}
		});

		zoomout.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				linearhghhjhj.startAnimation(zoomin);
				linearLayout1fgd.startAnimation(zoomin);
			}
		});

		TextView buttonDialogYes = (TextView) dialog
				.findViewById(R.id.button_dialog_yesn);

		buttonDialogYes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(android.content.Intent.ACTION_VIEW);
                // Opens the listing for the package name this app's classes use.
                intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.almelix.mydiary"));
                startActivity(intentn);
			}
		});
		TextView buttonDialogNo = (TextView) dialog
				.findViewById(R.id.button_dialog_non);

		buttonDialogNo.setText("Exit");
		buttonDialogNo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				// Setting the flag before calling onBackPressed makes that call run
				// super.onBackPressed and finish rather than reopen this dialog.
				flagrate = 2;
				onBackPressed();
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
