/*
 * Three outcomes of one recharge: success carrying the account, cancel, or failure.
 */
package com.android.splus.sdk.apiinterface;

public interface RechargeCallBack {
	public void rechargeSuccess(UserAccount userAccount);

	public void rechargeCancel();

	public void rechargeFaile(int code, String msg);
}
