package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.Xuanze1Bean;

import java.util.List;

public class RightAdapter1 extends BaseQuickAdapter {
    /**
     * -1 means no subcategory is chosen. While it holds, bindSubCategory marks no row.
     */
    int selectedPosition = -1;

    public RightAdapter1(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubCategory(helper, (Xuanze1Bean.DataBean.FarCatidBean.SubBean) item);
    }

    protected void bindSubCategory(BaseViewHolder helper, Xuanze1Bean.DataBean.FarCatidBean.SubBean item) {
        helper.setText(R.id.tv_item_right, item.getCatname());
        // Both branches set the background so a recycled row drops a selection mark from its
        // earlier item, and -1 leaves every row unselected.
        if (helper.getPosition() == selectedPosition) {
            helper.getView(R.id.tv_item_right).setBackgroundResource(R.drawable.shape_select);
        } else {
            helper.getView(R.id.tv_item_right).setBackgroundResource(R.drawable.shape_unselect);
        }

    }

    /**
     * Pass -1 to stop marking a selection. All rows are rebound either way.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
