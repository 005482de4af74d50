/*
 * Handles the product list reply: on status 0 with a non-empty body it parses the body into a
 * ProductList and hands it to AppContext, which stores and saves it.
 */
package com.beldelin.platfrom.android.mibao;

import com.beldelin.platfrom.android.mibao.crypto.ApiCallback;
import com.beldelin.platfrom.android.mibao.model.ProductList;

class ProductListCallback extends ApiCallback
{
	final AppContext appContext;

	ProductListCallback(AppContext appContext)
	{
		this.appContext = appContext;
	}

	@Override
	public void onResult(int statusCode, String resultMsg, String responseBody)
	{
		if ((statusCode == 0) && (!responseBody.equals(""))) {
			ProductList productList = new ProductList(responseBody);
			appContext.setProductList(productList);
			appContext.saveState();
		}
	}
}
