/*
 * App-wide constants: request and result codes for activity results, storage folder paths, asset
 * folder names and an extra key, plus two static Bitmap slots shared between screens. Folder paths
 * are built once, at class load, from the external storage root. They end with a separator, so a
 * file name can be appended directly, as IxvatoStorage.fileExists expects.
 */
package com.ixvato.photopiclens.utils;

import android.graphics.Bitmap;
import android.os.Environment;

public class Constants {

    // result code
    public static final int CODE_RESULT_ADD_MORE = 2000;
    /**
     * Result codes start at 2000 and request codes run from 1001 to 1009, so the two ranges don't
     * overlap.
     */
    public static final int RESULT_SET_BACKGROUND_PATTERN = 2001;

    // request code
    public static final int CODE_REQUEST_MAIN = 1001;
    public static final int CODE_REQUEST_CROP = 1002;
    public static final int CODE_REQUEST_EDIT = 1003;
    public static final int CODE_REQUEST_GALLERY = 1004;
    public static final int CODE_REQUEST_STICKER = 1005;
    public static final int CODE_REQUEST_BACKGROUND = 1006;
    public static final int CODE_REQUEST_ADD_TEXT = 1007;
    public static final int CODE_REQUEST_OVERLAP = 1008;
    public static final int CODE_REQUEST_PIP_PHOTO = 1009;


    /**
     * Static and mutable: a bitmap stored here by one screen is visible to the others and stays in
     * memory until the field is set back to null.
     */
    public static Bitmap bitmapBackground = null;
    public static Bitmap bitmapSticker = null;

    /* storage folders */
    public static final String pathRoot = Environment.getExternalStorageDirectory().toString() + "/";
    /**
     * These use the storage directory as it was when Constants was first loaded.
     */
    public static final String FolderSticker = pathRoot + "Ixvato/Sticker/";
    public static final String FolderThumbsSticker = pathRoot + "Ixvato/ThumbsSticker/";

    public static final String FolderThumbsBg = pathRoot + "Ixvato/ThumbsBg/";
    public static final String FolderBackground = pathRoot + "Ixvato/Background/";
    public static final String FolderThumbsShape = pathRoot + "Ixvato/ThumbsShape/";
    public static final String FolderShape = pathRoot + "Ixvato/Shape/";

    public static final String AssetsFilter = "f";
    public static final String AssetsPattern = "pattern";

    /**
     * Asset paths are relative to the assets root and have no trailing slash;
     * IxvatoStorage.listAssetFiles and Utils.getFileFolderAsset add the "/" when they prefix each
     * listed name.
     */
    public static final String AssetsStickerThumbs = "sticker/sticker_thumbs";
    public static final String AssetsStickerLarge = "sticker/sticker_items";
    /**
     * Thumbnails and full-size backgrounds both come from the same asset folder.
     */
    public static final String AssetsBackgroundThumbs = "background/bg_items";
    public static final String AssetsBackgroundLarge = "background/bg_items";
    public static final String AssetsShapeThumbs = "shape/shape_category";
    public static final String AssetsShapeLarge = "shape/shape_items";

    public static final String PUT_STYLE_TEXTVIEW = "styleText";
}
