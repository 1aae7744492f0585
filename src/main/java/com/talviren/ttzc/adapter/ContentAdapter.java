/*
 * Binds each ContentBean.DataBean to a list row. The type badge gets a background chosen from
 * leixing2, and the row shows title, price per unit, chandi, truename, cangku and edit time.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ContentBean;

import java.util.List;

public class ContentAdapter extends BaseQuickAdapter {
    public ContentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper, (ContentBean.DataBean) item);
    }

    protected void bindContent(BaseViewHolder helper, ContentBean.DataBean item) {
        // equals is called on leixing2 itself, so a null value throws. Any value other than "现货",
        // the empty string included, gets shape_qihuo. Both branches set a background, so a
        // recycled row never keeps the wrong one.
        if (item.getLeixing2().equals("现货")) {
            TextView tv = helper.getView(R.id.tv_itemcontent_xianhuo);
            tv.setBackgroundResource(R.drawable.shape_xianhuo);
        } else {
            TextView tv = helper.getView(R.id.tv_itemcontent_xianhuo);
            tv.setBackgroundResource(R.drawable.shape_qihuo);
        }
        // Concatenation shows null fields as "null". For example, price "12" and unit "kg" give
        // "12元/kg".
        helper.setText(R.id.tv_itemcontetm_food, item.getTitle())
                .setText(R.id.tv_itemcontent_xianhuo, item.getLeixing2())
                .setText(R.id.tv_itemcontent_weight, item.getPrice() + "元/" + item.getUnit())
                .setText(R.id.tv_itemcontent_chandi, "产地：" + item.getChandi())
                .setText(R.id.tv_itemcontent_name, "发布人：" + item.getTruename())
                .setText(R.id.tv_itemcontent_cangku, "仓库：" + item.getCangku())
                .setText(R.id.tv_itemcontent_time, item.getEdittime())
        ;
    }

}
