package com.almelix.mydiary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.almelix.mydiary.fragment.MenuFragment;
import com.pmpro.slidingmenu.lib.SlidingMenu;

/**
 * Base of the sliding-menu screens: the window holds a SlidingMenu with MenuFragment behind, and the
 * layout a subclass sets with setContentView becomes the sliding content.
 */
public class BaseFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(getLayoutInflater().inflate(R.layout.menu_frame, null));
		super.setContentView(slidingMenu);
		// A recreated activity gets its menu fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, MenuFragment.newInstance(), MenuFragment.TAG).commit();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	/** The content fragments hide or rename the items of this menu in onPrepareOptionsMenu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens the menu, or closes it when it is open. */
	public void toggle() {
		slidingMenu.toggle();
	}
}
