/*
 * Builds relative paths by appending an index to one of four fixed prefixes, square or portrait
 * and normal or art; for example, squareArtUrl(3) returns "collage/square/art/3".
 */
package com.ixvato.fotos365.utils;

public class CollageUrls {
    public static String squareNormalUrl(int idx){
        StringBuilder builder = new StringBuilder("collage/square/normal/");
        builder.append(idx);
        return builder.toString();
    }

    public static String squareArtUrl(int idx){
        StringBuilder builder = new StringBuilder("collage/square/art/");
        builder.append(idx);
        return builder.toString();
    }

    public static String portraitNormalUrl(int idx){
        StringBuilder builder = new StringBuilder("collage/portrait/normal/");
        builder.append(idx);
        return builder.toString();
    }

    public static String portraitArtUrl(int idx){
        StringBuilder builder = new StringBuilder("collage/portrait/art/");
        builder.append(idx);
        return builder.toString();
    }
	
	/**
	 * Twelve values from 2 to 13 in a public array that any caller can change.
	 */
	public static int[] gridSizes = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
}
