/*
 * Binds each ShouyeBean.DataBean.ShopBean to a row showing price per unit and title, and passes
 * the thumb value to ImageLoader for the row's image view.
 */
package com.talviren.ttzc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ShouyeBean;
import com.talviren.ttzc.util.ImageLoader;

import java.util.List;

public class ShouyeAdapter extends BaseQuickAdapter {
    public ShouyeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindShop(helper, (ShouyeBean.DataBean.ShopBean) item);
    }

    protected void bindShop(BaseViewHolder helper, ShouyeBean.DataBean.ShopBean item) {
        // The price line is proxprice + "元/" + unit; proxprice "3.5" with unit "kg" gives
        // "3.5元/kg".
        helper.setText(R.id.tv_item_jiage, item.getProxprice() + "元/" + item.getUnit())
                .setText(R.id.tv_item_name,item.getTitle())
        ;
        // Passes the adapter's context, the thumb value and the row's image view to
        // ImageLoader.display.
        ImageLoader.display(mContext,item.getThumb(),helper.getView(R.id.iv_item_shouye));
    }
}
