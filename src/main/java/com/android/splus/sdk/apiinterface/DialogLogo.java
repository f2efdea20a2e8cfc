/*
 * Shows a timed splash dialog and custom dialogs through static state. showDialogLogo reads
 * key=value lines from the asset splusSplash/logoconfig.txt, and only when islogo is 1 does it
 * decode the logo PNG, wrap it in a DialogLayout and show it full screen. It posts a delayed
 * message to a main-looper Handler that dismisses that dialog after showtime milliseconds.
 * showDialogchoice, setDialogCancel and closeDialog share the static logoDialog and logoView with
 * it, so each new dialog replaces the reference and closeDialog acts on the latest one. Any
 * exception while reading or showing is logged and the splash is skipped.
 */
package com.android.splus.sdk.apiinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 显示Splus的logo
 * 
 */
public class DialogLogo {
	private static final String TAG="DialogLogo";
	private static Dialog logoDialog;
	private static View logoView;
	private static boolean mIsCancelable = false;
	public static void showDialogLogo(final Activity activity) {
		InputStream is = null;
		try {
			@SuppressLint("HandlerLeak")
			Handler mhandler = new Handler(Looper.getMainLooper()){
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 0) {
						// 在此之前判断dialog的是否还是显示状态，若是显示状态则dismiss
						Dialog splashDialog = (Dialog) msg.obj;
						if (splashDialog != null&&splashDialog.isShowing()) {
							splashDialog.dismiss();
						}
						SDKLog.d(TAG, "logoDialog.dismiss()");
					}
				};
			};
			SDKLog.d(TAG, "showDialogLogo00000");
			AssetManager asset =activity.getResources().getAssets();
			is = asset.open("splusSplash/logoconfig.txt");
			int showtime = 0;// 显示时间
			String backcolor = "#000000";// 图片的背景颜色
			String islogo = "0";// 是否显示 0 不显示 1 是显示
			SDKLog.d(TAG, "islogo" + islogo);
			if (is != null) {
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				String line = null;
				while ((line = br.readLine()) != null) {
					// Keys are matched with startsWith on the trimmed line; islogo and showtime
					// are exclusive branches, and backcolor is checked separately.
					if (line.trim().startsWith("islogo")) {
						islogo = retuenStr(line);
					} else if (line.trim().startsWith("showtime")) {
						// showtime is in milliseconds; a value with spaces around it, such as
						// "showtime = 3000", fails parseInt and the outer catch skips the splash.
						showtime = Integer.parseInt(retuenStr(line));
					}
					if (line.trim().startsWith("backcolor")) {
						backcolor = retuenStr(line);
					}
					SDKLog.d(TAG, "showtime" + backcolor);
				}
				SDKLog.d(TAG, "islogo" + islogo);
				if ("1".equals(islogo)) {
					SDKLog.d(TAG, "islogo123456" + islogo);
					InputStream isImage = asset.open("splusSplash/splus_splash_logo.png");
					SDKLog.d(TAG, "islogo1234567" + isImage);
					if (isImage != null) {
						SDKLog.d(TAG, "islogo12345678" + isImage);
						Bitmap bitmap = BitmapFactory.decodeStream(isImage);
						isImage.close();
						SDKLog.d(TAG, "islogo123456789" + bitmap+"-------------"+activity);
						logoView =new DialogLayout(activity,bitmap,backcolor);
						SDKLog.d(TAG, "islogo12345678910" + logoView);
						logoDialog = new Dialog(activity);
                        SDKLog.d(TAG, "islogo12345678910" + logoDialog+"-------------"+activity);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            //透明状态栏，不写此句状态栏是默认的，写了此句状态栏就透明了。
                            logoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            logoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        }
						logoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
                        SDKLog.d(TAG, "islogo12345678911" + logoDialog+"-------------"+logoDialog);
						// Queued before show(); with showtime 0 and a UI-thread caller, the
						// message still runs only after this method returns, so the dialog is
						// shown first.
						mhandler.sendMessageDelayed(mhandler.obtainMessage(0, logoDialog), showtime);//采用消息方式来控制dismiss
						
						SDKLog.d(TAG, "islogo12345678912" + logoDialog+"-------------"+showtime);
						logoDialog.show();
						SDKLog.d(TAG, "showDialogLogo222222");
						// Applied after show() so the window exists.
						logoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						logoDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
						logoDialog.setContentView(logoView);
						SDKLog.d(TAG, "showDialogLogo333333");
					}
				}
			}
		
		} catch (Exception e) {
			System.out.println(e.getMessage());
			SDKLog.d(TAG, "e"+	 e.getMessage());
		} finally {
			try { if (is != null) is.close(); } catch (Exception e) { }
		}
	}

	/**
	 * Returns the text between the first and second '=': "showtime=3000" gives "3000", and "a=b=c"
	 * gives "b", while a line with no value after '=' throws ArrayIndexOutOfBoundsException.
	 */
	public static String retuenStr(String mes) {
		String returnstr = "";
		String[] strarray = mes.split("=");
		returnstr = strarray[1];
		return returnstr;
	}
	
	/**
	 * 显示自定义弹窗
	 * 
	 * @param activity  上下文
	 * @param dialog_style 弹窗的样式资源id
	 * @param lay_res 布局资源id
	 */
    public static View showDialogchoice(final Activity activity,int dialog_style,int lay_res) {
    	System.out.println("showDialogchoice");
    	// Inflated with a null parent, so layout params declared on the root of lay_res are not
    	// applied.
    	logoView = LayoutInflater.from(activity).inflate(lay_res, null);
    	logoDialog = new Dialog(activity,dialog_style);
		logoDialog.setContentView(logoView);
		// Uses the value from the last setDialogCancel call.
		logoDialog.setCancelable(mIsCancelable);
		logoDialog.setCanceledOnTouchOutside(false);
		logoDialog.show();
    	System.out.println("showDialogchoice");
    	return logoView;
    }
    
    public static View getLogoView(){
    	return logoView;
    }
    
    public static void setDialogCancel(boolean is){
    	mIsCancelable = is;
        // With no dialog yet the flag is only stored, for the next showDialogchoice.
        if(logoDialog==null) {
            return;
        }
    	logoDialog.setCancelable(is);
    }
    
    public static void closeDialog(){
        if(logoDialog!=null&&logoDialog.isShowing()) {
            logoDialog.dismiss();
        }
    }
}
