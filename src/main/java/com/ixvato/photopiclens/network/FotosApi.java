/*
 * Retrofit declaration of the shape, sticker and background list endpoints. Each call is
 * asynchronous: it returns void and hands a FotosResponse of the item type to the given
 * FotosCallback. Every endpoint has a paged form and a form that sends no query parameters.
 */
package com.ixvato.photopiclens.network;

import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.model.StickerItem;
import com.ixvato.photopiclens.model.ShapeItem;

import retrofit.http.GET;
import retrofit.http.Query;

public interface FotosApi {
    /**
     * page_size is sent as the limit query parameter and page_number as offset; the value goes out
     * unchanged and is not multiplied by the page size here.
     */
    @GET("/fotos/shape")
    void getShapeList(@Query("limit") int page_size, @Query("offset") int page_number, FotosCallback<ShapeItem> fotoItemCallback);

    @GET("/fotos/shape")
    void getShapeList(FotosCallback<ShapeItem> fotoItemCallback);

    @GET("/fotos/sticker")
    void getStickerList(@Query("limit") int page_size, @Query("offset") int page_number, FotosCallback<StickerItem> fotoItemCallback);

    @GET("/fotos/sticker")
    void getStickerList(FotosCallback<StickerItem> fotoItemCallback);

    /**
     * category_id narrows the background list; limit and offset page it the same way as the shape
     * call.
     */
    @GET("/fotos/background")
    void getBackgroundList(@Query("category_id") int category_id,@Query("limit") int page_size, @Query("offset") int page_number, FotosCallback<BackgroundItem> fotoItemCallback);

    @GET("/fotos/background")
    void getBackgroundList(FotosCallback<BackgroundItem> fotoItemCallback);
}
