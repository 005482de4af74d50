/*
 * Builds and shows Main's non-cancelable update dialog, with the server's update text appended to
 * the notice string. Main's showUpdateDialog posts it on the shared handler. The download button
 * goes to UpdateConfirmListener, which starts the download, and the other button goes to
 * CancelClickListener.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.AlertDialog;

import com.beldelin.platfrom.android.mibao.R;

class UpdateDialogTask implements Runnable {
	private final String message;
	final Main main;

	UpdateDialogTask(Main main, String message) {
		this.main = main;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(main.context);
		builder.setCancelable(false);
		builder.setTitle(main.getString(R.string.system_update_title));
		builder.setMessage(main.getString(R.string.system_update_notice)
				+ message);
		builder.setPositiveButton(main.getString(R.string.system_update_download),
				new UpdateConfirmListener(this));
		builder.setNegativeButton(main.getString(R.string.system_update_not_download),
				new CancelClickListener(this));
		builder.show();
	}
}
