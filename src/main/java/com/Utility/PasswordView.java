package com.Utility;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The text field of the register screen's layout. */
public class PasswordView extends AppCompatEditText {

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
