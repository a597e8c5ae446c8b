package com.evlevio.photopicker.model;

/**
 * An image on disk; two photos are equal when their absolute paths are equal.
 */
public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // path must not be null, since both equals and hashCode dereference it.
        return o instanceof Photo && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
