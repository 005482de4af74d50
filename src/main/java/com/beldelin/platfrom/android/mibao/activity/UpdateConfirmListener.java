/*
 * Download button of the update dialog: it closes the dialog and starts the download on the Main
 * held by the dialog task.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask task;

	UpdateConfirmListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.main.startDownload();
	}
}
