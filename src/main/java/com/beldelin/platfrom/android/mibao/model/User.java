/*
 * An account record parsed from JSON. It copies known keys over empty-string defaults and keeps
 * binding and history lists that are created again on demand when set to null. password and
 * sessionKey are never read back here, and sessionKey is never parsed, so only setSessionKey fills
 * it.
 */
package com.beldelin.platfrom.android.mibao.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

public class User extends BaseResponse
{
	private String uid = "";
	private String uname = "";
	private String mobile = "";
	private String password = "";
	private String ipv4 = "";
	private String indulge = "";
	private String sessionKey = "";
	private String klSso = "";
	private String klPerson = "";
	private boolean defaultAccount = false;
	private List bindings = new ArrayList();
	private List history = new ArrayList();

	public User() {
	}

	/**
	 * No this() is needed because the field initializers already supply the defaults before
	 * parsing.
	 */
	public User(String in) {
		parseFromJson(in);
	}

	public String getUid() {
		return this.uid;
	}

	public void setHistory(List history) {
		this.history = history;
	}

	public String getUname() {
		return this.uname;
	}

	public String getKlSso() {
		return this.klSso;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isDefaultAccount() {
		return this.defaultAccount;
	}

	public void setIpv4(String ipv4) {
		this.ipv4 = ipv4;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setIndulge(String indulge) {
		this.indulge = indulge;
	}

	public String getSessionKey() {
		return this.sessionKey;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * A null set through setBindings is replaced by a new empty list on first read, so callers
	 * never get null.
	 */
	public List getBindings() {
		if (this.bindings == null) {
			this.bindings = new ArrayList();
		}
		return this.bindings;
	}

	public void setKlSso(String klSso) {
		this.klSso = klSso;
	}

	public List getHistory() {
		if (this.history == null) {
			this.history = new ArrayList();
		}
		return this.history;
	}

	public void setKlPerson(String klPerson) {
		this.klPerson = klPerson;
	}

	/**
	 * Keys are read in order, and a JSONException at one key leaves the earlier ones set and the
	 * later ones at their defaults.
	 */
	@Override
	public void parseFromJson(String in)
	{
		super.parseFromJson(in);
		try
		{
			if (!getData().equals(""))
			{
				JSONObject json = NetUtil.parseJsonObject(getData());
				if (json.has("uid"))
				{
					setUid(json.getString("uid"));
				}
				if (json.has("uname"))
				{
					setUname(json.getString("uname"));
				}
				if (json.has("mobile"))
				{
					setMobile(json.getString("mobile"));
				}
				if (json.has("password"))
				{
					setPassword(json.getString("password"));
				}
				if (json.has("ipv4"))
				{
					setIpv4(json.getString("ipv4"));
				}
				if (json.has("indulge"))
				{
					setIndulge(json.getString("indulge"));
				}
				if (json.has("KL_SSO"))
				{
					setKlSso(json.getString("KL_SSO"));
				}
				if (json.has("KL_PERSON"))
				{
					setKlPerson(json.getString("KL_PERSON"));
				}
				// When a token key is present, mobile is replaced by s_key. If s_key is absent it
				// keeps the value just read. Because this runs after the mobile key, s_key wins
				// over it.
				if (json.has("token"))
				{
					setMobile(json.optString("s_key", getMobile()));
				}
				if (json.has("is_default"))
				{
					// Only the string "1" marks the default account.
					setDefaultAccount(json.getString("is_default").equals("1"));
				}
			}
		}
		catch (JSONException e)
		{
			NetUtil.log("Parse Json error:", e.getMessage());
		}
	}

	public void setDefaultAccount(boolean defaultAccount)
	{
		this.defaultAccount = defaultAccount;
	}

	public void setBindings(List bindings)
	{
		this.bindings = bindings;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
