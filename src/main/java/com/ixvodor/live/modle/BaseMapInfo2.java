/*
 * Parses a response that has a string status, untyped data and a message, then classifies it:
 * getBaseMap builds the object, getSuccess and isTokenInvalid test the status, and getMsg picks
 * the text to show. Each static helper accepts null, which getBaseMap returns when parsing throws.
 */
package com.ixvodor.live.modle;

import com.alibaba.fastjson.JSON;

/**
 * json解析基类，自定义status和message时，用这个类
 *
 */

public class BaseMapInfo2 {
	// {"status":1,"message":"登录失败，请重新输入","data":""}

	private String status;
	private Object data;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static BaseMapInfo2 getBaseMap(String json) {
		BaseMapInfo2 baseMap = null;
		try {
			baseMap = JSON.parseObject(json, BaseMapInfo2.class);
		} catch (Exception e) {
			e.printStackTrace();
			baseMap = null;
		}
		return baseMap;
	}

	public static boolean getSuccess(BaseMapInfo2 baseMap) {

		if (baseMap == null)
			return false;
		boolean isSucess = false;
		try {
			// Status is compared as text, so only "200" or "1" counts as success, "201" is handled
			// separately by isTokenInvalid, and any other value, including null, is neither.
			isSucess = "200".equals(baseMap.status) || "1".equals(baseMap.status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSucess;
	}
	public static boolean isTokenInvalid(BaseMapInfo2 baseMap) {

		if (baseMap == null)
			return false;
		boolean isInvild = false;
		try {
			isInvild = "201".equals(baseMap.status) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInvild;
	}
//json解析的message 可能是null  直进行toast
	public static String getMsg(BaseMapInfo2 baseMap) {

		if (baseMap == null)
			return "数据异常";
		String msg = "数据异常";
		try {
			msg = baseMap.message;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
