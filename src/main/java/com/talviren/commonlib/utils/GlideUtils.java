package com.talviren.commonlib.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideUtils {

    /**
     * The Glide request manager for the given context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
