/*
 * SQLite store for download records, a single table download_info read by findByPackageName and
 * written by saveDownloadInfo. getInstance hands out one helper per process, and the record's
 * status is stored in the isSend column. Because downloadUrl is UNIQUE, saving a record with an
 * existing URL replaces the old row instead of adding a second one.
 */
package com.beldelin.platform.android.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Created from the first Context passed in; later contexts are ignored.
     */
    private static DownloadDbHelper instance;


    public DownloadDbHelper(final Context context) {
        // Schema version 1; since onUpgrade does nothing, raising the version would leave the
        // existing table unchanged.
        super(context, "beldelin_download.db", null, 1);
    }

    public static synchronized DownloadDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The column is spelled compeleteSize, and both queries below must use that same spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,appName VARCHAR, packageName VARCHAR,versionCode VARCHAR,versionName VARCHAR,downloadUrl VARCHAR UNIQUE,totalSize Long, compeleteSize Long,lastModified Long,userId VARCHAR,isSend INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
            final int newVersion) {
    }

    public DownloadInfo findByPackageName(final String packageName) {
        final Cursor cursor = this
                .getReadableDatabase()
                .rawQuery(
                        "select appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend from download_info where packageName=?",
                        new String[] { packageName });
        // Only the first matching row is read, with columns in the DownloadInfo constructor's
        // argument order and isSend as the status; no match yields null, which DownloadLinkHandler
        // treats as nothing to report.
        final DownloadInfo info = cursor.moveToFirst() ? new DownloadInfo(
                cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getLong(5),
                cursor.getLong(6), cursor.getLong(7), cursor.getString(8),
                cursor.getInt(9)) : null;
        cursor.close();
        return info;
    }

    /**
     * REPLACE deletes any row with the same downloadUrl and inserts a fresh one with a new _id; a
     * null downloadUrl never conflicts, so each such save adds a row.
     */
    public synchronized void saveDownloadInfo(final DownloadInfo info) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // synchronized serializes writers on this shared instance, and the transaction commits
        // only if execSQL completes without throwing.
        db.beginTransaction();
        try {
            db.execSQL(
                    "REPLACE INTO download_info(appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend) values (?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { info.getAppName(), info.getPackageName(),
                            info.getVersionCode(), info.getVersionName(),
                            info.getDownloadUrl(), info.getTotalSize(),
                            info.getCompleteSize(), info.getLastModified(),
                            info.getUserId(), info.getStatus() });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
