/*
 * Runs the app's left slide-out menu and the user's profile picture. initView binds each menu
 * entry and registers this fragment as its click listener, and onClick either swaps the main
 * content through MainActivity or starts another activity or a send/view intent. The picture flow
 * runs in a set order: CaptureImageProcess offers a camera or gallery source, onActivityResult
 * resolves a file path, and handleBigCameraPhoto shows a square crop dialog. That dialog writes a
 * full JPEG and a thumbnail into the folders chosen in onActivityCreated. Those folders, the
 * storage handle and widthsize must be set before any crop is saved, and the saved image is
 * reloaded the next time the fragment is created.
 */
package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsanor.utils.BaseAlbumDirFactory;
import com.garsanor.utils.DirectroryUtils;
import com.garsanor.utils.FroyoAlbumDirFactory;
import com.garsanor.utils.RotateUtils;
import com.edmodo.cropper.CropImageView;
import com.almelix.mydiary.MainActivity;
import com.almelix.mydiary.Prefrencesettings;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SavedSharedPrefrence;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Acts as the click listener for every menu entry itself, so one switch on the view id in onClick
 * handles all of them.
 */
public class MenuFragment extends Fragment implements OnClickListener {
	/**
	 * Request code for a camera capture; a gallery pick uses request code 0, and onActivityResult
	 * tells the two apart by these values.
	 */
	private static final int ACTION_TAKE_PHOTO_B = 1;
	Button btn_camera_img, btn_gallery_img, btn_cancel_img, crop_btn;
	/**
	 * Holds the image-source dialog so the button listeners created in CaptureImageProcess can
	 * dismiss it; the crop dialog uses its own local variable.
	 */
	Dialog dialog;
	/**
	 * Bitmap shown in the crop dialog; replaced on each rotation and then by the cropped result.
	 */
	Bitmap myBitmap;
	ImageView right_arrow;
	/**
	 * widthsize is the screen width plus 50 pixels, set in onActivityCreated and used both as the
	 * decode bound and to size the thumbnail.
	 */
	int widthsize, heightsize;
	/**
	 * Chosen in onActivityCreated: external storage when writable, otherwise the app's internal
	 * storage.
	 */
	Storage storage;
	private TextView menu_left_more_apps;
	private TextView menu_left_change_password;
	private TextView menu_left_reportbug;
	private TextView menu_left_tv_rate;
	private TextView menu_left_tell_friend;
	private TextView menu_left_tv_logout;
	private TextView left_search;
	private TextView left_restore;
	private TextView left_calender;
	private TextView left_addreminder;
	private TextView left_media;
	private TextView add_newsecret;
	private TextView view_secret;
	private TextView left_favourite;
	private TextView menu_left_prefrence;
	private TextView left_backup;
	private TextView menu_main_menuleft;
	private TextView menu_setting_menulayout;
	/**
	 * Relative folders for the full picture and its thumbnail; their names depend on which storage
	 * was chosen, and they must be set before a crop is saved.
	 */
	String foldername="";
	String foldernamesmall="";
	/**
	 * Set to "bitmap" each time a gallery or camera result is accepted.
	 */
	String bitmapvalue;
	ImageView img_photo_pic;
	public static final String TAG = MenuFragment.class.getName();

