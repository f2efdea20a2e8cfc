/*
 * Fronts a game SDK: one lazily built PayManager routes login, payment, account, lifecycle and
 * permission calls to a partner-specific IPayManager chosen at runtime by reflection, and handles
 * configuration, Adjust attribution and store links itself. The expected order is
 * init_adjust_appsflyer with the Application first, which loads linkconfig.xml from assets into
 * the UserDataModel singleton, picks server URLs and starts Adjust. After that comes onCreate with
 * the game activity, which parses _partner from that model to find and start the partner class.
 * Every call forwarded to mIPayManager is skipped while it is null, and several methods need
 * mActivity, which only onCreate sets. Shared state lives in UserDataModel, APIConstants and
 * SharedPreferences reached through SPUtil, and some of it is written from background threads and
 * Adjust listeners.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.android.splus.sdk.apiinterface.privacyagreement.CustomerServiceActivity;
import com.android.splus.sdk.apiinterface.privacyagreement.SPUtil;
import com.android.splus.sdk.apiinterface.privacyagreement.TermsActivity;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpCallBack;
import com.android.splus.sdk.apiinterface.tp_account.LinkTpHttpModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is held in instance fields of the one object handed out by getInstance; the private
 * constructor keeps other code from creating a second one.
 */
public class PayManager {
	private static final String TAG = "PayManager";

	public static final long mIntervalsTime = CommonModel.mIntervalsTime;
	
	private PayManager() {
	}

	/**
	 * Set only by onCreate; showHtmlMsg, isAutoLogin, upload_user_data, the customer-service
	 * methods and the background ad-id fetch all use it, so they need onCreate to have run first.
	 */
	public Activity mActivity;

	/**
	 * The partner implementation returned by its own static getInstance; it stays null until
	 * sdkInitConniut gets through the reflective lookup.
	 */
	private IPayManager mIPayManager = null;

	/**
	 * Assigned in init_adjust_appsflyer before anything else there, because getBaseData,
	 * adjust_frist_Event and getPropertyByKey read this field rather than their argument.
	 */
	private Application mApplication = null;

	private InitBean mInitBean = null;

	private InitSdkCallBack mInitSdkCallBack;

	private Class<?> mIPayManagerClass = null;

	private static PayManager mPayManager;

	private boolean mLogDbug = false;
    /**
     * Parsed linkconfig.xml, cached lazily by sdkInitConniut or getAssetsValue; getBaseData and
     * getPropertyByKey parse their own copies and never fill this cache.
     */
    Properties prop = null;
	private boolean creatIsFirst = false;
	CommonCallBack mAccessCallBack;
	
	/**
	 * The second null check inside the class lock keeps two threads that both saw null on the
	 * first check from each constructing an instance.
	 */
	public static PayManager getInstance() {
		if (mPayManager == null) {
			synchronized (PayManager.class) {
				if (mPayManager == null) {
					mPayManager = new PayManager();
				}
			}
		}

		return mPayManager;
	}

	/**
	 * The activity and callback are stored before init because both the partner start-up and the
	 * failure path in sdkInitConniut use them; once init has succeeded, a later call only swaps
	 * mActivity, since the early return stops the partner from being rebuilt.
	 */
	public void onCreate(Activity _activity, InitSdkCallBack _initSdkCallBack) {
		this.mActivity = _activity;
		this.mInitSdkCallBack = _initSdkCallBack;
		this.sdkInitConniut();
	}


