/*
 * A pair of two public, mutable string fields, key and value.
 */
package com.ixvato.photopiclens.model;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
