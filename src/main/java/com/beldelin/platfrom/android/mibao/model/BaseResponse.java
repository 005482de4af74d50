/*
 * Base for parsed server replies: it reads retcode, retmsg and data from a JSON envelope, and
 * subclasses then parse their own fields from data.
 */
package com.beldelin.platfrom.android.mibao.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.beldelin.platfrom.android.mibao.crypto.NetUtil;

public abstract class BaseResponse implements Serializable {
	private int retCode = -1;
	private String retMsg = "";
	private String data = "";


	public String getData() {
		return data;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void parseFromJson(String in) {
		try {
			JSONObject json = NetUtil.parseJsonObject(in);
			if (json.has("retcode"))
				setRetCode(json.getInt("retcode"));
			if (json.has("retmsg"))
				setRetMsg(json.getString("retmsg"));
			if (json.has("data"))
				setData(json.getString("data"));
		} catch (Exception e) {
			// Any failure, including non-JSON input, leaves code -5 with the exception text.
			setRetCode(-5);
			setRetMsg("Parse Json error" + e.getMessage());
		} finally {
			// With no data key, the whole input becomes data, so subclasses accept a bare object
			// or array as well as an envelope. A null input fails here because it is dereferenced.
			if ((this.data.equals("")) && (!in.equals(""))) {
				setData(in);
			}
		}
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public void setData(String data) {
		this.data = data;
	}
}
