/*
 * Reports a list row's switch change with its position and new state.
 */
package com.beldelin.platfrom.android.mibao.widget;

public interface ToggleListener {
	public void onItemToggled(int position, boolean on);
}
