/*
 * Declares three private fields with defaults and no methods or accessors.
 */
package com.beldelin.platform.android;

public class PendingState {
	private String cachedToken = "";
	private boolean enabled = false;
	private String cachedName = "";
}
