/*
 * Binds a list of products to rows that hold a name, a description and a SlipButton, reusing
 * inflated rows through a ProductViewHolder stored in the view's tag. Each bind sets the switch
 * from the product without firing callbacks. It then attaches a fresh ProductToggleListener for
 * that position, so a user toggle reaches the ToggleListener with the row index.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.model.Product;

import java.util.List;

/**
 * Product rows with a switch; mode "lock" binds isPinned, any other mode binds isHot.
 */
public class ProductAdapter extends BaseAdapter {

	private List<Product> items = null;
	private LayoutInflater inflater;
	private Context context;
	private String mode;
	/**
	 * Package-private so ProductToggleListener can read it when a switch changes; it may be null.
	 */
	ToggleListener listener;

	public ProductAdapter(Context context, List<Product> items, String mode, ToggleListener listener) {
		this.items = items;
		this.context = context;
		this.mode = mode;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		// A recycled row keeps its holder in the tag, so inflation and view lookups happen only
		// for new rows.
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = inflater.inflate(R.layout.list_product, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			holder.toggle = (SlipButton) convertView.findViewById(R.id.slipButton);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getProductName());
		holder.descView.setText(items.get(position).getProductDesc());
		if (!mode.equals("lock")) {
			holder.toggle.setChecked(items.get(position).isHot());
		} else {
			holder.toggle.setChecked(items.get(position).isPinned());
		}
		// Replaced on every bind because a recycled row may now show a different position.
		holder.toggle.setOnChangeListener(new ProductToggleListener(this, position));
		return convertView;
	}
}
