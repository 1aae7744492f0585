/*
 * Shows up to three trade entries in a three-row ranking layout, with a title, price and quantity
 * in each row. The entries arrive as a serializable list under the "list" argument. Views are
 * looked up in onCreateView and filled in onViewCreated; a row with no matching entry keeps what
 * the layout defines.
 */
package com.talviren.ttzc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ShouyeBean;

import java.util.List;

public class RankFragment extends Fragment {

    /**
     * Three text views per row, numbered by rank: title, price, then quantity.
     */
    TextView rank1Title;
    TextView rank1Price;
    TextView rank1Count;
    TextView rank2Title;
    TextView rank2Price;
    TextView rank2Count;
    TextView rank3Title;
    TextView rank3Price;
    TextView rank3Count;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shouye_rank_fragment, container, false);
        rank1Title = view.findViewById(R.id.tv_rank1_1);
        rank1Price = view.findViewById(R.id.tv_rank1_2);
        rank1Count = view.findViewById(R.id.tv_rank1_3);
        rank2Title = view.findViewById(R.id.tv_rank2_1);
        rank2Price = view.findViewById(R.id.tv_rank2_2);
        rank2Count = view.findViewById(R.id.tv_rank2_3);
        rank3Title = view.findViewById(R.id.tv_rank3_1);
        rank3Price = view.findViewById(R.id.tv_rank3_2);
        rank3Count = view.findViewById(R.id.tv_rank3_3);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The argument must be a List of TradeBean stored with putSerializable under "list"; the
        // cast is unchecked.
        List<ShouyeBean.DataBean.TradeBean> list = (List<ShouyeBean.DataBean.TradeBean>) bundle.getSerializable("list");
        // A row is filled only when the list reaches its index, so a list of two fills rows one
        // and two and leaves row three as laid out.
        if (list.size() > 0) {
            ShouyeBean.DataBean.TradeBean bean1 = list.get(0);
            rank1Title.setText(bean1.getTitle());
            // The price is followed by a fixed per-unit text and then the unit, so price 12 with
            // unit kg shows 12, that text, then kg.
            rank1Price.setText(bean1.getPrice() + "元/" + bean1.getUnit());
            // The empty string forces string concatenation, so number 50 with unit kg shows as
            // 50kg.
            rank1Count.setText(bean1.getNumber() + "" + bean1.getUnit());
        }
        if (list.size() > 1) {
            ShouyeBean.DataBean.TradeBean bean2 = list.get(1);
            rank2Title.setText(bean2.getTitle());
            rank2Price.setText(bean2.getPrice() + "元/" + bean2.getUnit());
            rank2Count.setText(bean2.getNumber() + "" + bean2.getUnit());
        }
        if (list.size() > 2) {
            ShouyeBean.DataBean.TradeBean bean3 = list.get(2);
            rank3Title.setText(bean3.getTitle());
            rank3Price.setText(bean3.getPrice() + "元/" + bean3.getUnit());
            rank3Count.setText(bean3.getNumber() + "" + bean3.getUnit());
        }
    }
}
