/*
 * Downloads the update package from the activity's updateUrl into apkPath on a background thread,
 * then asks the activity to install it. Progress goes through the shared progressHandler in
 * kilobytes: first a negative total, then the running count, then zero to close the dialog.
 * Setting downloadCancelled stops the copy after the current chunk. URL or IO errors are logged
 * and shown as a toast, and the activity is finished.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.StoragePaths;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UpdateDownloadThread extends Thread {
    final BaseActivity owner;

    UpdateDownloadThread(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(owner.updateUrl).openConnection();
            connection.connect();
            // For example a length of 3145728 bytes sends -3072. A length under 1024, or an
            // unknown length of -1, sends 0, which closes the dialog at once.
            BaseActivity.progressHandler.sendEmptyMessage(-(connection.getContentLength() / 1024));
            File file = new File(StoragePaths.appDir);
            // The target folder must already exist or be creatable. Otherwise a toast reports the
            // save failure and the dialog is closed.
            if (file.exists() || file.mkdirs()) {
                // Both streams close on every way out of the block, a cancel and an error included.
                try (FileOutputStream fileOutputStream = new FileOutputStream(new File(owner.apkPath));
                        InputStream inputStream = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        total += read;
                        BaseActivity.progressHandler.sendEmptyMessage(total / 1024);
                        // read returns -1 at the end of the stream. The loop stops there, and the
                        // streams close before the install starts.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        // A cancel returns before the zero message and the install, so the bytes
                        // written so far stay in the file.
                        if (owner.downloadCancelled) {
                            return;
                        }
                    }
                }
                BaseActivity.progressHandler.sendEmptyMessage(0);
                owner.installApk();
                return;
            }
            owner.showToast(owner.getString(R.string.system_update_save_error));
            BaseActivity.progressHandler.sendEmptyMessage(0);
        } catch (MalformedURLException e) {
            NetUtil.log("Update Url error:", e.getMessage());
            owner.showToast(owner.getString(R.string.system_error));
            owner.finish();
        } catch (IOException e) {
            NetUtil.log("Update connect error:", e.getMessage());
            owner.showToast(owner.getString(R.string.system_error));
            owner.finish();
        }
    }
}
