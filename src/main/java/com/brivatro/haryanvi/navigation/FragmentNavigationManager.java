package com.brivatro.haryanvi.navigation;

import android.support.v4.app.FragmentManager;

import com.brivatro.haryanvi.MainActivity;

/**
 * Holds a single shared instance together with the fragment manager and the activity.
 */
public class FragmentNavigationManager {

	private static FragmentNavigationManager sInstance;

	private FragmentManager mFragmentManager;
	private MainActivity mActivity;

}
