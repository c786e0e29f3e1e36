/*
 * Checks the photo gallery screen against files placed in internal storage, each entry being a
 * thumbnail and a full picture stored under the same name in two folders. The grid must show one
 * cell per thumbnail, and each tap must start LargeActivity with that file's name. LargeActivity
 * must then load the full-size file for that name. Giving every file its own size makes mix-ups
 * visible: the thumbnail must decode at its size and the large view at the ten-times size. The
 * last step deletes a listed file and rebinds a recycled cell to check it shows an empty bitmap.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.almelix.mydiary.LargeActivity;
import com.almelix.mydiary.R;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhotoFragmentTest {

	@Test
	public void galleryShowsTheThumbnailsAndATapOpensTheLargePicture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Write permission is granted up front, so the screen's permission check passes without a
		// prompt.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Storage storage = SimpleStorage.getInternalStorage(app);
		// IMG_1_ is 40x30 as a thumbnail and 400x300 in full, while IMG_2_ is 20x50 and 200x500,
		// so each size check can tell which file was loaded.
		storage.createFile("Secret_Diary_Sharper_Thumb_Images", "IMG_1_", png(40, 30));
		storage.createFile("Secret_Diary_Sharper_Images", "IMG_1_", png(400, 300));
		storage.createFile("Secret_Diary_Sharper_Thumb_Images", "IMG_2_", png(20, 50));
		storage.createFile("Secret_Diary_Sharper_Images", "IMG_2_", png(200, 500));

		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		// Position 10 is the gallery entry, and the tall screen qualifier lets the drawer bind it.
		drawer.findViewHolderForAdapterPosition(10).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.grid_photolayout);
		assertEquals(2, grid.getChildCount());
		for (int i = 0; i < 2; i++) {
			ImageView thumb = (ImageView) grid.getChildAt(i).findViewById(R.id.grid_img);
			thumb.performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(LargeActivity.class.getName(), opened.getComponent().getClassName());
			String name = opened.getStringExtra("name");
			// The test does not fix the grid's order, so the expected size is picked by the name
			// the intent carries.
			assertEquals(name.equals("IMG_1_") ? "40x30" : "20x50", size(thumb));
			LargeActivity large = Robolectric.buildActivity(LargeActivity.class, opened).setup().get();
			assertEquals(name.equals("IMG_1_") ? "400x300" : "200x500", size((ImageView) large.findViewById(R.id.img_large)));
		}
		// a thumbnail gone since the list was read: the reused cell shows no other entry's picture
		((File) grid.getAdapter().getItem(1)).delete();
		// Passing cell 0 as the convertView makes the adapter reuse a view that already shows a
		// picture, and the bitmap must then come back null rather than the old one.
		ImageView reused = (ImageView) grid.getAdapter().getView(1, grid.getChildAt(0), grid).findViewById(R.id.grid_img);
		assertNull(((BitmapDrawable) reused.getDrawable()).getBitmap());
	}

	/**
	 * Encodes a blank bitmap of the given size as PNG bytes, so a decoded size proves which file
	 * was read.
	 */
	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static String size(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
