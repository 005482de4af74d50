/*
 * Displays the server date and the hour and minute, both formatted for GMT+8, and lets the user
 * trigger the base class refreshTime. initViews draws the time once through showTime. showTime
 * then posts a CheckTimeRunnable on the shared handler to run one second later.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * check time
 */
public class CheckTime extends BaseActivity implements View.OnClickListener {
    private TextView timeText;
    private TextView hourMinuteText;
    private Button backButton;
    private Button editButton;

    private void initViews() {
        timeText = (TextView) findViewById(R.id.time);
        hourMinuteText = (TextView) findViewById(R.id.time2);
        backButton = (Button) findViewById(R.id.back);
        editButton = (Button) findViewById(R.id.edit);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        showTime();
    }

    /**
     * show time
     */
    final void showTime() {
        // Returns before drawing or posting anything when handler or appContext is null or the
        // activity is finishing.
        if (handler == null || appContext == null || isFinishing()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // The localized year, month and day strings go into the pattern unquoted, so they must not
        // contain ASCII letters that SimpleDateFormat would read as pattern symbols.
        buffer.append("yyyy").append(getString(R.string.check_time_year))
                .append("MM").append(getString(R.string.check_time_month))
                .append("dd").append(getString(R.string.check_time_day));
        SimpleDateFormat dateFormat = new SimpleDateFormat(buffer.toString());
        // The date line and the hour and minute line are both formatted in GMT+8.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // One Date feeds both lines, so the date and the HH:mm text always come from the same
        // instant.
        Date now = appContext.getServerDate();
        timeText.setText(dateFormat.format(now));
        // A new formatter needs its own time zone; without the next call HH:mm would use the
        // device's zone.
        dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hourMinuteText.setText(dateFormat.format(now));
        handler.postDelayed(new CheckTimeRunnable(this), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // back button clicked
            finish();
            break;
        case R.id.edit:
            // edit button clicked
            super.refreshTime();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_time);
        initViews();
    }
}
