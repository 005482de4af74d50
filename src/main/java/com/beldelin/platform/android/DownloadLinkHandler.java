/*
 * Reacts to a URI whose scheme-specific part names a package. It finds the stored download record
 * for that package and, if the download is complete and no successful report has been saved yet,
 * sends an asynchronous install report whose outcome DownloadCallback writes back to the database.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.net.Uri;

import com.beldelin.platform.android.download.DownloadDbHelper;
import com.beldelin.platform.android.download.DownloadInfo;

public class DownloadLinkHandler {

	private static String noticeTitle = "Notice";
	private static String readyText = "Ready to download";
	private static String cancelText = "Cancel";
	private static String continueText = "Continue";
	private static String versionText = "Version";
	private static String downloadingText = "Downloading";
	private static String fileSizeText = "File size";
	private static String cancelDownloadText = "Cancel download";
	private static String backgroundText = "Running in the background";
	private static String downloadFailedText = "Download failed";

	public static void handleDownloadLink(Context context, Uri uri) {
		// For example "package: Com.Example.App " becomes "com.example.app"; the lookup is an
		// exact match against the stored packageName.
		String packageName = uri.getSchemeSpecificPart().trim().toLowerCase();
		DownloadDbHelper dbHelper = DownloadDbHelper.getInstance(context);
		DownloadInfo info = dbHelper.findByPackageName(packageName);

		CommonUtils.log("com.beldelin.platform.android.BeldelinDownloadManager", packageName + "="
			+ info);

		// Report the install only once, after the download has completed
		if (info != null && info.getStatus() <= 0) {
			// With 500 of 500 bytes the report is sent, with 499 it is not; a record whose
			// totalSize is 0 always passes.
			if (info.getCompleteSize() >= info.getTotalSize()) {
				// All values travel in the query string, which is why the params argument is null.
				BeldelinSdkCore.asyncRequest(BeldelinSdkCore.convertInstallUrl
					+ "&deviceId=" + CommonUtils.readAndroidId(context)
					+ "&userId=" + info.getUserId()
					+ "&packageName=" + packageName,
					null,
					"GET",
					new DownloadCallback(info, dbHelper));
			}
		}
	}
}
