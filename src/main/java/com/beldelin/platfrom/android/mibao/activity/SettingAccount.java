/*
 * Lists the bound accounts and lets the user remove one, or add one through Login. The edit button
 * toggles editMode and its own label, then reloads the list by posting AccountLoadRunnable, which
 * also happens on every resume. deleteAccount asks the server to unbind the user for this device's
 * serial and passes the reply, together with the user, to AccountDeleteCallback. Like the base
 * helpers, it uses the shared progress dialog as its busy flag.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.BeldelinApi;
import com.beldelin.platfrom.android.mibao.model.User;
import com.beldelin.platfrom.android.mibao.widget.UserAdapter;

import java.util.List;

public class SettingAccount extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout addAccountLayout;

	/**
	 * Package-visible so the helper classes given this activity can read and update them.
	 */
	Button editButton;
	ListView accountList;
	List<User> accounts;
	UserAdapter accountAdapter;

	boolean editMode = false;
	
	void deleteAccount(User user) {
		// A second call while the shared dialog is set does nothing.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.prodialog_title),
					getString(R.string.setting_account_deleting), true, true);
			BeldelinApi.unbindAccount(user.getUid(), appContext.getDeviceSerial(),
					user.getKlSso(),
					new AccountDeleteCallback(this, user));
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		editButton = (Button) findViewById(R.id.edit);
		addAccountLayout = (RelativeLayout) findViewById(R.id.layout2);
		accountList = (ListView) findViewById(R.id.list);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addAccountLayout.setOnClickListener(this);
	}
	
	final void refreshAccountList() {
		handler.post(new AccountLoadRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.edit:
			// The label shows the next action: button_cansel while editing, button_setting
			// otherwise.
			if (editMode) {
				editButton.setText(R.string.button_setting);
				editMode = false;
			} else {
				editButton.setText(R.string.button_cansel);
				editMode = true;
			}
			
			refreshAccountList();
			break;
		case R.id.layout2:
			openActivity(Login.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_account);

		initViews();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    refreshAccountList();
	}
}
