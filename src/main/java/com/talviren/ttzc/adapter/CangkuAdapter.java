/*
 * Binds each list item, a XuanzeBean.DataBean.SubCangkuBean, to a row by writing its area name
 * into tv_itemtext.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.XuanzeBean;

import java.util.List;

public class CangkuAdapter extends BaseQuickAdapter {


    public CangkuAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter's list is untyped, so an element of another type fails this cast with
        // ClassCastException when its row is bound.
        bindWarehouse(helper, (XuanzeBean.DataBean.SubCangkuBean) item);
    }

    protected void bindWarehouse(BaseViewHolder helper, XuanzeBean.DataBean.SubCangkuBean item) {
        helper.setText(R.id.tv_itemtext, item.getAreaname());
    }

}
