/*
 * Pairs an id with an SVG path string, and both start as empty strings. The two-String constructor
 * takes the id first, while the array constructor keeps only the path.
 */
package com.ixvato.fotos365.model;

public class ItemListCollage {
	
	String pathSvg = "";
	String id = "";
	
	public ItemListCollage(String pathSvg, String[] rectPhotos) {
		this.pathSvg = pathSvg;
		
	}
	
	public ItemListCollage(String id, String pathSvg) {
		this.pathSvg = pathSvg;
		this.id = id;
	}
	public String getPathSvg() {
		return pathSvg;
	}
	public void setPathSvg(String vPathSvg) {
		pathSvg = vPathSvg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
