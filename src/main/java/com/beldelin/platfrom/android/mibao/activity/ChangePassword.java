/*
 * Collects a new password, checks it locally with NetUtil.isValidAccountName and, when it passes,
 * shows a non-cancelable progress dialog. submitDialog is a field of its own here rather than the
 * shared progressDialog. submitPassword and showProgress both test it for null, so only the first
 * valid submit gets through.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

/**
 * change password
 */
public class ChangePassword extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private Button submitButton;
    private EditText passwordInput;
    private TextView messageText;
    private String newPassword;
    /**
     * Set once by showProgress and never reset in this class, so after the first valid submit
     * every later submit click returns at once.
     */
    private ProgressDialog submitDialog;

    private void initViews() {
        backButton = (Button) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.submit);
        passwordInput = (EditText) findViewById(R.id.password);
        messageText = (TextView) findViewById(R.id.msg);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * validate the new password and show progress
     */
    private void submitPassword() {
        if (submitDialog == null) {
            if (!appContext.isNetworkAvailable()) {
                // The network message stays up for 2000 ms; the input check below runs either way.
                showTextTemporarily(getString(R.string.network_error), messageText, 2000);
            }
            newPassword = passwordInput.getText().toString();
            // Invalid input shows the error for 2000 ms and puts focus back on the field; the text
            // is still stored in newPassword.
            if (!NetUtil.isValidAccountName(newPassword)) {
                showTextTemporarily(getString(R.string.change_password_input_error), messageText, 2000);
                passwordInput.requestFocus();
            } else {
                showProgress();
            }
        }
    }

    /**
     * show progress after submit password
     */
    private void showProgress() {
        // The second null check keeps a direct call from stacking a second dialog.
        if (submitDialog == null) {
            submitDialog = ProgressDialog
                    .show(ChangePassword.this, getString(R.string.prodialog_title),
                            getString(R.string.change_password_doing),
                            true, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit:
            // submit button clicked
            submitPassword();
            break;
        case R.id.back:
            // back button clicked
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
    }
}
