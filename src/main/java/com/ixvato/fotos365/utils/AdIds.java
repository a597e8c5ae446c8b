/*
 * Keeps five ad identifier strings in public static fields, assigned by the static initializer
 * when the class is first loaded. Also turns the names inside an asset directory into paths the
 * AssetManager can open. Each listing helper prefixes every entry with its directory and a slash,
 * and returns null if listing throws an IOException.
 */
package com.ixvato.fotos365.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AdIds {
    public static String appId;
    public static String facebookBannerId;
    public static String facebookNativeId;
    public static String facebookInterstitialId;
    public static String admobBannerUnitId;

    /**
     * Lists the entries directly under path and rewrites each one in place, so path "frames" with
     * entry "a.png" yields "frames/a.png".
     */
    public static String[] listAssets(final Context context, final String path) {
        final AssetManager assetManager = context.getAssets();
        String[] assetList = null;
        try {
            assetList = assetManager.list(path);
            for (int i = 0; i < assetList.length; ++i) {
                assetList[i] = path + "/" + assetList[i];
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return assetList;
    }

    public static String[] listAssetsMerged(final Context context, final String path, final String path2) {
        final AssetManager assetManager = context.getAssets();
        String[] assetList = null;
        try {
            // Both listings are read before the array is allocated, so an IOException from either
            // one leaves the result null.
            final String[] firstList = assetManager.list(path);
            final String[] secondList = assetManager.list(path2);
            // The result holds both listings back to back: with 2 entries in path and 3 in path2
            // it has length 5, and path2's entries fill indices 2 to 4.
            assetList = new String[firstList.length + secondList.length];
            for (int i = 0; i < firstList.length; ++i) {
                assetList[i] = path + "/" + firstList[i];
            }
            for (int i = firstList.length; i < firstList.length + secondList.length; ++i) {
                assetList[i] = path2 + "/" + secondList[i - firstList.length];
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return assetList;
    }

    /**
     * Produces the same paths as listAssets, treating prefix as the directory to list.
     */
    public static String[] listAssetsWithPrefix(final Context context, final String prefix) {
        final AssetManager assetManager = context.getAssets();
        String[] assetList = null;
        try {
            assetList = assetManager.list(prefix);
            for (int i = 0; i < assetList.length; ++i) {
                assetList[i] = prefix + "/" + assetList[i];
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return assetList;
    }

    static {
        AdIds.appId = "YOUR_APP_ID";
        AdIds.facebookBannerId = "YOUR_FB_BANNER_PLACEMENT_ID";
        AdIds.facebookNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";
        AdIds.facebookInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
        AdIds.admobBannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    }
}
