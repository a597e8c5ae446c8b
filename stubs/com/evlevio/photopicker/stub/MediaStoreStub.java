// Stands in for the device's MediaStore images provider when the app runs on this machine
// (Robolectric): serves the image files under one folder, each in the bucket of its parent folder,
// and gives a scanned file (a camera's output) a content Uri that opens that file.
package com.evlevio.photopicker.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStub extends ContentProvider {

    private static String folder;
    // Files handed in by MediaStore.scanFile; a file's row id is its place here plus one.
    private static final List<String> scanned = new ArrayList<>();

    /**
     * Serves the images under folder (null: the sample photos in stubs/media) at
     * MediaStore.AUTHORITY. Robolectric forgets its providers after each test, so call it in each.
     */
    public static void install(String folder) {
        MediaStoreStub.folder = folder != null ? folder : "stubs/media";
        try {
            // Robolectric is on the class path only where this runs, not where it compiles.
            Context context = (Context) Class.forName("org.robolectric.RuntimeEnvironment")
                    .getMethod("getApplication").invoke(null);
            // The system's calls to a provider check its authority and context.
            MediaStoreStub provider = new MediaStoreStub();
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            provider.attachInfo(context, info);
            Class.forName("org.robolectric.shadows.ShadowContentResolver")
                    .getMethod("registerProviderInternal", String.class, ContentProvider.class)
                    .invoke(null, MediaStore.AUTHORITY, provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "scan_file" (MediaStore.scanFile): the file's content Uri under EXTRA_STREAM. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        if (!scanned.contains(arg)) {
            scanned.add(arg);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.indexOf(arg) + 1));
        return out;
    }

    /** Opens the scanned file behind a content Uri from call. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int row = (int) ContentUris.parseId(uri) - 1;
        if (row < 0 || row >= scanned.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(scanned.get(row)), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Answers with DATA and BUCKET_DISPLAY_NAME, newest first whatever the sort order asks.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Selection and its arguments are ignored, so every image under the folder comes back,
        // unlike MediaStore, which filters rows by them.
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
        // Stores nothing and returns null, unlike MediaStore, which adds a row and returns its
        // Uri.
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
