/*
 * Serializable record for one effect entry: thumbnail and image URLs, category, title, sort order
 * and scale, all as public fields.
 */
package com.ixvato.photopiclens.model;

import java.io.Serializable;

public class EffectItem implements Serializable {
    public String thumbUrl;
    public String category;
    public String imageUrl;
    public String title;
    public int order;
    public float scale;
}
