/*
 * Signs a user in with a username, password and captcha code. onCreate first requires a device
 * serial and sends the user to ShowSerial when none is set; otherwise it binds the views and loads
 * a captcha. refreshCaptcha shows a loading dialog and runs a LoginCaptchaLoader on a new thread.
 * submitLogin checks the three fields in order and refuses a name already in appContext's user
 * list. Otherwise registerAccount sends BeldelinApi.login with a LoginResultCallback.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.ActivityStack;
import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;
import com.beldelin.platfrom.android.mibao.model.User;

import java.util.Iterator;

/**
 * 用户登录
 */
public class Login extends BaseActivity implements View.OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText codeInput;
    TextView messageText;
    private Button nextButton;
    private Button backButton;
    ImageButton captchaButton;
    ProgressDialog loadingDialog;
    private String username;
    String password;
    private String code;

    /**
     * Built on the main looper, so messages sent to it are handled on the UI thread even when they
     * are sent from another thread.
     */
    Handler imageHandler = new LoginImageHandler(this, Looper.getMainLooper());

    /**
     * initialize views
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        codeInput = (EditText) findViewById(R.id.code);
        messageText = (TextView) findViewById(R.id.msg);
        captchaButton = (ImageButton) findViewById(R.id.imageButton1);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        // The back button is hidden when fewer than two activities are on ActivityStack.
        if (ActivityStack.getInstance().size() < 2) {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * submit login to server.
     */
    private void submitLogin() {
        if (!appContext.isNetworkAvailable()) {
            showTextTemporarily(getString(R.string.network_error), messageText, 2000);
        }
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        code = codeInput.getText().toString();
        boolean isExistUser = false;
        // The checks run username, then password, then code; only the first empty field gets its
        // message and focus.
        if (username.equals("")) {
            showTextTemporarily(getString(R.string.login_need_username), messageText, 2000);
            usernameInput.requestFocus();
        } else if (password.equals("")) {
            showTextTemporarily(getString(R.string.login_need_password), messageText, 2000);
            passwordInput.requestFocus();
        } else if (code.equals("")) {
            showTextTemporarily(getString(R.string.login_need_code), messageText, 2000);
            codeInput.requestFocus();
        } else {
            // Each stored user name is compared with an exact, case-sensitive equals, and the loop
            // stops at the first match.
            Iterator<User> it = appContext.getUserList().getUsers().iterator();
            while (it.hasNext()) {
                User user = it.next();
                if (user.getUname().equals(username)) {
                    isExistUser = true;
                    break;
                }
            }
            // A name already in the list gets the message for 3000 ms and no request is sent.
            if (isExistUser) {
                // account exist
                showTextTemporarily(getString(R.string.login_has_account), messageText, 3000);
            } else {
                registerAccount();
            }
        }
    }

    /**
     * initialize captcha Image
     */
    final void refreshCaptcha() {
        // Assigned on every call without a null check, replacing any earlier dialog reference.
        loadingDialog = ProgressDialog.show(Login.this, "", getString(R.string.network_loading), true, true);
        // The loader runs on a new thread, off the UI thread, and each call starts another thread.
        new Thread(new LoginCaptchaLoader(this)).start();
    }

    /**
     * 注册帐号
     */
    private void registerAccount() {
        // A non-null loadingDialog blocks the request, so no login is sent while a dialog
        // reference is held.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(Login.this, "", getString(R.string.network_loading), true, true);
            BeldelinApi.login(username, password, code, new LoginResultCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // back button clicked
            finish();
            break;
        case R.id.next:
            // next button clicked
            submitLogin();
            break;
        case R.id.imageButton1:
            // captcha button clicked
            refreshCaptcha();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        String sn = appContext.getDeviceSerial();
        // Without a serial, ShowSerial opens and this screen ends here.
        if (sn == null || sn.equals("")) {
            openActivityAndFinish(ShowSerial.class);
            // Returning here keeps initViews and refreshCaptcha from running on a screen that is
            // already finishing.
            return;
        }
        initViews();
        refreshCaptcha();
    }

    @Override
    public void onStart() {
        super.onStart();
        appContext.hasCurrentUser();
    }
}
