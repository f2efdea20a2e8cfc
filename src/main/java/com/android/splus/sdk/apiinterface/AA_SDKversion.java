/*
 * Holds public static, reassignable version strings for each integration and for the SDK itself.
 */
package com.android.splus.sdk.apiinterface;

public class AA_SDKversion {
    public static String hw_version = "6.4.0.301";
    public static String gs_version = "1.0";
    public static String tp_version = "1.0";
    public static String gg_version = "20.1.0";
    public static String version = "5.6.3";
}
