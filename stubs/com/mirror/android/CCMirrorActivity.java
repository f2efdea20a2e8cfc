// Stand-in for the game engine that hosts the activity; the engine itself is not rebuilt.
package com.mirror.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game engine's host activity (not the engine): it delivers activity messages
 * on the main thread and prints and keeps every message that the game would receive.
 */
public class CCMirrorActivity extends Activity {

    /** Every message sent to the game, as "name [args]", for the caller to read. */
    public static final List<String> unityMessages = new ArrayList<>();

    protected String[] mSplashNameList;
    protected int[] mSplashTypeList;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            OnActivityMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCMirrorBridge.activity = this;
        InitSplashInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CCMirrorBridge.activity == this) {
            CCMirrorBridge.activity = null;
        }
    }

    protected void InitSplashInfo() {
    }

    protected void OnActivityMessage(Message msg) {
    }

    public void SendActivityMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    void SendActivityMessage(int what, String obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void OnRequestPermission(Message msg) {
    }

    public void SendMessageToUnity(String name, String... args) {
        String line = name + " " + Arrays.toString(args);
        System.out.println("game <- " + line);
        unityMessages.add(line);
    }

    public static String SdkStringCallStatic(String args) {
        return "";
    }

    public static int SdkIntCallStatic(String args) {
        return 0;
    }

    public static boolean SdkBoolCallStatic(String args) {
        return false;
    }

    public static void SdkCallStatic(String args) {
    }
}
