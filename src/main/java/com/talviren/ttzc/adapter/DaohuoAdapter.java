/*
 * Binds each list item, a XuanzeBean.DataBean.SubOrderBean, to a row by writing its name into
 * tv_itemtext.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.XuanzeBean;

import java.util.List;

public class DaohuoAdapter extends BaseQuickAdapter {
    public DaohuoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter's list is untyped, so an element of another type fails this cast with
        // ClassCastException at bind time.
        bindOrder(helper, (XuanzeBean.DataBean.SubOrderBean) item);
    }


    protected void bindOrder(BaseViewHolder helper, XuanzeBean.DataBean.SubOrderBean item) {
        helper.setText(R.id.tv_itemtext, item.getName());
    }

}
