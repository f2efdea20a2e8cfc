// Stand-in for the Adjust OAID plugin: no OAID provider on this device, so nothing is read.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    /**
     * Does nothing here, while the real plugin reads the device's OAID.
     */
    public static void readOaid(Context context) {
    }
}