	/**
	 * Builds the partner implementation at most once; a repeat call returns early when the config,
	 * class and instance are all set. Any exception is logged and reported to the init callback as
	 * a failure (is_success ""); mIPayManager can then stay null, and the null-guarded delegates
	 * below silently do nothing.
	 */
	private void sdkInitConniut() {
		try {
			SDKLog.d(TAG, "sdkInitConniut--1");
			
			if (prop != null && mIPayManagerClass != null
					&& mIPayManager != null) {
				return;
			}
			
			if (prop == null) {
				// readXMLToPropertites absorbs IOException itself and returns null; anything the
				// SAX parser throws is swallowed here, so init carries on with prop still null and
				// InitBean.inflactBean receives that null.
				try {
					prop = readXMLToPropertites(mActivity, "linkconfig.xml");
				} catch (Exception e) {
				}
			}
			SDKLog.d(TAG, "sdkInitConniut--2");
			
			// _partner is filled by getBaseData, so init_adjust_appsflyer must have run; a null or
			// non-numeric value makes parseInt throw NumberFormatException, which the outer catch
			// reports to the game as an init failure.
			int partner = Integer.parseInt(UserDataModel.getInstance()._partner);
			mIPayManagerClass = Class.forName(ClassConstants
					.getClassPackName(partner));
			
			SDKLog.d(TAG, "mIPayManagerClass--:"+mIPayManagerClass);
			
			// Runs on its own thread and does not hold up init; the ad id lands in UserDataModel
			// whenever the fetch completes.
			getAndSave_gpsAdid();
			
			UserDataModel.getInstance().adid = UserDataModel.getAdid(mActivity);// 每次返回初始化的时候再次尝试获取adid
			
			Method localMethod = null;
			// getMethod finds only a public no-argument getInstance; when it is missing, the trace
			// is printed and the null Method makes the following invoke throw, which ends in the
			// outer catch.
			try {
				localMethod = this.mIPayManagerClass.getMethod("getInstance");
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
			// For a static method, Method.invoke ignores its first argument, so passing the Class
			// object works; if the result does not implement IPayManager, the ClassCastException
			// is also reported as an init failure.
			mIPayManager = (IPayManager) localMethod
					.invoke(mIPayManagerClass);

			// The config bean goes to the partner before its onCreate so the partner can read it
			// during start-up; from there the partner reports init through the same callback.
			mInitBean = InitBean.inflactBean(mActivity, prop);
			mIPayManager.setInitBean(this.mInitBean);
			mIPayManager.onCreate(mActivity, mInitSdkCallBack);
            SDKLog.d(TAG, "执行了onCreat");
		} catch (Exception e) {
			SDKLog.d(TAG, "init失败:" + e.toString());
			// Failure is delivered through initSdkSuccess too, so the game can tell the two
			// outcomes apart only by reading is_success on InitSDKModel.
			InitSDKModel.getInstance().setIs_success("");
			mInitSdkCallBack.initSdkSuccess(InitSDKModel.getInstance());
		}
	}

	public void login(Activity _activity, String loginType, LoginCallBack loginCallBack) {
		
		SDKLog.d(TAG,"进入SDK登录  loginType1 :"+loginType);
		
		// Login is refused with a toast until the partner's init has set have_initSDK; the partner
		// login then runs on the UI thread.
		if (!"1".equals(UserDataModel.getInstance().have_initSDK)) {
			Toast.makeText(_activity, "初始化未成功之前暂时不能登陆", Toast.LENGTH_SHORT).show();
			return;
		}
		// When have_initSDK is "1" but the partner instance is null, login returns without calling
		// loginCallBack.
		if(mIPayManager != null) {
			
			SDKLog.d(TAG,"进入SDK登录  loginType2 :"+loginType);
						
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					mIPayManager.login(_activity, loginType, loginCallBack);
				}
			});
		}
	}
	
	/**
	 * showType must be non-null because equals is called on it; "1" picks the privacy URL and "3"
	 * the service URL, both kept in the shared termsActivity_url, and the work runs on mActivity's
	 * UI thread, so onCreate must have run.
	 */
	public void showHtmlMsg(final Activity activity,final String showType) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (showType.equals("1")) {
					UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_privacy;
				}else if (showType.equals("3")) {
					//用户协议
					UserDataModel.getInstance().termsActivity_url = UserDataModel.getInstance().url_service;
				}else {
					CommonModel.getInstance().showMsg(activity, "no such display type");
					return;
				}
				
				// Partner "251" opens the URL in the system browser through CommonModel; any other
				// partner gets TermsActivity with the URL passed as the url_str extra.
				if (UserDataModel.getInstance()._partner.equals("251")) {
					CommonModel.getInstance().to_sys_browser(activity,UserDataModel.getInstance().termsActivity_url);
				}else {
					Intent intent=new Intent(mActivity,TermsActivity.class);
					intent.putExtra("url_str", UserDataModel.getInstance().termsActivity_url);
					mActivity.startActivity(intent);
				}

			}
		});
		
	}

	/**
	 * The partner method takes the callback before the login type, the reverse of this method's
	 * parameter order.
	 */
	public void bandAccount(Activity _activity, String loginType,
			BandAccuntCallBack callback) {
		if (mIPayManager != null)
			mIPayManager.bandAccount(_activity, callback, loginType);
	}
	
	public void unbandAccount(Activity _activity, String accountType,
			UnBandAccuntCallBack callback) {
		if (mIPayManager != null)
			mIPayManager.unbandAccount(_activity, accountType, callback);
	}
	
	public void rechargeByQuota(Activity _activity, RechargeBean rBean,
			RechargeCallBack localRechargeCallBack) {
		if (this.mIPayManager != null)
			this.mIPayManager.rechargeByQuota(_activity, rBean,
					localRechargeCallBack);
	}

	public void rechargeBySub(Activity _activity, RechargeBean rBean,
			RechargeCallBack localRechargeCallBack) {
		if (this.mIPayManager != null)
			this.mIPayManager.rechargeBySub(_activity, rBean,
					localRechargeCallBack);
	}

	public void logout(LogoutCallBack logoutCallback) {
		if (this.mIPayManager != null)
			mIPayManager.logout(logoutCallback);
	}

	/**
	 * The partner is resumed first; RequestAccessModel is resumed even when no partner exists.
	 */
	public void onResume(Activity activity) {
		SDKLog.d(TAG, "onResume");
		if (mIPayManager != null)
			mIPayManager.onResume(activity);
		
		RequestAccessModel.getInstance().onResume(activity);
		
	}

	public void onPause(Activity activity) {
		if (mIPayManager != null)
			mIPayManager.onPause(activity);
	}

	public void onStop(Activity activity) {
		if (mIPayManager != null)
			mIPayManager.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		if (mIPayManager != null)
			mIPayManager.onDestroy(activity);
	}

	public void onStart(Activity activity) {
		if (mIPayManager != null)
			mIPayManager.onStart(activity);
	}

	public void onRestart(Activity activity) {
		if (mIPayManager != null)
			mIPayManager.onRestart(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mIPayManager != null)
			mIPayManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		if (mIPayManager != null)
			mIPayManager.onNewIntent(intent);
	}

	private int REQUEST_READ_PHONE_STATE = 101;
	public int REQUEST_NOTIFICATION = 102;

	/**
	 * There is no activity parameter here, so the results go to RequestAccessModel together with
	 * mActivity, closing the loop opened by request_for_access.
	 */
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
		
		RequestAccessModel.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
	}
	
	/**
	 * 读取assets下的properties文件
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public Properties readPropertites(Context context, String fileName) {
		// Reads the key=value properties format, not XML; a missing asset or failed read gives
		// null, and the finally block closes the stream on both paths.
		Properties properties = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets().open(fileName);
			properties = new Properties();
			properties.load(inputStream);
		} catch (IOException e) {
			properties = null;
		} finally {
			try { if (inputStream != null) inputStream.close(); } catch (IOException e) { }
		}

		return properties;

	}

	public Properties readXMLToPropertites(Context context, String fileName) {
		// Each call opens the asset again and parses it again with SAXParserUtil; only IOException
		// is mapped to null, and other parser exceptions reach the caller.
		Properties properties = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets().open(fileName);

			SAXParserUtil sAXParserUtil=new SAXParserUtil();
			properties = sAXParserUtil.pareSAXXml(inputStream);

		} catch (IOException e) {
			properties = null;
		}
		return properties;

	}
	
	public String getAssetsValue(Activity activity,String key) {

		// Returns "" in every failure case: a missing file leaves prop null, and a missing key
		// gives null from getProperty; both throw on trim and land in the catch. A stored value of
		// " abc " comes back as "abc".
		String result="";
		
		try {
			if (prop==null) {
				prop = readXMLToPropertites(activity, "linkconfig.xml");
			}
			result = prop.getProperty(key).trim();
		} catch (Exception e) {

		}
		
		return result;
		
	}
	
	public static String toUtf8(String url) {
		try {
			// Encoding to UTF-8 and decoding again returns text equal to the input for ordinary
			// strings; a null url throws NullPointerException, which this catch does not handle.
			url=new String(url.getBytes("UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url = null;
		}
		return url;
		
	}
	
	public String getPayment_currency() {
		Log.d(TAG, "---getPayment_currency: "+UserDataModel.getInstance().ayment_currency+"  "+UserDataModel.getInstance().ayment_currency.length());
		// An empty currency code is replaced by "USD" and written back into UserDataModel, so
		// later reads see the default as well.
		if (UserDataModel.getInstance().ayment_currency == null || UserDataModel.getInstance().ayment_currency.length()<1) {
			UserDataModel.getInstance().ayment_currency = "USD";
		}
		return UserDataModel.getInstance().ayment_currency;
	}
	
	public String getPayment_currency_price() {
		String cunrrency="$";
		try {
			String trim = UserDataModel.getInstance().ayment_currency_price;
			
			// Every digit, comma and dot becomes a space and the ends are trimmed, leaving the
			// currency symbol: "$4.99" gives "$", "US$ 1,234.00" gives "US$", "4,99 €" gives "€",
			// and "499" gives "", which falls back to "$".
			String regEx="[,.0123456789]";
			Pattern p=Pattern.compile(regEx);
			Matcher m=p.matcher(trim);
			cunrrency=m.replaceAll(" ").trim();
			
			Log.d(TAG, "---getPayment_currency_price: "+cunrrency+"   "+cunrrency.length());
			if (cunrrency ==null || cunrrency.length()<1) {
				cunrrency="$";
			}
		} catch (Exception e) {
			
			// A null price makes matcher throw, so this path stores "$" in UserDataModel when the
			// price is null or empty and returns the stored value.
			if (UserDataModel.getInstance().ayment_currency_price == null || UserDataModel.getInstance().ayment_currency_price.length()<1) {
				UserDataModel.getInstance().ayment_currency_price = "$";
			}
			cunrrency=UserDataModel.getInstance().ayment_currency_price;
		}
		
		return cunrrency;
				
	}
	
	public String isAutoLogin() {
		return CommonModel.getInstance().isAutoLogin(mActivity);
	}
	
	private void getAndSave_gpsAdid() {
		// Fetches the Google ad id every time it runs, unlike getGps_adid; ids shorter than two
		// characters are ignored, the preference is rewritten only when the value changed, and any
		// exception is dropped silently.
		new Thread() {
			public void run() {
				try {
					String gps_adid = LinkGetGoogleAdid.getGoogleAdId(mActivity.getApplicationContext());
					if(gps_adid == null || gps_adid.length()<2){
						return;
					}
					UserDataModel.getInstance().gps_adid = gps_adid;
					//相同不用再次存储
					String userinfo1 = (String)SPUtil.get(mActivity, "gps_adid", "");
					if (!userinfo1.equals(gps_adid)) {
						SPUtil.put(mActivity, "gps_adid", gps_adid);
						Log.d(TAG, "存储了gps_adid:"+gps_adid);
					}
				} catch (Exception e) {
				}
			};
		}.start();
		
	}
	
	
	// -------------------------初始化工作-------------------------
	public void init_adjust_appsflyer(final Application _application) {
		
		Log.d(TAG, "init_adjust_appsflyer---");
		// This assignment must come first because getBaseData reads the config and package name
		// through mApplication, not through its parameter.
		mApplication = _application;
		
		// Must run before initAdjust, which builds its config from the tokens and secret parts
		// that getBaseData puts into UserDataModel.
		getBaseData(mApplication);
		initAdjust(mApplication);
		getGps_adid(mApplication);
		
		// Registered for the whole application, so Adjust's resume and pause follow every activity
		// of the app, not just the game activity.
		mApplication.registerActivityLifecycleCallbacks(new LinkAdjustLifecycleCallbacks());
		
		get_oaid(_application);// 每次获取，如果非空，则更新
		
		Log.d(TAG, "udid---"+UserDataModel.getInstance().udid);
		
		StartLogModel.getInstance().start_up2010("2010", "初始化Application", "成功");
		
		// Stored last, after Adjust and the start-up log have run.
		UserDataModel.getInstance().application = mApplication;
	}
	
	public void initAdjust(final Application application) {
		// The production environment is hard-wired here; is_test switches only the SDK's own
		// server URLs in setUrl.
		AdjustConfig adjustConfig = new AdjustConfig(application,
				UserDataModel.getInstance().adjust_token,
				AdjustConfig.ENVIRONMENT_PRODUCTION);

		// Each secret part goes through Long.parseLong; a missing or non-numeric part throws
		// NumberFormatException, which nothing in initAdjust or init_adjust_appsflyer catches.
		adjustConfig.setAppSecret(
				Long.parseLong(UserDataModel.getInstance().adjust_secret_id),
				Long.parseLong(UserDataModel.getInstance().adjust_secret_info1),
				Long.parseLong(UserDataModel.getInstance().adjust_secret_info2),
				Long.parseLong(UserDataModel.getInstance().adjust_secret_info3),
				Long.parseLong(UserDataModel.getInstance().adjust_secret_info4));

		// adjust_callback1
		adjustConfig
				.setOnAttributionChangedListener(new OnAttributionChangedListener() {
					@Override
					public void onAttributionChanged(AdjustAttribution attribution) {
						SDKLog.d(TAG, "adjust_callback1 onAttributionChanged 返回数据："+ attribution.toString());

						// A null adid becomes "". The stored "adjust_adid" starts as "", so an
						// empty adid is never stored; a new non-empty adid is saved,
						// have_sent_adid is set to "1" and one upload goes out, while repeats of
						// the same adid upload nothing.
						String adid = attribution.adid;
						if (adid == null) {
							adid = "";
						}
						UserDataModel.getInstance().adid = adid;
						StartLogModel.getInstance().start_up2000(
								"2000", "获取adid", adid);
						
						//相同不用再次存储
						String userinfo1 = (String)SPUtil.get(application, "adjust_adid", "");
						if (!userinfo1.equals(adid)) {
							SPUtil.put(application,"adjust_adid",adid);
							SPUtil.put(application,"have_sent_adid", "1");
							
							CommonModel.getInstance().adjust_uploadEvent("1001", 
									"onAttributionChanged", adid, "have_sent_adid",application);
							
						}
					}
				});
		// adjust_callback2
		adjustConfig
				.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
					@Override
					public void onFinishedEventTrackingSucceeded(
							AdjustEventSuccess event) {
						Log.d(TAG, "adjust_callback2 adjust 返回监听  Event success data: "
										+ event.toString()+"   :"+event.eventToken);
						// A success for the first-event token writes the flag that
						// adjust_frist_Event checks on later starts, so the install event stops
						// being re-sent only after Adjust confirms it.
						if (event.eventToken.equals(UserDataModel.getInstance().adjust_first_event_token)) {
							SPUtil.put(application,"ad_first_send_have", "1");
						}
						
						// Every successful event is uploaded, not just the first-install one.
						CommonModel.getInstance().adjust_uploadEvent("1001", 
								"onFinishedEventTrackingSucceeded", event.toString(), "",application);
					}
				});

		// adjust_callback2.1
		adjustConfig
				.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
					@Override
					public void onFinishedEventTrackingFailed(
							AdjustEventFailure event) {
					}
				});

		// adjust_callback4
		adjustConfig
				.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
					@Override
					public void onFinishedSessionTrackingSucceeded(
							AdjustSessionSuccess session) {
						Log.d(TAG, "adjust_callback4 adjust 返回监听  Session success data: "
										+ session.toString());
						
						CommonModel.getInstance().adjust_uploadEvent("1001", 
								"onFinishedSessionTrackingSucceeded", session.toString(), "",application);

					}
				});
		// adjust_callback4.1
		adjustConfig
				.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
					@Override
					public void onFinishedSessionTrackingFailed(
							AdjustSessionFailure session) {
						Log.d(TAG, "adjust session failure : " + session.toString());
						
						CommonModel.getInstance().adjust_uploadEvent("1001", 
								"onFinishedSessionTrackingFailed", session.toString(), "",application);
					}
				});
		// Tracking continues while the app is in the background, and only warnings and errors from
		// Adjust are logged.
		adjustConfig.setSendInBackground(true);
		adjustConfig.setLogLevel(LogLevel.WARN);

		AdjustOaid.readOaid(application);

		//tracker
		String default_tracker = UserDataModel.getInstance().adjust_tracker+"";
		if (default_tracker.length()>1) {
			SDKLog.d(TAG,"setDefaultTracker tracker:"+default_tracker);
			adjustConfig.setDefaultTracker(default_tracker);
		}
		
		// Called after all listeners are set on the config; the first-install event is queued only
		// after Adjust has started.
		Adjust.onCreate(adjustConfig);
		
		adjust_frist_Event();
	}
	
	/**
	 * 这里判断是否发送过则靠adjust那边的返回值了
	 */
	public void adjust_frist_Event() {
		
		// Reads through mApplication, so init_adjust_appsflyer must have set it. The flag is
		// written only by the event-success listener in initAdjust, so each start that has no
		// confirmed success sends the event again.
		String first_event = (String) SPUtil.get(mApplication,"ad_first_send_have", "");
		if (!first_event.equals("1")) {
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						// Waits three seconds on a separate thread before sending; if the thread
						// is interrupted, the trace is printed and the event is not sent.
						Thread.sleep(3000);// 延迟发送
						String adjust_first_event_token = UserDataModel.getInstance().adjust_first_event_token;
						SDKLog.d(TAG, "发送adjust第一次安装事件first");
						// The token and udid are read after the delay, so they reflect whatever
						// UserDataModel holds at that moment.
						AdjustEvent event = new AdjustEvent(adjust_first_event_token);
						event.addCallbackParameter("first_start", "1");
						event.addCallbackParameter("udid", UserDataModel.getInstance().udid);
						
						Adjust.trackEvent(event);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else {
			SDKLog.d(TAG, "已经发送过了adjust第一次安装事件first");
		}
			
	}
	
	private void getGps_adid(final Context context) {
		
		// A cached id longer than one character is used as-is with no fetch; otherwise a
		// background thread fetches it and stores it in both UserDataModel and preferences.
		String gps_adid = ((String) SPUtil.get(context,"gps_adid", ""));
		if (gps_adid != null && gps_adid.length() > 1) {
			UserDataModel.getInstance().gps_adid = gps_adid;
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String gps_adid = LinkGetGoogleAdid.getGoogleAdId(context);
					SDKLog.d(TAG, "LinkApplication获取gps_adid：" + gps_adid);
					if (gps_adid != null && gps_adid.length() > 1) {
						UserDataModel.getInstance().gps_adid = gps_adid;
						SPUtil.put(context, "gps_adid", gps_adid);
					}
				} catch (Exception e) {
					SDKLog.d(TAG, "LinkApplication获取gps_adid发生错误：" + e);
				}
			}
		}.start();
	}
	
	private void getBaseData(Context context) {

		try {
			// Keys read outside an inner try are required: a missing one makes getProperty return
			// null, so trim throws and the catch shows a toast. Fields assigned before the failing
			// key keep their values, and all later ones stay unset, including the device data
			// below.
			Properties readXMLToPropertites = readXMLToPropertites(mApplication, "linkconfig.xml");
			UserDataModel.getInstance()._partner = readXMLToPropertites
					.getProperty("partner").trim();
			UserDataModel.getInstance().cate_id = readXMLToPropertites
					.getProperty("cate_id").trim();
			UserDataModel.getInstance().game_id = readXMLToPropertites
					.getProperty("game_id").trim();
			UserDataModel.getInstance().package_id = readXMLToPropertites
					.getProperty("package_id").trim();
			UserDataModel.getInstance().channel_id = readXMLToPropertites
					.getProperty("channel_id").trim();
			UserDataModel.getInstance().base_url = readXMLToPropertites
					.getProperty("base_url").trim();
			UserDataModel.getInstance().google_token = readXMLToPropertites
					.getProperty("gg_token").trim();
			UserDataModel.getInstance().adjust_token = readXMLToPropertites
					.getProperty("ad_token").trim();
			UserDataModel.getInstance().adjust_first_event_token = readXMLToPropertites
					.getProperty("ad_first_event_token").trim();
			
			// These four keys are optional, and each one falls back to "" when it is missing.
			try {
				UserDataModel.getInstance().adjust_tracker = readXMLToPropertites
						.getProperty("ad_tracker").trim();
			} catch (Exception e) {
				UserDataModel.getInstance().adjust_tracker = "";
			}
			
			try {
				UserDataModel.getInstance().is_segment = readXMLToPropertites
						.getProperty("is_segment").trim();
			} catch (Exception e) {
				UserDataModel.getInstance().is_segment = "";
			}
			
			try {//如果没有配置这个参数，就为空
				UserDataModel.getInstance().is_sdk_appkey = readXMLToPropertites
						.getProperty("is_sdk_appkey").trim();
			} catch (Exception e) {
				UserDataModel.getInstance().is_sdk_appkey = "";
			}
			
			try {
				UserDataModel.getInstance().not_splash = readXMLToPropertites
						.getProperty("no_splash").trim();
			} catch (Exception e) {
				UserDataModel.getInstance().not_splash = "";
			}
			
			// Runs before the secret parts are read, so a missing secret key still leaves the
			// server URLs chosen.
			setUrl(readXMLToPropertites);

			UserDataModel.getInstance().adjust_secret_id = readXMLToPropertites.getProperty("ad_secret_id").trim();
			UserDataModel.getInstance().adjust_secret_info1 = readXMLToPropertites.getProperty("ad_secret_info1").trim();
			UserDataModel.getInstance().adjust_secret_info2 = readXMLToPropertites.getProperty("ad_secret_info2").trim();
			UserDataModel.getInstance().adjust_secret_info3 = readXMLToPropertites.getProperty("ad_secret_info3").trim();
			UserDataModel.getInstance().adjust_secret_info4 = readXMLToPropertites.getProperty("ad_secret_info4").trim();
			
			UserDataModel.getInstance().package_name = mApplication.getPackageName();
			UserDataModel.getInstance().version_name = Phoneuitl.getVersionName(context);
			UserDataModel.getInstance().version_code = Phoneuitl.getVersionCode(context);
			UserDataModel.getInstance().country_code = Phoneuitl.getCountryZipCode(context);
			UserDataModel.getInstance().udid = CommonModel.getInstance().getUDID3K(context);
			SDKLog.d(TAG, "udid："+UserDataModel.getInstance().udid+"  len:"+UserDataModel.getInstance().udid.length());
			// The session id is the millisecond clock written as decimal text, followed by the
			// output of genRandomNum(6).
			UserDataModel.getInstance().start_up_session_id = 
					String.valueOf(System.currentTimeMillis())+UserDataModel.genRandomNum(6);
			UserDataModel.getInstance().model_name = Phoneuitl.getModelName();
			UserDataModel.getInstance().device_name = Phoneuitl.getDeviceName();
			UserDataModel.getInstance().system_version = Phoneuitl.getSystemVersion();
			UserDataModel.getInstance().brand = Phoneuitl.getBrand();
			
		} catch (Exception e) {
			Toast.makeText(context, "请正确配置assets参数:"+e, Toast.LENGTH_SHORT).show();
		}

	}
	
	private void get_oaid(Context context) {
		// Reads only the cached link_oaid preference; when Phoneuitl.not_empty rejects it, oaid is
		// set to "" instead of keeping an earlier value.
		String oaid = (String) SPUtil.get(context, "link_oaid", "");
		Log.d(TAG, "oaid-0--："+oaid);
		if (Phoneuitl.not_empty(oaid)) {
			UserDataModel.getInstance().oaid = oaid;
			Log.d(TAG, "UserDataModel.getInstance().oaid--："+UserDataModel.getInstance().oaid);
		}else {
			UserDataModel.getInstance().oaid = "";
		}
	}
	
	private void setUrl(Properties readXMLToPropertites) {
		
		try {
			// Any is_test value other than "1", including a missing key, selects the production
			// endpoints.
			UserDataModel.getInstance().is_test = readXMLToPropertites.getProperty("is_test").trim();
		} catch (Exception e) {
			UserDataModel.getInstance().is_test = "";
		}
		
		if (UserDataModel.getInstance().is_test.equals("1")) {//测试
			
			UserDataModel.getInstance().base_data_url = APIConstants.DATA_TESTDATA_URL;
			UserDataModel.getInstance().base_log_url = APIConstants.DATA_TESTLOG_URL;
			UserDataModel.getInstance().base_token_url = APIConstants.DATA_TESTTOKEN_URL;
			UserDataModel.getInstance().base_ad_url = APIConstants.DATA_TEST_AD_URL;
			UserDataModel.getInstance().base_news_url = APIConstants.DATA_TEST_NEWS_URL;
			
		}else {
			
			UserDataModel.getInstance().base_data_url = APIConstants.DATA_DATA_URL;
			UserDataModel.getInstance().base_log_url = APIConstants.DATA_LOG_URL;
			UserDataModel.getInstance().base_token_url = APIConstants.DATA_TOKEN_URL;
			UserDataModel.getInstance().base_ad_url = APIConstants.DATA_AD_URL;
			UserDataModel.getInstance().base_news_url = APIConstants.DATA_NEWS_URL;
		}
		// Optional data_base_url: one host for the data, log, token, ad and news servers.
		String data_base_url = readXMLToPropertites.getProperty("data_base_url", "").trim();
		if (data_base_url.length() > 0) {
			UserDataModel.getInstance().base_data_url = data_base_url;
			UserDataModel.getInstance().base_log_url = data_base_url;
			// With the override, four of the URLs equal data_base_url itself, and the token URL
			// gets a fixed store path appended.
			UserDataModel.getInstance().base_token_url = data_base_url + "/api/tokens/store";
			UserDataModel.getInstance().base_ad_url = data_base_url;
			UserDataModel.getInstance().base_news_url = data_base_url;
		}
		// Derived after the override so it follows data_base_url; this static field in
		// APIConstants changes for all of its readers.
		APIConstants.AIHELP_SHOW_URL = UserDataModel.getInstance().base_data_url + "/aihelps";
		
		
	}
	
	private String getPropertyByKey(String key) {
		try {
			// Opens and parses the config again on each call and returns "" for a missing file or
			// key.
			Properties readXMLToPropertites = readXMLToPropertites(mApplication, "linkconfig.xml");
			return readXMLToPropertites.getProperty(key).trim();
		} catch (Exception e) {
			return "";
		}
		
	}

	public AihelpCallBack mAihelpCallBack;
	/**
	 * aihelp  ----------游戏出入口：客服+FAQ--------
	 */
	public void show_customerServiceOrFAQ_toAihelp(final String type,AihelpCallBack _aihelpCallBack) {
	
		// The callback is only stored in the public field for other code to read. An empty
		// customer_service_url leads to a survey request; on code "1", msg is stored as survey_url
		// and CustomerServiceActivity opens with type_str "2". A non-empty URL opens it with
		// type_str "1".
		this.mAihelpCallBack = _aihelpCallBack;

		String customer_service_url = UserDataModel.getInstance().customer_service_url;
		if (customer_service_url == null || customer_service_url.isEmpty() || customer_service_url.trim().length()<1) {
			// 如果 customer_service_url 字段为空，则请求调查问卷接口，获取对应的链接
			CommonModel.getInstance().get_survey(mActivity, new CommonCallBack() {
				
				@Override
				public void callback(String code, String msg) {
					if (code.equals("1")) {
						UserDataModel.getInstance().survey_url = msg;
						Intent intent=new Intent(mActivity,CustomerServiceActivity.class);
						intent.putExtra("type_str", "2");
						mActivity.startActivity(intent);
					}
				}
			});
		}else {
			Intent intent=new Intent(mActivity,CustomerServiceActivity.class);
			intent.putExtra("type_str", "1");
			mActivity.startActivity(intent);
		}
		
	}
	
	/**
	 * aihelp  ----------游戏退出：客服+FAQ--------
	 * @param type:1/2
	 */
	public void aihelp_cs_faq(final String type,String aihelp_json,final AihelpCallBack _aihelpCallBack) {
		
		this.mAihelpCallBack = _aihelpCallBack;
		// type must be non-null. "1" needs a non-empty customer_service_url, otherwise a message
		// is shown and nothing opens; any other type fetches the survey link and starts the
		// activity on the UI thread.
		if (type.equals("1")) {
			String customer_service_url = UserDataModel.getInstance().customer_service_url;
			if (customer_service_url == null || customer_service_url.isEmpty() || customer_service_url.trim().length()<1) {
				CommonModel.getInstance().showMsg(mActivity, "the url is null");
				return;
			}
			
			Intent intent=new Intent(mActivity,CustomerServiceActivity.class);
			intent.putExtra("type_str", type);
			mActivity.startActivity(intent);
			
		}else {
			CommonModel.getInstance().get_survey(mActivity, new CommonCallBack() {
				@Override
				public void callback(String result, final String _msg) {
					if (result.equals("1")) {
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								
								UserDataModel.getInstance().survey_url = _msg;
				
								Intent intent=new Intent(mActivity,CustomerServiceActivity.class);
								intent.putExtra("type_str", "2");
								mActivity.startActivity(intent);
								
							};
						});
					}
				}
			});
		}
	}
	
	
	/**
	 * Notification------------------------------------------------
	 */
	//推送通知
	public void getPushNotifications(PushNotificationsCallBack pushNotificationsCallBack) {
		// Only stores the callback in UserDataModel; this method registers nothing with the
		// system.
		UserDataModel.getInstance().pushNotificationsCallBack = pushNotificationsCallBack;
		Log.d("NotifyService", "注册通知");
	}
	
	
