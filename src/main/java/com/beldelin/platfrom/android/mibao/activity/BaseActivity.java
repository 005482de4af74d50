/*
 * Shared base for the app's screens. It keeps one Handler, one AppContext and one ProgressDialog
 * in static fields that every subclass shares. Each instance is pushed onto ActivityStack in
 * onCreate and removed in onDestroy, and the statics are cleared once the stack has no top.
 * Subclasses use its helpers to open screens with slide animations, to post toasts and timed text
 * through the shared handler, and to start server requests that show the shared progress dialog.
 * That dialog also acts as a busy flag: each request helper starts only while it is null, so it
 * has to be set back to null before another helper can run.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.ActivityStack;
import com.beldelin.platfrom.android.mibao.AppContext;
import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.StoragePaths;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;

import java.io.File;
import java.util.Arrays;

public class BaseActivity extends Activity {
    protected Context context;
    protected static AppContext appContext;
    protected static Handler handler;
    protected static ProgressDialog progressDialog;
    protected boolean updateOffered = false;
    protected static final Handler progressHandler = new ProgressHandler();
    
    /**
     * forceUpdate and updateUrl are filled from the server's version reply by UpdateCheckCallback.
     */
    protected boolean forceUpdate = false;
    protected boolean downloadCancelled = false;
    protected String updateUrl = "";
    /**
     * Fixed download target; installApk reads the package from this path.
     */
    protected String apkPath = StoragePaths.appDir + "MibaoUpdate.apk";

	/**
	 * Shows a cancelable spinner and asks the server for its time, with ServerTimeCallback given
	 * this activity for the reply; does nothing while progressDialog is set.
	 */
	protected void refreshTime() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.prodialog_title),
					getString(R.string.refresh_time), true, true);
			BeldelinApi.getSystemTime(new ServerTimeCallback(this));
		}
	}
	
	/**
	 * The current screen stays open, so back returns here; the slide-from-right animation is the
	 * reverse of the one in finish().
	 */
	protected void openActivity(Class pageClass) {
		Intent intent = new Intent(getApplicationContext(), pageClass);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	protected void showToast(String message) {
		// Posting through the shared handler runs the toast on the thread that made the handler in
		// the first onCreate, whatever thread calls this.
		handler.post(new ToastRunnable(this, message));
	}

	protected void showTextTemporarily(String message, TextView textView,
			int delay) {
		handler.post(new SetTextRunnable(this, textView, message));

		// A delay of zero or less leaves the text in place; with 3000 the clear runnable runs
		// three seconds after this call.
		if (delay > 0) {
			handler.postDelayed(new ClearTextRunnable(this, textView), delay);
		}
	}

	protected void refreshProduct() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.prodialog_title),
					getString(R.string.refresh_product), true, true);
			BeldelinApi.getProductList(new ProductRefreshCallback(this));
		}
	}

	/**
	 * super.finish() skips this class's finish(), so its back animation is not set and the forward
	 * slide below applies.
	 */
	protected void openActivityAndFinish(Class pageClass) {
		Intent intent = new Intent(getApplicationContext(), pageClass);
		startActivity(intent);
		super.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * Builds a non-cancelable horizontal bar starting at 0 and starts the download thread; skipped
	 * while progressDialog is already set.
	 */
	protected void startDownload() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);	// 新建ProgressDialog，初始化其相关属性
			progressDialog.setCancelable(false);	// 设定ProgressDialog是否可以按退回键取消
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设定ProgressDialog风格为长型进度条
			progressDialog.setTitle(getString(R.string.system_update_downloading));	// 设定ProgressDialog显示标题
			progressDialog.setProgress(0);
			runDownloadThread();
		}
	}
	
	protected void runDownloadThread() {
		new UpdateDownloadThread(this).start();
	}
	
	protected void installApk() {
		File apkfile = new File(apkPath);
    	// Nothing is launched unless the file exists and hasMatchingSignature accepts it.
    	if (!apkfile.exists() || !hasMatchingSignature(apkfile)) {
    		return;
    	}
    	
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
		finish();
	}

	/**
	 * Returns true only when the archive parses, both sides have signature arrays, the archive's
	 * package name equals this app's, and the arrays are equal element by element in the same
	 * order; an unknown package name gives false.
	 */
	private boolean hasMatchingSignature(File apkfile) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| installed.signatures == null) {
				return false;
			}
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void finish() {
	    super.finish();
	    // The stack still holds this activity here, so the slide-back animation plays only when
	    // another screen is below it.
	    if (ActivityStack.getInstance().size() > 1)
	    	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Statics are set only by the first activity created and reused by later ones until
		// onDestroy clears them.
		if (appContext == null)
			appContext = (AppContext) getApplication();
		
		if (handler == null)
			handler = new Handler();

		// 把当前activity加入栈中
		ActivityStack.getInstance().push(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);

		// Once the last activity is gone the statics are reset, so the next onCreate creates them
		// again.
		if (ActivityStack.getInstance().top() == null) {
			progressDialog = null;
			handler = null;
			appContext = null;
			ActivityStack.getInstance().clearStack(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the only remaining screen, unless it is Welcome, asks for confirmation first;
		// LogoutClickListener and DismissOnlyClickListener handle the two buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& ActivityStack.getInstance().size() == 1 && 
				!ActivityStack.getInstance().top().getClass().equals(Welcome.class)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.prodialog_title));
			builder.setMessage(getString(R.string.system_close_notice));
			builder.setPositiveButton(getString(R.string.button_ok),
					new LogoutClickListener(this));
			builder.setNegativeButton(getString(R.string.button_cansel),
					new DismissOnlyClickListener(this));
			builder.show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		// A null or empty device serial makes every resume call loadState again until a serial is
		// present.
		if (appContext.getDeviceSerial() == null || appContext.getDeviceSerial().equals("")) {
			appContext.loadState();
		}
	}
}
