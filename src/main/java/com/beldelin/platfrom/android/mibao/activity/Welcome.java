/*
 * Splash screen that initialises the SDK and loads saved state. When the network is available it
 * also starts time sync, the product list request and an update check, and it posts a 6000 ms
 * WelcomeTimeoutRunnable. enterNextScreen keeps reposting WelcomeFinishRunnable every 200 ms until
 * initFinished is set or the screen is finishing. It then navigates once, guarded by navigated: to
 * Help if no products are loaded, to Main if a user is logged in, otherwise to Login.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.beldelin.platform.android.BeldelinSdkCore;
import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;

public class Welcome extends BaseActivity {
	boolean initFinished = false;
	boolean navigated = false;

	void showUpdateDialog(String message)
	{
		handler.post(new WelcomeUpdatePromptRunnable(this, message));
	}

	private void initApp() {
		BeldelinSdkCore.init(this, "cn", "YOUR_PRODUCT_ID", "YOUR_APP_ID", "", getPackageName(),
				false);
		appContext.loadState();
		if (appContext.isNetworkAvailable()) {
			appContext.syncSystemTime();
			appContext.requestProductList();
			checkSystemUpdate();
		} else {
			// When offline, navigation is tried at once, but it still waits for initFinished.
			enterNextScreen();
		}
		
		handler.postDelayed(new WelcomeTimeoutRunnable(this), 6000);
	}
	
	final void enterNextScreen() {
		// A finishing screen skips the wait and goes straight to navigation.
		if (!initFinished && !this.isFinishing()) {
			// not ready yet, try again shortly
			handler.postDelayed(new WelcomeFinishRunnable(this), 200);
		} else if (!navigated && appContext != null){
			// The product check comes first, so an empty product list leads to Help even when a
			// user is logged in.
			if (appContext.isProductListEmpty()) {
				openActivityAndFinish(Help.class);
			} else if (appContext.hasCurrentUser()) {
				openActivityAndFinish(Main.class);
			} else {
				openActivityAndFinish(Login.class);
			}
			
			navigated = true;
		}
	}
	
	private void checkSystemUpdate()
	{
		BeldelinApi.getLastVersion(new WelcomeUpdateCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_welcome, null);

		// set screen
		setContentView(view);

		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		view.startAnimation(aa);
		aa.setAnimationListener(new WelcomeAnimationListener(this));
		initApp();
	}
}
