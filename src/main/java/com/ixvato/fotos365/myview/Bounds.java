/*
 * A plain mutable rectangle of integer edges, set by the constructor and then read or changed
 * directly.
 */
package com.ixvato.fotos365.myview;

public class Bounds {
	
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Bounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;			
		this.right = right;
		this.bottom = bottom;
	}
}
