// Stand-in for the Play-services internal md that ll.java builds around a host (name as obfuscated there).
package com.google.android.gms.internal;

public class mg implements md {
    public mg(uf host) {
    }
}
