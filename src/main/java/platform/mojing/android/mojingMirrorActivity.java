/*
 * Connects a game front end to an account and payment SDK reached through PayManager, hosted in an
 * Android activity. The static entry points pass a message code and the raw argument string to
 * CCMirrorBridge.DoActiveSendMessage. OnActivityMessage switches on the same codes, reads the
 * string from msg.obj, calls PayManager, and reports results later from SDK callbacks through
 * SendMessageToUnity. Each lifecycle callback is forwarded to the mojingSdkExchange singleton.
 * Login, auth, device and bind state live in public static fields that the callbacks write and the
 * static getters read without an instance. The order of calls matters: onCreate posts SDK_INIT, a
 * login must be followed by LOGIN_AUTH to set g_sUserId, and a non-empty g_sUserId makes the next
 * login success count as an account switch.
 */
package platform.mojing.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.android.splus.sdk.apiinterface.AihelpCallBack;
import com.android.splus.sdk.apiinterface.BandAccuntCallBack;
import com.android.splus.sdk.apiinterface.CommonCallBack;
import com.android.splus.sdk.apiinterface.InitSDKModel;
import com.android.splus.sdk.apiinterface.InitSdkCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.LogoutCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.PushNotificationsCallBack;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.UserAccount;
import com.android.splus.sdk.apiinterface.UserDataModel;
import com.mirror.android.CCMirrorActivity;
import com.mirror.android.CCMirrorBridge;
import com.mirror.android.CCMirrorUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shared state is static, so static getters such as IsSdkLogined or GetAdId can answer
 * directly without reaching the activity instance.
 */
public class mojingMirrorActivity extends CCMirrorActivity
{
	/**
	 * Each code from 201 to 219 selects one case in OnActivityMessage. INIT is posted by onCreate.
	 * SHOW_FAQORGM, UPLOAD_LANGUAGE and ROLE_COLLECT are posted by SdkCallStatic.
	 * REQUEST_PERMISSION is posted by no method in this class. Every other code has its own static
	 * Sdk* entry point.
	 */
	public static final int ACTIVITY_MESSAGE_SDK_INIT = 201;
	public static final int ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION = 202;
	public static final int ACTIVITY_MESSAGE_SDK_LOGIN = 203;
	public static final int ACTIVITY_MESSAGE_SDK_LOGIN_AUTH = 204;
	public static final int ACTIVITY_MESSAGE_SDK_RELOGIN = 205;
	public static final int ACTIVITY_MESSAGE_SDK_RESET_RELOGIN = 206;
	public static final int ACTIVITY_MESSAGE_SDK_LOGOUT = 207;
	public static final int ACTIVITY_MESSAGE_SDK_PAY = 208;
	public static final int ACTIVITY_MESSAGE_SDK_BIND = 209; 
	public static final int ACTIVITY_MESSAGE_SDK_SWITCH = 210; 
	public static final int ACTIVITY_MESSAGE_SDK_CHECK_INIT = 211; 
	public static final int ACTIVITY_MESSAGE_SDK_OPEN_GM = 212;  
	public static final int ACTIVITY_MESSAGE_SDK_ROLE_COLLECT = 213;
	public static final int ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM = 214;
	public static final int ACTIVITY_MESSAGE_SDK_UPLOAD_LANGUAGE = 215;
	public static final int ACTIVITY_MESSAGE_SDK_SUBDETAILS= 216;
	public static final int ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO= 217;
	public static final int ACTIVITY_MESSAGE_SDK_MINIGAME= 218;
	public static final int ACTIVITY_MESSAGE_SDK_LOGOUTUSER= 219;
	
	private final static String TAG = "mojing_sdk";

