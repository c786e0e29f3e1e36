/*
 * Hosts the app's screens in one fragment container under a shared header and a sliding menu, and
 * manages the back key and the exit flow. The fragment manager, last transaction, current tag and
 * header are static, so the static goTo helpers and setTitle only work after onCreate has set
 * them. goToFragment clears the back stack before replacing the content, while the WithBackStack
 * variants push the replacement so the back key can undo it. When the back stack is empty, the
 * back key opens a dialog of store links; its Exit button sets flagrate to 2 and calls
 * onBackPressed again, and that second pass finishes the activity.
 */
package com.almelix.mydiary;

import java.io.InputStream;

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

public class MainActivity extends BaseFragmentActivity {
	/**
	 * Set in initFragment and read by the static navigation helpers, so calling them before
	 * onCreate throws a NullPointerException.
	 */
	public static FragmentManager fm;
	public static FragmentTransaction ft;
	/**
	 * Tag of the fragment last put in the container; it is the fragment's class name, except for
	 * the first screen, which uses FirstFragment.TAG.
	 */
	public static String currentTag;
	/**
	 * Created in initHeader; SettypeFace and setTitle dereference it, so it must exist before
	 * either runs.
	 */
	public static Header header;
	/**
	 * app close dialog with more apps
	 */
	ImageView imagefirst, imagesecond, imagethirdk, imagefourthk;
	/**
	 * Holds whichever exit dialog was built last, so the click listeners dismiss that instance.
	 */
	Dialog dialog;
	LinearLayout linearhghhjhj, linearLayout1fgd, linearthirdk,
			linearfourthk, lineardialogapp1, lineardialogapp2;

	/**
	 * zoom animation for the dialog items
	 */
	Animation zoomin, zoomout;

