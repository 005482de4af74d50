/*
 * A single product entry parsed from JSON. The base class first picks the payload (the data field
 * or the whole text), then this class copies each known key into a field. Keys mix snake_case and
 * camelCase spellings. pinned and hot are never parsed, so only their setters change them.
 */
package com.beldelin.platfrom.android.mibao.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

public class Product extends BaseResponse {
	private int productId;
	private String productName;
	private String productDesc;
	private String productLogo;
	private String productLang;
	private String indexUrl;
	private String helpUrl;
	private String bbsUrl;
	private String regionUrl;
	private boolean recommend;
	private int showSeque;
	private int productType;
	private String productKey;
	private boolean productSearchCharacter;
	private int productRiskLevel;
	private boolean pinned;
	private boolean hot;

	/**
	 * Every field starts empty, zero or false except productSearchCharacter, which starts true;
	 * parsing overwrites only keys that are present.
	 */
	public Product() {
		this.productId = 0;
		this.productName = "";
		this.productDesc = "";
		this.productLogo = "";
		this.productLang = "";
		this.indexUrl = "";
		this.helpUrl = "";
		this.bbsUrl = "";
		this.regionUrl = "";
		this.recommend = false;
		this.showSeque = 0;
		this.productType = 0;
		this.productKey = "";
		this.productSearchCharacter = true;
		this.productRiskLevel = 0;
		this.pinned = false;
		this.hot = false;
	}

	/**
	 * Calls the default constructor first so absent keys keep those defaults.
	 */
	public Product(String in) {
		this();
		parseFromJson(in);
	}

	/**
	 * Each key is optional and missing ones leave the current value. A JSONException, such as a
	 * non-numeric product_id, stops parsing at that key. Fields set before it keep their new
	 * values and later ones keep their defaults. The error is only logged, not rethrown.
	 */
	@Override
	public void parseFromJson(String in) {
		super.parseFromJson(in);
		try {
			if (!getData().equals("")) {
				JSONObject json = NetUtil.parseJsonObject(getData());
				if (json.has("product_id"))
					setProductId(json.getInt("product_id"));
				if (json.has("product_name"))
					setProductName(json.getString("product_name"));
				if (json.has("product_desc"))
					setProductDesc(json.getString("product_desc"));
				if (json.has("product_logo"))
					setProductLogo(json.getString("product_logo"));
				if (json.has("product_lang"))
					setProductLang(json.getString("product_lang"));
				if (json.has("index_url"))
					setIndexUrl(json.getString("index_url"));
				if (json.has("help_url"))
					setHelpUrl(json.getString("help_url"));
				if (json.has("bbs_url"))
					setBbsUrl(json.getString("bbs_url"));
				if (json.has("region_url"))
					setRegionUrl(json.getString("region_url"));
				// Only the string "1" counts as true; any other value, such as "0" or "yes", sets
				// false.
				if (json.has("is_recommend"))
					setRecommend(json.getString("is_recommend").equals("1"));
				if (json.has("productType"))
					setProductType(json.getInt("productType"));
				if (json.has("productKey"))
					setProductKey(json.getString("productKey"));
				if (json.has("productRiskLevel"))
					setProductRiskLevel(json.getInt("productRiskLevel"));
				// Uses the same rule: "1" is true and anything else is false, overriding the true
				// default.
				if (json.has("productSearchCharacter"))
					setProductSearchCharacter(json.getString(
							"productSearchCharacter").equals("1"));
				if (json.has("show_seque"))
					setShowSeque(json.getInt("show_seque"));
			}
		} catch (JSONException e) {
			NetUtil.log("Parse Json error:", e.getMessage());
		}
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public int getProductId() {
		return this.productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductSearchCharacter(boolean productSearchCharacter) {
		this.productSearchCharacter = productSearchCharacter;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public void setShowSeque(int showSeque) {
		this.showSeque = showSeque;
	}

	public String getProductDesc() {
		return this.productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public boolean isPinned() {
		return this.pinned;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductRiskLevel(int productRiskLevel) {
		this.productRiskLevel = productRiskLevel;
	}

	public boolean isHot() {
		return this.hot;
	}

	public void setProductLogo(String productLogo) {
		this.productLogo = productLogo;
	}

	public void setProductLang(String productLang) {
		this.productLang = productLang;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public void setRegionUrl(String regionUrl) {
		this.regionUrl = regionUrl;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
}
