/*
 * Shows a one-time code that changes every minute, the seconds left in the current minute, and the
 * server time. onCreate binds the views and then calls refreshCode. refreshCode reads the server
 * date, formats it in GMT+8, derives the code from appContext's session key and the minute count,
 * and posts a LingpaRunnable to run one second later. The account and setting buttons switch
 * screens, the time button calls refreshTime, and a left swipe over the screen opens Account.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 灵码界面
 */
public class Lingpa extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {
    private LinearLayout screenLayout;
    private TextView codeText;
    private TextView secondsText;
    private TextView noticeText;
    private RelativeLayout accountButton;
    private RelativeLayout settingButton;
    private Button timeButton;

    /**
     * X position of the current touch's ACTION_DOWN and its latest x, compared on ACTION_UP.
     */
    private float touchDownX = 0, touchLastX = 0;

    private void initViews() {
        screenLayout = (LinearLayout) findViewById(R.id.screen);
        codeText = (TextView) findViewById(R.id.lingpa);
        secondsText = (TextView) findViewById(R.id.sencond);
        noticeText = (TextView) findViewById(R.id.notice);
        accountButton = (RelativeLayout) findViewById(R.id.button1);
        settingButton = (RelativeLayout) findViewById(R.id.button2);
        timeButton = (Button) findViewById(R.id.button3);
        // set listener for left/right touch
        screenLayout.setOnTouchListener(this);
        accountButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        // The add-product hint is set unless a user is signed in and that user's history is
        // non-empty; the empty first branch leaves the notice text as the layout set it.
        if (appContext.hasCurrentUser()
                && appContext.getCurrentUser().getHistory().size() != 0) {
            // for user logons and has some products
        } else {
            // for others, show product adding hint.
            noticeText.setText(getString(R.string.lingpa_notice));
        }
    }

    /**
     * generate the code and show the left seconds,then wait for next second
     */
    final void refreshCode() {
        if (handler == null || appContext == null || isFinishing()) {
            return;
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date now = appContext.getServerDate();
        String nowTime = timeFormat.format(now);
        // show time
        timeButton.setText(nowTime);
        // time counter
        long seconds = 60 - now.getSeconds() % 60;
        // The counter is 60 minus the current second, so it counts down: at 45 seconds it shows
        // 15, and at 0 it shows 60.
        secondsText.setText(String.valueOf(seconds));
        // calculate current OTP
        String code = NetUtil.generateOtp(appContext.getSessionKey(),
                now.getTime() / 60000);
        // The code comes from the session key and now.getTime() / 60000, the whole minutes since
        // the epoch, so it changes once a minute in step with the counter; for example, 120000 ms
        // and 179999 ms both give step 2.
        codeText.setText(code);
        handler.postDelayed(new LingpaRunnable(this), 1000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button1:
            // account button clicked
            openActivityAndFinish(Account.class);
            break;
        case R.id.button2:
            // setting button clicked
            openActivityAndFinish(Setting.class);
            break;
        case R.id.button3:
            refreshTime();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingpa);
        initViews();
        // refreshCode runs after initViews because it writes to the views bound there.
        refreshCode();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchLastX = touchDownX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            touchLastX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            // Only a leftward move of more than 20 pixels acts here; a rightward swipe does
            // nothing on this screen.
            if (touchLastX < touchDownX - 20) {
                openActivityAndFinish(Account.class);
            }
            break;
        }
        return true;
    }
}
