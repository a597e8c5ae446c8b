/*
 * Loads a typeface from the app's assets and applies it to one or several text views, reading the
 * font file again on every call.
 */
package com.ixvato.fotos365.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtil {
	public static void applyRegularFont(Context context, TextView target){
		try{
			Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/EBGaramond-Regular.ttf");
			target.setTypeface(face);
		}catch (Exception e){
			e.printStackTrace();
		}
    }

	public static void applyTypewriterFont(Context context, TextView[] targets){
		try{
			Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Typewriter_Condensed.otf");
			// Null entries are skipped; a missing font file throws before the loop, so no view
			// changes.
			for(int i = 0; i < targets.length; ++i){
				if(targets[i] == null){
					continue;
				}

				targets[i].setTypeface(face);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
