/*
 * Binds each Content1Bean.DataBean to a list row: title, date, price per unit, zhut2, mypostion,
 * cangku and xxyq, most of them behind a fixed label.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.Content1Bean;

import java.util.List;

public class ContentAdapter1 extends BaseQuickAdapter {
    public ContentAdapter1(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent1(helper, (Content1Bean.DataBean) item);
    }

    protected void bindContent1(BaseViewHolder helper, Content1Bean.DataBean item) {
        // The price line is price + "元/" + unit, so price "8" and unit "kg" give "8元/kg". Null
        // fields in the labelled lines print as "null".
        helper.setText(R.id.tv_itemcontetm1_food, item.getTitle())
                .setText(R.id.tv_itemcontent1_time, item.getDate())
                .setText(R.id.tv_itemcontent1_jiage, item.getPrice() + "元/" + item.getUnit())
                .setText(R.id.tv_itemcontent_zhuangtai, "要求状态：" + item.getZhut2())
                .setText(R.id.tv_itemcontent1_weizhi, "我的位置：" + item.getMypostion())
                .setText(R.id.tv_itemcontent1_yaoqiu, "产地要求：" + item.getCangku())
                .setText(R.id.tv_yaoqiu_des, item.getXxyq());
    }
}
