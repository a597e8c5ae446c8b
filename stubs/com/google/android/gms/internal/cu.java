// Stand-in for the Play-services internal type firebase/a/a_2.java holds (name as obfuscated there).
package com.google.android.gms.internal;

public class cu {
}
