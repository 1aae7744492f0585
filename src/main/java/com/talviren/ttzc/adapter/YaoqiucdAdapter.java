/*
 * Binds each list item, a Xuanze1Bean.DataBean.SubChandiBean, to a row by writing its area name
 * into tv_itemtext.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.Xuanze1Bean;

import java.util.List;

public class YaoqiucdAdapter extends BaseQuickAdapter {
    public YaoqiucdAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter's list is untyped, so an element of any other type throws ClassCastException
        // here when its row is bound.
        bindOrigin(helper, (Xuanze1Bean.DataBean.SubChandiBean) item);
    }

    protected void bindOrigin(BaseViewHolder helper, Xuanze1Bean.DataBean.SubChandiBean item) {
        helper.setText(R.id.tv_itemtext, item.getAreaname());
    }

}
