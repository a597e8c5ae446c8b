/*
 * In onCreate, stores the Application itself in a static field and caches its AssetManager;
 * getInstance returns that static, or null before onCreate has run.
 */
package com.ixvato.fotos365;

import android.app.Application;
import android.content.res.AssetManager;

public class Fotos365Application extends Application {

    private static Fotos365Application instance;
    AssetManager assets;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        assets = getAssets();
    }

    public static synchronized Fotos365Application getInstance() {
        return instance;
    }

}
