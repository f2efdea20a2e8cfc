// Stand-in for the ironSource ad SDK: log tags.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag { API, CALLBACK, NETWORK }
}
