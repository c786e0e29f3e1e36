/*
 * Shows the diary's stored image thumbnails in a grid, or an empty-state panel when there are
 * none. onActivityCreated works out a cell size of one third of the screen width, loads a banner
 * ad and checks the external storage permission. Once permission is held, either at once or later
 * in onRequestPermissionsResult, inItAction picks external or internal storage, makes sure the
 * image folders exist, lists the thumbnail and full-size files and gives both lists to
 * PhotoAdapter. While this fragment is shown, it hides and disables the hosting activity's options
 * menu items.
 */
package com.almelix.mydiary.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.PhotoAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.MarshMallowPermission;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.util.List;

public class PhotoFragment extends Fragment {

	GridView gridView1;
	/**
	 * Edge length in pixels handed to the adapter; a 1080 px wide screen gives 1080 / 3 = 360.
	 */
	int imagesize;
	
	PhotoAdapter adp;
	Storage storage;
	String foldername;
	RelativeLayout viewsc_novaluerl_photo;
	/**
	 * Matched in onRequestPermissionsResult to resume setup after the user answers the prompt.
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 221;
	TextView txt_novalueall;
	String foldernamesmall;
	MarshMallowPermission marshMallowPermission;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.photo_layout, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		
		
		super.onActivityCreated(savedInstanceState);
		
		// Needed so onPrepareOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
		viewsc_novaluerl_photo=(RelativeLayout) getActivity().findViewById(R.id.viewsc_novaluerl_photo);
		txt_novalueall=(TextView) getActivity().findViewById(R.id.txt_novalueall_photo);
		txt_novalueall.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		imagesize=width/3;
		// Any exception while loading the ad is swallowed, so a failed ad does not stop the grid
		// from being set up.
		try
		{
			AdView adView = (AdView) getActivity().findViewById(R.id.adViewnnphoto);
		    AdRequest adRequestn = new AdRequest.Builder().build();
		    adView.loadAd(adRequestn);
		}catch(Exception ex)
		{
			
		}
		marshMallowPermission = new MarshMallowPermission(getActivity());
		// Without the permission, inItAction is put off until onRequestPermissionsResult reports a
		// grant.
		if (!marshMallowPermission.checkPermissionForExternalStorage()) {
			requestPermissions(REQUIRED_PERMISSIONS, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		}else{
			inItAction();
		}
		
	}
	
	private void inItAction()
	{
		// External storage uses dot-prefixed nested folders and internal storage uses flat names;
		// the chosen names are kept in fields and passed to the adapter.
		if( SimpleStorage.isExternalStorageWritable() )
	    {
	        storage = SimpleStorage.getExternalStorage();
	        foldername = ".Secret_Diary_Sharper/.Images";
	        foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
	        storage.createDirectory( foldername );
	        storage.createDirectory( foldernamesmall );
	    }
		else
		{
			storage = SimpleStorage.getInternalStorage(getActivity());
	        foldername = "Secret_Diary_Sharper_Images";
	        foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
	        storage.createDirectory( foldername );
	        storage.createDirectory( foldernamesmall );
		}
		
		storage.createDirectory("Secret_Diary");
		
		
		// Only the thumbnail list decides between the empty panel and the grid; the full-size list
		// is passed along with it.
		List<File> files=storage.getNestedFiles(foldernamesmall);
		
		List<File> fileslarge=storage.getNestedFiles(foldername);
		
		if(files.size()>0)
		{
			viewsc_novaluerl_photo.setVisibility(View.GONE);
			adp=new PhotoAdapter(getActivity(), files,fileslarge,storage,foldername,foldernamesmall,imagesize);
			gridView1=(GridView)getActivity(). findViewById(R.id.grid_photolayout);
			gridView1.setAdapter(adp);
		}else
		{
			viewsc_novaluerl_photo.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try
		{
			// gridView1 is only assigned when thumbnails were found, so otherwise this call
			// throws, and the exception is caught and printed.
			gridView1.setAdapter(null);
		}catch(Exception e)
		{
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
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides and disables every listed item of the hosting activity's menu, including the
		// settings item after its icon is set.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
		menu.findItem(R.id.action_settings).setIcon( R.drawable.expand).setVisible(false).setEnabled(false);
	}


	private static final String[] REQUIRED_PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
			// The toast appears for both grant and denial; only a grant goes on to load the
			// photos.
			Toast.makeText(getActivity(), "Permission", Toast.LENGTH_SHORT).show();
			// Only the first result is checked, which matches the single entry in
			// REQUIRED_PERMISSIONS.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				inItAction();
			}
			break;

		default:
			break;
		}
	}
}
