/*
 * Shows the current user's name and, when a mobile number is known, a masked copy of it with a
 * notice. initViews reads the number from the current user's session key and keeps it in the
 * mobile field. onClick uses that field to choose the path. With no number, the stack is popped
 * back to Login and BondAccount opens; with a number, sendCode shows a progress dialog for sending
 * the code.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.ActivityStack;
import com.beldelin.platfrom.android.mibao.R;

/**
 * check mobile binding
 */
public class CheckMobile extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    private TextView accountText;
    private TextView bondMobileText;
    private TextView mobileText;
    private TextView noticeText;
    private String mobile;

    /**
     * show progress while sending the verify code.
     * 
     * @param mobileNumber mobile number
     */
    private void sendCode(String mobileNumber) {
        // The dialog is shown only when no progressDialog exists, so repeated taps show one
        // dialog; mobileNumber is not read in this method.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this,
                    getString(R.string.prodialog_title),
                    getString(R.string.check_mobile_sending), true, false);
        }
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.next);
        accountText = (TextView) findViewById(R.id.account);
        bondMobileText = (TextView) findViewById(R.id.bond_mobile);
        mobileText = (TextView) findViewById(R.id.mobile);
        noticeText = (TextView) findViewById(R.id.notice);
        nextButton.setOnClickListener(this);
        accountText.setText(appContext.getCurrentUser().getUname());
        // Null and empty are treated alike below: both hide the bound-mobile line and the notice.
        mobile = appContext.getCurrentUser().getSessionKey();
        if (mobile == null || mobile.equals("")) {
            bondMobileText.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        } else {
            appContext.getCurrentUser().setSessionKey(mobile);
            noticeText.setVisibility(View.VISIBLE);
            // Keeps the first three characters and everything from index 9 on, masking indexes 3
            // to 8, so an 11-character value 12345678901 becomes 123******01. The value needs at
            // least nine characters or substring throws.
            mobileText.setText(mobile.substring(0, 3) + "******" + mobile.substring(9));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.next:
            // next button clicked
            if (mobile == null || mobile.equals("")) {
                // popUntil(Login.class) on ActivityStack runs before BondAccount opens and this
                // screen finishes.
                ActivityStack.getInstance().popUntil(Login.class);
                openActivityAndFinish(BondAccount.class);
            } else {
                sendCode(mobile);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile);
        initViews();
    }
}
