/*
 * Shows the device serial held by the app context, or an error text when it is null or empty, with
 * a back button that closes the screen. The views are filled in onResume, after the base class's
 * resume has reloaded state for a missing serial, so a serial loaded there is shown.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;

public class ShowSerial extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView serialText;
	private TextView descText;

	private void showSerial() {
		backButton = (Button) findViewById(R.id.back);
		serialText = (TextView) findViewById(R.id.serial);
		descText = (TextView) findViewById(R.id.desc);

		backButton.setOnClickListener(this);

		String deviceSerial = appContext.getDeviceSerial();
		// In the error case the serial view keeps its layout text and only the description
		// changes.
		if (deviceSerial == null || deviceSerial.equals("")) {
			descText.setText(getString(R.string.show_serial_error));
		} else {
			serialText.setText(deviceSerial);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_serial);
	}

	@Override
	public void onResume() {
	    super.onResume();
		showSerial();
	}
}
