/*
 * Saves bitmaps as PNG or JPEG files, creating missing folders through StorageManager, and renders
 * a view into a bitmap enlarged to a minimum width. captureView draws the view at its current
 * size, then uses scaleBitmap to stretch the result about its centre. Both save methods return the
 * written path, or null after an IOException.
 */
package com.ixvato.fotos365.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

    /**
     * With isFolder true, path names a folder and the file is named from the current time down to
     * the second. Two saves within the same second therefore write the same file, and the later
     * one replaces the earlier. With isFolder false, path is the file itself.
     */
    public static String savePng(String path, boolean isFolder, Bitmap bitmap){
        String imagePath = null;
        FileOutputStream fos = null;
        try{
            File file;
            if(isFolder){
                File folder = new File(path);
                Date myDate = new Date();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                String imageName = simpledateformat.format(myDate) + ".png";
                if(!folder.exists()){
                    StorageManager.getInstance().makeDir(folder);
                }

                file = new File(folder, imageName);
            }else{
                file = new File(path);
                if(!file.getParentFile().exists()){
                    StorageManager.getInstance().makeDir(file.getParentFile());
                }
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The method returns null if any write step throws; the stream is closed either way.
            if(fos != null) fos.close();
            imagePath = file.getPath();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * filePath must have a parent folder, which is created if missing; a quality of 100 asks for
     * the least JPEG compression.
     */
    public static String saveJpeg(String filePath, Bitmap bitmap){
        String imagePath = null;
        FileOutputStream fos = null;
        try{
            File file = new File(filePath);
            if(!file.getParentFile().exists()){
                StorageManager.getInstance().makeDir(file.getParentFile());
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if(fos != null) fos.close();
            imagePath = file.getPath();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    public static Bitmap captureView(View view){
        // The view must already be laid out: a width or height of zero makes createBitmap throw.
        Bitmap scaledBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas viewCanvas = new Canvas(scaledBitmap);
        view.draw(viewCanvas);
        // Treated as roughly square when width and height differ by less than 10px; then the
        // upscale targets a width of 960, otherwise 1920.
        if(Math.abs(view.getWidth() - view.getHeight()) < 10){
            if(view.getWidth() < 960){
                float scale = 960f / view.getWidth();
                scaledBitmap = scaleBitmap(scaledBitmap, (int) (view.getWidth() * scale), (int) (view.getHeight() * scale));
            }
        }else{
            if(view.getWidth() < 1920){
                float scale = 1920f / view.getWidth();
                scaledBitmap = scaleBitmap(scaledBitmap, (int) (view.getWidth() * scale), (int) (view.getHeight() * scale));
            }
        }

        return scaledBitmap;
    }

    /**
     * Draws the source into a new bitmap of the wanted size through a scale matrix pivoted at the
     * output's centre. The x and y scales are independent, so the aspect ratio changes whenever
     * the wanted size doesn't match it. On any exception the source is returned unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        try{
            Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
            Matrix m = new Matrix();
            float xScale = wantedWidth / (float)bitmap.getWidth();
            float yScale = wantedHeight / (float)bitmap.getHeight();
            float pivotX = wantedWidth / 2.0f;
            float pivotY = wantedHeight / 2.0f;
            m.setScale(xScale, yScale, pivotX, pivotY);
            Canvas canvas = new Canvas(output);
            canvas.setMatrix(m);
            // Centring the source on the pivot makes the scaled image land exactly on the output.
            // For 720 to 960 the pivot is 480 and the source starts at 120, and 480 + (120 − 480)
            // × 1.333 = 0.
            canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth() / 2,
                    pivotY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            bitmap = output;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
