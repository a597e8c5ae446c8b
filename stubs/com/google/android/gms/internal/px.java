// Stand-in for a Play-services internal annotation that ll.java carries (name as obfuscated there).
package com.google.android.gms.internal;

public @interface px {
}
