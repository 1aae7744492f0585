/*
 * Binds each NewsBean.DataBean to a list row by writing its title and date into the two text
 * views.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter {
    public NewsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNews(helper, (NewsBean.DataBean) item);
    }

    protected void bindNews(BaseViewHolder helper, NewsBean.DataBean item) {
        // Both values are written as given, with no formatting, so the date appears exactly as the
        // bean holds it.
        helper.setText(R.id.tv_itemnews_title, item.getTitle())
                .setText(R.id.tv_itemnews_time, item.getDate());
    }
}
