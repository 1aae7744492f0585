/*
 * Overrides a to load path into imageView with Glide, using the application instance instead of
 * the passed context, so the load follows the application lifecycle.
 */
package com.talviren.ttzc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talviren.ttzc.base.AppApplication;

public class BannerImageLoader extends com.youth.banner.b.a_2 {
    @Override
    public void a(Context context, Object path, ImageView imageView) {
        Glide.with(AppApplication.getInstance()).load(path).into(imageView);
    }
}
