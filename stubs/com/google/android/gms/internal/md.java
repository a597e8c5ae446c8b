// Stand-in for a Play-services internal type ll.java returns (name as obfuscated there).
package com.google.android.gms.internal;

public interface md {
}
