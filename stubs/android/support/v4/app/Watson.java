/*
 * Replacement for ActionBarSherlock 4.4.0's Watson, whose own classes build/prepare.sh leaves out: the
 * same API, but it finds the added fragments through getSupportFragmentManager().getFragments(), as
 * support-v4 28 no longer has the FragmentManagerImpl field mFragments that ABS's Watson reads.
 */
package android.support.v4.app;

import android.view.View;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

/** Passes the Sherlock options menu callbacks of the activity on to its fragments. */
public abstract class Watson extends FragmentActivity implements OnCreatePanelMenuListener, OnPreparePanelListener, OnMenuItemSelectedListener {

	/** Fragment interface for menu creation callback. */
	public interface OnCreateOptionsMenuListener {
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
	}

	/** Fragment interface for menu preparation callback. */
	public interface OnPrepareOptionsMenuListener {
		public void onPrepareOptionsMenu(Menu menu);
	}

	/** Fragment interface for menu item selection callback. */
	public interface OnOptionsItemSelectedListener {
		public boolean onOptionsItemSelected(MenuItem item);
	}

	/** The fragments whose menus were created last, told when their menu goes away. */
	private ArrayList<Fragment> mCreatedMenus;

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		boolean result = onCreateOptionsMenu(menu);
		MenuInflater inflater = getSupportMenuInflater();
		ArrayList<Fragment> newMenus = null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (hasMenu(f) && f instanceof OnCreateOptionsMenuListener) {
				((OnCreateOptionsMenuListener) f).onCreateOptionsMenu(menu, inflater);
				if (newMenus == null) {
					newMenus = new ArrayList<Fragment>();
				}
				newMenus.add(f);
			}
		}
		if (mCreatedMenus != null) {
			for (Fragment f : mCreatedMenus) {
				if (newMenus == null || !newMenus.contains(f)) {
					f.onDestroyOptionsMenu();
				}
			}
		}
		mCreatedMenus = newMenus;
		return result | newMenus != null;
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		boolean result = onPrepareOptionsMenu(menu);
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (hasMenu(f) && f instanceof OnPrepareOptionsMenuListener) {
				((OnPrepareOptionsMenuListener) f).onPrepareOptionsMenu(menu);
				result = true;
			}
		}
		return result && menu.hasVisibleItems();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		if (onOptionsItemSelected(item)) {
			return true;
		}
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (hasMenu(f) && f instanceof OnOptionsItemSelectedListener
					&& ((OnOptionsItemSelectedListener) f).onOptionsItemSelected(item)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasMenu(Fragment f) {
		return f != null && !f.isHidden() && f.hasOptionsMenu() && f.isMenuVisible();
	}

	public abstract boolean onCreateOptionsMenu(Menu menu);

	public abstract boolean onPrepareOptionsMenu(Menu menu);

	public abstract boolean onOptionsItemSelected(MenuItem item);

	public abstract MenuInflater getSupportMenuInflater();
}
