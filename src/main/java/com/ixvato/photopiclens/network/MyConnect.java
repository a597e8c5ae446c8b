/*
 * Builds one Retrofit RestAdapter and FotosApi client and exposes it through a static singleton.
 * The endpoint is read from the fotos.endpoint system property, with a built-in default, and FULL
 * logging prints each request and response.
 */
package com.ixvato.photopiclens.network;

import retrofit.RestAdapter;

public class MyConnect {
    FotosApi mFotosApi;

    private static MyConnect mInstance = new MyConnect();
    public static MyConnect getInstance() {
        return mInstance;
    }

    /**
     * mInstance is still null only while the static field initializer runs, so the client is built
     * only for the instance getInstance returns; a MyConnect created later with new keeps
     * mFotosApi null.
     */
    public MyConnect() {
        if (mInstance == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("fotos.endpoint", "http://203.0.113.10/xor"))
                    .setLogLevel(RestAdapter.LogLevel.FULL).build();

            mFotosApi = restAdapter.create(FotosApi.class);
        }
    }

    public FotosApi getFotosApi() {
        return mFotosApi;
    }
}
