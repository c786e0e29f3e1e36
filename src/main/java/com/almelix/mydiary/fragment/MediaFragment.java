package com.almelix.mydiary.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.almelix.mydiary.R;

/**
 * The audio screen of the sliding menu (an Activity despite its name): it shows AudioFragment, the
 * list of recordings with its player.
 */
public class MediaFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new AudioFragment()).commit();
		}
	}

	/** AudioFragment hides the items of this menu in onPrepareOptionsMenu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
