/*
 * Handles a tap on a row's layout by passing the position bound at creation to the adapter's
 * UserActionListener, if one is set.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    private final int position;

    UserItemClickListener(UserAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    public void onClick(View v) {
    	if (adapter.listener != null) {
    		adapter.listener.onItemClick(position);
    	}
    }
}
