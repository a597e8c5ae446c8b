package com.ixvato.photopiclens.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reply: {"message": 0 when ok, "data": [items], "totalCount": all items}.
 */
public class FotosResponse<T> {
    /**
     * T is lost at run time, so Gson needs the full type, for example through a TypeToken.
     */
    @SerializedName("message")
    private int message;
    @SerializedName("data")
    private List<T> data;
    @SerializedName("totalCount")
    private int totalCount;

    public int getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