	/**
	 * flagrate stays 1 until the dialog's Exit button sets it to 2, which makes the next
	 * onBackPressed finish the activity instead of showing the dialog.
	 */
	int flagrate = 1, exitflag = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// The font preference is read again on each resume, so a font changed on another screen
		// shows on return; any failure only leaves the title font as it was.
		try {
			SettypeFace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The header must exist before SettypeFace, which sets the font of its title view.
		initHeader();
		initFragment();
		SettypeFace();

		// Whenever the sliding menu changes layer, an open header popup is dismissed and its
		// option toggle unchecked, so the menu never opens over a stale popup; any exception is
		// printed and ignored.
		getSlidingMenu().setChangeLayerListener(new SlidingMenu.ChangeLayerListener() {
			
			@Override
			public void onDo() {
				try{
				if(header
					.getPopupWindow().isShowing()){
						header
							.dismissPopup();
					header.getTgOption().setChecked(false);
				}}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Maps the stored font number to the header title font: 1 to 6 load bundled font assets, 7 to
	 * 9 use the built-in sans-serif, serif and monospace faces, and 0 or any other value leaves
	 * the title unchanged.
	 */
	private void SettypeFace() {
		AssetManager am = getAssets();
		try {
			int fontt = SettingPrefrenceValue.Getfontstyle(MainActivity.this);
			switch (fontt) {
			case 1:
				// Opening and closing the stream first makes a missing asset throw an IOException,
				// which the catch below takes before createFromAsset or setTypeface runs.
				InputStream ins = am.open("adorable.TTF");
				ins.close();
				Typeface tf = Typeface
						.createFromAsset(am, "adorable.TTF");
				header.getTvTitle().setTypeface(tf);
				break;
			case 2:
				ins = am.open("aspire.ttf");
				ins.close();
				tf = Typeface.createFromAsset(am, "aspire.ttf");
				header.getTvTitle().setTypeface(tf);
				break;

			case 3:
				ins = am.open("astigma.TTF");
				ins.close();
				tf = Typeface.createFromAsset(am, "astigma.TTF");
				header.getTvTitle().setTypeface(tf);
				break;

			case 4:
				ins = am.open("boomerang.TTF");
				ins.close();
				tf = Typeface.createFromAsset(am, "boomerang.TTF");
				header.getTvTitle().setTypeface(tf);
				break;
			case 5:
				ins = am.open("calligrapher.TTF");
				ins.close();
				tf = Typeface.createFromAsset(am, "calligrapher.TTF");
				header.getTvTitle().setTypeface(tf);
				break;
			case 6:
				ins = am.open("calligrapher.TTF");
				ins.close();
				tf = Typeface.createFromAsset(am, "calligrapher.TTF");
				header.getTvTitle().setTypeface(tf);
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
			case 0:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Logs each back-stack entry's name with the total count, for debugging only.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			Log.d("Trong", fm.getBackStackEntryCount() + " "
					+ fm.getBackStackEntryAt(i).getName());

		}
		// Three outcomes: after Exit was chosen the activity finishes; with an empty back stack
		// the exit dialog opens; otherwise one level is popped and the current fragment removed.
		if (flagrate == 2) {
			super.onBackPressed();
			finish();
		} else if (fm.getBackStackEntryCount() == 0) {
			callAlertNew();

		} else {
			// popBackStack is asynchronous, so removeCurrentFragment still sees the entry being
			// popped in the count.
			fm.popBackStack();
			removeCurrentFragment();
		}
	}

	private void initHeader() {
		header = new Header(this);
	}

	private void initFragment() {
		fm = getSupportFragmentManager();
		// A recreated activity gets its fragments back from the fragment manager.
		if (fm.findFragmentById(R.id.main_fragment) != null)
			return;
		// The first screen is added without a back-stack entry, so the back key on it sees a count
		// of 0 and opens the exit dialog.
		ft = fm.beginTransaction();

		new ViewFragment(null, 0);
		ft.add(R.id.main_fragment, ViewFragment.newInstance(), FirstFragment.TAG)
				.commit();
		// Matches the tag passed to add, so removeCurrentFragment can find this fragment.
		currentTag = FirstFragment.TAG;
		Log.d("Trong", "currentTag " + currentTag);
	}

	/**
	 * Replaces the content with the given fragment after emptying the whole back stack, so the
	 * back key from it leads to the exit dialog. Tags are class names, so asking for a fragment
	 * whose class is already visible does nothing.
	 */
	public static void goToFragment(Fragment fragment) {

		Fragment tmp = fm.findFragmentByTag(fragment.getClass().getName());
		if (tmp == null || !tmp.isVisible()) {
			// POP_BACK_STACK_INCLUSIVE with a null name pops every entry, not just the top one.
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
	 * Same as goToFragment but keeps the back stack and pushes this replacement, so one back press
	 * returns to the previous screen.
	 */
	public static void goToFragmentWithBackStack(Fragment fragment) {

		Fragment tmp = fm.findFragmentByTag(fragment.getClass().getName());
		if (tmp == null || !tmp.isVisible()) {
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
	 * Same steps as goToFragmentWithBackStack.
	 */
	public static void goToFragmentWithBackStackNew(Fragment fragment) {
		
		Fragment tmp = fm.findFragmentByTag(fragment.getClass().getName());
		if (tmp == null || !tmp.isVisible()) {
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
	 * Same steps as goToFragmentWithBackStack.
	 */
	public static void goToFragmentWithBackStackReview(Fragment fragment) {
		
		Fragment tmp = fm.findFragmentByTag(fragment.getClass().getName());
		if (tmp == null || !tmp.isVisible()) {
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
	 * Removes the fragment tagged currentTag; it does nothing when the back stack is empty or no
	 * fragment has that tag. currentTag is not updated afterwards.
	 */
	public void removeCurrentFragment() {
		if (fm.getBackStackEntryCount() == 0) {
			return;
		}
		Fragment currentFrag = fm.findFragmentByTag(currentTag);
		if (currentFrag != null) {
			ft = fm.beginTransaction();
			ft.remove(currentFrag);
			ft.commit();
		}
	}

	/**
	 * Used by the sliding menu: navigates without a back stack, then closes the menu so the new
	 * content shows.
	 */
	public void switchContent(Fragment fragment) {
		goToFragment(fragment);
		getSlidingMenu().showContent();
	}

	/**
	 * Static so fragments can change the shared header title; header must already be built.
	 */
	public static void setTitle(String title) {
		header.getTvTitle().setText(title);
	}

	public static Header getHeader() {
		return header;
	}

	public static void setHeader(Header header) {
		MainActivity.header = header;
	}

	/**
	 * Confirmation dialog that is not cancelable. Yes sends the user to the home screen, finishes
	 * this activity and ends the process with System.exit(0); No only closes the dialog.
	 */
	@SuppressLint("NewApi")
	private void ShowExitDialog() {
		AlertDialog.Builder alertDialogBuilder;
		// The Holo light theme constant is only accepted from Honeycomb on; older versions use the
		// default builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(this);
		}
		alertDialogBuilder.setTitle("Confirm !");
		alertDialogBuilder.setMessage("Are you sure you want to exit the application ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								Intent startMain = new Intent(
										Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(startMain);
								finish();
								System.exit(0);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	
	/**
	 * Builds the exit dialog from the new layout: several tiles open store listings, the Yes
	 * button opens the listing whose id matches this app's package, and Exit sets flagrate to 2
	 * and repeats onBackPressed so the activity finishes. A new Dialog is made on each call.
	 */
	protected void callAlertNew() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_layout_new);

		linearhghhjhj = (LinearLayout) dialog.findViewById(R.id.linearhghhjhj);
		linearLayout1fgd = (LinearLayout) dialog.findViewById(R.id.linearLayout1fgd);
		imagefirst = (ImageView) dialog.findViewById(R.id.imagefirst);
		imagesecond = (ImageView) dialog.findViewById(R.id.imagesecond);
		linearthirdk = (LinearLayout) dialog.findViewById(R.id.linearthirdk);
		linearfourthk = (LinearLayout) dialog.findViewById(R.id.linearfourthk);
		lineardialogapp1 = (LinearLayout) dialog.findViewById(R.id.lineardialogapp1);
		lineardialogapp2 = (LinearLayout) dialog.findViewById(R.id.lineardialogapp2);
		imagethirdk = (ImageView) dialog.findViewById(R.id.imagethirdk);
		imagefourthk = (ImageView) dialog.findViewById(R.id.imagefourthk);

		TextView textdialogtitle = (TextView) dialog
				.findViewById(R.id.textview_dialog_title);
		textdialogtitle.setText("Download More App");

		// Both animations are loaded again for each dialog, so the listeners below attach to fresh
		// instances.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		linearhghhjhj.setAnimation(zoomin);
		linearhghhjhj.setAnimation(zoomout);
		linearthirdk.setAnimation(zoomin);
		linearthirdk.setAnimation(zoomout);
		linearLayout1fgd.setAnimation(zoomin);
		linearLayout1fgd.setAnimation(zoomout);
		imagefourthk.setAnimation(zoomin);
		imagefourthk.setAnimation(zoomout);
		lineardialogapp1.setAnimation(zoomin);
		lineardialogapp1.setAnimation(zoomout);
		lineardialogapp2.setAnimation(zoomin);
		lineardialogapp2.setAnimation(zoomout);
		linearhghhjhj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Each tile opens its listing through an ACTION_VIEW intent, which the system
				// routes to whatever handles the link.
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.homeremedies"));
				startActivity(intentn);
			}
		});
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.lovesms"));
				startActivity(intentn);
			}
		});
		lineardialogapp1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.billsreminder"));
				startActivity(intentn);
			}
		});
		lineardialogapp2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
				startActivity(intentn);
			}
		});
		linearthirdk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.easynotes"));
				startActivity(intentn);
			}
		});

		imagefourthk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.numerology"));
				startActivity(intentn);
			}
		});

		// When zoomin ends it starts zoomout on every tile, and zoomout's end below starts zoomin
		// again, so the tiles keep pulsing in and out.
		zoomin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				linearhghhjhj.startAnimation(zoomout);
				linearLayout1fgd.startAnimation(zoomout);
				linearthirdk.startAnimation(zoomout);
				// linearfourthk gets the animation only here, from the listener, and has no click
				// handler of its own; the image inside it, imagefourthk, carries the click.
				linearfourthk.startAnimation(zoomout);
				lineardialogapp1.startAnimation(zoomout);
				lineardialogapp2.startAnimation(zoomout);
			}
		});

		zoomout.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				linearhghhjhj.startAnimation(zoomin);
				linearLayout1fgd.startAnimation(zoomin);
				linearthirdk.startAnimation(zoomin);
				linearfourthk.startAnimation(zoomin);
				lineardialogapp1.startAnimation(zoomin);
				lineardialogapp2.startAnimation(zoomin);
			}
		});
		TextView buttonDialogYes = (TextView) dialog
				.findViewById(R.id.button_dialog_yesn);
		buttonDialogYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
				startActivity(intentn);

			}
		});

		TextView buttonDialogNo = (TextView) dialog
				.findViewById(R.id.button_dialog_non);
		// The layout's label is overridden so this button reads Exit.
		buttonDialogNo.setText("Exit");
		buttonDialogNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Must be set before onBackPressed, which then takes its finishing branch instead
				// of reopening this dialog.
				flagrate = 2;
				onBackPressed();

			}
		});

		dialog.show();

	}

	/**
	 * Older two-tile form of the exit dialog built from the original layout, with the same pulsing
	 * animation, rating link and Exit handling as callAlertNew.
	 */
	protected void callAlert() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_layout);

		linearhghhjhj = (LinearLayout) dialog.findViewById(R.id.linearhghhjhj);
		linearLayout1fgd = (LinearLayout) dialog
				.findViewById(R.id.linearLayout1fgd);
		imagefirst = (ImageView) dialog.findViewById(R.id.imagefirst);
		imagesecond = (ImageView) dialog.findViewById(R.id.imagesecond);

		TextView textdialogtitle = (TextView) dialog
				.findViewById(R.id.textview_dialog_title);
		textdialogtitle.setText("Download More App");

		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		linearhghhjhj.setAnimation(zoomin);
		linearhghhjhj.setAnimation(zoomout);
		linearLayout1fgd.setAnimation(zoomin);
		linearLayout1fgd.setAnimation(zoomout);

		linearhghhjhj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.numerology"));
				startActivity(intentn);
			}
		});
		linearLayout1fgd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.yoga"));
				startActivity(intentn);
			}
		});

		zoomin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Same alternation as callAlertNew, over the two tiles only.
				linearhghhjhj.startAnimation(zoomout);
				linearLayout1fgd.startAnimation(zoomout);
			}
		});

		zoomout.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				linearhghhjhj.startAnimation(zoomin);
				linearLayout1fgd.startAnimation(zoomin);
			}
		});
		TextView buttonDialogYes = (TextView) dialog
				.findViewById(R.id.button_dialog_yesn);
		buttonDialogYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentn = new Intent(Intent.ACTION_VIEW);
				intentn.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
				startActivity(intentn);

			}
		});

		TextView buttonDialogNo = (TextView) dialog
				.findViewById(R.id.button_dialog_non);
		buttonDialogNo.setText("Exit");
		buttonDialogNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Same as in callAlertNew: set flagrate first so the repeated back press finishes
				// the activity.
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
			// Any exception from finish here is printed and otherwise ignored.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
