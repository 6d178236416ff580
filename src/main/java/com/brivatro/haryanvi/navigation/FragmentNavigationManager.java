package com.brivatro.haryanvi.navigation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivatro.haryanvi.MainActivity;
import com.brivatro.haryanvi.R;
import com.brivatro.haryanvi.fragment.PopularFragment;

/**
 * Holds a single shared instance together with the fragment manager and the activity.
 */
public class FragmentNavigationManager implements NavigationManager {

	private static FragmentNavigationManager sInstance;

	private FragmentManager mFragmentManager;
	private MainActivity mActivity;

	/**
	 * Makes the instance once and binds it to the given activity, which may be a recreated one.
	 */
	public static FragmentNavigationManager obtain(MainActivity activity) {
		if (sInstance == null) {
			sInstance = new FragmentNavigationManager();
		}
		sInstance.mActivity = activity;
		sInstance.mFragmentManager = activity.getSupportFragmentManager();
		return sInstance;
	}

	/**
	 * The trending list is the one screen there is, so every position shows it.
	 */
	@Override
	public void defaultFragment(int position, boolean keepCurrent) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction()
				.replace(R.id.container, new PopularFragment());
		if (keepCurrent) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
}
