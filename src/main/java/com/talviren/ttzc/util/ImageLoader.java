/*
 * Loads an image from any source Glide accepts into an ImageView through GlideUtils.with(context).
 * It center-crops the result, shows the same drawable while loading and on error, and leaves disk
 * caching to Glide's automatic strategy.
 */
package com.talviren.ttzc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talviren.commonlib.utils.GlideUtils;
import com.talviren.ttzc.R;

public class ImageLoader {

	public static void display(Context context, Object uri, ImageView imageView){
		RequestOptions options = new RequestOptions().placeholder(R.drawable.zhanwei).error(R.drawable.zhanwei).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop();
		GlideUtils.with(context).load(uri).apply(options).into(imageView);
	}

}
