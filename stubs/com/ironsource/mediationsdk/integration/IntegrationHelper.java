// Stand-in for the ironSource ad SDK: the integration check (nothing to check here).
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
