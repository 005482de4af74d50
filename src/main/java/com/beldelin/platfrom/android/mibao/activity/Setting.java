/*
 * Standalone settings screen with the same five items as Main's setting page, plus two tab buttons
 * that replace it with Lingpa or Account. A touch listener on the root layout tracks horizontal
 * movement, and on release after a rightward swipe of more than 20 pixels it switches to Account.
 * Update checks go to SettingUpdateCheckCallback, which can call showUpdateDialog; that posts
 * UpdatePromptRunnable on the shared handler.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;

public class Setting extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private LinearLayout screen;
	private RelativeLayout settingAccountLayout;
	private RelativeLayout settingCheckTimeLayout;
	private RelativeLayout settingSerialLayout;
	private RelativeLayout settingRefreshLayout;
	private RelativeLayout settingUpdateLayout;

	private RelativeLayout lingpaTabButton;
	private RelativeLayout accountTabButton;

	/**
	 * X positions of the current gesture: the start is set on press, and the last value is updated
	 * on each move.
	 */
	private float touchStartX = 0;
	private float touchLastX = 0;

	void showUpdateDialog(String message) {
		handler.post(new UpdatePromptRunnable(this, message));
	}

	private void initViews() {
		screen = (LinearLayout) findViewById(R.id.screen);
		settingAccountLayout = (RelativeLayout) findViewById(R.id.settingLayout1);
		settingCheckTimeLayout = (RelativeLayout) findViewById(R.id.settingLayout2);
		settingSerialLayout = (RelativeLayout) findViewById(R.id.settingLayout3);
		settingRefreshLayout = (RelativeLayout) findViewById(R.id.settingLayout4);
		settingUpdateLayout = (RelativeLayout) findViewById(R.id.settingLayout5);
		// Here button1 and button2 are the lingpa and account tabs, unlike in Main, where button1
		// is the account tab.
		lingpaTabButton = (RelativeLayout) findViewById(R.id.button1);
		accountTabButton = (RelativeLayout) findViewById(R.id.button2);

		screen.setOnTouchListener(this);
		settingAccountLayout.setOnClickListener(this);
		settingCheckTimeLayout.setOnClickListener(this);
		settingSerialLayout.setOnClickListener(this);
		settingRefreshLayout.setOnClickListener(this);
		settingUpdateLayout.setOnClickListener(this);
		lingpaTabButton.setOnClickListener(this);
		accountTabButton.setOnClickListener(this);
	}
	
	private void checkSystemUpdate() {
		BeldelinApi.getLastVersion(new SettingUpdateCheckCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			openActivityAndFinish(Lingpa.class);
			// Set after openActivityAndFinish, this replaces its forward slide with a backward
			// one.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.button2:
			openActivityAndFinish(Account.class);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.settingLayout1:
			openActivity(SettingAccount.class);
			break;
		case R.id.settingLayout2:
			openActivity(CheckTime.class);
			break;
		case R.id.settingLayout3:
			openActivity(ShowSerial.class);
			break;
		case R.id.settingLayout4:
			refreshProduct();
			break;
		case R.id.settingLayout5:
			checkSystemUpdate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initViews();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			// Setting last equal to start means a tap with no move never counts as a swipe.
			touchLastX = touchStartX;
			break;
		case MotionEvent.ACTION_MOVE:
			touchLastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// swipe to the right goes back to the account screen
			if (touchLastX > touchStartX + 20) {
				// A start of 100 with a last of 121 switches; a last of 120 does not.
				openActivityAndFinish(Account.class);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}

			break;
		default:
			break;
		}
		// Returning true, including for the down event, keeps the move and up events of the
		// gesture coming to this listener.
		return true;
	}
}
