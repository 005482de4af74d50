/*
 * Binds the current user's account to this device's serial as soon as the screen opens. initViews
 * fills in the user name and serial and then calls startBinding. startBinding shows a
 * non-cancelable progress dialog and sends uid, name and serial through BeldelinApi.bindAccount,
 * with a BondTokenCallback for the result. The next button goes on to Main, and the close button
 * just finishes.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.ActivityStack;
import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;

/**
 * bond account
 */
public class BondAccount extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    private Button closeButton;
    TextView noticeText;
    private TextView accountText;
    private TextView serialText;
    LinearLayout successLayout;
    LinearLayout failureLayout;

    /**
     * initialize views
     */
    private void initViews() {
        nextButton = (Button) findViewById(R.id.next);
        closeButton = (Button) findViewById(R.id.next2);
        noticeText = (TextView) findViewById(R.id.notice2);
        accountText = (TextView) findViewById(R.id.account);
        serialText = (TextView) findViewById(R.id.serial);
        successLayout = (LinearLayout) findViewById(R.id.layout1);
        failureLayout = (LinearLayout) findViewById(R.id.layout2);
        // Both result panels start hidden; nothing in this class makes either one visible.
        successLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        accountText.setText(appContext.getCurrentUser().getUname());
        serialText.setText(appContext.getDeviceSerial());
        // Binding is started from initViews, after the name and serial text are set, so it runs
        // once per onCreate.
        startBinding();
    }

    /**
     * bond 锁品与本用户帐号
     */
    private void startBinding() {
        // progressDialog acts as an in-flight flag: while it is non-null, this method sends no
        // second bind request.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(BondAccount.this,
                    getString(R.string.prodialog_title),
                    getString(R.string.bond_account_binding),
                    false, false);
            BeldelinApi.bindAccount(appContext.getCurrentUser().getUid(), appContext
                    .getCurrentUser().getUname(), appContext.getDeviceSerial(),
                    new BondTokenCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.next:
            // next button clicked
            ActivityStack.getInstance().removeActivity(BondAccount.class);
            // BondAccount is removed from ActivityStack before Main opens and this screen
            // finishes.
            openActivityAndFinish(Main.class);
            break;
        case R.id.next2:
            // close button clicked
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond_account);
        initViews();
    }
}
