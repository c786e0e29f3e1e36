/*
 * Stand-in for the BiuEditText library (me.james.biuedittext), which no registry serves: the
 * library's text field, without its typing animation.
 */
package me.james.biuedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BiuEditText extends EditText {

	public BiuEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
