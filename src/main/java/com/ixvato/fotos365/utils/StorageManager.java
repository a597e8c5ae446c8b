/*
 * Keeps the external storage root and the app folder name, makes folders along with their missing
 * parents, and lists asset paths. The single instance is created lazily with double-checked
 * locking. Its constructor sets the shared rootPath only if external storage is mounted at that
 * moment.
 */
package com.ixvato.fotos365.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageManager {

	public static String rootPath;
	public static String folderName = "Fotos365";

	private static StorageManager instance;

	public static StorageManager getInstance(){
		if (instance == null){
			synchronized (StorageManager.class){
				if (instance == null){
					instance = new StorageManager();
				}
			}
		}
		return instance;
	}

    private StorageManager() {
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
    		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    	}
    }
    
    /**
     * Adds no separator of its own, because rootPath already ends in "/".
     */
    public String getFolderPath(){
    	return rootPath + folderName;
    }

	public boolean makeDir(File folder) {
		// Creates missing ancestors recursively before the folder itself; the result only reflects
		// the last mkdir, which fails when an ancestor could not be made.
		if(!folder.getParentFile().exists()){
			makeDir(folder.getParentFile());
		}
		return folder.mkdir();
	}

	/**
	 * Prefixes each entry under path with the path itself, so "fonts" with entry "a.ttf" gives
	 * "fonts/a.ttf"; returns null if listing fails.
	 */
	public static String[] listAssets(Context context, String path){
		AssetManager assets = context.getAssets();
		String[] assetPaths = null;
		try {
			assetPaths = assets.list(path);
			for (int i = 0; i < assetPaths.length; i++) {
				assetPaths[i] = path + "/" + assetPaths[i];
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return assetPaths;
	}
}
