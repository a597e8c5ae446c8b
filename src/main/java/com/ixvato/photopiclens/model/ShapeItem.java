/*
 * Describes one shape in one of two forms. A server-list shape gets id, thumb and image from JSON
 * keys of the same names through Gson's @SerializedName. A bundled shape is named by resourceThumb
 * and resourceImage. isResource tells which form an instance holds.
 */
package com.ixvato.photopiclens.model;

import com.google.gson.annotations.SerializedName;

public class ShapeItem {
    //Json get list shape from server
    @SerializedName("id")
    private String id = "";
    @SerializedName("thumb")
    private String thumb = "";
    @SerializedName("image")
    private String image = "";

    private Boolean isResource = false;
    private String resourceThumb, resourceImage;

    /**
     * Resource form: id, thumb and image keep their empty-string defaults.
     */
    public ShapeItem(Boolean isResource, String resourceThumb, String resourceImage) {
        this.isResource = isResource;
        this.resourceThumb = resourceThumb;
        this.resourceImage = resourceImage;
    }

    /**
     * Server form: resourceThumb and resourceImage stay null.
     */
    public ShapeItem(Boolean isResource, String id, String thumb, String image) {
        this.id = id;
        this.isResource = isResource;
        this.thumb = thumb;
        this.image = image;
    }

    public Boolean getIsResource() {
        return isResource;
    }

    public void setIsResource(Boolean isResource) {
        this.isResource = isResource;
    }

    public String getResourceThumb() {
        return resourceThumb;
    }

    public String getThumb() {
        return thumb;
    }


}
