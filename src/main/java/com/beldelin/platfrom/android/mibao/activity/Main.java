/*
 * Three-page home screen: a ViewPager holds the lingpa, account and setting pages, and three tab
 * buttons mirror it through selectTab. The pages are inflated once in onCreate, but their views
 * and listeners are looked up again on every onResume, so changes in login state show up. The
 * lingpa page runs a clock that reposts itself every second through MainClockTask and shows the
 * server time and a code made from the session key and the current minute. checkSystemUpdate hands
 * the reply to UpdateCheckCallback, which may call showUpdateDialog; from there UpdateDialogTask
 * and UpdateConfirmListener lead to the shared startDownload.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;
import com.beldelin.platfrom.android.mibao.widget.PageListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Main extends BaseActivity implements View.OnClickListener {

	private Button timeButton;
	private List<View> pages;

	private RelativeLayout lingpaTabButton;
	private RelativeLayout accountTabButton;
	private RelativeLayout settingTabButton;
	private TextView lingpaTabText;
	private TextView accountTabText;
	private TextView settingTabText;
	private ImageView lingpaTabIcon;
	private ImageView accountTabIcon;
	private ImageView settingTabIcon;
	private ViewPager viewPager;
	private TextView lingpaText;
	private TextView secondText;
	private TextView noticeText;
	private TextView accountText;
	
	private RelativeLayout accountHintLayout;
	private RelativeLayout accountSettingLayout;
	private RelativeLayout accountProtectLayout;
	private RelativeLayout accountLockLayout;
	private Button accountLoginButton;
	
	private RelativeLayout settingAccountLayout;
	private RelativeLayout settingCheckTimeLayout;
	private RelativeLayout settingSerialLayout;
	private RelativeLayout settingRefreshLayout;
	private RelativeLayout settingUpdateLayout;

	/**
	 * Resets all three tabs to the grey icon and colour, then highlights only the selected one; an
	 * index outside 0 to 2 leaves all three grey.
	 */
	void selectTab(int selectedPage) {
		lingpaTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.btn1_16));
		accountTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.btn1_18));
		settingTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.btn1_20));

		lingpaTabText.setTextColor(Color.parseColor("#88898C"));
		accountTabText.setTextColor(Color.parseColor("#88898C"));
		settingTabText.setTextColor(Color.parseColor("#88898C"));

		switch (selectedPage) {
		case 0:
			lingpaTabIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_16));
			lingpaTabText.setTextColor(Color.parseColor("#AAC88D"));
			break;

		case 1:
			accountTabIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_18));
			accountTabText.setTextColor(Color.parseColor("#AAC88D"));
			break;

		case 2:
			settingTabIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_20));
			settingTabText.setTextColor(Color.parseColor("#AAC88D"));
			break;

		default:
			break;
		}
	}

	void showUpdateDialog(String updateinfo)
	{
		// Posting builds the dialog on the handler's thread, whatever thread the update callback
		// runs on.
		handler.post(new UpdateDialogTask(this, updateinfo));
	}

	private void initTabs() {
		// Get views
		lingpaTabButton = (RelativeLayout) findViewById(R.id.button0);
		accountTabButton = (RelativeLayout) findViewById(R.id.button1);
		settingTabButton = (RelativeLayout) findViewById(R.id.button2);

		lingpaTabIcon = (ImageView) findViewById(R.id.imageView0);
		accountTabIcon = (ImageView) findViewById(R.id.imageView1);
		settingTabIcon = (ImageView) findViewById(R.id.imageView2);

		lingpaTabText = (TextView) findViewById(R.id.textView0);
		accountTabText = (TextView) findViewById(R.id.textView1);
		settingTabText = (TextView) findViewById(R.id.textView2);

		// Set listeners
		lingpaTabButton.setOnClickListener(this);
		accountTabButton.setOnClickListener(this);
		settingTabButton.setOnClickListener(this);

		// Set default tab
		selectTab(0);
	}

	private void initPages() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pages = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		pages.add(inflater.inflate(R.layout.activity_lingpa, null));
		pages.add(inflater.inflate(R.layout.activity_account, null));
		pages.add(inflater.inflate(R.layout.activity_setting, null));

		// The order of the pages fixes the indexes used by selectTab, onClick and the init*Page
		// methods: 0 lingpa, 1 account, 2 setting.
		viewPager.setAdapter(new PageListAdapter(pages));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void initLingpaPage() {
		lingpaText = (TextView) pages.get(0).findViewById(R.id.lingpa);
		secondText = (TextView) pages.get(0).findViewById(R.id.sencond);
		noticeText = (TextView) pages.get(0).findViewById(R.id.notice);
		timeButton = (Button) pages.get(0).findViewById(R.id.button3);
		timeButton.setOnClickListener(this);
		// With no current user, the notice text is replaced with a prompt.
		if (!appContext.hasCurrentUser())
			noticeText
					.setText(getString(R.string.lingpa_notice));
		refreshClock();
	}

	/**
	 * Each run reposts itself, so the loop ends only when the handler or app context has been
	 * cleared or this screen is finishing.
	 */
	final void refreshClock() {
		if (handler != null && appContext != null && !this.isFinishing()) {
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			// The time is always shown in GMT+8, whatever the device's time zone.
			timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(appContext.getServerDate());
			timeButton.setText(timeFormat.format(cal.getTime()));
			// Server time in epoch milliseconds; divided by 60000 it becomes a minute count, so
			// the code changes once a minute (e.g. 125000 ms is minute 2).
			long passedTime = cal.getTimeInMillis();
			// Seconds left in the minute: at 12:00:45 this shows 15, at 12:00:00 it shows 60.
			long seconds = 60 - (cal.get(Calendar.SECOND) % 60);
			secondText.setText(String.valueOf(seconds));
			// the code is derived from the current minute of server time
			String lingpa = NetUtil.generateOtp(appContext.getSessionKey(),
					passedTime / 60000);

			lingpaText.setText(lingpa);
			// Runs again one second later through MainClockTask.
			handler.postDelayed(new MainClockTask(this), 1000);
		}
	}

	private void initAccountPage() {
		accountText = (TextView) pages.get(1).findViewById(R.id.account);
		accountHintLayout = (RelativeLayout) pages.get(1).findViewById(
				R.id.accountLayout0);
		accountSettingLayout = (RelativeLayout) pages.get(1).findViewById(
				R.id.accountLayout1);
		accountProtectLayout = (RelativeLayout) pages.get(1).findViewById(
				R.id.accountLayout2);
		accountLockLayout = (RelativeLayout) pages.get(1).findViewById(
				R.id.accountLayout3);
		accountLoginButton = (Button) pages.get(1).findViewById(
				R.id.accountButton0);

		// When logged in, the hint is hidden, the user name is shown, the three account actions
		// are enabled and the login button is disabled; when logged out the reverse is set.
		if (appContext.hasCurrentUser()) {
			accountHintLayout.setVisibility(View.GONE);
			accountText.setText(appContext.getCurrentUser().getUname());
			accountSettingLayout.setOnClickListener(this);
			accountProtectLayout.setOnClickListener(this);
			accountLockLayout.setOnClickListener(this);
			accountLoginButton.setOnClickListener(null);

			// An empty product list triggers a fresh request for the logged-in user.
			if (appContext.getProductList().getProducts().size() == 0)
				appContext.requestProductList();
		} else {
			accountHintLayout.setVisibility(View.VISIBLE);
			accountSettingLayout.setOnClickListener(null);
			accountProtectLayout.setOnClickListener(null);
			accountLockLayout.setOnClickListener(null);
			accountLoginButton.setOnClickListener(this);
		}
	}

	private void initSettingPage() {
		settingAccountLayout = (RelativeLayout) pages.get(2).findViewById(
				R.id.settingLayout1);
		settingCheckTimeLayout = (RelativeLayout) pages.get(2).findViewById(
				R.id.settingLayout2);
		settingSerialLayout = (RelativeLayout) pages.get(2).findViewById(
				R.id.settingLayout3);
		settingRefreshLayout = (RelativeLayout) pages.get(2).findViewById(
				R.id.settingLayout4);
		settingUpdateLayout = (RelativeLayout) pages.get(2).findViewById(
				R.id.settingLayout5);

		settingAccountLayout.setOnClickListener(this);
		settingCheckTimeLayout.setOnClickListener(this);
		settingSerialLayout.setOnClickListener(this);
		settingRefreshLayout.setOnClickListener(this);
		settingUpdateLayout.setOnClickListener(this);
	}
	
	/**
	 * UpdateCheckCallback fills updateUrl and forceUpdate, then shows either the update dialog or
	 * an up-to-date toast.
	 */
	private void checkSystemUpdate() {
		BeldelinApi.getLastVersion(new UpdateCheckCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button0:
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.button1:
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.button2:
			selectTab(2);
			viewPager.setCurrentItem(2);
			break;
		// button3 is the time button on the lingpa page; a tap resyncs server time.
		case R.id.button3:
			refreshTime();
			break;
		// The account actions check for a current user again before opening.
		case R.id.accountLayout1:
			if (appContext.hasCurrentUser())
				openActivity(SettingAccount.class);
			break;
		case R.id.accountLayout2:
			if (appContext.hasCurrentUser())
				openActivity(GamesProtect.class);
			break;
		case R.id.accountLayout3:
			if (appContext.hasCurrentUser())
				openActivity(GamesLock.class);
			break;
		case R.id.accountButton0:
			openActivity(Login.class);
			break;
		// Setting items open without a login check.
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
		// The layout has to be set before initTabs and initPages look up their views.
		setContentView(R.layout.activity_main);

		initTabs();
		initPages();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page views exist after onCreate, so this setup can run again on every resume.
		initLingpaPage();
		initAccountPage();
		initSettingPage();
	}
}
