package com.almelix.mydiary.fragment;

import android.support.v4.app.Fragment;

/**
 * Only its name is used: MainActivity tags its first content fragment with TAG.
 */
public class FirstFragment extends Fragment {
	public static final String TAG = FirstFragment.class.getName();
}
