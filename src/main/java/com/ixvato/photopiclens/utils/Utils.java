/*
 * Static helpers used across the app. They cover a short vibration; network, GPS and storage
 * checks; link span restyling; saving a bitmap as PNG to a folder and media-scanning it; and
 * reading file lists and bitmaps from the assets. The methods share no state, and each takes what
 * it needs, usually a Context, as arguments. Most failures are caught, printed and turned into
 * false or null, so callers must check those results.
 */
package com.ixvato.photopiclens.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.style.URLSpan;

import com.ixvato.photopiclens.nonunderlinetextview.URLSpanNoUnderline;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    /**
     * Asset folder path relative to the assets root, the form that getFileFolderAsset and
     * getBitmapFromAsset accept.
     */
    public static final String FOLDER_EFFECT_LARGE = "effect/large";
    public static String StartDev = "YOUR_STARTAPP_DEVELOPER_ID";
    public static String StartIDApp = "YOUR_STARTAPP_APP_ID";
    public static String FB_Placement_Banner_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_Placement_Native_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

    /**
     * Vibrates for 30 ms. This needs the vibrate permission, and the service is used without a
     * null check.
     */
    public static void Vibrate(Context context) {
        Vibrator vibrator;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network, and returns true at the first
     * connected one. Any exception, such as a missing permission, is printed and the method
     * returns false.
     */
    public static boolean CheckInternet(Context context) {
        boolean check = false;
        try {
            ConnectivityManager conMan = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wifi
            NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()) {
                return true;
            }
            // Mobile data network
            NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnected()) {
                return true;
            }
            NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return check;
    }

    /**
     * getSpans returns an array, so spans can be removed while looping over it. Each link is
     * replaced by a URLSpanNoUnderline with the same URL over the same start and end, which keeps
     * it clickable but drops the underline.
     */
    public static void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }

    }

    /**
     * True when more than 50,000,000 bytes are free on external storage, and false on any error.
     */
    public static Boolean checkSdcardAvailable() {
        Boolean hasRoom = false;
        StatFs statFs = null;
        try {
            statFs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            // One operand is cast to long before multiplying so the product cannot overflow an
            // int: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above the int maximum.
            @SuppressWarnings("deprecation")
            long avalSize = statFs.getAvailableBlocks()
                    * (long) statFs.getBlockSize();

            // The threshold is exclusive: exactly 50,000,000 free bytes gives false.
            hasRoom = avalSize > 50000000 ? true : false;
            if (hasRoom == false) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            hasRoom = false;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * FROYO is API level 8.
     */
    public static boolean isFroyoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isExtStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Unlike CheckInternet, this looks only at the active network and lets exceptions, such as one
     * from a missing permission, reach the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null ? netInfo.isConnected() : false;
    }

    /**
     * Detect Wifi is connected or not
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfoWifi != null) {
            return networkInfoWifi.isConnected();
        }
        return false;
    }

    /**
     * Reports whether the GPS provider is enabled in settings, not whether a location fix is
     * available.
     */
    public static boolean checkAvailableGps(Context context) {
        LocationManager service = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    /**
     * Turns off HTTP keep-alive through the http.keepAlive system property below API 8; from API 8
     * on it changes nothing.
     */
    public static void disableConnectionReuseIfNecessary() {
        if (!isFroyoOrHigher()) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Writes the bitmap as PNG under folder + name and asks the media scanner to index it. It
     * returns true once the file is written, false on failure. folder must end with a separator
     * so strFilePath matches the file written.
     */
    public static Boolean SaveFileToSdcard(Context context, String folder, String name, Bitmap bitmap) {
        try {
            File directory = new File(folder);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The PNG is built in memory and then written with a single write call; quality 100 is
            // ignored because PNG is lossless.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            String strFilePath = folder + name;
            File f = new File(directory, name);
            FileOutputStream fo = null;
            try {
                // The result of createNewFile is not checked; an existing file is overwritten by
                // the stream.
                f.createNewFile();
                fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // If close throws, the outer catch prints it and the method returns false.
                if (fo != null) {
                    fo.close();
                }
            }
            String[] arrStrImage = new String[]{
                    strFilePath
            };
            // scanFile runs in the background with no completion listener, so the gallery may not
            // show the file yet when this returns.
            MediaScannerConnection.scanFile(context, arrStrImage, new String[]{
                    "image/*"
            }, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists folderFilter in the assets and prefixes each name with folderFilter + "/", so the
     * results can go straight to getBitmapFromAsset. It returns null on IOException.
     */
    public static String[] getFileFolderAsset(Context contexts, String folderFilter) {
        try {
            AssetManager assetManager = contexts.getAssets();
            String[] fb = assetManager
                    .list(folderFilter);
            for (int i = 0; i < fb.length; i++) {
                fb[i] = folderFilter + "/" + fb[i];
            }
            return fb;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * try-with-resources closes the asset stream on every path. The method returns null when the
     * file cannot be opened and also when BitmapFactory cannot decode it.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(filePath)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Unlike getFileFolderAsset, names come back bare, without the folder prefix; it returns null
     * on IOException.
     */
    public static String[] getListNameFileInFolderAsset(Context contexts, String folderFilter) {
        try {
            AssetManager assetManager = contexts.getAssets();
            return assetManager.list(folderFilter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
