// Stand-in for StartApp's StartAppAd (only the splash switch the code calls): no splash is shown.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
