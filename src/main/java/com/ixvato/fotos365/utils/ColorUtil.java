/*
 * Prefixes a colour string with a two-digit hex alpha taken from a 0–100 percentage. For
 * withAlpha(50, "#FFFFFF"), 127.5 is cut to 127, giving "#7fFFFFFF".
 */
package com.ixvato.fotos365.utils;

public class ColorUtil {
	public static String withAlpha(int alpha, String colorString){
		double allHex = (alpha / 100.0) * 255;
		String string = colorString;
		string= string.replace("#","");
		StringBuilder builder = new StringBuilder(string);
		if(Integer.toHexString((int)allHex).length() == 1) builder.insert(0, "#0" + Integer.toHexString((int)allHex));
		else builder.insert(0, "#" + Integer.toHexString((int)allHex));

		return builder.toString();
	}
}
