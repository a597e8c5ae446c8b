// Stand-in for a Play-services internal type ll.java takes as the host (name as obfuscated there).
package com.google.android.gms.internal;

public interface uf {
}
