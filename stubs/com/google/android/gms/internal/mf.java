// Stand-in for the Play-services internal factory interface ll.java implements (name as obfuscated there).
package com.google.android.gms.internal;

public interface mf {
    md a(uf host, int value, String text);
}
