/*
 * Caches one user row's layout, account text, delete button and default-account badge, so a
 * recycled row is rebound without repeated view lookups.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class UserViewHolder {
	final UserAdapter adapter;
	
	public RelativeLayout layout;
	public TextView accountView;
	public Button deleteButton;
	public ImageView defaultBadge;
	
	public UserViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
}
