/*
 * Binds each list item, a XuanzeBean.DataBean.SubChandiBean, to a row by writing its area name
 * into tv_itemtext.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.XuanzeBean;

import java.util.List;

public class ChandiAdapter extends BaseQuickAdapter {
    public ChandiAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter's list is untyped, so an element of another type fails this cast with
        // ClassCastException at bind time.
        bindOrigin(helper, (XuanzeBean.DataBean.SubChandiBean) item);
    }

    protected void bindOrigin(BaseViewHolder helper, XuanzeBean.DataBean.SubChandiBean item) {
        helper.setText(R.id.tv_itemtext, item.getAreaname());
    }
}
