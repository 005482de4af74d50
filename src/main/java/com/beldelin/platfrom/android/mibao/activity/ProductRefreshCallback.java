/*
 * Handles the reply to a product list refresh from any BaseActivity. Non-empty data on success
 * becomes the new shared ProductList, which is saved and confirmed by a toast. The progress dialog
 * is always closed.
 */
package com.beldelin.platfrom.android.mibao.activity;

import com.beldelin.platfrom.android.mibao.R;
import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.model.ProductList;

class ProductRefreshCallback extends ApiCallback {
    final BaseActivity owner;

    ProductRefreshCallback(BaseActivity baseActivity) {
        owner = baseActivity;
    }

    @Override
    public void onResult(int code, String resultMsg, String data) {
        // A success code with empty data goes to the last branch and shows the server message.
        if (code == 0 && !data.equals("")) {
            BaseActivity.appContext.setProductList(new ProductList(data));
            BaseActivity.appContext.saveState();
            owner.showToast(owner.getString(R.string.refresh_product_success));
        } else if (code < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(resultMsg);
        }
        if (BaseActivity.progressDialog != null) {
            BaseActivity.progressDialog.dismiss();
            BaseActivity.progressDialog = null;
        }
    }
}