//上传数据
	public void upload_user_data(HashMap<String, Object> roleDataParams) {
		// The role data is first sent through CommonModel, then cached in UserDataModel, and is
		// passed to the partner only when one exists.
		CommonModel.getInstance().upload_user_data(mActivity,roleDataParams);
		UserDataModel.getInstance().roleDataParams = roleDataParams;
		if (mIPayManager != null)
			mIPayManager.upload_user_data(roleDataParams);
	}
	
	
	/**
	 * 修改密码
	 */
	public void changePassword(){
		if (mIPayManager != null)
			mIPayManager.changePassword();
	}
	
	/**
	 * 绑定邮箱
	 */
	public void bindEmail() {
		if (mIPayManager != null)
			mIPayManager.bindEmail();
	} 
	
//	----------------------AppDetil-----------------------------
	
	/**
	 * 跳转到应用详情页
	 */
	public void launchAppDetilPage(Context context,String action,String packageName ,String appId){
		Intent intent1 = new Intent(action);
		intent1.setPackage(packageName);
		// The appId gets a "C" prefix, so "123" is sent as "C123"; the intent is limited to
		// packageName with the given action.
		appId = "C"+appId;
		intent1.putExtra("appId", appId);
		context.startActivity(intent1);
	}
	/**
	 * 查看订阅
	 */
	public void  subDetails(final Activity activity){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				String url = "https://play.google.com/store/account/subscriptions";
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets the view intent start a task of its own.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				activity.startActivity(it);	  
			
		}});
	}
	
