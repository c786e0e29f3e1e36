/*
 * Edits one existing diary entry whose fields arrive as Intent extras, and writes the changes back
 * through DatabaseHandler.UpdateItem. onCreate builds the views and a one-entry list in inItUi,
 * picks external or internal storage in initDirectry, and opens the database. Only then does it
 * run InItAction, which fills the form from that entry and wires every listener. A picture picked
 * from the gallery or taken with the camera is decoded by setPic into two JPEG byte arrays; the
 * save button writes them as files and records the file name after the first comma of
 * favourite_with_img. The emoji dialog fragments write emojipos and the button background straight
 * into the host activity, and a status string in SavedSharedPrefrence decides whether onRestart
 * opens PasswordNewActivity.
 */
package com.almelix.mydiary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.BitmpaUtils;
import com.Utility.TransparentPanel;
import com.capricorn.RayMenu;
import com.garsanor.utils.BaseAlbumDirFactory;
import com.garsanor.utils.DirectroryUtils;
import com.garsanor.utils.FroyoAlbumDirFactory;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.almelix.constants.Alert;
import com.almelix.secret.adapter.GridAdapter;
import com.almelix.secret.adapter.WheelAdapterr;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.CalenderUtils;
import com.utils.ConstantUtils;
import com.utils.MarshMallowPermission;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kankan.wheel.widget.WheelView;

import me.james.biuedittext.BiuEditText;

/**
 * Implements both picker listeners, so the DatePickerDialog and TimePickerDialog built in
 * InItAction report back through onDateSet and onTimeSet on this activity.
 */
