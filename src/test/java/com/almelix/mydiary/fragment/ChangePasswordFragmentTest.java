/*
 * Tests the change-password screen (drawer position 13) against the password "old1" stored in the
 * "Info" preferences. Each row of cases fills the current, new and re-entered fields, submits, and
 * expects one alert message, which is dismissed before the next row. After the successful change,
 * SecondActivity and PasswordNewActivity both reject the old password and finish on the new one.
 */
package com.almelix.mydiary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.almelix.mydiary.PasswordNewActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.SecondActivity;
import com.mikepenz.materialdrawer.app.AdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChangePasswordFragmentTest {

	@Test
	public void eachCheckGivesItsMessageAndTheNewPasswordOpensLoginAndLockScreen() {
		// commit writes synchronously, so the value is stored before the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit().putString("password", "old1").commit();
		AdvancedActivity activity = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		RecyclerView drawer = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
		drawer.findViewHolderForAdapterPosition(13).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The success case must come last, because after it "old1" is no longer the current
		// password. The earlier rows cover empty fields, a mismatch and a wrong current password,
		// in that order.
		String[][] cases = { { "", "new2", "new2", "Enter Your Current Password" },
				{ "old1", "", "new2", "Enter Your New Password" }, { "old1", "new2", "", "Re Enter Your New Password" },
				{ "old1", "new2", "new3", "Your Password Does not Match" },
				{ "bad", "new2", "new2", "Your Current Password is wrong" },
				{ "old1", "new2", "new2", "Password Change Successfully.Your Password is: new2" } };
		for (String[] c : cases) {
			((EditText) activity.findViewById(R.id.change_currentpass)).setText(c[0]);
			((EditText) activity.findViewById(R.id.changenewpass)).setText(c[1]);
			((EditText) activity.findViewById(R.id.changereentpass)).setText(c[2]);
			activity.findViewById(R.id.changepasssubmit).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(c[3], shadowOf(dialog).getMessage());
			// Dismissing each dialog means getLatestAlertDialog returns the next submit's dialog.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}

		// Both login screens use the same field and button ids.
		for (Class<? extends Activity> screen : new Class[] { SecondActivity.class, PasswordNewActivity.class }) {
			Activity login = Robolectric.buildActivity(screen).setup().get();
			((EditText) login.findViewById(R.id.edttxtsecond)).setText("old1");
			login.findViewById(R.id.secondenter).performClick();
			assertEquals("Password is wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			((EditText) login.findViewById(R.id.edttxtsecond)).setText("new2");
			login.findViewById(R.id.secondenter).performClick();
			// Finishing marks the password as accepted.
			assertTrue(login.isFinishing());
		}
	}
}