	public static MenuFragment newInstance() {
		return new MenuFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Trong", "LeftFragment onCreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("Trong", "LeftFragment onCreateView");

		// The inflated layout is attached to the activity before onActivityCreated runs, which is
		// why initView can find these views through getActivity().findViewById.
		return inflater.inflate(R.layout.menu_left, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("Trong", "LeftFragment onActivityCreated");
		// Views must be bound first because img_photo_pic is used below when a saved picture
		// exists.
		initView();
		// Stores the album directory factory in a static field of DirectroryUtils, which
		// setUpPhotoFile later relies on when the camera flow builds its output file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		} else {
			DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Example: a 720-pixel-wide screen gives widthsize 770, so decoded pictures are bounded to
		// about 770 by 770 and thumbnails come out at (770 + 150) / 3 = 306 pixels.
		widthsize = width+50;
		Log.d("width height", "AA  " + width + "    " + height);
		// On external storage the folders are dot-prefixed hidden directories under one parent; on
		// internal storage they are flat, underscore-joined names. Both folders are created up
		// front so the later createFile calls have a target.
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldername=".Secret_Diary_Sharper/"+".Images";
			foldernamesmall=".Secret_Diary_Sharper/"+".Thumb_Images";
			storage.createDirectory(".Secret_Diary_Sharper/"
					+ ".Images");
			storage.createDirectory(".Secret_Diary_Sharper/"
					+ ".Thumb_Images");

		} else {
			storage = SimpleStorage.getInternalStorage(getActivity());
			foldername="Secret_Diary_Sharper"+"_Images";
			foldernamesmall="Secret_Diary_Sharper"+"_Thumb_Images";
			storage.createDirectory("Secret_Diary_Sharper" + "_Images");
			storage.createDirectory("Secret_Diary_Sharper"
					+ "_Thumb_Images");
		}
		storage.createDirectory("Secret_Diary");

		// Reads back the file named "userpic" that the crop button writes. It is shown resized to
		// 200 by 200, while a fresh crop is previewed at 110 by 110.
		if (storage.isFileExist(foldername, "userpic")) {
			byte[] bytes = storage.readFile(foldername, "userpic");
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length);

			img_photo_pic.setImageBitmap(DirectroryUtils.getResizedBitmap(bmp, 200, 200));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		try{
			add_newsecret.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			view_secret.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_tv_rate.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_change_password.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_search.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_tell_friend.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_favourite.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_backup.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_tv_logout.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_reportbug.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_change_password.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_addreminder.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_restore.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_calender.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_prefrence.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			left_media.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_main_menuleft.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			String name = SettingPrefrenceValue.getUserName(getActivity());
			menu_main_menuleft.setText("" + name);
			menu_setting_menulayout.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
			menu_left_more_apps.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Views are looked up through the activity because the fragment's layout is already part of
	 * its hierarchy at this point. The typeface is applied once here and again in onResume.
	 */
	private void initView() {
		
		
		
		add_newsecret = (TextView) getActivity().findViewById(R.id.add_newsecret);
		view_secret = (TextView) getActivity().findViewById(R.id.view_secret);
		menu_left_tv_rate = (TextView) getActivity().findViewById(R.id.menu_left_tv_rate);
		menu_left_change_password = (TextView) getActivity().findViewById(R.id.menu_left_change_password);
		left_search = (TextView) getActivity().findViewById(R.id.left_search);
		menu_left_tell_friend = (TextView) getActivity().findViewById(R.id.menu_left_tell_friend);
		left_favourite = (TextView) getActivity().findViewById(R.id.left_favouriten);
		left_backup = (TextView) getActivity().findViewById(R.id.left_backup);
		menu_left_tv_logout = (TextView) getActivity().findViewById(R.id.menu_left_tv_logout);
		menu_left_reportbug = (TextView) getActivity().findViewById(R.id.menu_left_reportbug);
		menu_left_change_password = (TextView) getActivity().findViewById(R.id.menu_left_change_password);
		left_addreminder = (TextView) getActivity().findViewById(R.id.left_addreminder);
		left_restore = (TextView) getActivity().findViewById(R.id.left_restore);
		left_calender = (TextView) getActivity().findViewById(R.id.left_calender);
		menu_left_prefrence = (TextView) getActivity().findViewById(R.id.menu_left_prefrence);
		menu_left_more_apps = (TextView) getActivity().findViewById(R.id.menu_left_more_apps);
		left_media = (TextView) getActivity().findViewById(R.id.left_media);
		menu_main_menuleft = (TextView) getActivity().findViewById(R.id.menu_main_menuleft);
		menu_setting_menulayout = (TextView) getActivity().findViewById(R.id.menu_setting_menulayout);
		
		
		img_photo_pic = (ImageView) getActivity().findViewById(
				R.id.img_photo_pic);
		menu_main_menuleft.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_setting_menulayout.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		add_newsecret.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		view_secret.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_tv_rate.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_change_password.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_search.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_tell_friend.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_favourite.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_backup.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_tv_logout.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_reportbug.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_change_password.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_addreminder.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_restore.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_calender.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_prefrence.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		left_media.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		menu_left_more_apps.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		
		
		// The name and settings labels get a typeface but no click listener, so taps on them are
		// not handled by onClick.
		menu_left_more_apps.setOnClickListener(this);	
		add_newsecret.setOnClickListener(this);
		view_secret.setOnClickListener(this);	
		menu_left_change_password.setOnClickListener(this);	
		menu_left_tv_rate.setOnClickListener(this);	
		left_search.setOnClickListener(this);	
		menu_left_tell_friend.setOnClickListener(this);	
		left_favourite.setOnClickListener(this);
		left_backup.setOnClickListener(this);	
		left_addreminder.setOnClickListener(this);	
		menu_left_reportbug.setOnClickListener(this);	
		left_restore.setOnClickListener(this);
		left_calender.setOnClickListener(this);	
		menu_left_tv_logout.setOnClickListener(this);
		menu_left_prefrence.setOnClickListener(this);
		left_media.setOnClickListener(this);	
		// Tapping the profile picture starts the image source dialog.
		img_photo_pic.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_photo_pic:
			CaptureImageProcess();
			break;
		case R.id.add_newsecret:
			showAlertRating();
			switchFragment(AddNewFragment.newInstance());
			
			break;
		case R.id.view_secret:
			showAlertRating();
			switchFragment(ViewFragment.newInstance());
			
			break;
		case R.id.left_search:
			showAlertRating();
			switchFragment(SearchFragment.newInstance());
			
			break;
		case R.id.left_favouriten:
			showAlertRating();
			switchFragment(FavouriteFragment.newInstance());
			
			break;
		case R.id.left_backup:
			showAlertRating();
			switchFragment(BackupFragment.newInstance());
			break;
		case R.id.left_restore:
			switchFragment(BackupRestoreDb.newInstance());
		
			break;
		case R.id.left_addreminder:
			switchFragment(ViewReminder.newInstance());
			
			break;
		case R.id.left_calender:
			switchFragment(CalenderFragment.newInstance());
			break;
		case R.id.left_media:
			startActivity(new Intent(getActivity(),MediaFragment.class));
			break;
		case R.id.menu_left_prefrence:

			// A failure to start the preferences screen is only printed, so the menu stays usable.
			try {
				startActivity(new Intent(getActivity(),Prefrencesettings.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.menu_left_change_password:
			showAlertRating();
			switchFragment(ChangePasswordFragment.newInstance());
			
			break;
			case R.id.menu_left_more_apps:
				switchFragment(MoreAppsFragment.newInstance());
				
				
				break;
		case R.id.menu_left_reportbug:
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "support@diaryapp.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Secret Diary Report");
			email.putExtra(Intent.EXTRA_TEXT, "");
			// The message/rfc822 type narrows the chooser to email clients.
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email,
					"Choose an Email client :"));
			break;
		case R.id.menu_left_tell_friend:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// With this flag, the share target's activity is cleared from the task when the task
			// is reset from the launcher.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_SUBJECT, "About Secret Diary");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Hi I have downloaded Secret Diary app \n"
							+ "It is very useful app for hiding secrets."
							+ "\nYou should also try\n https://play.google.com/store/apps/details?id=com.almelix.mydiary");

			startActivity(Intent.createChooser(intent, "Share via"));
			break;
		case R.id.menu_left_tv_rate:
			Intent intentn = new Intent(Intent.ACTION_VIEW);
			intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
			startActivity(intentn);
			break;
		// Stores exit flag 1 through SavedSharedPrefrence before triggering the activity's back
		// handling, so the stored flag is already in place when that runs.
		case R.id.menu_left_tv_logout:
			Activity activity = getActivity();
			SavedSharedPrefrence saved = new SavedSharedPrefrence();
			saved.insertexit(getActivity(), 1);
			activity.onBackPressed();
			break;
		default:
			break;
		}
    }

