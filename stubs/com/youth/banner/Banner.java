/*
 * Stand-in for the banner library com.youth.banner (not served here), written from its callers,
 * with only the members they call. Its names are the shortened ones its callers use.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of images. Set the loader, images, indicator style and tap listener, then
 * call a() to build one page per image.
 */
public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private TextView indicator;
    private com.youth.banner.b.a_2 imageLoader;
    private List<?> images = new ArrayList<>();
    private int indicatorStyle;
    private com.youth.banner.a.b_2 listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(12);
        indicator.setBackgroundColor(0x80000000);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        indicator.setPadding(padding * 2, padding, padding * 2, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(padding, padding, padding * 2, padding * 2);
        indicator.setVisibility(GONE);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Sets the image loader. */
    public Banner a(com.youth.banner.b.a_2 loader) {
        imageLoader = loader;
        return this;
    }

    /** Sets the images; they are shown from the next a(). */
    public Banner a(List<?> images) {
        this.images = images;
        return this;
    }

    /** Sets the indicator style, e.g. {@link b_2#a}. */
    public Banner a(int style) {
        indicatorStyle = style;
        return this;
    }

    /** Sets the listener told of a tap on a page. */
    public Banner a(com.youth.banner.a.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one page per image and shows the first. */
    public Banner a() {
        viewPager.setAdapter(new ImagePagerAdapter(new ArrayList<Object>(images)));
        updateIndicator(0);
        return this;
    }

    private void updateIndicator(int position) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (indicatorStyle == b_2.a && count > 0) {
            indicator.setText((position + 1) + "/" + count);
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<Object> pages;

        ImagePagerAdapter(List<Object> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.a(container.getContext(), pages.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
