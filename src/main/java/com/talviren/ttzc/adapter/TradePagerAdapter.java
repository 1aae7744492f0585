package com.talviren.ttzc.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talviren.ttzc.bean.ShouyeBean;
import com.talviren.ttzc.fragment.RankFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endless pager. With 2 or more lists getCount reports Integer.MAX_VALUE, and every position is
 * taken modulo tradeLists.size(). With 3 lists, page 7 shows list 1. With fewer lists there are as
 * many pages as lists, so no page is asked of an empty tradeLists or shared by one list.
 */
public class TradePagerAdapter extends FragmentPagerAdapter {

    /**
     * 缓存fragment以免重复创建
     */
    private Map<Integer, Fragment> fragmentCache = new HashMap<>();
    List<ArrayList<ShouyeBean.DataBean.TradeBean>> tradeLists;

    public TradePagerAdapter(FragmentManager fragmentManager, List<ArrayList<ShouyeBean.DataBean.TradeBean>> lists) {
        super(fragmentManager);
        tradeLists = lists;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentCache.get(position%tradeLists.size());
        if (fragment == null) {
            fragment = new RankFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", tradeLists.get(position%tradeLists.size()));
            fragment.setArguments(bundle);
            fragmentCache.put(position%tradeLists.size(), fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tradeLists.size() < 2 ? tradeLists.size() : Integer.MAX_VALUE;
    }

    /**
     * 将循环页码映射为实际数据索引
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passing the reduced index makes FragmentPagerAdapter tag and reuse one fragment per
        // list, not one per page. A reused fragment's view moves to this page only in a layout pass.
        container.requestLayout();
        return super.instantiateItem(container, position % tradeLists.size());
    }

    /**
     * A page leaving the offscreen range may share its fragment with a page still shown, so the
     * fragment stays attached, and its view stays a child of the pager until instantiateItem's
     * layout request places it at the page that now holds it.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