	// Randomly asks for a rating, unless the user has already rated
	private void showAlertRating() {
		Random random = new Random();

		int Low = 1;
		int High = 12;
		// nextInt(11) returns 0 to 10, so num ranges from 1 to 11. Only num == 5 continues, which
		// happens about one time in eleven.
		int num = random.nextInt(High-Low) + Low;
		Log.d("num", ""+num);
		if (num==5) {
			Log.d("appppprater", "apptrater");
			SavedSharedPrefrence saved = new SavedSharedPrefrence();
			// The dialog is shown only when the stored rate value is 0; any other value skips it.
			int rates=	saved.GetRateValue(getActivity());
			if (rates==0) {
				AlertRatingss();
				Log.d("uuu", "check");
			}else{
				Log.d("allready rates", "check");
			}
		}
	}
	/**
	 * On Honeycomb and later, uses the holo light dialog theme; older versions use the default
	 * builder. The dialog is not cancelable, so only its two buttons close it.
	 */
	@SuppressLint("NewApi")
	public void AlertRatingss() {
		AlertDialog.Builder alertDialogBuilder ;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		}else{
			alertDialogBuilder = new AlertDialog.Builder(getActivity());
		}
	
		alertDialogBuilder.setTitle("Rate Secret Diary");
		alertDialogBuilder
				.setMessage(
						"If you enjoy using Secret Diary, Please Rate Us. Thanks for your support! ")
				.setCancelable(false)
				.setPositiveButton("Rate Us",
						new DialogInterface.OnClickListener() {
							// Records the rating through InsetRateValue before opening the store
							// listing with ACTION_VIEW.
							public void onClick(DialogInterface dialog, int id) {
								SavedSharedPrefrence saved = new SavedSharedPrefrence();
								saved.InsetRateValue(getActivity());
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
								startActivity(intent);
							}
						})
				.setNegativeButton("No, thanks",
						new DialogInterface.OnClickListener() {
							// Cancels without storing anything, so the random prompt can appear
							// again on a later menu tap.
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	
	}
	private void switchFragment(Fragment fragment) {
		// A click can arrive after the fragment is detached, when getActivity() returns null. A
		// host that is not a MainActivity also leaves the content unchanged.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity main = (MainActivity) getActivity();
			main.switchContent(fragment);
		}
	}

