/*
 * Products parsed from a JSON array held in the data payload, with each element parsed as its own
 * Product.
 */
package com.beldelin.platfrom.android.mibao.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

public class ProductList extends BaseResponse
{
	/**
	 * Returned live by getProducts, so callers' changes alter this list.
	 */
	private List<Product> products = new ArrayList<Product>();

	public ProductList()
	{
	}

	public ProductList(String in)
	{
		parseFromJson(in);
	}

	@Override
	public void parseFromJson(String in) {
		super.parseFromJson(in);
		try
		{
			if (!getData().equals(""))
			{
				JSONArray array = NetUtil.parseJsonArray(getData());
				for (int i = 0; i < array.length(); i++)
				{
					// Each element's text is parsed again by Product. If element k throws,
					// elements 0 to k-1 stay in the list and the rest are lost.
					Product p = new Product(array.getString(i));
					getProducts().add(p);
				}
			}
		}
		catch (JSONException e)
		{
			NetUtil.log("Parse product list Json error:", e.getMessage());
		}
	}

	public List<Product> getProducts()
	{
		return this.products;
	}
}
