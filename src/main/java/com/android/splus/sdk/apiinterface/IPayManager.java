package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 该类为支付平台接口定义。
 * 个别平台没有的方法，需要实现为空方法，就可以了

 */
public interface IPayManager {
	
	
	/**
	 * Receives the platform configuration bean.
	 */
	public void setInitBean(InitBean bean);
	
	/**
	 * 初始化接口
	 * @param activity 上下文
	 * @param max_gameid 最大gameid
	 * @param childGameID 分包gameid
	 * @param needReClientOrderId 支付时，是否需要重新生成新clientorderid
	 */
	public void init(Activity activity, Integer max_gameid, String childGameID, 
			boolean needReClientOrderId, Integer maxQueryPayOrderResultTime);
	
	
	// 检测用户授权，授权的回调在接口InitSdkCallBack中回调
	/**
	 * 授权方法
	 * @param activity 上下文
	 * @param mInitSdkCallBack  回调函数
	 */
	public void onCreate(Activity activity, InitSdkCallBack mInitSdkCallBack);
	
	
	/**
	 * onResume through onDestroy are meant to forward the host Activity's lifecycle callbacks of
	 * the same names.
	 */
	public void onResume(Activity activity);
	

    public void onPause(Activity activity);

    public void onStart(Activity activity);
    
    public void onStop(Activity activity);

    public void onRestart(Activity activity);
    
    public void onDestroy(Activity activity);
	
    

	/**
	 * Forwards the host Activity's result and new-intent calls unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onNewIntent(Intent paramIntent);
	
	


	/**
	 * 绑定帐号
	 * @param activity
	 * @param bandResultCallBack 绑定结果的回调接口
	 * @param bandcontent //绑定界面显示的账号描述
	 */
	public void bandAccount(Activity activity,BandAccuntCallBack bandResultCallBack,String bandcontent);
	
	
	
	/**
	 * 
	 * 解绑账号
	 * @param activity
	 * @param state
	 * @param unbandResultCallBack
	 */
	public void unbandAccount(Activity activity,String state,UnBandAccuntCallBack unbandResultCallBack);
	
	
	
	
	/**
	 * 登录
	 * @param activity
	 * @param sign
	 * @param loginCallBack
	 */
	public void login(Activity activity,String sign,LoginCallBack loginCallBack);
	
	
	/**
	 * 账号登录
	 * @param activity
	 * @param name
	 * @param sign
	 * @param caCallBack
	 */
	public void login_account(Activity activity,String name,String sign,LoginCallBack caCallBack);
	
	
	/**
	 * No arguments and no callback; any result is not reported through this interface.
	 */
	public void changePassword();
	
	public void bindEmail();
	
	
	/**
	 * The logout result arrives through logoutCallBack.
	 */
	public void logout(LogoutCallBack logoutCallBack);
	
	/**
	 * @param activity
	 * @param rechargeBean
	 * @param mRechargeCallBack
	 */
	public void rechargeBySub(Activity activity,RechargeBean rechargeBean,RechargeCallBack mRechargeCallBack);
	
	
	/**
	 * 点卡支付
	 * @param activity
	 * @param rechargeBean
	 * @param mRechargeCallBack
	 */
	public void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack mRechargeCallBack);
	
	
	/**
	 * Player data is passed as an untyped map.
	 */
	public void upload_user_data(HashMap<String, Object> data);
	
	/**
	 * 显示激励视频
	 */
	public void showRewardedVideo(HashMap<String, Object> data,String placement,CommonCallBack callBack);
	
}
