/*
 * Static helpers for an Android activity that read the app's package name and version name and its
 * Wi-Fi IPv4 address. They also load Properties files from assets and replace the contents of a
 * named SharedPreferences file. When a lookup throws, the getters fall back to an empty string and
 * getProperties falls back to null, so callers get a value instead of an exception. getSDKVersion
 * and getSplusSdkWebsite are thin wrappers that load fixed asset paths through getProperties.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class AppSdkInfoUtil {
	
	public static final String TAG = "AppInfoUtil";
	public static final String sdkVersion = "1.0.0";
	/**
	 * 获取当前游戏的包名
	 */
	public static String getBundleId(Activity activity) {
		String bundleId = "";
		try {
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			bundleId = pinfo.packageName;
		} catch (Exception e) {
		}
		SDKLog.d(TAG, "bundleId = "+bundleId);
		return bundleId;
	}
	
	/**
	 * 获取设备当前ip地址
	 */
	public static String getIp(Activity activity) {
		String ip = "";
		try {
			WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
		    } 
			ip =intToIp(wifiManager.getConnectionInfo().getIpAddress());
		} catch (Exception e) {
		}
		SDKLog.d(TAG, "ip = "+ip);
		return ip;
	}
	
	private static String intToIp(int i)
	{
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}
	
	public static String getGameVersion(Activity activity) {
		String gameVersion = "";
		try {
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			gameVersion = pinfo.versionName;
		} catch (Exception e) {
		}
		SDKLog.d(TAG, "gameVersion = "+gameVersion);
		return gameVersion;
	}
	
	
	
	/**
	 * 获取properties文件
	 * @param path assets中的路径
	 */
	public static Properties getProperties(Activity activity, String path){
		Properties p = null;
		InputStream in = null;
		// Any failure, such as a missing asset, leaves p null; the finally block closes the stream
		// whether or not loading worked.
		try {
			in = activity.getResources().getAssets().open(path);
			if(in != null){
				Properties loaded = new Properties();
				loaded.load(in);
				System.out.println("------------------------p ："+loaded.toString());
				p = loaded;
			}
			System.out.println("------------------------getProperties");
		}catch (Exception e) {
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) { }
		}
		return p;
	}
	
	
	public static void saveSharedPreferences(Activity activity,String fileName,Map<String, Object> params){
		SharedPreferences sharedPreferences = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Clearing first makes the file hold only the given params, and a null map leaves it empty
		// after commit.
		editor.clear();
		
		if(params!=null) {
			Iterator<String> it = params.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				// Each value is cast to String, so a non-String value throws ClassCastException
				// before anything is committed.
				editor.putString(key, (String) params.get(key));
			}
		}
		SDKLog.d(TAG, "saveSharedPreferences SUCESS");
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	public static SharedPreferences getSharedPreferences(Activity activity,String fileName){
		return activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	
	
	
	public static String getSDKVersion(Activity activity,String module){
		String sdkVersionStr = "";
		Properties p = getProperties(activity,"splusSplash/sdkVersion.properties");
		if(p!=null){
			// The key is "sv_" plus the module; a file without that key yields null rather than an
			// empty string.
			sdkVersionStr = p.getProperty("sv_"+module);
		}
		System.out.println("sdkVersion:"+sdkVersionStr);
		return sdkVersionStr;
	}
	
	public static Properties getSplusSdkWebsite(Activity activity){
		return getProperties(activity,"splusSplash/sdkGWebsite.properties");
		
	}
}
