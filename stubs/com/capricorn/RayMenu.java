/*
 * Stand-in for the ArcMenu library's RayMenu (com.capricorn), which no registry serves: a "Menu"
 * button that fans the items given to addItem out in a row beside it; tapping an item runs its
 * listener and folds the row back. Only the members the app calls.
 */
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

public class RayMenu extends LinearLayout {
	private boolean expanded;

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		Button button = new Button(context);
		button.setText("Menu");
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		addView(button);
	}

	public void addItem(View item, final OnClickListener listener) {
		item.setVisibility(expanded ? VISIBLE : GONE);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				setExpanded(false);
			}
		});
		addView(item);
	}

	private void setExpanded(boolean expand) {
		expanded = expand;
		for (int i = 1; i < getChildCount(); i++) {
			View item = getChildAt(i);
			item.setVisibility(expand ? VISIBLE : GONE);
			if (expand) {
				// each item slides out from behind the button, the farther ones a little later
				Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -i, Animation.RELATIVE_TO_SELF, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
				out.setDuration(150 + 50 * i);
				item.startAnimation(out);
			}
		}
	}
}
