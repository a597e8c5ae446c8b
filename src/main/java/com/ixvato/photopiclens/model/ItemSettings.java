/*
 * Stores a labeled item's settings: a path, a label, an icon resource id and an enabled flag.
 */
package com.ixvato.photopiclens.model;

public class ItemSettings {
    /**
     * Items start enabled until setEnabled(false) is called.
     */
    boolean enabled = true;
    String path;
    String label;
    int iconResId;

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
