/*
 * Carries one saved download between the download database and the code that reports installs. The
 * constructor fixes every field except status, which setStatus changes after an install report so
 * the same object can be written back with its outcome. SdkTest saves a row with status 0. After a
 * failed report it reads the row back by package name with status -3 and its userId unchanged.
 */
package com.beldelin.platform.android.download;

/**
 * One row of download_info. status (the isSend column) is above 0 once the install was reported.
 */
public class DownloadInfo {
    private final String appName;
    private final String packageName;
    private final String versionCode;
    private final String versionName;
    private final String downloadUrl;
    private final long totalSize;
    private final long completeSize;
    private final long lastModified;
    private final String userId;
    /**
     * The only mutable field. It is 0 when SdkTest saves the row and -3 after the failed report
     * there.
     */
    private int status;

    public DownloadInfo(String appName, String packageName, String versionCode, String versionName,
            String downloadUrl, long totalSize, long completeSize, long lastModified, String userId,
            int status) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.totalSize = totalSize;
        this.completeSize = completeSize;
        this.lastModified = lastModified;
        this.userId = userId;
        this.status = status;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
