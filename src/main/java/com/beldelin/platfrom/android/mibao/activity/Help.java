/*
 * Shows a two-page help pager and leaves for Login. onCreate inflates both pages, hands them to a
 * PageListAdapter, attaches a HelpPageListener, and gives the image on the second page a
 * HelpCloseListener.
 */
package com.beldelin.platfrom.android.mibao.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.widget.PageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助页面
 */
public class Help extends BaseActivity {
    private ViewPager pager;
    private List<View> pageViews;
    private ImageView enterImage;
    /**
     * Set by the first goToLogin call, so any number of calls open Login at most once.
     */
    private boolean finished = false;

    public void goToLogin() {
        if (!finished) {
            finished = true;
            // open login page
            openActivityAndFinish(Login.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getLayoutInflater();

        pageViews.add(inflater.inflate(R.layout.activity_help1, null));
        pageViews.add(inflater.inflate(R.layout.activity_help2, null));

        PageListAdapter adapter = new PageListAdapter(pageViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new HelpPageListener(this));

        // Index 1 is the second page; the lookup searches that inflated page, not the activity
        // layout.
        enterImage = (ImageView) pageViews.get(1)
                .findViewById(R.id.imageView1);
        enterImage.setOnClickListener(new HelpCloseListener(this));
    }
}
