/*
 * Receives the switch's new state when a touch gesture changes it.
 */
package com.beldelin.platfrom.android.mibao.widget;

/**
 * 自定义控件type的改变事件
 * 
 */
public interface ToggleCallback {
	public void onToggle(boolean on);
}
