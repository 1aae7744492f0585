/*
 * Binds each ShouyeBean.DataBean.PriceBean to a row showing the category name with a fixed suffix,
 * the nentprice value and the nential percentage. Both values are coloured by the sign of
 * pricetrend.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ShouyeBean;

import java.util.List;

public class JgzsAdapter extends BaseQuickAdapter {
    public JgzsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPriceIndex(helper, (ShouyeBean.DataBean.PriceBean) item);
    }

    protected void bindPriceIndex(BaseViewHolder helper, ShouyeBean.DataBean.PriceBean item) {
        helper.setText(R.id.tv_price1, item.getCatname() + "价格指数");
        // A trend starting with "-" counts as falling: both values use colour 0xff129e3d and "-"
        // is put before the percentage, so nential "2.5" shows "-2.5%". Any other trend, the empty
        // string included, uses 0xffef9959 and shows "2.5%". A null trend throws.
        if (item.getPricetrend().startsWith("-")) {
            TextView tv2 = helper.getView(R.id.tv_price2);
            tv2.setTextColor(0xff129e3d);
            tv2.setText(item.getNentprice());
            TextView tv3 = helper.getView(R.id.tv_price3);
            tv3.setTextColor(0xff129e3d);
            tv3.setText("-" + item.getNential() + "%");
        } else {
            TextView tv2 = helper.getView(R.id.tv_price2);
            tv2.setTextColor(0xffef9959);
            tv2.setText(item.getNentprice());
            TextView tv3 = helper.getView(R.id.tv_price3);
            tv3.setTextColor(0xffef9959);
            tv3.setText(item.getNential() + "%");
        }

    }
}