	/**
	 * The splash lists are replaced after super has run, so any defaults set by the base class are
	 * overwritten. The name and type arrays are parallel and must keep the same length; here each
	 * has one entry.
	 */
	protected void InitSplashInfo() {
		super.InitSplashInfo();
		mSplashNameList = new String[]{"mojing_res/mojing_splash.png"};
		mSplashTypeList = new int[]{1};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The exchange receives the activity before SDK_INIT is posted. PayManager itself is only
		// initialised later, when OnActivityMessage handles that code.
		mojingSdkExchange.getGpInstance().ActivityOnCreate(this);
		SendActivityMessage(ACTIVITY_MESSAGE_SDK_INIT);
	}
	/**
	 * Each of these lifecycle overrides calls super first and then forwards the event to the
	 * shared mojingSdkExchange instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		mojingSdkExchange.getGpInstance().ActivityOnDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		mojingSdkExchange.getGpInstance().ActivityOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		mojingSdkExchange.getGpInstance().ActivityOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		mojingSdkExchange.getGpInstance().ActivityOnStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		mojingSdkExchange.getGpInstance().ActivityOnRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		mojingSdkExchange.getGpInstance().ActivityOnStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		mojingSdkExchange.getGpInstance().ActivityOnNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		mojingSdkExchange.getGpInstance().ActivityOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to PayManager rather than to the exchange, because PayManager is
		// the component that makes the runtime requests.
		PayManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		mojingSdkExchange.getGpInstance().ActivityOnWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// The order is reversed here: the exchange is notified before super, because super may
		// finish the activity.
		mojingSdkExchange.getGpInstance().ActivityOnBackPressed();
		super.onBackPressed();
	}

    /**
     * One callback object serves every PAY request. Cancel and failure both end in OnSdkPayFailed,
     * and the SDK's error code and text are not passed on to the game.
     */
    private RechargeCallBack mRechargeCallBackImp =
            new RechargeCallBack() {
                @Override
                public void rechargeSuccess(UserAccount userAccount) {
                    if (userAccount != null) {
                        Log.d(TAG, "recharge success");
                        // Success is reported only when the account's oauth code equals the
                        // g_sAuthCode stored by the last parsed login. Logout and switch both
                        // clear g_sAuthCode, so a success that arrives after either of them sends
                        // nothing to the game.
                        if (userAccount.getOauth_code().equals(g_sAuthCode))
                            OnSdkPayEnd(true);
                    }
                }

                @Override
                public void rechargeCancel() {
                    Log.d(TAG, "recharge cancel");
                    OnSdkPayEnd(false);
                }

                @Override
                public void rechargeFaile(int i, String s) {
                    Log.d(TAG, "recharge failure");
                    OnSdkPayEnd(false);
                }
            };

	/**
	 * LOGIN and SWITCH share this callback. A non-empty g_sUserId means LOGIN_AUTH has already
	 * accepted a user, so a new success is handled as an account switch instead of a first login.
	 */
	private LoginCallBack mloginCallBack = new LoginCallBack() {
		@Override public void loginSuccess(String loginTag) {			
			if(g_sUserId != null && !g_sUserId.isEmpty())
            {
                Log.d(TAG, "switch loginSuccess");
                //登陆结果解析
                ParseLoginResult(loginTag);
                // ParseLoginResult has just stored the new oauth code, and OnSdkLogoutSuccess then
                // clears both g_sAuthCode and g_sUserId. The other parsed fields and the bind map
                // are kept. g_sSwitch stays "1" until RELOGIN, RESET_RELOGIN or SdkSwitchFinish
                // clears it, so the next OnSdkLoginSuccess carries it.
                g_sUserId = "";
                g_sSwitch = "1";

                OnSdkLogoutSuccess();

                return;
            }
            else 
            {
                Log.d(TAG, "loginSuccess");
                OnSdkLoginEnd(true, loginTag);
            }
		}
		
		@Override public void loginFaile(int code, String msg) {
    		// If a switch attempt fails, nothing is sent and g_sUserId is left unchanged, so the
    		// existing session stays in place. A normal failure sends OnSdkLoginFailed, and the
    		// code and message are not forwarded.
    		if(g_sUserId != null && !g_sUserId.isEmpty())
            {
                Log.d(TAG, "switch loginFaile");
                return;
            }
            else 
            {
                Log.d(TAG, "loginFaile");
                OnSdkLoginEnd(false, msg);
            }
		}
	};

	/**
	 * An empty string means the value has not been set yet. These fields are filled by the init
	 * and login callbacks and read by the static getters.
	 */
	public static String g_sAppUrl = "";
	public static String g_sLoginResult = "";
	public static boolean g_isSDKInit = false;
	/**
	 * g_sDeployId is read from the "channel_id" asset and g_sPackageId from the "package_id"
	 * asset, both in the init callback. g_sLoginPackageId is different: it comes from the
	 * package_id field of the login JSON.
	 */
	public static String g_sDeployId = "";
	public static String g_sPackageId = "";
	public static String g_sSwitch = "";
	public static String g_sLoginPackageId = "";

	/**
	 * These hold the IDs from the init callback. GetAdId and GetUdid fall back to UserDataModel
	 * while these are empty.
	 */
	public static String g_sUdid = "";
	public static String g_sAdid = "";

