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
    public void onResult(int i, String str, String str2) {
        if (i == 0 && !str2.equals("")) {
            BaseActivity.appContext.setProductList(new ProductList(str2));
            BaseActivity.appContext.saveState();
            owner.showToast(owner.getString(R.string.refresh_product_success));
        } else if (i < 0) {
            owner.showToast(owner.getString(R.string.network_error));
        } else {
            owner.showToast(str);
        }
        if (BaseActivity.progressDialog != null) {
            BaseActivity.progressDialog.dismiss();
            BaseActivity.progressDialog = null;
        }
    }
}
