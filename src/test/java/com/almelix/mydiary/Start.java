package com.almelix.mydiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its host does: the manifest's launcher activity under Robolectric, following
 * the screens it opens by itself, and prints the screen that stays (activity, title, visible texts).
 * Run with {@code mvn -q -B test -Dtest=Start}; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			System.out.println("started: " + intent.getComponent().getClassName());
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(screen, intent).setup().get();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
				? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("title: " + title);
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) System.out.println("  " + text.getText());
			else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
