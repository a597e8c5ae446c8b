/*
 * Returns a new mg built from host; value and text are ignored.
 */
package com.google.android.gms.internal;

@px
public class ll implements mf {
    @Override
    public md a(uf host, int value, String text) {
        return new mg(host);
    }
}