//激励视频-----------------------------------------------------
	public void showRewardedVideo(HashMap<String, Object> rewarded_video_param, String TAG, CommonCallBack callBack) {
		if (mIPayManager != null)
			mIPayManager.showRewardedVideo(rewarded_video_param, TAG, callBack);
	}
	
	
	

	public void getUID(Context context,final CommonCallBack commonCallBack) {
		CommonModel.getInstance().get_uid(context, new CommonCallBack() {
			
			@Override
			public void callback(String result, String msg) {
				// Passes result and msg through unchanged from get_uid.
				commonCallBack.callback(result, msg);
				
			}
		});
	}
	

//GooglePlayCore---------------------------------------------
	/**
	 * 应用内评分
	 */
	public void store_rating_inapp(final Activity activity,CommonCallBack strore_reat_inapp_callback) {
		GooglePlayCore.getInstance().strore_reat_inapp(activity,strore_reat_inapp_callback);
	}
	
	/**
	 * 打开商店原生评分。
	 */
	public void store_rating(final Activity activity) {
		try {
			// First tries the market scheme limited to the Play Store package; if startActivity
			// throws, for example because that package is not installed, the catch opens the web
			// store page without a package so any browser can handle it.
			if(activity.getPackageName()!=null){
				Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setPackage("com.android.vending");
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				activity.startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			activity.startActivity(it);	
		}
	}
	
	
	/**
	 * 打开Google Play商店中的应用页面
	 */ 
	public static void openGooglePlay(Context context){
		// Same two-step launch as store_rating but static and taking any Context; NEW_TASK is
		// needed when the context is not an activity.
		try {
			if(context.getPackageName()!=null){
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setPackage("com.android.vending");
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				context.startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			context.startActivity(it);	
		}
	
	}
	

// 	 request_for_access-----------------------------------
	/**
	 * 向玩家申请权限
	 * @param _access_code requestCode
	 */
	public void request_for_access(Activity activity,int _access_code,final CommonCallBack callback) { 
		
		// The grant results come back through onRequestPermissionsResult, which hands them to the
		// same RequestAccessModel.
		RequestAccessModel.getInstance().request_for_access(activity, _access_code, callback);
		
	}	
	
	/**
	 * A static nested class, so it holds no reference to PayManager; only resume and pause reach
	 * Adjust, and the other lifecycle events are only logged.
	 */
	private static final class LinkAdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityResumed");
			Adjust.onResume();
		}
		
		@Override
		public void onActivityPaused(Activity activity) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityPaused");
			Adjust.onPause();
		}
		
		@Override
		public void onActivityStopped(Activity activity) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityStopped");
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivitySaveInstanceState");
		}

		@Override
		public void onActivityStarted(Activity activity) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityStarted");
		}
		
		@Override
		public void onActivityDestroyed(Activity activity) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityDestroyed");
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			SDKLog.d("LinkAdjustLifecycleCallbacks", "-------onActivityCreated");
		}
	}	
	
	public void logout_user(Activity _activity,final CommonCallBack callback) { 
		
		CommonModel.getInstance().logout_user(_activity, callback);
		
	} 
	 
	
	public void to_games(Activity _activity,HashMap<String, Object> gamesMap,final CommonCallBack callback) { 
		
		// The callback is kept in UserDataModel.gamesBack and also passed straight to to_games.
		UserDataModel.getInstance().gamesBack = callback;
		CommonModel.getInstance().to_games(_activity,gamesMap, callback);
		
	} 
	
