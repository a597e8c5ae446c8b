/*
 * Saves and reads one int under the key "countshowads" in the app's default SharedPreferences,
 * using the application instance as Context. Reading before any write returns 0, and commit writes
 * synchronously.
 */
package com.ixvato.fotos365.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvato.fotos365.Fotos365Application;

public class AdCounter {
	public static void setShowAdCount(int value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Fotos365Application.getInstance());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("countshowads", value);
		editor.commit();
	}
	
	public static int getShowAdCount(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Fotos365Application.getInstance());
		return prefs.getInt("countshowads", 0);
	}

}
