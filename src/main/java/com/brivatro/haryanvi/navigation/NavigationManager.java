/*
 * Declares how a caller shows the screen for a position, optionally keeping the current one.
 */
package com.brivatro.haryanvi.navigation;

public interface NavigationManager {

	public void defaultFragment(int position, boolean keepCurrent);
}
