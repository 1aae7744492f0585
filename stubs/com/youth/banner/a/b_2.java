/*
 * Stand-in for the banner library com.youth.banner (not served here), written from its callers,
 * with only the members they call. Its names are the shortened ones its callers use.
 */
package com.youth.banner.a;

/**
 * Tap listener of a banner page.
 */
public interface b_2 {
    void a(int position);
}
