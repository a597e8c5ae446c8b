/*
 * Plain holder of four mutable edge values, left, top, right and bottom, all set by the
 * constructor.
 */
package com.ixvato.photopiclens.frame;

public class Insets {	
	public int left;	
	public int top;	
	public int right;	
	public int bottom;

	public Insets(int left,int top,int right,int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
