/*
 * Holds the host app's user name and uid for the SDK's reports. Both start as empty strings, so a
 * getter returns null only after a setter was given null.
 */
package com.beldelin.platform.android;

/**
 * The signed-in user of the host app, as the SDK reports it to its servers.
 */
public class ConfigPrefs {
	private String userName = "";
	private String uid = "";

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
