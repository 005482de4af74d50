/*
 * Shows the account screen: the signed-in user's name with rows for account settings, product
 * protection and locked products, or a login prompt when no user is signed in. onCreate binds the
 * views once. Each onResume then attaches or removes click listeners according to
 * appContext.hasCurrentUser(), so the screen follows a login done in another activity. onClick
 * sends the bottom buttons and those rows to other activities, and onTouch turns a horizontal
 * swipe over the whole screen into the same moves as the two bottom buttons.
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

/**
 * account manager
 */
public class Account extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {
    private LinearLayout screenLayout;
    private TextView accountText;
    private RelativeLayout loginLayout;
    private RelativeLayout settingAccountLayout;
    private RelativeLayout gamesProtectLayout;
    private RelativeLayout gamesLockLayout;
    private Button loginButton;
    private RelativeLayout lingpaButton;
    private RelativeLayout settingButton;
    /**
     * X position of the last ACTION_DOWN and the latest pointer x; onTouch compares the two on
     * ACTION_UP to detect a swipe.
     */
    private float touchDownX = 0, touchLastX = 0;
    
    /**
     * initialize views
     */
    private void initViews() {
        screenLayout = (LinearLayout) findViewById(R.id.screen);
        accountText = (TextView) findViewById(R.id.account);
        loginLayout = (RelativeLayout) findViewById(R.id.accountLayout0);
        settingAccountLayout = (RelativeLayout) findViewById(R.id.accountLayout1);
        gamesProtectLayout = (RelativeLayout) findViewById(R.id.accountLayout2);
        gamesLockLayout = (RelativeLayout) findViewById(R.id.accountLayout3);
        loginButton = (Button) findViewById(R.id.accountButton0);
        lingpaButton = (RelativeLayout) findViewById(R.id.button1);
        settingButton = (RelativeLayout) findViewById(R.id.button2);
        lingpaButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        // Only the two bottom buttons and the swipe area get listeners here; the rows and the
        // login button are wired in onResume because their listeners depend on the login state.
        screenLayout.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button1:
            // The transition override comes right after the start call so it applies to this
            // switch to Lingpa; the Setting case keeps the default transition.
            openActivityAndFinish(Lingpa.class);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            break;
        case R.id.button2:
            openActivityAndFinish(Setting.class);
            break;
        case R.id.accountButton0:
            // Each of these cases checks hasCurrentUser again, a second guard alongside the
            // listener switching done in onResume.
            if (!appContext.hasCurrentUser()) {
                // login button clicked
                openActivity(Login.class);
            }
            break;
        case R.id.accountLayout1:
            if (appContext.hasCurrentUser()) {
                // account setting clicked
                openActivity(SettingAccount.class);
            }
            break;
        case R.id.accountLayout2:
            if (appContext.hasCurrentUser()) {
                // games protect clicked
                openActivity(GamesProtect.class);
            }
            break;
        case R.id.accountLayout3:
            if (appContext.hasCurrentUser()) {
                // locked products clicked
                openActivity(GamesLock.class);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adjust the screen between logged in and logged out
        if (appContext.hasCurrentUser()) {
            // if already logged in, hide login hint
            loginLayout.setVisibility(View.GONE);
            // getCurrentUser() is only reached in this branch, where hasCurrentUser() returned
            // true, and its name replaces the account label.
            accountText.setText(appContext.getCurrentUser().getUname());
            settingAccountLayout.setOnClickListener(this);
            gamesProtectLayout.setOnClickListener(this);
            gamesLockLayout.setOnClickListener(this);
            loginButton.setOnClickListener(null);
            // The product list is requested only when it is empty, so coming back to this screen
            // with products already loaded sends no request.
            if (appContext.getProductList().getProducts().size() == 0) {
                // reload accounts
                appContext.requestProductList();
            }
        } else {
            // if not logged on, show login hint
            loginLayout.setVisibility(View.VISIBLE);
            settingAccountLayout.setOnClickListener(null);
            gamesProtectLayout.setOnClickListener(null);
            gamesLockLayout.setOnClickListener(null);
            loginButton.setOnClickListener(this);
        }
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
            // Uses a 20-pixel threshold. With down at 100, an up at 130 (right swipe) opens
            // Lingpa, an up at 75 (left swipe) opens Setting, and an up at 110 does nothing.
            if (touchLastX > touchDownX + 20) {
                openActivityAndFinish(Lingpa.class);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            } else if (touchLastX < touchDownX - 20) {
                openActivityAndFinish(Setting.class);
            }
            break;
        }
        // Returning true consumes ACTION_DOWN, which is what lets this listener keep receiving the
        // MOVE and UP events of the same gesture.
        return true;
    }
}
