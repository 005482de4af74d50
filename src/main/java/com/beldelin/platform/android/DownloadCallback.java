/*
 * Turns the outcome of the install-report request into a status on the DownloadInfo and saves it:
 * 1 on success, -1 on an I/O error, -2 on file not found and -3 on a malformed URL.
 * DownloadLinkHandler reports only while status is at most 0, so success stops further reports and
 * every error code leaves the record eligible for another try.
 */
package com.beldelin.platform.android;

import com.beldelin.platform.android.download.DownloadDbHelper;
import com.beldelin.platform.android.download.DownloadInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class DownloadCallback implements RequestCallback {
    private final DownloadInfo info;
    private final DownloadDbHelper dbHelper;

    DownloadCallback(DownloadInfo info, DownloadDbHelper dbHelper) {
        this.info = info;
        this.dbHelper = dbHelper;
    }

    @Override
    public void onError(FileNotFoundException error) {
        this.info.setStatus(-2);
        this.dbHelper.saveDownloadInfo(this.info);
    }

    @Override
    public void onError(IOException error) {
        this.info.setStatus(-1);
        this.dbHelper.saveDownloadInfo(this.info);
    }

    @Override
    public void onSuccess(String response) {
        this.info.setStatus(1);
        this.dbHelper.saveDownloadInfo(this.info);
    }

    @Override
    public void onError(MalformedURLException error) {
        this.info.setStatus(-3);
        this.dbHelper.saveDownloadInfo(this.info);
    }
}
