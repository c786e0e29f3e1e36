/*
 * Stand-in for the SlidingMenu library fork (com.pmpro.slidingmenu.lib, with ChangeLayerListener),
 * which no registry serves: a menu lying behind the content; the content slides right to open it.
 * Only one menu: as in the library's left mode, showSecondaryMenu shows that menu.
 */
package com.pmpro.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Told each time the content slides to show or hide the menu. */
	public interface ChangeLayerListener {
		void onDo();
	}

	private View mMenu, mContent;
	private boolean mMenuShowing;
	private ChangeLayerListener mChangeLayerListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View menu) {
		mMenu = menu;
		menu.setVisibility(INVISIBLE);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View content) {
		if (mContent != null)
			removeView(mContent);
		mContent = content;
		// As in the library, the content gets the window background, so the menu does not show through.
		if (content.getBackground() == null) {
			TypedArray a = getContext().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			content.setBackground(a.getDrawable(0));
			a.recycle();
		}
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setChangeLayerListener(ChangeLayerListener listener) {
		mChangeLayerListener = listener;
	}

	public void toggle() {
		slide(!mMenuShowing);
	}

	public void showSecondaryMenu() {
		slide(true);
	}

	public void showContent() {
		slide(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The menu is as wide as the part that the slid content leaves open.
		if (mMenu != null)
			mMenu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void slide(boolean show) {
		if (show == mMenuShowing)
			return;
		mMenuShowing = show;
		if (mChangeLayerListener != null)
			mChangeLayerListener.onDo();
		if (show)
			mMenu.setVisibility(VISIBLE);
		// The menu is hidden again once the content covers it.
		mContent.animate().translationX(show ? getWidth() * 4 / 5 : 0).setDuration(250)
				.withEndAction(show ? null : new Runnable() {
					public void run() {
						mMenu.setVisibility(INVISIBLE);
					}
				});
	}
}
