// Stand-in for StartApp's StartAppSDK (the StartApp SDK is not served): nothing to set up.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean enableReturnAds) {
    }

    public static void enableReturnAds(boolean enable) {
    }
}
