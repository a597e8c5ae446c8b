/*
 * Bundles a name, a title and a thumbnail bitmap. The fields are public and also have getters and
 * setters, except the thumbnail, which has no accessors and is read directly.
 */
package com.ixvato.fotos365.model;

import android.graphics.Bitmap;

public class NamedThumbnail {
	public String name;
	public String title;
	public Bitmap thumbnail;
	
	public NamedThumbnail(String vName, String vTitle, Bitmap vThumbnail) {
		name = vName;
		title = vTitle;
		thumbnail = vThumbnail;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
