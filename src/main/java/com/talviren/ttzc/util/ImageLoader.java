package com.talviren.ttzc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.b.i;
import com.talviren.commonlib.utils.GlideUtils;
import com.talviren.ttzc.R;

public class ImageLoader {

	/**
	 * The same zhanwei drawable is given to both of the first two option calls.
	 */
	public static void display(Context context, Object uri, ImageView imageView){
		com.bumptech.glide.f.e_2 options = new com.bumptech.glide.f.e_2().a(R.drawable.zhanwei).b(R.drawable.zhanwei).b(i.e).i();
		GlideUtils.with(context).b(uri).b(options).a(imageView);
	}

}
