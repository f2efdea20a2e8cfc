/*
 * Receives the reply to placing an order as a single JSON object.
 */
package com.android.splus.sdk.apiinterface;

import org.json.JSONObject;

/**
 * The placed order's data: order_id, product_id, redirect_url, redirect_msg.
 */
public interface RechargeOriderCallBack {
	public void callBack(JSONObject data);
}
