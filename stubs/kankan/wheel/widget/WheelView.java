/*
 * Stand-in for the android-wheel library (kankan.wheel), which no registry serves: a vertical wheel
 * of adapter rows that shows setVisibleItems rows, scrolls by dragging and snaps to the row left in
 * the middle, which is the current item. Only the members the app calls.
 */
package kankan.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
	private WheelViewAdapter adapter;
	private final SparseArray<View> rows = new SparseArray<View>();
	private int visibleItems = 5;
	private int currentItem;
	private int itemHeight;
	/** How far the rows are moved down from where the current item sits in the middle. */
	private float offset;
	private float lastY;
	private ValueAnimator snap;
	private Drawable centerDrawable;
	private GradientDrawable topShadow, bottomShadow;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** The drawable laid over the middle row. */
	public void setWheelForeground(int resource) {
		centerDrawable = getResources().getDrawable(resource);
		invalidate();
	}

	/** Colours of the gradients that shade the top and bottom rows, from the edge inwards. */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		rows.clear();
		itemHeight = 0;
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			currentItem = index;
			offset = 0;
			invalidate();
		}
	}

	private View row(int index) {
		View view = rows.get(index);
		if (view == null) {
			view = adapter.getItem(index, null, null);
			rows.put(index, view);
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && adapter != null && adapter.getItemsCount() > 0) {
			View view = row(0);
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			itemHeight = view.getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight(), w = getWidth(), middle = getHeight() / 2;
		float top = middle - h / 2f + offset;
		for (int i = currentItem - visibleItems / 2 - 1; i <= currentItem + visibleItems / 2 + 1; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			View view = row(i);
			view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, w, h);
			canvas.save();
			canvas.translate(0, top + (i - currentItem) * h);
			view.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, middle - h / 2, w, middle + h / 2);
			centerDrawable.draw(canvas);
		}
		if (topShadow != null) {
			topShadow.setBounds(0, 0, w, h * 3 / 2);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, getHeight() - h * 3 / 2, w, getHeight());
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (snap != null) {
				snap.cancel();
			}
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scroll(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// the row nearest the middle is already current: slide it into place
			snap = ValueAnimator.ofFloat(offset, 0);
			snap.setDuration(150);
			snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					offset = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			snap.start();
			break;
		}
		return true;
	}

	/** Moves the rows by dy; the row that passes the middle becomes the current item. */
	private void scroll(float dy) {
		float half = getItemHeight() / 2f;
		offset += dy;
		while (offset > half && currentItem > 0) {
			currentItem--;
			offset -= 2 * half;
		}
		while (offset < -half && currentItem < adapter.getItemsCount() - 1) {
			currentItem++;
			offset += 2 * half;
		}
		offset = Math.max(-half, Math.min(offset, half));
		invalidate();
	}
}
