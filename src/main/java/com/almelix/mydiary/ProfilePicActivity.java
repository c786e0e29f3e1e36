/*
 * Lets the user take a photo or pick one from the gallery, crop it to a square, and save it as the
 * profile picture, then return to AdvancedActivity. Both sources reach handleBigCameraPhoto, which
 * loads a scaled bitmap into the cropper and wires the crop and rotate buttons. The crop button
 * writes a full-size JPEG and a thumbnail JPEG to the folders chosen in InitUi. The
 * "activity"/"activityback" status saved in SavedSharedPrefrence works with onRestart: every exit
 * started from this screen stores "activityback" first, so coming back from the camera or gallery
 * does not reopen PasswordNewActivity. The bitmaps in myBitmap and btmset are shared by the
 * listeners and recycled on every exit path.
 */
package com.almelix.mydiary;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Utility.BitmpaUtils;
import com.garsanor.utils.BaseAlbumDirFactory;
import com.garsanor.utils.DirectroryUtils;
import com.garsanor.utils.FroyoAlbumDirFactory;
import com.garsanor.utils.RotateUtils;
import com.edmodo.cropper.CropImageView;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.MarshMallowPermission;
import com.utils.SavedSharedPrefrence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfilePicActivity extends AppCompatActivity {

	/**
	 * Request code for the camera capture; the gallery pick uses 0, and onActivityResult switches
	 * on these two values.
	 */
	private static final int ACTION_TAKE_PHOTO_B = 1;
	Button btn_camera_img, btn_gallery_img, btn_cancel_img;
	Dialog dialog;
	Storage storage;
	/**
	 * Set in InitUi to a hidden external folder or a plain internal one, depending on whether
	 * external storage is writable; the cropped full-size image is written here.
	 */
	String foldername = "";
	String foldernamesmall = "";
	ImageView right_arrow, imageforcrop, crop_btn;
	CropImageView cropImageView;
	RelativeLayout rl_croppercontainer;
	Bitmap myBitmap;
	Button buttoncam, buttongal;
	String bitmapvalue;
	MarshMallowPermission marshMallowPermission;
	/**
	 * Screen width in pixels; it bounds the loaded photo and the thumbnail decode.
	 */
	int widthsize;
	/**
	 * Screen height minus 100 px; for a 1080x1920 screen this gives 1820.
	 */
	int heightsize;
	Bitmap btmset;

	ImageView img_photo_pic;

	@Override
	protected void onRestart() {
		super.onRestart();
		if (SavedSharedPrefrence.getActivityVisibleStatus(ProfilePicActivity.this).equals("activity")) {
			Intent i = new Intent(getApplicationContext(), PasswordNewActivity.class);
			startActivity(i);
		}
		AlarmUtils.startAlarm(this, 4000, "activity");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.profilepic);
		AlarmUtils.CancelNotification(this, 1);
		marshMallowPermission = new MarshMallowPermission(this);

		Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbardet_add_ppic);
		mToolBar.setVisibility(View.VISIBLE);
		setSupportActionBar(mToolBar);
		getSupportActionBar().setTitle("Select Profile Pic");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Marks this screen as visible, so a later onRestart asks for the password unless an
		// in-app exit has changed the status.
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity", ProfilePicActivity.this);

		// Picks the album-directory factory by API level and stores it in the static field of
		// DirectroryUtils.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		} else {
			DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
		}

		rl_croppercontainer = (RelativeLayout) findViewById(R.id.rl_croppercontainer);
		// The cropper stays hidden until an image has been loaded into it.
		rl_croppercontainer.setVisibility(View.INVISIBLE);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		widthsize = width;
		heightsize = height - 100;

		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		ViewGroup.LayoutParams params = cropImageView.getLayoutParams();
		// Makes the cropper a square with the screen width as its side, for example 1080x1080.
		params.height = width;
		params.width = width;
		cropImageView.setLayoutParams(params);

		InitUi();
	}


	/**
	 * Uses external storage with dot-prefixed folders when it is writable, otherwise internal
	 * storage with plain folder names. It creates the image and thumbnail folders and
	 * "Secret_Diary", then attaches the camera and gallery listeners.
	 */
	public void InitUi() {

		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
			foldername = ".Secret_Diary_Sharper/.Images";
			foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
			// create new folder
			storage.createDirectory(".Secret_Diary_Sharper/.Images");
			storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");

		} else {
			storage = SimpleStorage.getInternalStorage(this);
			foldername = "Secret_Diary_Sharper_Images";
			foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
			// create new folder

			storage.createDirectory("Secret_Diary_Sharper_Images");
			storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");

		}
		storage.createDirectory("Secret_Diary");

		buttoncam = (Button) findViewById(R.id.buttoncam);
		buttongal = (Button) findViewById(R.id.buttongal);

		buttoncam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The camera needs the camera permission and then the storage permission. Each tap
				// requests only the first one that is missing, so after granting it the user must
				// tap again.
				if (!marshMallowPermission.checkPermissionForCamera()) {
					marshMallowPermission.requestPermissionForCamera();
				} else {
					if (!marshMallowPermission.checkPermissionForExternalStorage()) {
						marshMallowPermission.requestPermissionForExternalStorage();
					} else {
						AlarmUtils.CancelNotification(ProfilePicActivity.this, 1);
						// Stored before leaving for the camera, so onRestart skips the password
						// prompt when the camera returns.
						SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", ProfilePicActivity.this);
						dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
					}
				}

			}
		});

		buttongal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!marshMallowPermission.checkPermissionForExternalStorage()) {
					marshMallowPermission.requestPermissionForExternalStorage();
				} else {
					AlarmUtils.CancelNotification(ProfilePicActivity.this, 1);
					SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", ProfilePicActivity.this);
					// The pick returns a content Uri, which case 0 of onActivityResult resolves to
					// a file path.
					Intent i = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 0);
				}
			}
		});

	}

	/**
	 * Creates the target file through DirectroryUtils and keeps its absolute path in the static
	 * mCurrentPhotoPath. The file Uri is passed as EXTRA_OUTPUT so the camera writes the photo
	 * there. If creating the file fails, the path is cleared and the camera is still started.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File f = null;

		try {

			f = DirectroryUtils.setUpPhotoFile();
			DirectroryUtils.mCurrentPhotoPath = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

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

		// The gallery result turns the content Uri into a file path through the MediaStore DATA
		// column.
		case 0:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					// A provider may return no cursor, no row or no path column; a null path then fails in the load below.
					String picturePath = null;
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (cursor.moveToFirst() && columnIndex >= 0)
							picturePath = cursor.getString(columnIndex);
						cursor.close();
					}
					// Set to "bitmap" when an image is loaded, and reset to "" if loading throws.
					bitmapvalue = "bitmap";
					rl_croppercontainer.setVisibility(View.VISIBLE);

					try {
						handleBigCameraPhoto(picturePath);
					} catch (Exception e1) {
						bitmapvalue = "";
						e1.printStackTrace();
					}

				}

			}
			break;
		case ACTION_TAKE_PHOTO_B:
			// On cancel the alarm is restarted, a toast is shown, and no image is loaded.
			if (resultCode == RESULT_CANCELED) {
				AlarmUtils.startAlarm(this, 4000, "activity");

				Toast toast = Toast.makeText(this, "Camera Cancelled", Toast.LENGTH_LONG);
				toast.show();
				break;
			}
			if (resultCode == RESULT_OK) {
				rl_croppercontainer.setVisibility(View.VISIBLE);
				bitmapvalue = "bitmap";

				try {
					// Loads the file whose path dispatchTakePictureIntent stored before the camera
					// started.
					handleBigCameraPhoto(DirectroryUtils.mCurrentPhotoPath);
				} catch (Exception e1) {
					bitmapvalue = "";
					e1.printStackTrace();
				}

			}
			break;
		}

	}

	/**
	 * Restarts the alarm and shows the cropper. It loads the photo, scaled through Get_Pic with
	 * the screen-width and reduced-height bounds, then attaches the crop and rotate listeners. If
	 * loading fails, it shows "Unable To Create" and attaches no listeners.
	 */
	private void handleBigCameraPhoto(String mCurrentPhotoPath) {
		AlarmUtils.startAlarm(this, 4000, "activity");

		rl_croppercontainer.setVisibility(View.VISIBLE);

		crop_btn = (ImageView) findViewById(R.id.crop_btn);
		right_arrow = (ImageView) findViewById(R.id.right_arrow);

		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(45, 45);

		try {
			myBitmap = DirectroryUtils.Get_Pic(mCurrentPhotoPath, widthsize, widthsize, heightsize);
			cropImageView.setImageBitmap(myBitmap);
			// measured with the picture first: a 1:1 ratio set while the cropper is empty shrinks to a 40 px strip
			int square = View.MeasureSpec.makeMeasureSpec(widthsize, View.MeasureSpec.EXACTLY);
			cropImageView.measure(square, square);
			cropImageView.setAspectRatio(50, 50);

			crop_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						// The cropped region is JPEG-encoded at quality 90 and stored under the
						// name "userpic" in foldername.
						myBitmap = cropImageView.getCroppedImage();
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
						byte[] imgarray = bao.toByteArray();
						String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

						String imageFileName = "userpic";

						storage.createFile(foldername, imageFileName,
								imgarray);

						// The thumbnail is decoded again from the saved JPEG bytes, bounded by the
						// screen width, then re-encoded at quality 90 and stored under the same
						// name in foldernamesmall.
						btmset = BitmpaUtils.decodeSampledBitmapFromResource(imgarray, widthsize, widthsize);

						ByteArrayOutputStream baon = new ByteArrayOutputStream();
						btmset.compress(Bitmap.CompressFormat.JPEG, 90, baon);
						byte[] imgarraysmall = baon.toByteArray();
						storage.createFile(foldernamesmall, imageFileName,
								imgarraysmall);

					} catch (Exception e) {
						Toast.makeText(ProfilePicActivity.this, "Unable To Create", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
					// Runs even after a failed save, so the crop button always leaves for
					// AdvancedActivity.
					AlarmUtils.CancelNotification(ProfilePicActivity.this, 1);
					SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", ProfilePicActivity.this);
					Intent in = new Intent(getApplicationContext(), AdvancedActivity.class);
					// CLEAR_TOP reuses an AdvancedActivity already on the back stack and removes
					// the activities above it.
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();

				}
			});

			right_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rotates by 90 degrees and replaces myBitmap, so a later crop uses the
					// rotated image; before any image is loaded it does nothing.
					if (null != myBitmap) {
						Log.d("croppp", "kkcroppp");
						myBitmap = RotateUtils.rotateImageRight(90, myBitmap);
						cropImageView.setImageBitmap(myBitmap);
					}
				}
			});

		} catch (Exception e) {
			// handle exception
			Toast.makeText(this, "Unable To Create", Toast.LENGTH_LONG).show();
			e.printStackTrace();

		}
	}

	/**
	 * Recycles both bitmaps. Setting the fields to null stops a second recycle when back or up has
	 * already freed them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myBitmap != null) {
				myBitmap.recycle();
				myBitmap = null;
			}
			if (btmset != null) {
				btmset.recycle();
				btmset = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		AlarmUtils.CancelNotification(ProfilePicActivity.this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", ProfilePicActivity.this);

		try {
			if (myBitmap != null) {
				myBitmap.recycle();
				myBitmap = null;
			}
			if (btmset != null) {
				btmset.recycle();
				btmset = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// Hides and disables every item of the shared main menu on this screen.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon(R.drawable.ic_action_share).setVisible(false).setEnabled(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar's up arrow follows the same steps as back: status, bitmap release, then
		// finish.
		if (menuItem.getItemId() == android.R.id.home) {
			// finish activity
			AlarmUtils.CancelNotification(ProfilePicActivity.this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", ProfilePicActivity.this);
			try {
				if (myBitmap != null) {
					myBitmap.recycle();
					myBitmap = null;
				}
				if (btmset != null) {
					btmset.recycle();
					btmset = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
		if (menuItem.getItemId() == R.id.action_settings) {

		}
		return super.onOptionsItemSelected(menuItem);
	}
}
