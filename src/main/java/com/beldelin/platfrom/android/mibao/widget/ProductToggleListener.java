/*
 * Forwards a row's switch change to the adapter's ToggleListener, together with the position the
 * row was bound for, and skips a null listener.
 */
package com.beldelin.platfrom.android.mibao.widget;

class ProductToggleListener implements ToggleCallback {
    final ProductAdapter adapter;
    private final int position;

    ProductToggleListener(ProductAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    public void onToggle(boolean on) {
    	if (adapter.listener != null) {
    		adapter.listener.onItemToggled(position, on);
    	}
    }
}
