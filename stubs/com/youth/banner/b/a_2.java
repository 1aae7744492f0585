/*
 * Stand-in for the banner library com.youth.banner (not served here), written from its callers,
 * with only the members they call. Its names are the shortened ones its callers use.
 */
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into a page's ImageView.
 */
public abstract class a_2 {
    public abstract void a(Context context, Object path, ImageView imageView);
}
