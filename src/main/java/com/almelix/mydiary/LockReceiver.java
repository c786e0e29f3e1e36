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
		String  stringExtra=intent.getStringExtra("value");
		if(stringExtra!=null)
		{
			SavedSharedPrefrence.SaveActivityVisibleStatus(""+stringExtra,contextn);
		}
	}

}
