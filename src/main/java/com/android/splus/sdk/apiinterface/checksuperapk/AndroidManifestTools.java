/*
 * Scans the app's own manifest for marker entries and records each hit in the check file through
 * SDCardTools. Requested permission names are matched exactly against the two permission markers.
 * Activity class names are matched by substring against the two component markers. Each match
 * appends its marker text, so SDCardTools.createNewFile must run first to set the path that saving
 * uses.
 */
package com.android.splus.sdk.apiinterface.checksuperapk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AndroidManifestTools {
	
	private static String startSDKPersion = "startSDKPersion";
	private static String endSDKPersion = "endSDKPersion";
	
	private static String startSDKComponent = "startSDKComponent";
	private static String endSDKComponent = "endSDKComponent";
	
	public static void check(Context context){
		Log.d("AndroidManifestTools", "check"+context.getPackageName());
		try {
			// Two separate getPackageInfo calls fetch permissions and activities; a
			// NameNotFoundException from either ends the whole check.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			ActivityInfo activityInfos[] = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES).activities;
			 String[] permissions = packageInfo.requestedPermissions; // 获取到部分权限名称；
			 for(int i = 0;i<permissions.length;i++){
				 Log.d("AndroidManifestTools", permissions[i]);
				 if(startSDKPersion.equals(permissions[i])){
					 SDCardTools.saveDatasToSDCard(startSDKPersion);
				 }else if(endSDKPersion.equals(permissions[i])){
					 SDCardTools.saveDatasToSDCard(endSDKPersion);
				 }
			 }
			 
			 for(int i = 0;i<activityInfos.length;i++){
				 String name = activityInfos[i].name;
				 Log.d("AndroidManifestTools", "name = "+name);
				 // The check uses contains rather than equals, so a fully qualified activity name
				 // still matches. A name holding both markers records only the start marker,
				 // because of the else-if.
				 if(name.contains(startSDKComponent)){
					 SDCardTools.saveDatasToSDCard(startSDKComponent);
				 }else if(name.contains(endSDKComponent)){
					 SDCardTools.saveDatasToSDCard(endSDKComponent);
				 }
			 }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
}