	/**
	 * g_sAuthCode holds the oauth_code from the last parsed login. LOGIN_AUTH and pay success both
	 * require a match with it, and logout or switch clears it.
	 */
	public static String g_sAuthCode = "";	
	public static String g_sRefreshCode = "";
	public static String g_sCateId = "";
	public static String g_sGameId = "";
	public static String g_sSignTime = "";
	public static String g_sSign = "";
	/**
	 * Only LOGIN_AUTH sets g_sUserId to a non-empty value. While it is non-empty, IsSdkLogined
	 * returns true, cached LOGIN succeeds, and login callbacks are treated as switches.
	 */
	public static String g_sUserId = "";
	public static String g_sPfChannelId = "";

	/**
	 * Keys are the six binding_* names read from the login JSON, plus any bind name that a
	 * successful BIND marks as "1". ParseLoginResult clears and refills the map on every
	 * successful parse.
	 */
	public static Map<String, String> g_mapBind = new HashMap<String, String>();

	protected void OnActivityMessage(Message msg)
	{
		// The base handler runs first for every message. Codes not listed below do nothing here.
		// Each case checks for a minimum argument count after ArgsDecode, and if there are too few
		// it only logs.
		super.OnActivityMessage(msg);

		switch (msg.what)
		{
			case ACTIVITY_MESSAGE_SDK_INIT:

			Log.d(TAG, "开始初始化sdk");

			PayManager.getInstance().onCreate(this, new InitSdkCallBack() {
				@Override
				public void initSdkSuccess(InitSDKModel initSDKModel) {
					Log.d(TAG, "初始化化回调 adid：" + initSDKModel.getAdid() + " udid: " + initSDKModel.getUdid());
					g_sAdid = initSDKModel.getAdid();
					g_sUdid = initSDKModel.getUdid();

					// g_isSDKInit is set here from the partner's is_success ("1" is success). Until
					// then, CHECK_INIT reports false and empty deploy and package IDs.
					g_isSDKInit = "1".equals(initSDKModel.getIs_success());

					// The asset IDs are read even when initialisation did not succeed, so
					// OnSdkInit always carries them.
					g_sDeployId = PayManager.getInstance().getAssetsValue(mojingMirrorActivity.this, "channel_id");
					g_sPackageId = PayManager.getInstance().getAssetsValue(mojingMirrorActivity.this, "package_id");

					SendMessageToUnity("OnSdkInit", String.valueOf(g_isSDKInit), g_sDeployId, g_sPackageId);
				}
			});

			// The push listener is registered in the same INIT step. It sends the title and body
			// fields; optString turns a missing field into "", and a payload that is not valid
			// JSON is only printed.
			PayManager.getInstance().getPushNotifications(new PushNotificationsCallBack() {
				@Override
				public void pushData(String jsonString) {
					try {
						Log.d(TAG, "接收推送通知:" + jsonString);
						JSONObject jsonObject = new JSONObject(jsonString);
						String title = jsonObject.optString("title");
						String content = jsonObject.optString("body");

						SendMessageToUnity("OnSdkPushNotification", title, content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		    break;
			case ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION:
				OnRequestPermission(msg);
				break;
			case ACTIVITY_MESSAGE_SDK_CHECK_INIT:
				// This replays the current init state. Before the init callback has run, it
				// reports false with two empty IDs.
				SendMessageToUnity("OnSdkCheckInit", String.valueOf(g_isSDKInit), g_sDeployId, g_sPackageId);
				break;
			case ACTIVITY_MESSAGE_SDK_OPEN_GM:
						
				String sGmArgs = (String)msg.obj;
				// Only the first field is used, as the ID passed to showHtmlMsg. Any extra fields
				// are ignored.
				String [] arrGmArgs = CCMirrorUtil.ArgsDecode(sGmArgs);

				if (arrGmArgs.length < 1)
				{
					Log.e(TAG, "show gm args lack" + msg.obj);
				}
				else
				{
					try{				
						String gmId = arrGmArgs[0];
						PayManager.getInstance().showHtmlMsg(this, gmId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			
				break;

				case ACTIVITY_MESSAGE_SDK_ROLE_COLLECT:
						
					String sRoleCollectArgs = (String)msg.obj;
					// The string arrives whole from SdkCallStatic, so index 0 is the action name.
					// The next seven fields are required: upload flag, server ID, server name,
					// role ID, role name, level and tag. Status and ext are optional ninth and
					// tenth fields.
					String [] arrRoleCollectArgs = CCMirrorUtil.ArgsDecode(sRoleCollectArgs);

					if (arrRoleCollectArgs.length < 8)
					{
						Log.e(TAG, "ROLE_COLLECT args lack" + msg.obj);
					}
					else
					{
						try{			
							// 上传角色数据
							String event = arrRoleCollectArgs[0];
							String upCollect = arrRoleCollectArgs[1];
							String serverId = arrRoleCollectArgs[2];
							String serverName = arrRoleCollectArgs[3];
							String roleId = arrRoleCollectArgs[4];
							String roleName = arrRoleCollectArgs[5];
							String roleLevel = arrRoleCollectArgs[6];
							String roleTag = arrRoleCollectArgs[7];

							String status = arrRoleCollectArgs.length > 8 ? arrRoleCollectArgs[8] : null;
							String ext = arrRoleCollectArgs.length > 9 ? arrRoleCollectArgs[9] : null; //扩展字段
							// Nothing is uploaded unless the flag is exactly "1". For example,
							// eight fields with a flag of "0" send nothing.
							if(upCollect.equals("1")) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("role_level", roleLevel);
								map.put("role_id", roleId);//角色id
								map.put("role_name", roleName);//角色名
								map.put("role_tag", roleTag);//阵营标签
								map.put("server_id", serverId);//服务器id
								map.put("server_name", serverName);//服务器名

								// status and ext are added only when present and non-empty. With
								// nine fields and an empty status, the map has six keys.
								if (status != null && !status.equals(""))
									map.put("status",status);
								if (ext != null && !ext.equals(""))
									map.put("ext",ext);

								PayManager.getInstance().upload_user_data(map);
							} 
							// 上传角色数据 end

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				
					break;

				case ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM:
						
					// Index 0 is the action name passed through by SdkCallStatic. Index 1 is the
					// app ID and index 3 the player ID, which defaults to "1" when only three
					// fields are sent.
					String sShowGmOrFagArgs = (String)msg.obj;
					String [] arrShowGmOrFagArgs = CCMirrorUtil.ArgsDecode(sShowGmOrFagArgs);

					if (arrShowGmOrFagArgs.length < 3)
					{
						Log.e(TAG, "SHOW_FAQORGM args lack" + msg.obj);
					}
					else
					{						
						String event = arrShowGmOrFagArgs[0];
						String app_id = arrShowGmOrFagArgs[1];
						String server_id = arrShowGmOrFagArgs[2];
						String player_id = arrShowGmOrFagArgs.length > 3 ? arrShowGmOrFagArgs[3] : "1";
						
						PayManager.getInstance().aihelp_cs_faq(app_id, player_id, new AihelpCallBack(){
							@Override
                            public void callBack(final String code, final HashMap<String, String> map) {
									// Only code "1" is reported. Other codes send nothing back.
									if (code.equals("1")) { // 1表示成功
										SendMessageToUnity("OnSdkAiHelpQuestionnaire", "ok", map.get("story_id"), map.get("story_node"));
									}
								}
						});
					}
				
					break;

				case ACTIVITY_MESSAGE_SDK_UPLOAD_LANGUAGE:
						
					String sUploadLanguageArgs = (String)msg.obj;
					// As with the other SdkCallStatic actions, index 0 is the action name and
					// index 1 is the language passed to upload_Language.
					String [] arrUploadLanguageArgs = CCMirrorUtil.ArgsDecode(sUploadLanguageArgs);

					if (arrUploadLanguageArgs.length < 2)
					{
						Log.e(TAG, "SHOW_FAQORGM args lack" + msg.obj);
					}
					else
					{						
						String event = arrUploadLanguageArgs[0];
						String language = arrUploadLanguageArgs[1];

						PayManager.getInstance().upload_Language(language);
					}
				
					break;

				case ACTIVITY_MESSAGE_SDK_RELOGIN:
							
						// RELOGIN and RESET_RELOGIN do the same thing: they clear the user ID and
						// switch flag without calling the SDK. The next login callback is then
						// handled as a first login.
						g_sUserId = "";
						g_sSwitch = "";						
							
						break;
			case ACTIVITY_MESSAGE_SDK_RESET_RELOGIN:
				    g_sUserId = "";
                    g_sSwitch = "";
			        break;
			case ACTIVITY_MESSAGE_SDK_LOGIN_AUTH:
			{
				// The arguments are the auth code and the user ID. The user ID is stored only when
				// the auth code matches the one from the latest login. For example, if g_sAuthCode
				// is "A" and "B" arrives, g_sUserId stays unchanged.
				String sAuthArgs = (String)msg.obj;
				String []arrAuthArgs = CCMirrorUtil.ArgsDecode(sAuthArgs);

				if(arrAuthArgs.length < 2)
					Log.e(TAG, "login auth args lack" + msg.obj);
				else
				{
					String sAuthCode = arrAuthArgs[0];
					String sUserID = arrAuthArgs[1];

					//当前正在登录的AuthCode
					if(!sAuthCode.equals(g_sAuthCode))
					{
						Log.e(TAG, "authCode not same");
						// This break leaves the outer switch, so g_sUserId is not assigned.
						break;
					}

					g_sUserId = sUserID;		
				}
				
				break;
			}
			case ACTIVITY_MESSAGE_SDK_LOGOUT:
			{
				// The callback clears g_sAuthCode and g_sUserId. g_sSwitch and g_mapBind are left
				// unchanged.
				PayManager.getInstance().logout(new LogoutCallBack() {
                    @Override
                    public void logoutCallBack() {
                        Log.d(TAG, "logout success");

                        OnSdkLogoutSuccess();
                    }
                });
					
				break;
			}
			case ACTIVITY_MESSAGE_SDK_BIND:
			{
				// Index 0 is the bind type passed to bandAccount. Index 1 is the name used as the
				// g_mapBind key and echoed back to the game.
				String sBindArgs = (String)msg.obj;
				String [] arrBindArgs = CCMirrorUtil.ArgsDecode(sBindArgs);

				if (arrBindArgs.length < 2)
				{
					Log.e(TAG, "login args lack" + msg.obj);
				} else {

					String bindName = arrBindArgs[1];
					String bindType = arrBindArgs[0];
					PayManager.getInstance().bandAccount(this, arrBindArgs[0], new BandAccuntCallBack() {
						@Override
						public void bandSuccess(String result, String stateCode) {
							// Only result "1" counts as success. After success,
							// GetAccountBindState called with the same name returns "1". On
							// failure, stateCode is sent as an extra argument.
							if ("1".equals(result))
							{
								Log.d(TAG, "bind account success " + bindName + "|" + bindType);
								if (g_mapBind != null)
									g_mapBind.put(bindName,"1");
								SendMessageToUnity("OnSdkBindSuccess", "true",  g_sUserId, bindType, bindName);
							}
							else 
							{
								Log.d(TAG, "bind account failure code=" + result + " msg=" + stateCode);
								SendMessageToUnity("OnSdkBindSuccess", "false", g_sUserId, bindType, bindName, stateCode);
							}
						}
					});
				}
				
				break;
			}

			case ACTIVITY_MESSAGE_SDK_SWITCH:
			{
				String sLoginArgs = (String)msg.obj;
				// Unlike LOGIN, SWITCH always calls the SDK and skips the cached-session check. If
				// a user is already stored, mloginCallBack treats the success as a switch.
				String [] arrLoginArgs = CCMirrorUtil.ArgsDecode(sLoginArgs);

				if (arrLoginArgs.length < 1)
				{
					Log.e(TAG, "switch login args lack" + msg.obj);
				}
				else
				{
						String loginType = arrLoginArgs[0];
						PayManager.getInstance().login(this, loginType, mloginCallBack);
				}
			
				break;
			}

			case ACTIVITY_MESSAGE_SDK_LOGIN:
			{
				String sLoginArgs = (String)msg.obj;
				String [] arrLoginArgs = CCMirrorUtil.ArgsDecode(sLoginArgs);

				if (arrLoginArgs.length < 1)
				{
					Log.e(TAG, "login args lack" + msg.obj);
				}
				else
				{
					String loginType = arrLoginArgs[0];

					//取缓存数据
					if(loginType.equals(""))
                    {
                        if(g_sUserId != null && !g_sUserId.isEmpty())
                        {
                            OnSdkLoginEnd(true, null);
                            break;
                        }
                    }

					PayManager.getInstance().login(this, loginType, mloginCallBack);
				}
			
			break;
			}

			case ACTIVITY_MESSAGE_SDK_PAY:
			{
				String sPayArgs = (String)msg.obj;
				String [] arrPayArgs = CCMirrorUtil.ArgsDecode(sPayArgs);

				// Ten fields are required. Index 0 is the order ID and index 1 the product ID.
				if (arrPayArgs.length < 10)
				{
					Log.e(TAG, "login args not enough" + msg.obj);
				}
				else
				{
					String FOrderId = arrPayArgs[0];
					String FProductId = arrPayArgs[1];
					String FProductName = arrPayArgs[2];
					String FProductDesc = arrPayArgs[3];
					String FPayload = arrPayArgs[4];
					String FServerID = arrPayArgs[5];
					String FServerName = arrPayArgs[6];
					String FRoleID = arrPayArgs[7];
					String FRoleName = arrPayArgs[8];
					String FRoleGrade = arrPayArgs[9];
					// The eleventh field is optional and must be an integer string when present.
					// Any non-zero value, such as "1", selects rechargeBySub; if the field is
					// missing or "0", rechargeByQuota is used.
					int nIsSub = arrPayArgs.length >= 11 ? Integer.parseInt(arrPayArgs[10]) : 0;

					RechargeBean rechargeBean = new RechargeBean();
                    rechargeBean.setRoleId(FRoleID);
					rechargeBean.setLevelRole(FRoleGrade);
                    rechargeBean.setRoleName(FRoleName);
                    rechargeBean.setServerId(FServerID);
                    rechargeBean.setServerName(FServerName);
                    rechargeBean.setOrderId(FOrderId);
					rechargeBean.setProductId(FProductId);
					rechargeBean.setProductName(FProductName);
                    rechargeBean.setProductDetail(FProductDesc);
					// The caller's payload is passed through as pext.
					rechargeBean.setPext(FPayload);
					if (nIsSub!=0)
						PayManager.getInstance().rechargeBySub(this, rechargeBean, mRechargeCallBackImp);
					else
						PayManager.getInstance().rechargeByQuota(this, rechargeBean, mRechargeCallBackImp);
				}

				break;
			}
	
			case ACTIVITY_MESSAGE_SDK_SUBDETAILS:
			{
				// This takes no arguments, and nothing is sent back to the game from here.
				PayManager.getInstance().subDetails(this);
				break;
			}	

			case ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO:
			{
				
				String sArgs = (String)msg.obj;
				// Exactly seven fields are read. The event is passed to showRewardedVideo on its
				// own, and the other six go into the map. Unlike ROLE_COLLECT, ext is put even
				// when it is empty.
				String [] arrArgs = CCMirrorUtil.ArgsDecode(sArgs);

				if (arrArgs.length < 7)
				{
					Log.e(TAG, "SDK_REWERDEDVIDEO args lack" + msg.obj);
				}
				else
				{
					String event = arrArgs[0];
					String serverId = arrArgs[1];
					String serverName = arrArgs[2];
					String roleId = arrArgs[3];
					String roleName = arrArgs[4];
					String roleLevel = arrArgs[5];
					String ext = arrArgs[6];//扩展字段

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("role_level", roleLevel);
					map.put("role_id", roleId);//角色id
					map.put("role_name", roleName);//角色名
					map.put("server_id", serverId);//服务器id
					map.put("server_name", serverName);//服务器名
					map.put("ext",ext);

					PayManager.getInstance().showRewardedVideo(map, event, new CommonCallBack()
					{
						@Override
						public void callback(final String result, final String msg)
						{
							// Note the order: the callback's msg is sent before its result. The
							// first argument is always "ok", whatever the result.
							SendMessageToUnity("OnSdkRewardedVideoComplete", "ok", msg, result);
						}
					});
				}				
				
				break;
			}

			case ACTIVITY_MESSAGE_SDK_MINIGAME:
			{
				String sArgs = (String)msg.obj;
				String [] arrArgs = CCMirrorUtil.ArgsDecode(sArgs);

				// event,server_id,server_name,role_id,role_name,role_level,vip_level
				if (arrArgs.length < 7)
				{
					Log.e(TAG, "SDK_MINIGAME args lack" + msg.obj);
				}
				else
				{
					// The event travels in the map under the key stage_id, not as a separate
					// argument.
					String event = arrArgs[0];
					String serverId = arrArgs[1];
					String serverName = arrArgs[2];
					String roleId = arrArgs[3];
					String roleName = arrArgs[4];
					String roleLevel = arrArgs[5];
					String vipLevel = arrArgs[6];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("server_name", serverName);
					map.put("server_id", serverId);//服务器id
					map.put("role_name", roleName);//角色名
					map.put("role_id", roleId);//角色id
					map.put("role_level", roleLevel);
					map.put("vip_level", vipLevel);
					map.put("stage_id", event);

					PayManager.getInstance().to_games(this, map, new CommonCallBack()
					{
						@Override
						public void callback(final String result, final String msg)
						{
							SendMessageToUnity("OnSdkMiniGameClose", "ok", msg, result);
						}
					});
				}				
				
				break;
			}

			case ACTIVITY_MESSAGE_SDK_LOGOUTUSER:
			{
				// Unlike LOGOUT, this case does not clear g_sAuthCode or g_sUserId. It only
				// reports the SDK's callback.
				PayManager.getInstance().logout_user(this, new CommonCallBack()
				{
					@Override
					public void callback(final String result, final String msg)
					{
						SendMessageToUnity("OnSdkLogoutUserFinished", "ok", msg, result);
					}
				});
				
				break;
			}
		}
	}

    /**
     * optString turns missing keys into "", so absent fields become empty rather than null. If the
     * text is not valid JSON, the constructor throws before any assignment, so every field keeps
     * its previous value.
     */
    private void ParseLoginResult(String logintag) {
        try
            {
                JSONObject res = new JSONObject(logintag);
                g_sAuthCode = res.optString("oauth_code");
                g_sRefreshCode = res.optString("refresh_code");
                g_sCateId = res.optString("cate_id");
                g_sGameId = res.optString("game_id");
                g_sLoginPackageId = res.optString("package_id");
                g_sSignTime = res.optString("time");
                g_sSign = res.optString("sign");
                g_sAppUrl = res.optString("app_url");
                g_sLoginResult = logintag;

                if (g_mapBind != null)
                {
                    g_mapBind.clear();
                    g_mapBind.put("binding_gg", res.optString("binding_gg"));
                    g_mapBind.put("binding_fb", res.optString("binding_fb"));
                    g_mapBind.put("binding_gc", res.optString("binding_gc"));
                    g_mapBind.put("binding_hw", res.optString("binding_hw"));
                    g_mapBind.put("binding_gg_play", res.optString("binding_gg_play"));
                    g_mapBind.put("binding_aws", res.optString("binding_aws"));                
                }                    
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

	/**
	 * The same eleven arguments are sent on both success paths, including the literal "userkey".
	 * With non-null text, the fields are first parsed and the exchange is notified with the new
	 * auth code. With null text, the cached values are sent unchanged.
	 */
	private void OnSdkLoginEnd(boolean bSuccess, String resultString) {
		if (!bSuccess) {
			SendMessageToUnity("OnSdkLoginFailed", "ok");
			return;
		} else {
			if(resultString != null)
            {
                ParseLoginResult(resultString);
				    mojingSdkExchange.getGpInstance().OnSdkLoginSuccess(g_sAuthCode);

					SendMessageToUnity("OnSdkLoginSuccess", g_sAuthCode, g_sUserId, g_sCateId, g_sGameId, g_sSignTime, g_sSign, g_sRefreshCode, "userkey", g_sSwitch, g_sLoginPackageId, g_sLoginResult);
            }
            else 
            {
                //不是登录 获取缓存数据
                SendMessageToUnity("OnSdkLoginSuccess", g_sAuthCode, g_sUserId, g_sCateId, g_sGameId, g_sSignTime, g_sSign, g_sRefreshCode, "userkey", g_sSwitch, g_sLoginPackageId, g_sLoginResult);
            }
		}
	}

	/**
	 * Only the auth code and user ID are cleared here. The switch flag, the other login fields and
	 * the bind map remain.
	 */
	private void OnSdkLogoutSuccess() {
		g_sAuthCode = "";
		g_sUserId = "";
		SendMessageToUnity("OnSdkLogoutSuccess", "ok");
	}

	/**
	 * Both outcomes send the current user ID. On success, the exchange is notified before the
	 * game.
	 */
	private void OnSdkPayEnd(boolean success) {
		if (!success) {
			SendMessageToUnity("OnSdkPayFailed", this.g_sUserId);
			return;
		} else {
			mojingSdkExchange.getGpInstance().OnSdkPaySuccess(this.g_sUserId);
			SendMessageToUnity("OnSdkPaySuccess", this.g_sUserId);
		}
	}

	/**
	 * Each Sdk* entry point returns as soon as the message is handed off. Any result arrives later
	 * through SendMessageToUnity.
	 */
	public static void SdkLogin(String sArgs)
	{
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGIN, sArgs);
	}

	public static void SdkLoginAuth(String sArgs)
	{
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGIN_AUTH, sArgs);
	}

	public static void SdkRelogin(String sArgs)
	{
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RELOGIN, sArgs);
	}

	public static void SdkResetRelogin(String sArgs)
	{
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RESET_RELOGIN, sArgs);
	}

	public static void SdkLogout(String sArgs)
	{
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGOUT, sArgs);
	}

	public static void SdkBindAccount(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_BIND, sArgs);
	}

	public static void SdkSwitchAccount(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SWITCH, sArgs);
	}

	public static void SdkCheckSdkInit(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_CHECK_INIT, sArgs);
	}
	
	public static void SdkOpenGm(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_OPEN_GM, sArgs);
	}

	public static void SdkPay(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_PAY, sArgs);
	}

	public static void SdkSubDetails(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SUBDETAILS, sArgs);
	}	