	/**
	 * Opens the sliding menu's secondary panel, with the same null and host checks as
	 * switchFragment.
	 */
	private void switchRightMenu() {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity main = (MainActivity) getActivity();
			main.getSlidingMenu().showSecondaryMenu();
		}
	}

	
	/**
	 * Results from both buttons return to this fragment's onActivityResult, because
	 * startActivityForResult is called on the fragment. The gallery uses request code 0 and the
	 * camera uses ACTION_TAKE_PHOTO_B.
	 */
	private void CaptureImageProcess() {

		dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_image_layout);
		dialog.setCancelable(true);
		dialog.show();

		TextView txt_addimg = (TextView) dialog
				.findViewById(R.id.txt_img_imgalertlayout);
		btn_camera_img = (Button) dialog
				.findViewById(R.id.btn_camera_imgalertlayout);
		btn_gallery_img = (Button) dialog
				.findViewById(R.id.btn_gallery_imgalertlayout);
		btn_cancel_img = (Button) dialog
				.findViewById(R.id.btn_cancel_imgalertlayout);

		txt_addimg.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		btn_cancel_img
				.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		btn_gallery_img
				.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		btn_camera_img.setTypeface(SettingPrefrenceValue
				.SettypeFace(getActivity()));

		btn_camera_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The source dialog is dismissed before the camera starts, so it is gone when
				// control returns.
				dialog.dismiss();
				dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);

			}
		});
		btn_gallery_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(intent, 0);
				dialog.dismiss();

			}
		});
		btn_cancel_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * The camera writes to the EXTRA_OUTPUT file and returns no path, so the absolute path is
	 * stored in the static mCurrentPhotoPath for onActivityResult to read. If setUpPhotoFile
	 * throws, the path is set to null and the camera is still launched without an output extra.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = null;
		try {

			f = DirectroryUtils.setUpPhotoFile();

			DirectroryUtils.mCurrentPhotoPath = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
		} catch (IOException e) {
			e.printStackTrace();
			DirectroryUtils.mCurrentPhotoPath = null;
		}
		startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO_B);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.e("BaseContaineronActivityResult", "akjlaks");
		switch (requestCode) {

		case 0:

			if (resultCode == Activity.RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				// The DATA column holds a filesystem path, which is what Get_Pic takes.
				// Without a cursor, a row or a path the pick is ignored.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				String picturePath = null;
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0)
						picturePath = cursor.getString(columnIndex);
					cursor.close();
				}
				if (picturePath == null)
					break;
				// At this point picturePath is a filesystem path, the same form the camera branch
				// passes on.
				bitmapvalue = "bitmap";
				handleBigCameraPhoto(picturePath);
			}

			break;
		case ACTION_TAKE_PHOTO_B:

			if (resultCode == Activity.RESULT_CANCELED) {

				Toast toast = Toast.makeText(getActivity(),
						"Camera Cancelled", Toast.LENGTH_LONG);
				toast.show();

			} else if (resultCode == Activity.RESULT_OK) {
				bitmapvalue = "bitmap";
				handleBigCameraPhoto(DirectroryUtils.mCurrentPhotoPath);

			}

			break;

		} // switch

	}

	/**
	 * Opens the crop dialog on the picture at the given path. The crop button saves the result and
	 * updates the menu picture, and the arrow button rotates the picture before cropping.
	 */
	private void handleBigCameraPhoto(String mCurrentPhotoPath) {

		final Dialog dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cropdialogue);
		dialog.setCancelable(true);
		dialog.show();
		crop_btn = (Button) dialog.findViewById(R.id.crop_btn);
		final com.edmodo.cropper.CropImageView cropImageView = (com.edmodo.cropper.CropImageView) dialog
				.findViewById(R.id.CropImageView);
		right_arrow = (ImageView) dialog.findViewById(R.id.right_arrow);
		// Both aspect ratio calls are 1:1, so the crop frame stays square.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(45, 45);

		// Decodes the picture bounded by widthsize in both dimensions, which keeps the bitmap near
		// screen size rather than full camera size.
		myBitmap = DirectroryUtils.Get_Pic(mCurrentPhotoPath, widthsize,
				widthsize);
		cropImageView.setAspectRatio(50, 50);
		cropImageView.setImageBitmap(myBitmap);

		crop_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The cropped bitmap is compressed at quality 90 before the dialog closes. The
				// preview is updated and the dialog cancelled before anything is written, so a
				// write failure is only printed and the menu still shows the new picture.
				myBitmap = cropImageView.getCroppedImage();
				ByteArrayOutputStream bao = new ByteArrayOutputStream();

				myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
				img_photo_pic.setImageBitmap(DirectroryUtils.getResizedBitmap(myBitmap, 110,
						110));
				dialog.cancel();

			
				try {

					byte[] imgarray = bao.toByteArray();
					String imageFileName = "userpic";
					// The fixed name "userpic" overwrites the previous picture and is the name
					// onActivityCreated looks for.
					storage.createFile(foldername, imageFileName, imgarray);

					// Thumbnail side is (widthsize + 150) / 3 with integer division. For example,
					// widthsize 770 gives 920 / 3 = 306, and the thumbnail is stored at quality
					// 100 under the same name in the thumbnail folder.
					Bitmap btmset = DirectroryUtils.getResizedBitmap(myBitmap,
							(widthsize + 150) / 3, (widthsize + 150) / 3);
					ByteArrayOutputStream baon = new ByteArrayOutputStream();
					btmset.compress(Bitmap.CompressFormat.JPEG, 100, baon);
					byte[] imgarraysmall = baon.toByteArray();

					storage.createFile(foldernamesmall, imageFileName, imgarraysmall);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});
		right_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap rotates the current bitmap by 90 degrees and replaces myBitmap, so
				// repeated taps add up and the crop works on the rotated picture.
				if (myBitmap != null) {
					Log.d("croppp", "kkcroppp");
					myBitmap = RotateUtils.rotateImageRight(90, myBitmap);

					cropImageView.setImageBitmap(myBitmap);
				}

			}
		});

		
	}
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
