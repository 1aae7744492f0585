/*
 * Stand-in for the banner library com.youth.banner (not served here), written from its callers,
 * with only the members they call. Its names are the shortened ones its callers use.
 */
package com.youth.banner;

/**
 * Indicator styles.
 */
public class b_2 {
    /** A small "current/total" number indicator in the corner. */
    public static final int a = 1;
}