	public static void SdkRewardedVideo(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO, sArgs);
	}	

	public static void SdkMiniGameShow(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_MINIGAME, sArgs);
	}

	public static void SdkLogoutUser(String sArgs) {
		CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGOUTUSER, sArgs);
	}

	/**
	 * This reads the asset directly, so it works before the INIT callback has filled g_sPackageId.
	 */
	public static String SdkBeforeInitGetPackageId(String sArgs) {
		return PayManager.getInstance().getAssetsValue(CCMirrorBridge.GetActivity(), "package_id");
	}

	/**
	 * Returns true only after LOGIN_AUTH has stored a user ID. Logout, switch, RELOGIN and
	 * RESET_RELOGIN make it false again.
	 */
	public static boolean IsSdkLogined(String sArgs) {
		return !g_sUserId.isEmpty();
	}

	public static boolean IsAutoLogin(String sArgs) {
		String isAuto = PayManager.getInstance().isAutoLogin();
		Log.d(TAG, "isAutoLogin =" + isAuto);
		// Only "1" gives true. A null or any other value gives false.
		return "1".equals(isAuto);
	}

	/**
	 * Returns "" when no type is given, when the map is null, or when the key is absent. Otherwise
	 * it returns the stored string, such as the value parsed from binding_fb.
	 */
	public static String GetAccountBindState(String sArgs) {
		String []arrArgs = CCMirrorUtil.ArgsDecode(sArgs);
		if (arrArgs.length < 1)
		{
			return "";
		}
		String bindType = arrArgs[0];

		if (g_mapBind == null)
			return "";

		String state = g_mapBind.get(bindType);
		if (state == null)
			return "";

		return state;
	}

	/**
	 * The init callback's value is preferred. If it is empty, the SDK's UserDataModel is used
	 * instead.
	 */
	public static String GetAdId(String sArgs) {
		
		if (g_sAdid != null && !g_sAdid.equals(""))
			return g_sAdid;
		
		return UserDataModel.getInstance().adid;
	}

	public static String GetUdid(String sArgs) {
		if (g_sUdid != null && !g_sUdid.equals(""))
			return g_sUdid;
		
		return UserDataModel.getInstance().udid;
	}

	public static String GetPaymentCurrency(String sArgs) {
		return PayManager.getInstance().getPayment_currency();
	}

	public static String GetPaymentCurrencySymbol(String sArgs) {
		return PayManager.getInstance().getPayment_currency_price();
	}

	/**
	 * These three typed wrappers return a default ("", 0 or false) when the decoded string has no
	 * fields. Otherwise they pass the original, undecoded string to the base class.
	 */
	public static String SdkStringCallStatic(String sArgs) {
		String []arrArgs = CCMirrorUtil.ArgsDecode(sArgs);
		if (arrArgs.length < 1)
		{
			return "";
		}

		return CCMirrorActivity.SdkStringCallStatic(sArgs);
	}

	public static int SdkIntCallStatic(String sArgs) {
		String []arrArgs = CCMirrorUtil.ArgsDecode(sArgs);
		if (arrArgs.length < 1)
		{
			return 0;
		}

		return CCMirrorActivity.SdkIntCallStatic(sArgs);
	}

	public static boolean SdkBoolCallStatic(String sArgs) {
		String []arrArgs = CCMirrorUtil.ArgsDecode(sArgs);
		if (arrArgs.length < 1)
		{
			return false;
		}

		return CCMirrorActivity.SdkBoolCallStatic(sArgs);
	}

	/**
	 * The first decoded field names the action. Three actions are posted together with the whole
	 * string, so their handlers find the name at index 0. Names not matched here go to the base
	 * class.
	 */
	public static void SdkCallStatic(String sArgs) {
		String []arrArgs = CCMirrorUtil.ArgsDecode(sArgs);
		if (arrArgs.length < 1)
		{
			return;
		}
		String method_name = arrArgs[0];
		switch (method_name)
		{
			case "SdkShowAIGMorFAQ":
				CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM, sArgs);
				return;
			case "SdkUploadLanguage":
				CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_UPLOAD_LANGUAGE, sArgs);
				return;
			case "SdkSwitchFinish":
				// This action clears the switch flag directly, without posting a message, so it
				// takes effect before SdkCallStatic returns.
				g_sSwitch = "";
				return;
			case "SdkRoleCollect":
				CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_ROLE_COLLECT, sArgs);
				return;
			default: break;
		}

		CCMirrorActivity.SdkCallStatic(sArgs);
	}

}
