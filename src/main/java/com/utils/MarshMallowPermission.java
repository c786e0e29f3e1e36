/*
 * Wraps runtime permission checks and requests for microphone, camera, and read and write external
 * storage, all against the single Activity passed to the constructor. Each request asks for one
 * permission under a fixed request code, so the Activity's permission-result callback must tell
 * the requests apart by that code. Read and write storage both use code 2. When the system reports
 * that a rationale should be shown, a long toast explains the need first; most request methods
 * then ask anyway.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class MarshMallowPermission {

	/**
	 * Shared by the write-storage and read-storage requests, so a result carrying code 2 does not
	 * by itself say which of the two was asked for.
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;

	/**
	 * Used both to check permissions and to issue requests, so request results are delivered to
	 * this same Activity.
	 */
	Activity activity;

	public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;

	public MarshMallowPermission(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPermissionForRecord() {
		int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		// checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so the else
		// branch means granted. The other check methods follow the same pattern.
		if (result == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			return true;
		}
	}
	public boolean checkPermissionForExternalStorage() {
		int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			return true;
		}
	}
	public boolean checkPermissionForReadExternalStorage() {
		int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			return true;
		}
	}

	public boolean checkPermissionForCamera() {
		int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * shouldShowRequestPermissionRationale is true after the user has denied once without choosing
	 * never to be asked again. Both branches then issue the same request, so the only difference
	 * is the explanatory toast.
	 */
	public void requestPermissionForRecord() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECORD_AUDIO)) {
			Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
		}
	}
	/**
	 * This follows the same pattern as the record request: toast when a rationale is due, then a
	 * request under code 2 in either case.
	 */
	public void requestPermissionForExternalStorage() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		}
	}
	public void requestPermissionForCamera() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
			Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
		}
	}

	/**
	 * Unlike requestPermissionForExternalStorage, this method only shows the toast when a
	 * rationale is due and makes no request. In that case the Activity gets no permission
	 * callback; a request is made only when no rationale is due.
	 */
	public void requestPermissionForExternalStorage_Second() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
		} else
		{
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		}
	}
	/**
	 * Requests READ_EXTERNAL_STORAGE in both branches and reports it under the same code 2 used
	 * for write storage.
	 */
	public void requestPermissionForReadExternalStorage_Second() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE))
		{
			Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		} else
		{
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
		}
	}
}
