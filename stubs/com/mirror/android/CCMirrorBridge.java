// Stand-in for the game engine that hosts the activity; the engine itself is not rebuilt.
package com.mirror.android;

/** Stand-in for the game engine's bridge: hands the game's calls to the running activity. */
public class CCMirrorBridge {

    static CCMirrorActivity activity;

    public static void DoActiveSendMessage(int what, String obj) {
        if (activity != null) {
            activity.SendActivityMessage(what, obj);
        }
    }

    public static CCMirrorActivity GetActivity() {
        return activity;
    }
}
