/*
 * Seeds one diary entry and opens the preferences from the drawer. It then sets the user name,
 * title font size, typeface and speech language. A fresh AdvancedActivity must show the name in
 * the drawer header and apply size and typeface to the grid row and the detail screen, and
 * text-to-speech must take the chosen locale. The tall h1200dp screen lets drawer position 12 and
 * the preference rows be laid out as child views, which findViewHolderForAdapterPosition and
 * getChildAt need.
 */
package com.almelix.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PrefrencesettingsTest {

	@Test
	public void chosenNameFontSizeStyleAndLanguageAreUsedByHeaderListDetailAndSpeech() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		db.createdatabase();
		// One entry is added so the grid has a row at position 0 to inspect.
		db.AddNewItem("Home", "Title", "Text", null, "d1", null, "01,02,2024,10:30,Thursday", 0, "0", "0");
		AdvancedActivity main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		// With no name saved, the header shows the default greeting.
		assertEquals("Welcome User", headerName(main));
		RecyclerView drawer = (RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(12).itemView.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Prefrencesettings.class.getName(), opened.getComponent().getClassName());

		Prefrencesettings settings = Robolectric.buildActivity(Prefrencesettings.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 is the user name preference. Its dialog's text is set and confirmed with the
		// positive button.
		tap(settings, 0);
		((EditTextPreference) settings.findPreference("prefUsername")).getEditText().setText("Anna");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		tap(settings, 1);
		choose(7); // 18
		tap(settings, 2);
		choose(7); // Serif
		tap(settings, 3);
		choose(3); // French (France)

		// A new activity is built so it reads the saved preferences when it is created.
		main = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		assertEquals("Anna", headerName(main));
		GridView list = (GridView) main.findViewById(R.id.grid_viewfragment);
		// getView with a null convertView inflates a fresh row, so its sizes and typeface come
		// from the current preferences.
		View row = list.getAdapter().getView(0, null, list);
		TextView title = (TextView) row.findViewById(R.id.txt_title_rowitemlayout);
		assertEquals(18f, title.getTextSize(), 0f);
		assertSame(Typeface.SERIF, title.getTypeface());

		row.findViewById(R.id.layout_11_rowitemlayout).performClick();
		SecretDetailActivity detail = Robolectric.buildActivity(SecretDetailActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// The detail screen sizes fields differently from the chosen 18: the title is 23, the
		// description 18 and the category 20.
		assertEquals(Arrays.asList(23f, 18f, 20f), Arrays.asList(size(detail, R.id.txt_title_secretdetaillayout),
				size(detail, R.id.txt_desc_secretdetaillayout), size(detail, R.id.txt_cat_secretdetaillayout)));
		assertSame(Typeface.SERIF, ((TextView) detail.findViewById(R.id.txt_title_secretdetaillayout)).getTypeface());
		// the speech engine reports it is ready
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// onInit is called with SUCCESS by hand so the detail screen sets its speech language,
		// which the shadow records.
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.FRANCE, speech.getCurrentLanguage());
	}

	/**
	 * Clicks the preference row at this position, passing its view and id as a real click would,
	 * then idles so its dialog appears.
	 */
	private static void tap(Prefrencesettings settings, int position) {
		ListView list = settings.getListView();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks an entry in the latest list dialog, which saves that value, then idles.
	 */
	private static void choose(int entry) {
		ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
		entries.performItemClick(entries.getChildAt(entry), entry, entries.getItemIdAtPosition(entry));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the account header's email field, where the drawer shows the user name.
	 */
	private static String headerName(AdvancedActivity main) {
		return ((TextView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email)).getText().toString();
	}

	/**
	 * getTextSize returns pixels, and the expected values equal the chosen sizes at the test's
	 * screen density.
	 */
	private static float size(SecretDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getTextSize();
	}
}
