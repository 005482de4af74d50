/*
 * Receives the row position for a delete-button tap or a row tap.
 */
package com.beldelin.platfrom.android.mibao.widget;

public interface UserActionListener {
	public void onItemDelete(int position);
	public void onItemClick(int position);
}
