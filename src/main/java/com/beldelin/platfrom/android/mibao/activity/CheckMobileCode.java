/*
 * Takes a verification code and shows a non-cancelable checking dialog when one is entered.
 * submitCode first compares failCount against 2 and closes the screen past that limit. It then
 * uses progressDialog as a guard, so only one check dialog is shown at a time.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;

/**
 * check mobile code input
 */
public class CheckMobileCode extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private Button submitButton;
    private EditText codeInput;
    private TextView messageText;

    /**
     * Read by submitCode; once the value exceeds 2, submit closes the screen instead of checking.
     */
    private int failCount = 0;

    private void initViews() {
        backButton = (Button) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.submit);
        codeInput = (EditText) findViewById(R.id.code);
        messageText = (TextView) findViewById(R.id.msg);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void submitCode() {
        // With failCount at 3 or more the screen finishes; at 0, 1 or 2 the checks below run.
        if (failCount > 2) {
            finish();
        } else if (progressDialog == null) {
            // An empty field shows the prompt for 2000 ms and opens no dialog.
            if (codeInput.getText().toString().equals("")) {
                showTextTemporarily(getString(R.string.check_mobile_code),
                        messageText, 2000);
            } else {
                progressDialog = ProgressDialog.show(CheckMobileCode.this,
                        getString(R.string.prodialog_title),
                        getString(R.string.check_mobile_code_checking), true,
                        false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // back button clicked
            finish();
            break;
        case R.id.submit:
            // submit button clicked
            submitCode();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile_code);
        initViews();
    }
}
