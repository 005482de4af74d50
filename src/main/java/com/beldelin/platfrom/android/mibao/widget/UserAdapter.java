/*
 * Binds users to rows that show the account name, reusing inflated rows through a UserViewHolder
 * kept in the view tag. In delete mode, each row shows a delete button wired to UserDeleteListener
 * and hides the badge. Otherwise the button is hidden, the badge marks the default account, and a
 * tap on the row layout goes to UserItemClickListener. Both listeners report the bound position to
 * the shared UserActionListener.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.model.User;

import java.util.List;

public class UserAdapter extends BaseAdapter {

	private List<User> items = null;
	private LayoutInflater inflater;
	private Context context;
	private boolean showDelete;
	/**
	 * Package-private so the row click listeners can read it at click time; it may be null.
	 */
	UserActionListener listener;

	public UserAdapter(Context context, List<User> items, boolean showDelete, UserActionListener listener) {
		this.items = items;
		this.context = context;
		this.showDelete = showDelete;
		this.listener = listener;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		if (convertView == null) {
			holder = new UserViewHolder(this);
			convertView = inflater.inflate(R.layout.list_user, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.accountView = (TextView) convertView.findViewById(R.id.account);
			holder.deleteButton = (Button) convertView.findViewById(R.id.del);
			holder.defaultBadge = (ImageView) convertView.findViewById(R.id.def);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		User user = items.get(position);
		holder.accountView.setText(user.getUname());
		// showDelete is set once in the constructor, so every row is bound in the same mode and
		// gets only the listener for that mode.
		if (showDelete) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.defaultBadge.setVisibility(View.GONE);
			// A new listener on each bind keeps the click tied to the row's current position after
			// recycling.
			holder.deleteButton.setOnClickListener(new UserDeleteListener(this, position));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.defaultBadge.setVisibility(user.isDefaultAccount() ? View.VISIBLE : View.GONE);
			holder.layout.setOnClickListener(new UserItemClickListener(this, position));
		}
		return convertView;
	}
}
