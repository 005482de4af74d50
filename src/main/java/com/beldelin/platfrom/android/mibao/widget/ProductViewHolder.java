/*
 * Caches one product row's name, description and switch views, so recycled rows skip repeated
 * lookups.
 */
package com.beldelin.platfrom.android.mibao.widget;

import android.widget.TextView;

public final class ProductViewHolder {
	final ProductAdapter adapter;
	
	public TextView nameView;
	public TextView descView;
	public SlipButton toggle;
	
	public ProductViewHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}
}
