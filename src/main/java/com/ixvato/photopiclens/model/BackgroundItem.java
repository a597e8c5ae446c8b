/*
 * Holds one background choice in one of two forms: a server item with id, thumb and image, or a
 * bundled resource with thumb and image paths. isResourceBoolean records which form the object
 * carries. Each constructor fills only its own set of fields and leaves the other set null until a
 * setter changes it, so callers should check the flag before reading thumb or image fields.
 */
package com.ixvato.photopiclens.model;

public class BackgroundItem {
    private String mResourceThumbs, mResourceImage;

    private String id, thumb, image;
    private Boolean isResourceBoolean;

    /**
     * Server form: mResourceThumbs and mResourceImage stay null.
     */
    public BackgroundItem(String id, String thumb, String image, Boolean isResourceBoolean) {
        this.id = id;
        this.isResourceBoolean = isResourceBoolean;
        this.thumb = thumb;
        this.image = image;
    }

    /**
     * Resource form: id, thumb and image stay null.
     */
    public BackgroundItem(String mResourceThumbs, String mResourceImage, Boolean isResourceBoolean) {
        this.mResourceThumbs = mResourceThumbs;
        this.mResourceImage = mResourceImage;
        this.isResourceBoolean = isResourceBoolean;
    }


    public String getmResourceThumbs() {
        return mResourceThumbs;
    }

    public void setmResourceThumbs(String mResourceThumbs) {
        this.mResourceThumbs = mResourceThumbs;
    }

    public String getmResourceImage() {
        return mResourceImage;
    }

    public void setmResourceImage(String mResourceImage) {
        this.mResourceImage = mResourceImage;
    }

    public Boolean getIsResourceBoolean() {
        return isResourceBoolean;
    }

    public void setIsResourceBoolean(Boolean isResourceBoolean) {
        this.isResourceBoolean = isResourceBoolean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
