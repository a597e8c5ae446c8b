package com.ixvato.photopiclens.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker from the server (filled by Gson) or a saved file; like ShapeItem.
 */
public class StickerItem {
    /**
     * Gson matches the JSON keys in the annotations, so field names may change but the keys must
     * stay.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("thumb")
    private String thumb = "";
    @SerializedName("image")
    private String image = "";

    /** The order of StickerFragment's call: (false, name, link, thumbnailLink). */
    public StickerItem(Boolean isResource, String id, String image, String thumb) {
        this.id = id;
        this.image = image;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getImage() {
        return image;
    }
}
