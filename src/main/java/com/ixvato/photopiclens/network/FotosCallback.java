/*
 * Retrofit callback wrapper that lets a caller drop a result it no longer wants. cancel() sets a
 * flag, and after that neither success nor failure reaches the subclass's success or error method.
 * The request itself is not stopped; only delivery is skipped.
 */
package com.ixvato.photopiclens.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FotosCallback<T> implements Callback<FotosResponse<T>> {
    private boolean canceled;

    public void cancel() {
        canceled = true;
    }

    @Override
    public void success(FotosResponse<T> response, Response response2) {
        if (!canceled) success(response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!canceled) error(error);
    }

    protected abstract void success(FotosResponse<T> response);

    protected abstract void error(RetrofitError error);
}
