// Stand-in for Play-services' Preconditions (obfuscated as c): a(x) is checkNotNull.
package com.google.android.gms.common.internal;

public final class c {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
