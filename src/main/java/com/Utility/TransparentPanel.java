package com.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that draws a see-through rounded dark panel behind its children. */
public class TransparentPanel extends LinearLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xC0202020);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, 8, 8, paint);
		super.dispatchDraw(canvas);
	}
}
