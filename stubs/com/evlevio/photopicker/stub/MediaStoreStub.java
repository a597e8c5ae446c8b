// Stands in for the device's MediaStore images provider when the app runs on this machine
// (Robolectric): serves the image files under one folder, each in the bucket of its parent folder.
package com.evlevio.photopicker.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStub extends ContentProvider {

    private static String folder;

    /**
     * Serves the images under folder (null: the sample photos in stubs/media) at
     * MediaStore.AUTHORITY. Robolectric forgets its providers after each test, so call it in each.
     */
    public static void install(String folder) {
        MediaStoreStub.folder = folder != null ? folder : "stubs/media";
        try {
            // Robolectric is on the class path only where this runs, not where it compiles.
            Class.forName("org.robolectric.shadows.ShadowContentResolver")
                    .getMethod("registerProviderInternal", String.class, ContentProvider.class)
                    .invoke(null, MediaStore.AUTHORITY, new MediaStoreStub());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers with DATA and BUCKET_DISPLAY_NAME, newest first whatever the sort order asks.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(new File(folder), files);
        files.sort(Comparator.comparingLong(File::lastModified).reversed()
                .thenComparing(File::getPath));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            cursor.newRow().add(MediaStore.Images.Media.DATA, file.getAbsolutePath())
                    .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                files.add(child);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
