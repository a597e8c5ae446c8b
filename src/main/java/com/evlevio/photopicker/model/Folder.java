package com.evlevio.photopicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A media bucket: its name, the photo shown as its cover and all of its photos.
 */
public class Folder {

    public String name;
    public Photo cover;
    /**
     * Filled newest first by the loader; the cover is also one of these photos.
     */
    public List<Photo> photos = new ArrayList<>();

    public Folder(String name, Photo cover) {
        this.name = name;
        this.cover = cover;
    }
}
