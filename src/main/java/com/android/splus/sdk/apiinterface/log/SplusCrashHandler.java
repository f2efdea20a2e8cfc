/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes the
 * stack trace to the "spluslog" preferences with isToServer set to "false", schedules a relaunch
 * of the app's launch activity 100 ms later through AlarmManager, and exits. init must run with an
 * Activity before any crash, because the saving thread takes its preferences, package manager and
 * alarm service from that context. SplusLogToServer.logToServer(Activity) reads the saved flag and
 * trace back on a later start.
 */
package com.android.splus.sdk.apiinterface.log;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class SplusCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "SplusCrashHandler";

    public static final boolean DEBUG = true;
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static SplusCrashHandler INSTANCE;
    /**
     * The default handler that was in place before init, or null if there was none.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private SplusCrashHandler() {
    }

    public static SplusCrashHandler getInstance() {
        if (INSTANCE == null)
            INSTANCE = new SplusCrashHandler();
        return INSTANCE;
    }

    /**
     * Set by init and null until then; the saving thread in handleException dereferences it.
     */
    Activity context = null;

    public void init(Activity context) {
        this.context = context;
        // Read before the replacement on the next line; reading it afterwards would return this
        // handler and make it forward to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        SDKLog.d(TAG, "SplusCrashHandler : on ");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns false, so with a previous handler the throwable is passed
        // on; the else branch runs only when init found no handler, and then waits 3 s and kills
        // the process itself.
        if (!handleException(ex) && mDefaultHandler != null) {
            SDKLog.d(TAG, "如果用户没有处理则让系统默认的异常处理器来处理");
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            SDKLog.d(TAG, " 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Read on the crashing thread and captured as final so the saving thread's run method can
        // use it.
        final StackTraceElement[] stack = ex.getStackTrace();
        Thread saving = new Thread() {
            public void run() {
                Looper.prepare();
                // Only the frames are kept, one per line; the exception message and any cause are
                // not included.
                StringBuffer errorStr = new StringBuffer();
                for (int i = 0; i < stack.length; i++) {
                    errorStr.append(stack[i].toString() + "\n");
                }

                Map<String, Object> paramsMap = new HashMap<String, Object>();

                // "false" marks the trace as not yet reported; logToServer(Activity) checks for
                // exactly this string.
                paramsMap.put("isToServer", "false");
                paramsMap.put("logdata", errorStr.toString());

                AppSdkInfoUtil.saveSharedPreferences(context, "spluslog", paramsMap);
                SDKLog.d(TAG, "log\n" + errorStr.toString());

                Intent LaunchIntent = context.getApplicationContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older versions fall back to
                // CLEAR_TOP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same
                // request code, so repeated crashes leave only one restart pending.
                PendingIntent restartIntent = PendingIntent.getActivity(context,
                        223344, LaunchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // 退出程序
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC does not wake a sleeping device, so the relaunch can be delayed until the
                // device is awake.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);// 100毫秒后重启应用
                // Ends the process from this thread, usually before the 3 s join in the caller has
                // expired.
                System.exit(0);

                Looper.loop();
            }
        };
        saving.start();
        // Waits up to 3 s, as uncaughtException does without a previous handler, so that the
        // trace and the restart alarm are in place before that handler can kill the process.
        try {
            saving.join(3000);
        } catch (InterruptedException e) {
        }
        // Always returns false, so a previously installed default handler still receives the
        // throwable, unless the System.exit in the thread above has already ended the process.
        return false;
    }

}
