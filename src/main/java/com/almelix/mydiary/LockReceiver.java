/*
 * Copies the string extra "value" of a received broadcast into the saved visibility status; a
 * broadcast without that extra leaves the status unchanged.
 */
package com.almelix.mydiary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utils.SavedSharedPrefrence;

public class LockReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context contextn, Intent intent)
	{
		String  status=intent.getStringExtra("value");
		if(status!=null)
		{
			SavedSharedPrefrence.SaveActivityVisibleStatus(""+status,contextn);
		}
	}

}
