/*
 * Holds one cu, which the constructor checks with c.a, throwing NullPointerException on null; the
 * three nested classes are empty.
 */
package com.google.firebase.a;

import com.google.android.gms.internal.cu;

public final class a_2 {

    private final cu a;

    public static class c {}

    public static class b_2 {}

    public static class a_3 {}

    /**
     * Sole Constructor.
     */
    public a_2(cu instance) {
        com.google.android.gms.common.internal.c.a(instance);
        this.a = instance;
    }
}
