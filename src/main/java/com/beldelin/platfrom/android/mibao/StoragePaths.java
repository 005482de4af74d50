/*
 * Absolute path of a Keystone folder under external storage, computed once at class load.
 */
package com.beldelin.platfrom.android.mibao;

import android.os.Environment;

public final class StoragePaths 
{
	public static final String appDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/Keystone/";
}
