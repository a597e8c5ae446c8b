/*
 * Picks a base storage folder once and helps with folders and bundled asset listings. getInstance
 * creates a lazy singleton behind a double-checked lock. The constructor writes the static
 * basePath and backgroundPath, so both stay null until getInstance has been called once. The base
 * is an Ixvato folder on external storage when that is mounted, and the app cache directory
 * otherwise.
 */
package com.ixvato.photopiclens.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class IxvatoStorage {
    public static String basePath;
    public static String backgroundPath;
    private static IxvatoStorage instance;

    public static IxvatoStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (IxvatoStorage.class) {
                if (instance == null) {
                    instance = new IxvatoStorage(context);
                }
            }
        }
        return instance;
    }

    private IxvatoStorage(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ixvato/";
        } else {
            // The cache path has no trailing slash: a cache dir of /data/x/cache makes
            // backgroundPath /data/x/cache/Background/.
            basePath = context.getCacheDir().getAbsolutePath();
        }
        backgroundPath = basePath + "/Sticker/";
        backgroundPath = basePath + "/Background/";
    }

    /**
     * Creates missing ancestors first by recursing upward, then this folder. It returns mkdir's
     * result, which is also false when the folder already existed, so false does not always mean
     * failure.
     */
    public boolean createDirectory(File file) {
        if (!file.getParentFile().exists()) {
            createDirectory(file.getParentFile());
        }
        return file.mkdir();
    }

    /**
     * Joins by plain concatenation, so folder must end with a separator: "a/" + "b.png" checks
     * a/b.png, while "a" + "b.png" checks ab.png.
     */
    public static boolean fileExists(String folder, String fileName) {
        String path = folder + fileName;
        File file = new File(path);
        return file.exists();
    }

    /**
     * basePath already ends in "Ixvato/" on external storage, so this yields
     * ".../Ixvato/Ixvato"; on the cache fallback, whose path has no trailing slash, the separator
     * is added.
     */
    public String getIxvatoFolder() {
        return new File(basePath, "Ixvato").getPath();
    }

    /**
     * Returns each entry as folderAsset + "/" + name, ready for AssetManager.open; for folder
     * "pattern" holding p1.png the result holds "pattern/p1.png". It returns null on IOException.
     */
    public static String[] listAssetFiles(Context context, String folderAsset) {
        AssetManager assetManager = context.getAssets();
        String[] filesFolderAssets = null;
        try {
            filesFolderAssets = assetManager.list(folderAsset);
            for (int i = 0; i < filesFolderAssets.length; i++) {
                filesFolderAssets[i] = folderAsset + "/" + filesFolderAssets[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filesFolderAssets;
    }
}
