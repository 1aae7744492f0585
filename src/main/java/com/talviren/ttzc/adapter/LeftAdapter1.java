/*
 * Binds each Xuanze1Bean.DataBean.FarCatidBean to a row showing its catname. The row at
 * selectedPosition gets a highlight, and setSelectedPosition moves that highlight by rebinding the
 * whole list.
 */
package com.talviren.ttzc.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.Xuanze1Bean;

import java.util.List;

public class LeftAdapter1 extends BaseQuickAdapter {
    /**
     * Starts on the first row and changes only through setSelectedPosition.
     */
    int selectedPosition = 0;

    public LeftAdapter1(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCategory(helper, (Xuanze1Bean.DataBean.FarCatidBean) item);
    }

    protected void bindCategory(BaseViewHolder helper, Xuanze1Bean.DataBean.FarCatidBean item) {
        helper.setText(R.id.tv_itemleft, item.getCatname());
        // Each branch sets both text colour and background, so a row reused from another position
        // never keeps the highlight.
        if (helper.getPosition() == selectedPosition) {
            TextView tv = helper.getView(R.id.tv_itemleft);
            tv.setTextColor(0xff129e3d);
            tv.setBackgroundColor(Color.WHITE);
        } else {
            TextView tv = helper.getView(R.id.tv_itemleft);
            tv.setTextColor(0xff333333);
            tv.setBackgroundColor(0xfff1f5f0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what clears the previously highlighted row and marks the new one.
        notifyDataSetChanged();
    }
}
