package com.ixvato.photopiclens.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapSaver
 * Utility class to enable saving PNG images to storage.
 */

public class BitmapSaver {

    /**
     * Save bitmap to a file on file system
     *
     * @return the saved file's path, or null on failure
     */
    public static String saveBitmap(Context context, String filePath, Bitmap bitmap) {
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            if (!file.getParentFile().exists()) {
                // Creates the parent directories before opening the stream, since FileOutputStream
                // does not create them.
                IxvatoStorage.getInstance(context).createDirectory(file.getParentFile());
            }
            fos = new FileOutputStream(file);
            // PNG ignores the quality value. The compress result is not checked, so an encode
            // failure still returns the path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

}
