package com.almelix.mydiary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.almelix.constants.Utilities;
import com.garsanor.utils.DirectroryUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.utils.AlarmUtils;
import com.utils.MarshMallowPermission;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;
import com.utils.UserFunctions;

/**
 * Edits one online entry (from its extras) through UserFunctions.EditData. picturePath is "0" to
 * keep the picture, "1" to remove it, or the file path of a newly picked one.
 */
public class EditOnlineActivity extends AppCompatActivity {
	EditText edt_title, edt_desc, edt_cat;
	ImageView img_photo;
	Button btn_addphoto, btn_delphoto, btn_save;
	ProgressDialog progress_dialog;
	MarshMallowPermission marshMallowPermission;
	String picturePath = "0";
	String user_id;

	@Override
	protected void onRestart() {
		super.onRestart();
		if (SavedSharedPrefrence.getActivityVisibleStatus(this).equals("activity")) {
			startActivity(new Intent(getApplicationContext(), PasswordNewActivity.class));
		}
		AlarmUtils.startAlarm(this, 4000, "activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editonline);
		AlarmUtils.CancelNotification(this, 1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardet_editonline);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Edit Online Secret");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activity", this);
		marshMallowPermission = new MarshMallowPermission(this);
		user_id = getSharedPreferences("SoundSettings", Context.MODE_PRIVATE).getString("user_id", "");

		edt_title = (EditText) findViewById(R.id.edt_title_editonline);
		edt_desc = (EditText) findViewById(R.id.edt_desc_editonline);
		edt_cat = (EditText) findViewById(R.id.edt_cat_editonline);
		img_photo = (ImageView) findViewById(R.id.img_photo_editonline);
		btn_addphoto = (Button) findViewById(R.id.btn_addphoto_editonline);
		btn_delphoto = (Button) findViewById(R.id.btn_delphoto_editonline);
		btn_save = (Button) findViewById(R.id.btn_save_editonline);
		edt_title.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		edt_desc.setTypeface(SettingPrefrenceValue.SettypeFace(this));
		edt_cat.setTypeface(SettingPrefrenceValue.SettypeFace(this));

		final Intent in = getIntent();
		edt_title.setText(in.getStringExtra("content"));
		edt_desc.setText(in.getStringExtra("description"));
		edt_cat.setText(in.getStringExtra("category"));
		String imagesmall = in.getStringExtra("imagesmall");
		if (imagesmall == null || imagesmall.equals("")) {
			img_photo.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
			ImageLoader.getInstance().displayImage(imagesmall, img_photo, new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.logo125).cacheInMemory(true).build());
		}

		btn_addphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!marshMallowPermission.checkPermissionForExternalStorage()) {
					marshMallowPermission.requestPermissionForExternalStorage();
				} else {
					AlarmUtils.CancelNotification(EditOnlineActivity.this, 1);
					SavedSharedPrefrence.SaveActivityVisibleStatus("other", EditOnlineActivity.this);
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
				}
			}
		});
		btn_delphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picturePath = "1";
				img_photo.setImageBitmap(null);
				img_photo.setVisibility(View.GONE);
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utilities.isNetworkAvailable(EditOnlineActivity.this)) {
					Toast.makeText(getApplicationContext(), "Internet Connection is not available", Toast.LENGTH_SHORT).show();
				} else if (!edt_title.getText().toString().equals("") && !edt_desc.getText().toString().equals("")
						&& !edt_cat.getText().toString().equals("")) {
					// as in EditActivity, an empty title, description or category saves nothing
					new AsynEdit(in).execute();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			AlarmUtils.startAlarm(this, 4000, "activity");
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			cursor.moveToFirst();
			picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			cursor.close();
			img_photo.setVisibility(View.VISIBLE);
			img_photo.setImageBitmap(DirectroryUtils.getResizeImage(picturePath, 150, 150));
		}
	}

	/** Sends the edit; on the server's success message the online list is marked for reload. */
	class AsynEdit extends AsyncTask<String, Void, String> {
		Intent in;
		String content = edt_title.getText().toString(), desc = edt_desc.getText().toString(),
				catname = edt_cat.getText().toString();

		AsynEdit(Intent in) {
			this.in = in;
		}

		@Override
		protected void onPreExecute() {
			progress_dialog = new ProgressDialog(EditOnlineActivity.this);
			progress_dialog.setMessage("Please wait.");
			progress_dialog.setCancelable(false);
			progress_dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return new UserFunctions().EditData(catname, content, desc, picturePath, in.getStringExtra("dateid"),
					in.getStringExtra("date"), "", in.getIntExtra("emoji", 0), "", "", user_id,
					in.getStringExtra("dataid"));
		}

		@Override
		protected void onPostExecute(String result) {
			progress_dialog.dismiss();
			Toast.makeText(EditOnlineActivity.this, result, Toast.LENGTH_LONG).show();
			if (!result.equals("Something Went Wrong")) {
				SavedSharedPrefrence.saveonlinetatus_online(EditOnlineActivity.this, "yes");
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		AlarmUtils.CancelNotification(this, 1);
		SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			AlarmUtils.CancelNotification(this, 1);
			SavedSharedPrefrence.SaveActivityVisibleStatus("activityback", this);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