public class EditActivity extends AppCompatActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	DatabaseHandler databaseHandler;
	boolean camera_click = false;
	private TextView txt_done, txt_tym;
	String str_edttxt = "";
	private TextView txt_category;
	private TextView txt_day;
	TextView txt_date;
	private TextView txt_month;
	private TextView txt_year;
	Button btn_addcat;
	BiuEditText edttxt_content_description;
	EditText edttxt_title_mainlayout;
	/**
	 * Saved pictures are named with this prefix, a yyyyMMdd_HHmmss timestamp and a trailing
	 * underscore. The same name is used in the large and the thumbnail folder, so one name in
	 * favourite_with_img finds both files.
	 */
	private static final String JPEG_FILE_PREFIX = "IMG_";
	/**
	 * Request code for the camera. The gallery uses 0 and speech results use 1234, and
	 * onActivityResult tells all three apart by these values.
	 */
	private static final int ACTION_TAKE_PHOTO_B = 1;
	ImageView img_Big;
	RelativeLayout layout_img;
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT. onSaveInstanceState and
	 * onRestoreInstanceState carry it across recreation of the activity.
	 */
	Uri uri;

	private Bitmap btmset;
	private Bitmap bitma;

	Button btn_ok_mainlayout, btn_add_image, delete_photo;
	/**
	 * Screen size plus 50 pixels in each direction. setPic uses these as the target size when it
	 * chooses a sample size for decoding.
	 */
	int widthsize, heightsize;
	private WheelView cat_wheel;
	String[] cat_namen;
	String[] cat_name = { "Dreams", "Family", "Friends", "Home", "Ideas",
			"Love", "Other", "Pets", "Cars", "Relaxation", "Study", "Work",
			"God" };
	/**
	 * Holds "" while no new picture is pending and "bitmap" once a gallery or camera result has
	 * been handed to setPic. It is reset to "" when decoding fails or the picture is deleted, and
	 * the save button branches on it.
	 */
	String bitmapvalue = "";
	ImageView btn_emoji_newsecret, imggooglevoice;
	private Animation animHide;
	private Animation animShow;
	Storage storage;
	/**
	 * Set by initDirectry to match the chosen storage. InItAction reads the entry's existing
	 * picture from foldernamelarge, and the save step writes new files into both folders.
	 */
	String foldernamelarge, foldernamesmall;

	/**
	 * Returning to this screen asks for the password only while the stored status is "activity".
	 * The camera and gallery buttons set it to "other" before leaving, so coming back from them
	 * skips the prompt.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (SavedSharedPrefrence.getActivityVisibleStatus(EditActivity.this)
				.equals("activity")) {
			Intent intent = new Intent(getApplicationContext(),
					PasswordNewActivity.class);
			startActivity(intent);
		}
		// Runs after every restart with a 4000 ms value and "activity", the same call setPic and
		// the camera-cancel path make.
		AlarmUtils.startAlarm(this, (long) (1000 * 4), "activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewsecret);

		// The interstitial is created and starts loading before the layout is used. ShowIfAlert
		// shows it only if it has finished loading by the time the edit is confirmed.
		mPublisherInterstitialAd = new PublisherInterstitialAd(this);
		mPublisherInterstitialAd
				.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		initAd();

		marshMallowPermission = new MarshMallowPermission(this);
		AlarmUtils.CancelNotification(EditActivity.this, 1);
		final Toolbar mToolbarup = (Toolbar) findViewById(R.id.toolbardet_add);
		mToolbarup.setVisibility(View.VISIBLE);
		setSupportActionBar(mToolbarup);
		getSupportActionBar().setTitle("Edit Secret");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Marks this screen as the visible one, so that leaving the app and coming back through
		// onRestart triggers the password screen.
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity",
				EditActivity.this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// Example: a 1080x1920 screen gives targets of 1130x1970, which setPic divides into the
		// photo size.
		widthsize = width + 50;
		heightsize = height + 50;

		Log.d("width height", "AA  " + width + "    " + height);

		// Must run before InItAction, which reads listentity and the views found here.
		// initDirectry must also run before it, because InItAction reads the stored picture
		// through storage.
		inItUi();
		RayMenu rayMenu = (RayMenu) findViewById(R.id.ray_menu);
		rayMenu.setVisibility(View.GONE);
		// The factory is stored in a static field of DirectroryUtils, which the camera path uses
		// when setUpPhotoFile creates the photo file.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		} else {
			DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
		}
		initDirectry();

		// CALLING DATABASE
		try {
			// A failure to create the database ends the activity with an Error, since every save
			// goes through this handler.
			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		// Fills the form and attaches listeners; it depends on the database, storage and views set
		// up above.
		InItAction();

	}

	/**
	 * Uses the external-storage folders when external storage is writable, and otherwise two
	 * internal folders without the leading dots. The folder fields always match the storage that
	 * was picked, so reads and writes land in the same place. It runs again before camera and
	 * gallery actions, so the storage choice is refreshed right before a new picture is produced.
	 */
	private void initDirectry() {
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldernamelarge = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
			storage.createDirectory(".Secret_Diary_Sharper/.Images");
			storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
		} else {
			// use internal storage
			storage = SimpleStorage.getInternalStorage(this);
			foldernamelarge = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
			storage.createDirectory("Secret_Diary_Sharper_Images");
			storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
		}
		storage.createDirectory("Secret_Diary");
	}

	ArrayList<String> list;
	/**
	 * mylastdate holds the entry's dateid from the intent and is passed unchanged to every
	 * UpdateItem call.
	 */
	String catname, content, description, dayname, mylastdate;
	Bitmap bitmap, bmp;
	private Bitmap large;
	Dialog dialog;
	Button btn_camera_img, btn_gallery_img, btn_cancel_img;
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Never assigned in this class, so it stays 0 and always selects the single entity that inItUi
	 * puts into listentity.
	 */
	int position;
	EditText edttxt_content_mainlayout_simple;
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	private TextView txt_barcodevalue;
	Button btn_ok_cat, btn_cancel_cat;
	EditText edttxt_addcat;
	TextView txt_addcat, txt_addimg;
	private TextView txt_dateclick;

	/**
	 * Copies the entry into the form: title, category, emoji, picture, date and time, and
	 * description. Every button then gets its listener. The pickers are created once here with the
	 * entry's date and time, and each later click reuses them. Each listener reads and writes the
	 * shared fields, such as bitmapvalue, favourite_with_img, emojipos and the image arrays, that
	 * the save button finally combines.
	 */
	private void InItAction() {

		mylastdate = listentity.get(position).getDateid();

		edttxt_title_mainlayout.setText("" + listentity.get(position).getContent());
		txt_category.setText("" + listentity.get(position).getCategory());

		// The favourite field carries an optional picture file name after a comma, for example "0"
		// without a picture or "0,IMG_<timestamp>_" with one.
		favourite_with_img = listentity.get(position).getFavourite();

		try {
			// A null favourite makes split throw; the outer catch then leaves the picture area as
			// inItUi left it, visible.
			String[] splitfav = favourite_with_img.split(",");
			if (splitfav.length > 1) {
				try {
					Log.d("Rts_Path", "" + splitfav[1]);
					// Reads the full-size file by the name after the first comma and decodes a
					// sample around 200x200 for the preview. A read or decode failure is caught
					// and only logged.
					byte[] bytes = storage.readFile(foldernamelarge, splitfav[1]);
					img_Big.setImageBitmap(BitmpaUtils
							.decodeSampledBitmapFromResource(bytes, 200, 200));
					layout_img.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				layout_img.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stored emoji index selects both the button image from ConstantUtils.imgAry and the
		// starting emojipos, so saving without touching the emoji keeps it.
		btn_emoji_newsecret.setBackgroundResource(
				ConstantUtils.imgAry[listentity.get(position).getEmoji()]);
		emojipos = listentity.get(position).getEmoji();
		btn_emoji_newsecret.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTheDialog();
			}
		});
		delete_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAlertSure();
			}
		});
		// The pickers and the date and time fields start at the entry's stored date,
		// "DD,MM,YYYY,HH:mm,<weekday>" as AddNewFragment writes it, so saving without touching
		// them keeps it. A date that does not parse leaves them at the current moment.
		final Calendar calendar = Calendar.getInstance();
		try {
			String[] stored = listentity.get(position).getDate().split(",");
			String[] tym = stored[3].split(":");
			// All five values are parsed before set runs, so a failing field leaves the calendar
			// wholly at the current moment rather than half changed. The month is stored 1-based
			// and Calendar counts from 0, hence the minus one.
			calendar.set(Integer.parseInt(stored[2].trim()), Integer.parseInt(stored[1].trim()) - 1,
					Integer.parseInt(stored[0].trim()), Integer.parseInt(tym[0].trim()),
					Integer.parseInt(tym[1].trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The date picker opens on the entry's date and the time picker on its hour and minute,
		// with a 24-hour flag of false.
		final DatePickerDialog datePickerDialog = DatePickerDialog
				.newInstance(this, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), isVibrate());

		final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false,
				false);

		// setting the all the values
		txt_day.setText(CalenderUtils.SetWeekDay(calendar.get(Calendar.DAY_OF_WEEK)));

		// setpading turns single digits into two, for example day 7 shows as "07", which the save
		// step later parses back with Integer.parseInt.
		txt_date.setText(setpading("" + calendar.get(Calendar.DAY_OF_MONTH)));

		txt_month.setText(setpading("" + (calendar.get(Calendar.MONTH) + 1)));

		txt_year.setText(setpading("" + (calendar.get(Calendar.YEAR))));

		txt_tym.setText(setpading("" + (calendar.get(Calendar.HOUR_OF_DAY))) + ":"
				+ setpading("" + (calendar.get(Calendar.MINUTE))));

		// The category list is reloaded from the database on every open, so categories added
		// through btn_addcat appear the next time. txt_category is disabled while the wheel is up,
		// so a second tap cannot restart the animation.
		txt_category.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				list = databaseHandler.getAllCategories();
				for (int j = 0; j < list.size(); j++) {
					Log.d("Item  " + j, list.get(j));
				}
				cat_wheel.setVisibleItems(3);
				cat_wheel.setWheelBackground(R.drawable.wheel_bg_holo);
				cat_wheel.setWheelForeground(R.drawable.wheel_val_holo);
				cat_wheel.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
				cat_wheel.setViewAdapter(new WheelAdapterr(EditActivity.this, list));
				// The wheel always starts on the first category, not on the entry's current one.
				cat_wheel.setCurrentItem(0);
				popup.setVisibility(View.VISIBLE);
				popup.startAnimation(animShow);
				txt_category.setEnabled(false);
			}
		});

		txt_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.startAnimation(animHide);
				txt_category.setEnabled(true);
				popup.setVisibility(View.GONE);
				// Reads list, which only the category click fills, so this relies on the wheel
				// having been opened first.
				txt_category.setText(list.get(cat_wheel.getCurrentItem()));
			}
		});
		// Devices above API 28 use the BiuEditText and older ones use the plain EditText. inItUi
		// and the save button test the same condition, so the text is always read from the widget
		// that was made visible. On the newer path the text is set through post, which runs it
		// later on the UI thread rather than right away.
		if (android.os.Build.VERSION.SDK_INT > 28) {
			edttxt_content_description.post(new Runnable() {
				@Override
				public void run() {
					edttxt_content_description.setText(""
							+ listentity.get(position).getDescription());
				}
			});
		} else {
			edttxt_content_mainlayout_simple.setText(""
					+ listentity.get(position).getDescription());
		}

		// Saving needs a non-empty title, description and category. It rebuilds the stored date
		// string from the four date and time fields plus a weekday, and then takes one of two
		// paths. Without a new picture it updates the row with null image arrays and the current
		// favourite_with_img. With one, it first writes the picture files and appends their name.
		btn_ok_mainlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = edttxt_title_mainlayout.getText()
						.toString();
				String desc = "";
				if (android.os.Build.VERSION.SDK_INT > 28) {
					desc = edttxt_content_description.getText()
							.toString();
				} else {
					desc = edttxt_content_mainlayout_simple
							.getText().toString();
				}

				catname = txt_category.getText().toString();
				SavedSharedPrefrence.SaveActivityVisibleStatus("activity",
						EditActivity.this);
				// When any required field is empty, the click does nothing and shows no message.
				if (content.equals("") || desc.equals("")
						|| catname.equals("")) {

				} else {
					final Calendar c = Calendar.getInstance();
					final String strDate = DateFormat.getDateTimeInstance()
							.format(c.getTime());

					// setdate is stored as "DD,MM,YYYY,HH:mm,<weekday>".
					String setdate = txt_date.getText().toString() + ","
							+ txt_month.getText().toString() + ","
							+ txt_year.getText().toString() + ","
							+ txt_tym.getText().toString();
					Log.d("Setdate", "AAA " + setdate);

					// The padded texts parse back to numbers; a month text of "03" becomes 2
					// because GregorianCalendar counts months from 0. The weekday is recomputed
					// from these numbers rather than read from txt_day.
					int date = Integer.parseInt(txt_date.getText()
							.toString());
					int month = Integer.parseInt(txt_month.getText()
							.toString()) - 1;
					int year = Integer.parseInt(txt_year.getText()
							.toString());

					GregorianCalendar calender = new GregorianCalendar(
							year, month, date);

					int reslut = calender
							.get(GregorianCalendar.DAY_OF_WEEK);
					dayname = CalenderUtils.SetWeekDay(reslut);

					setdate = setdate + "," + dayname;
					Log.d("dayname", "AA " + dayname + "   " + setdate);
					// An empty bitmapvalue means no new picture is pending, either because none
					// was picked or because the current one was deleted.
					if (bitmapvalue.equals("")) {
						imgarray = null;
						if (img != null) {
							if (flagdeleteimage) {
								databaseHandler.UpdateItem(catname, content, desc,
										null, mylastdate, setdate, null, emojipos,
										favourite_with_img);
								ShowIfAlert("Edit Item Successfully");
							} else {
								databaseHandler
										.UpdateItem(
												catname,
												content,
												desc,
												listentity
														.get(position)
														.getImgAry(),
												mylastdate,
												setdate,
												listentity
														.get(position)
														.getImgArylarge(),
												emojipos, favourite_with_img);
								ShowIfAlert("Edit Item Successfully");
							}
						} else {
							// Image arrays go to the database as null, and any picture is
							// referenced only through the file name in favourite_with_img.
							databaseHandler.UpdateItem(catname, content, desc, null,
									mylastdate, setdate, null, emojipos,
									favourite_with_img);
							ShowIfAlert("Edit Item Successfully");
						}
					} else {
						// The image count is read here only for the log line; this path does not
						// change it.
						SavedSharedPrefrence saved = new SavedSharedPrefrence();
						int getimgdcount = saved.GetImagecount(EditActivity.this);
						Log.d("Showcount", "AA " + getimgdcount);

						String timeStamp = new SimpleDateFormat(
								"yyyyMMdd_HHmmss").format(new Date());
						Log.d("timeStamp", "aa " + timeStamp);
						String imageFileName = JPEG_FILE_PREFIX + timeStamp
								+ "_";
						// The high-quality bytes go to the large folder and the 70-quality bytes
						// to the thumbnail folder, under the same name.
						storage.createFile(foldernamelarge, imageFileName,
								imgarraybig);
						storage.createFile(foldernamesmall, imageFileName, imgarray);
						// setPic has already cut favourite_with_img to its first field. A
						// one-character first field therefore gains ",IMG_<timestamp>_", while a
						// longer first field is stored without a file name.
						if (favourite_with_img.length() == 1) {
							favourite_with_img = favourite_with_img + ","
									+ imageFileName;
						}

						Log.d("favvvv", "AAA " + favourite_with_img);

						// The arrays are cleared before the update, so the database row receives
						// nulls and the picture lives only in the files just written.
						imgarray = null;
						imgarraybig = null;
						databaseHandler.UpdateItem(catname, content, desc,
								imgarray, mylastdate, setdate, imgarraybig,
								emojipos, favourite_with_img);
						ShowIfAlert("Edit Item Successfully");
					}
				}
			}
		});
		txt_dateclick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerDialog.setVibrate(isVibrate());
				// The date picker limits its years to 1985 through 2028, on every opening.
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);
			}
		});
		txt_tym.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialog.setVibrate(isVibrate());
				timePickerDialog
						.show(getSupportFragmentManager(), TIMEPICKER_TAG);
			}
		});

		// Builds a fresh dialog on each tap and stores it in the shared dialog field, which the
		// image chooser also overwrites. Its buttons therefore close whichever dialog was opened
		// last.
		btn_addcat.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				dialog = new Dialog(EditActivity.this);
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_addcat_layout);
				dialog.setCancelable(true);
				dialog.show();
				edttxt_addcat = (EditText) dialog
						.findViewById(R.id.edt_cat_alertlayout);
				btn_ok_cat = (Button) dialog
						.findViewById(R.id.btn_ok_alertlayout);

				btn_cancel_cat = (Button) dialog
						.findViewById(R.id.btn_cancel_alertlayout);
				TextView txt = (TextView) dialog
						.findViewById(R.id.txt_cat_alertlayout);
				txt.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				edttxt_addcat.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_ok_cat.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_cancel_cat.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_ok_cat.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog closes before validation. An empty name only shows a toast
						// and an alert, and nothing is added.
						dialog.dismiss();
						str_edttxt = edttxt_addcat.getText().toString();
						if (str_edttxt.equals("")) {
							Alert mAlert = new Alert();
							Toast.makeText(EditActivity.this, "Please Enter Cat", Toast.LENGTH_LONG)
									.show();
							mAlert.alertOneBtn(EditActivity.this, "Error!!",
									"Please enter the category name");
						} else {
							Log.e("Str", ">>" + str_edttxt);
							Toast.makeText(EditActivity.this, "Cat: " + str_edttxt,
									Toast.LENGTH_LONG).show();
							databaseHandler.AddCategories(str_edttxt);
						}
					}
				});
				btn_cancel_cat.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});
		// Opens a chooser with camera, gallery and cancel buttons. Both camera and gallery close
		// the chooser first and refresh storage through initDirectry before launching anything.
		btn_add_image.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				dialog = new Dialog(EditActivity.this);
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_image_layout);
				dialog.setCancelable(true);
				dialog.show();
				btn_camera_img = (Button) dialog
						.findViewById(R.id.btn_camera_imgalertlayout);

				btn_gallery_img = (Button) dialog
						.findViewById(R.id.btn_gallery_imgalertlayout);
				btn_cancel_img = (Button) dialog
						.findViewById(R.id.btn_cancel_imgalertlayout);
				TextView txt = (TextView) dialog
						.findViewById(R.id.txt_img_imgalertlayout);
				txt.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_camera_img.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_gallery_img.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_cancel_img.setTypeface(SettingPrefrenceValue
						.SettypeFace(EditActivity.this));
				btn_camera_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						AlarmUtils.CancelNotification(EditActivity.this, 1);
						SavedSharedPrefrence.SaveActivityVisibleStatus("other",
								EditActivity.this);
						// The camera needs the camera permission and then storage permission. When
						// either is missing, this tap only requests it, and the capture starts on
						// a later tap once both are granted.
						if (!marshMallowPermission.checkPermissionForCamera()) {
							marshMallowPermission.requestPermissionForCamera();
						} else {
							if (!marshMallowPermission
									.checkPermissionForExternalStorage()) {
								marshMallowPermission
										.requestPermissionForExternalStorage();
							} else {
								initDirectry();
								CaptureImage();
							}
						}
					}
				});
				btn_gallery_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The gallery path needs only the storage permission. The status becomes
						// "other" before the picker opens, so returning from it does not ask for
						// the password.
						if (!marshMallowPermission.checkPermissionForExternalStorage()) {
							marshMallowPermission.requestPermissionForExternalStorage();
						} else {
							initDirectry();
							AlarmUtils.CancelNotification(EditActivity.this, 1);
							SavedSharedPrefrence.SaveActivityVisibleStatus("other",
									EditActivity.this);
							Intent i = new Intent(Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i, 0);
						}
					}
				});
				btn_cancel_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

	}

	/**
	 * On confirmation, marks the picture as deleted and lowers the saved image count by one. It
	 * also cuts favourite_with_img to its first field and clears the preview and bitmapvalue. The
	 * picture files in storage are not touched, and the entry changes only when the save button is
	 * pressed.
	 */
	@SuppressLint("NewApi")
	protected void ShowAlertSure() {

		Builder alert = new Builder(this);
		alert.setMessage("Are you sure to delete this image?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				flagdeleteimage = true;

				SavedSharedPrefrence saved = new SavedSharedPrefrence();
				int getimgdcount = saved.GetImagecount(EditActivity.this);
				int update = getimgdcount - 1;
				Log.d("update", "VVV " + update);
				saved.savedImagecount(EditActivity.this, update);

				// Keeps only the part before the first comma, for example "0,IMG_x_" becomes "0",
				// so the saved entry no longer names a picture.
				favourite_with_img = favourite_with_img.split(",")[0];

				img_Big.setImageBitmap(null);
				layout_img.setVisibility(View.GONE);
				bitmapvalue = "";

			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Rebuilds the entry from Intent extras into a new one-element listentity, then finds and
	 * styles the views. Image arrays are set to null because pictures are loaded from storage by
	 * name, not from the intent. Missing string extras become null, and a missing emoji becomes 0.
	 */
	private void inItUi() {
		listentity = new ArrayList<ShowDataEntity>();
		Intent in = getIntent();
		ShowDataEntity entity = new ShowDataEntity();
		entity.setEmoji(in.getIntExtra("emoji", 0));
		entity.setAudio(in.getStringExtra("audio"));
		entity.setDate(in.getStringExtra("date"));
		entity.setContent(in.getStringExtra("content"));
		entity.setCategory(in.getStringExtra("category"));
		entity.setDescription(in.getStringExtra("description"));
		entity.setDateid(in.getStringExtra("dateid"));
		entity.setFavourite(in.getStringExtra("favourite"));
		entity.setImgAry(null);
		entity.setImgArylarge(null);
		listentity.add(entity);

		// Only one of the two description widgets is looked up and shown, so the other field stays
		// null in this activity.
		if (android.os.Build.VERSION.SDK_INT > 28) {
			edttxt_content_description = (BiuEditText) findViewById(R.id.edttxt_content_mainlayout);
			edttxt_content_description.setVisibility(View.VISIBLE);
			edttxt_content_description.setTypeface((SettingPrefrenceValue
					.SettypeFace(EditActivity.this)));
		} else {
			edttxt_content_mainlayout_simple = (EditText) findViewById(R.id.edttxt_content_mainlayout_simple);
			edttxt_content_mainlayout_simple.setVisibility(View.VISIBLE);
			edttxt_content_mainlayout_simple.setTypeface((SettingPrefrenceValue
					.SettypeFace(EditActivity.this)));
		}

		// The category panel starts hidden, and its show and hide animations are loaded once here
		// for reuse by the category and done clicks.
		popup = (TransparentPanel) findViewById(R.id.panel_searchlayout);
		txt_done = (TextView) findViewById(R.id.txt_done_searchlayout);
		animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
		animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
		popup.setVisibility(View.GONE);
		cat_wheel = (WheelView) findViewById(R.id.city);
		txt_category = (TextView) findViewById(R.id.txt_catvalue_mainlayout);
		txt_date = (TextView) findViewById(R.id.txt_date_mainlayout);
		txt_day = (TextView) findViewById(R.id.txt_day_mainlayout);
		txt_dateclick = (TextView) findViewById(R.id.date_clickkk);
		txt_tym = (TextView) findViewById(R.id.txt_tym_mainlayout);
		txt_date = (TextView) findViewById(R.id.txt_date_mainlayout);
		txt_month = (TextView) findViewById(R.id.txt_month_mainlayout);
		txt_year = (TextView) findViewById(R.id.txt_year_mainlayout);
		btn_addcat = (Button) findViewById(R.id.btn_addmore_mainlayout);

		layout_img = (RelativeLayout) findViewById(R.id.layout_photo_mainlayout);
		// The picture area starts visible; InItAction hides it when the entry has no file name.
		layout_img.setVisibility(View.VISIBLE);

		btn_add_image = (Button) findViewById(R.id.btn_camera_mainlayout);
		delete_photo = (Button) findViewById(R.id.delete_img_mainlayoutnn);
		btn_ok_mainlayout = (Button) findViewById(R.id.btn_ok_mainlayout);
		img_Big = (ImageView) findViewById(R.id.img_addimg_mainlayout);
		btn_emoji_newsecret = (ImageView) findViewById(R.id.btn_emoji_newsecret);
		imggooglevoice = (ImageView) findViewById(R.id.imggooglevoice);
		// The voice button is hidden on this screen.
		imggooglevoice.setVisibility(View.GONE);

		edttxt_title_mainlayout = (EditText) findViewById(R.id.edttxt_title_mainlayout);
		TextView txt_choosestate = (TextView) findViewById(R.id.txt_choosestate_searchlayout);
		txt_choosestate.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));
		txt_done.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));

		txt_dateclick.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));
		txt_category.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));
		txt_day.setTypeface((SettingPrefrenceValue.SettypeFace(EditActivity.this)));
		txt_date.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));
		txt_tym.setTypeface((SettingPrefrenceValue.SettypeFace(EditActivity.this)));
		txt_month.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));
		txt_year.setTypeface((SettingPrefrenceValue.SettypeFace(EditActivity.this)));
		edttxt_title_mainlayout.setTypeface((SettingPrefrenceValue
				.SettypeFace(EditActivity.this)));

	}

	/**
	 * Constant true; it is passed to the pickers on creation and again each time one is shown.
	 */
	private boolean isVibrate() {
		return true;
	}

	private boolean isCloseOnSingleTapDay() {
		return true;
	}

	private boolean isCloseOnSingleTapMinute() {
		return true;
	}

	/**
	 * Writes the picked time as padded HH:mm, for example 9 and 5 give "09:05", the format the
	 * save step copies into the stored date.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		txt_tym.setText(setpading("" + hourOfDay) + ":"
				+ (setpading("" + minute)));
	}

	/**
	 * The picker's month is 0-based, so it is shown plus one. The weekday is recalculated from the
	 * picked date, so txt_day always follows the chosen day.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int monthOfYear, int dayOfMonth) {
		int month = monthOfYear + 1;
		txt_date.setText(setpading("" + dayOfMonth));
		txt_month.setText(setpading("" + month));
		txt_year.setText(setpading("" + year));

		GregorianCalendar calender = new GregorianCalendar(year, monthOfYear,
				dayOfMonth);

		int reslut = calender.get(GregorianCalendar.DAY_OF_WEEK);
		txt_day.setText(CalenderUtils.SetWeekDay(reslut));
	}

	/**
	 * Routes the three request codes used by this activity. Gallery and camera results set
	 * bitmapvalue to "bitmap" and show the picture area before decoding. A decode failure resets
	 * bitmapvalue, so a save then keeps the entry's previous picture reference.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("BaseContaineronActivityResult", "akjlaks");
		switch (requestCode) {

		case 0:
			if (resultCode == RESULT_OK && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column, which setPic then decodes from disk.
				Cursor cursor = EditActivity.this.getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				bitmapvalue = "bitmap";
				layout_img.setVisibility(View.VISIBLE);

				try {
					setPic(picturePath);
				} catch (Exception e1) {
					bitmapvalue = "";
					e1.printStackTrace();
				}
			}
			break;
		case ACTION_TAKE_PHOTO_B:
			// setPic starts the same alarm when a photo succeeds, so the cancel path starts it
			// here instead.
			if (resultCode == RESULT_CANCELED) {
				AlarmUtils.startAlarm(this, (long) (1000 * 4), "activity");
				Toast.makeText(EditActivity.this, "Camera Cancelled", Toast.LENGTH_LONG).show();

			} else if (resultCode == RESULT_OK) {
				bitmapvalue = "bitmap";
				layout_img.setVisibility(View.VISIBLE);
				handleBigCameraPhoto();

			}

			break;

		// Puts the first recognised phrase into the title; a missing result throws and is caught,
		// leaving the title unchanged.
		case 1234:
			try {

				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				edttxt_title_mainlayout.setText(matches.get(0));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		}
	}

	/**
	 * Adds a leading zero to values below 10: "7" becomes "07" and "12" stays "12". A non-numeric
	 * string throws NumberFormatException.
	 */
	private String setpading(String string) {
		int res = Integer.parseInt(string);
		String value = string;
		if (res < 10) {
			value = "0" + string;
		}
		return value;
	}

	/**
	 * Scales by separate factors per axis, so the aspect ratio can change. For example, a 400x200
	 * bitmap with newHeight 100 and newWidth 100 uses factors 0.25 and 0.5. Note that the height
	 * argument comes before the width.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
	}

	/**
	 * The dialog cannot be cancelled, so Ok is the only way out. The follow-up runs only when the
	 * message matches the success text exactly.
	 */
	@SuppressLint("NewApi")
	protected void ShowIfAlert(final String msg) {
		Builder alertDialogBuilder = new Builder(this);
		alertDialogBuilder.setTitle("Success!!");
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Stores "yes" through savestatus_local, shows the interstitial only if it
						// is already loaded, and closes the screen.
						if (msg.equals("Edit Item Successfully")) {
							SavedSharedPrefrence.savestatus_local(
									EditActivity.this, "yes");

							if (mPublisherInterstitialAd.isLoaded()) {
								mPublisherInterstitialAd.show();
							}
							finish();

						}

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Recycles each bitmap field that is set and nulls it, so that memory is freed as the activity
	 * goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
		try {
			if (btmset != null) {
				btmset.recycle();
				btmset = null;
			}
			if (large != null) {
				large.recycle();
				large = null;
			}
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private TransparentPanel popup;
	MarshMallowPermission marshMallowPermission;

	/**
	 * The static photo path is cleared only after a successful decode. If CaptureImage could not
	 * create a file, or the app was restarted while the camera was in front, the path is null,
	 * nothing is decoded and no new picture is saved.
	 */
	private void handleBigCameraPhoto() {
		if (DirectroryUtils.mCurrentPhotoPath != null) {
			try {
				setPic(DirectroryUtils.mCurrentPhotoPath);
				DirectroryUtils.mCurrentPhotoPath = null;
			} catch (Exception e) {
				bitmapvalue = "";
				e.printStackTrace();
			}

		} else {
			bitmapvalue = "";
		}
	}

	/**
	 * The photo path is kept in the static DirectroryUtils.mCurrentPhotoPath, because the camera
	 * result carries no data when EXTRA_OUTPUT is set. If the file cannot be created, the path is
	 * cleared and the camera still starts, but without an output location.
	 */
	protected void CaptureImage() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = null;

		try {
			f = DirectroryUtils.setUpPhotoFile();
			DirectroryUtils.mCurrentPhotoPath = f.getAbsolutePath();
			uri = Uri.fromFile(f);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} catch (IOException e) {
			e.printStackTrace();
			f = null;
			DirectroryUtils.mCurrentPhotoPath = null;
		}

		startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO_B);
	}

	/**
	 * Decodes the picked or captured picture, shows a 150x150 copy and fills imgarraybig (JPEG
	 * quality 100) and imgarray (JPEG quality 70) from one decode. Once that succeeds it cuts
	 * favourite_with_img back to its first field so the save step can append the new file name;
	 * a failed decode keeps the entry's picture. Callers catch whatever it throws and reset
	 * bitmapvalue.
	 */
	private void setPic(String picturePath) {
		// Starts the same 4000 ms "activity" alarm that onRestart and the camera-cancel path use.
		AlarmUtils.startAlarm(this, (long) (1000 * 4), "activity");
		int targetW = widthsize;
		int targetH = heightsize;

		/* Get the size of the image */
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		/* Figure out which way needs to be reduced less */
		int scaleFactor = 1;
		// Integer division picks the smaller reduction. A 4000x3000 photo against 1130x1970 gives
		// min(3, 1) = 1, so it is decoded at full size. A photo smaller than the target gives 0,
		// which BitmapFactory treats as 1.
		scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		/* Set bitmap options to scale the image decode target */
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		/* Decode the JPEG file into a Bitmap */
		if (bitmap != null) {
			// The previous decode is recycled before the field is replaced, so repeated picks do
			// not hold two large bitmaps.
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);

		/* Show a resized copy of the image in the ImageView */
		img_Big.setImageBitmap(DirectroryUtils.getResizeImage(
				picturePath, 150, 150));

		// The preview is decoded separately at 150x150 from the same path. The stored bytes come
		// from the full decode below, compressed once at quality 100 and once at 70.
		ByteArrayOutputStream baon = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baon);

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bao);
		imgarray = bao.toByteArray();
		imgarraybig = baon.toByteArray();
		// Runs only after both compressions succeed. If an exception occurs earlier,
		// favourite_with_img keeps the entry's current file name.
		favourite_with_img = favourite_with_img.split(",")[0];

	}

	/**
	 * Adds the emoji dialog under FragmentDialog.TAG, the same tag the page fragments look up to
	 * dismiss it.
	 */
	protected void showTheDialog() {
		FragmentDialog f = new FragmentDialog();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.add(f, FragmentDialog.TAG);
		ft.commit();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		Log.e("onStop", "onStop");
		super.onStop();
		Log.e("onStop1", "onStop1");
	}

	// on back press cancel the notification and mark the activity as left
	@Override
	public void onBackPressed() {
		// Marks the screen as left with "activityback", so the next onRestart does not open the
		// password screen.
		AlarmUtils.CancelNotification(EditActivity.this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",
				EditActivity.this);
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// Every item of the shared main menu is hidden and disabled, so the toolbar shows only the
		// up arrow.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(R.drawable.ic_action_share)
				.setVisible(false).setEnabled(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		// The up arrow does the same as back, but by calling finish. super.onOptionsItemSelected
		// still runs afterwards.
		if (menuItem.getItemId() == android.R.id.home) {
			AlarmUtils.CancelNotification(EditActivity.this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback",
					EditActivity.this);
			finish();
		}

		int id = menuItem.getItemId();
		if (id == R.id.action_settings) {

		}
		return super.onOptionsItemSelected(menuItem);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the camera URI is saved; the picked picture bytes and other form fields are not
		// kept here.
		if (uri != null) {
			outState.putString("cameraUri", uri.toString());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState.containsKey("cameraUri")) {
			uri = Uri.parse(savedInstanceState.getString("cameraUri"));
		}
	}

	/**
	 * A dialog that holds a two-page ViewPager of emoji grids. Its window is sized to full width
	 * and 250 pixels high. Each page's click handler finds this dialog by TAG and dismisses it.
	 */
	@SuppressLint("ValidFragment")
	public static class FragmentDialog extends DialogFragment {
		public static final String TAG = "fragment_dialog";
		final int[] images = { R.drawable.ic_launcher, R.drawable.ic_launcher, };

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.simple_tabs, container);
			getDialog().setTitle("Select Emoji");
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 250);

			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

			MyFragmentAdapter adapter = new MyFragmentAdapter(
					getChildFragmentManager());
			pager.setAdapter(adapter);

			return view;
		}

		public void Dismiss() {
			getDialog().dismiss();
		}

		public class MyFragmentAdapter extends FragmentPagerAdapter {

			public MyFragmentAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position) {
				// getCount returns 2, so only positions 0 and 1 are requested, and the null return
				// is not reached by the pager.
				if (position == 0)
					return new SimpleFragment();
				else if (position == 1)
					return new Secondfragment();

				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				String Title = null;
				switch (position) {
				case 0:
					Title = "First";
					break;
				case 1:
					Title = "Second";
					break;

				}

				return Title;
			}

		}
	}

	/**
	 * First emoji page. A tapped cell's grid position is used directly as emojipos and as the
	 * index into ConstantUtils.imgAry.
	 */
	@SuppressLint("ValidFragment")
	public static class SimpleFragment extends Fragment {

		int id;
		public static final String ID_BUNDLE = "bundle";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.similey, container, false);
			final GridView grid_similey = (GridView) v.findViewById(R.id.grid1);
			grid_similey.setAdapter(new GridAdapter(getActivity(), 0, 52));

			grid_similey.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Looks up the dialog by the literal "fragment_dialog", which equals
					// FragmentDialog.TAG.
					Fragment prev = getActivity().getSupportFragmentManager()
							.findFragmentByTag("fragment_dialog");
					if (prev != null) {
						DialogFragment df = (DialogFragment) prev;
						df.dismiss();
					}
					EditActivity host = (EditActivity) getActivity();
					// Writes into the host's fields directly. The cast assumes this fragment is
					// shown only inside EditActivity, and the value is saved when the save button
					// is pressed.
					host.emojipos = position;
					host.btn_emoji_newsecret
							.setBackgroundResource(ConstantUtils.imgAry[position]);
				}
			});

			return v;
		}
	}

	/**
	 * Second emoji page. Its positions are offset by 53, the first number given to its
	 * GridAdapter, so indices continue after the first page's.
	 */
	@SuppressLint("ValidFragment")
	public static class Secondfragment extends Fragment {

		int id;
		public static final String ID_BUNDLE = "bundle";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.similey, container, false);
			final GridView grid_similey = (GridView) v.findViewById(R.id.grid1);
			grid_similey.setAdapter(new GridAdapter(getActivity(), 53, 31));

			grid_similey.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Fragment prev = getActivity().getSupportFragmentManager()
							.findFragmentByTag("fragment_dialog");
					if (prev != null) {
						DialogFragment df = (DialogFragment) prev;
						df.dismiss();
					}
					EditActivity host = (EditActivity) getActivity();
					// For example, the third cell on this page (position 2) stores emojipos 55 and
					// shows imgAry[55].
					host.emojipos = position + 53;
					host.btn_emoji_newsecret
							.setBackgroundResource(ConstantUtils.imgAry[host.emojipos]);
				}
			});

			return v;
		}
	}

	// bytearray of small image
	byte[] imgarray = null;
	/**
	 * Quality-100 JPEG bytes filled by setPic and written to the large folder on save, then
	 * cleared.
	 */
	byte[] imgarraybig = null;
	String favourite_with_img;
	/**
	 * Set when the user confirms deleting the picture; it is never reset in this activity.
	 */
	boolean flagdeleteimage = false;
	PublisherInterstitialAd mPublisherInterstitialAd;

	/**
	 * Loads the first interstitial and reloads after each close, so a later confirmation can find
	 * one ready.
	 */
	private void initAd() {
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mPublisherInterstitialAd.loadAd(adRequest);

		mPublisherInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
						.build();
				mPublisherInterstitialAd.loadAd(adRequest);
			}
		});
	}

	/**
	 * Index into ConstantUtils.imgAry. InItAction sets it from the entry, the emoji pages change
	 * it, and every UpdateItem call saves it.
	 */
	int emojipos = 0;
	byte [] img;

}
