// Stand-in for Facebook Audience Network's AdSize (only the size the code asks for).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
