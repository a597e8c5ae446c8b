/*
 * Photo record with a path and a dateTaken timestamp. It can be passed between Android components
 * as a Parcelable and sorted as a Comparable. Ordering puts newer photos first, because compareTo
 * returns the whole seconds from this photo's date to the other one's.
 */
package com.ixvato.photopiclens.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable {

    private String path;
    private long dateTaken;

    /**
     * Raw Comparable: passing anything but a PhotoItem throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return secondsBetween((PhotoItem) another);
    }

    public long getDateTaken() {
        return dateTaken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.dateTaken);
    }

    /**
     * Fields are read back in the order writeToParcel writes them, path then dateTaken; changing
     * one order without the other scrambles the values.
     */
    public PhotoItem(Parcel in) {//constructor
        this.path = in.readString();
        this.dateTaken = in.readLong();
    }

    /**
     * Example: this at 5000 and other at 2000 gives (2000 - 5000) / 1000 = -3, so this sorts
     * first. Gaps under 1000 truncate to 0 and compare as equal, and a null other yields 1.
     */
    public int secondsBetween(PhotoItem other){
        return other == null ? 1 : (int)((other.getDateTaken() - dateTaken) / 1000);
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR
            = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