//BusinessAuthentication---------------------------------------------
	////第三方登录：发送验证码
	public void get_code(Context _activity,
							String account,	//账号
							String brief_desc,	//验证码简要描述
							final LinkTpHttpCallBack callback) { 
		
		LinkTpHttpModel.getInstance().send_code(_activity, account, brief_desc, callback);
		
	}
	//第三方登录：邮箱注册
	public void register_email(Context _activity,
							String account,	//账号
							String password,	//密码
							String code,	//验证码
							final LinkTpHttpCallBack callback) { 
		
		// LinkTpHttpModel takes the code before the password, the reverse of this method's
		// parameter order.
		LinkTpHttpModel.getInstance().register_email(_activity, account, code, password, callback);
		
	}
	//第三方登录：账号登录
	public void login_account(Activity _activity,
							 String account,	//账号
							 String password,	//密码
							final LoginCallBack callback) { 
		
		// Unlike the other third-party account methods, which call LinkTpHttpModel directly,
		// account login goes through the partner and does nothing without one.
		if (mIPayManager != null)
			mIPayManager.login_account(_activity, account, password, callback);
		
	}
	//第三方登录：检查验证码
	public void check_code(Context _activity,
						String account,	//账号
						String code,	//验证码
						String brief_desc,	//验证码简要描述
					final LinkTpHttpCallBack callback) { 
	
	// brief_desc is passed before code, the reverse of this method's order.
	LinkTpHttpModel.getInstance().check_code(_activity, account, brief_desc, code, callback);
	
	}
	//SDK内绑邮箱
	public void bind_email(Context _activity,
						String account, //账号
						String code,	//验证码
						final LinkTpHttpCallBack callback) { 
	
	// The fixed "3" is passed through as the fourth argument of bind_email.
	LinkTpHttpModel.getInstance().bind_email(_activity, account, code, "3", callback);
	}
	
	//SDK内解绑帐号:不传account
	public void un_bindAcountWithType(Context _activity,
										 String subtype,
										 final LinkTpHttpCallBack callback) { 
		// Only the subtype is sent, with no account.
		LinkTpHttpModel.getInstance().unbind_account(_activity, subtype, callback);
	}
	
	//SDK内重置密码
	public void reset_password(Context _activity,
								String account,	//账号
								String password,	//新密码
								String type,
								String code,	//验证码
								final LinkTpHttpCallBack callback) { 
	
		// The arguments are reordered: code comes before type in LinkTpHttpModel.change_password.
		LinkTpHttpModel.getInstance().change_password(_activity, account, password, code, type, callback);
	}
	
//Facebook_share---------------------------------------------
	//分享信息给脸书
	public void fb_share(String msg_to_fb) {
		
		
	}
	//上传语言
	public void upload_Language(String language) {
		// Only records the language in UserDataModel; nothing is sent from here.
		UserDataModel.getInstance().page_language = language;
	} 
	
}
