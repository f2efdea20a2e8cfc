// Stand-in for the Adjust attribution SDK (v4 API): keeps the config, sends nothing.
package com.adjust.sdk;

public class Adjust {
    static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Does nothing here, while the real SDK queues and sends the event.
     */
    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
