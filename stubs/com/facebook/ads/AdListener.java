// Stand-in for Facebook Audience Network's AdListener (4.x: error, loaded, clicked).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
