/*
 * Builds a news tab screen: it asks the server for article categories, then creates one
 * NewsFragment page per category in a ViewPager, with a scrollable title strip above it.
 * onCreateView looks up the pager and the strip before the request is made, because the success
 * callback writes into both. On success the parsed category list goes first to setupPages, which
 * installs the adapter, and then to setupIndicator, which binds the strip to that pager. Titles
 * and pages share the same index, so tapping title i shows page i.
 */
package com.talviren.ttzc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.FragmentListPagerAdapter;
import com.talviren.ttzc.bean.HangqingTitleBean;
import com.talviren.ttzc.network.HttpCallback;
import com.talviren.ttzc.network.HttpHelper;
import com.talviren.ttzc.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MarketFragment extends Fragment {

    /**
     * The host activity, used as the Context for the request and for the title navigator.
     */
    MainActivity mainActivity;
    MagicIndicator indicator;
    ViewPager viewPager;
    /**
     * Rebuilt from scratch on each setupPages call, with one page per category in title order.
     */
    List<Fragment> pageFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hangqing_fragment, container, false);
        // The cast assumes the host is a MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        indicator = view.findViewById(R.id.indicator_hangqing);
        viewPager = view.findViewById(R.id.vp_hangqing);
    }

    private void loadData() {
        fetchTitles();
    }

    private void fetchTitles() {
        String url = "http://www.tradeapp.example/mobile/global_api.php?action=getcat_article";
        HttpHelper.get(mainActivity, url, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The string form of the response is parsed as JSON into the title bean, and
                // getData gives the categories in display order.
                HangqingTitleBean titleBean = JsonUtils.fromJson(result.toString(), HangqingTitleBean.class);
                List<HangqingTitleBean.DataBean> data = titleBean.getData();
                setupPages(data);
                setupIndicator(data);
            }

            // A failed request leaves both the pager and the title strip empty.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void setupPages(List<HangqingTitleBean.DataBean> titles) {
        pageFragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            NewsFragment fragment = new NewsFragment();
            Bundle bundle = new Bundle();
            // Each page receives its category id under "id" as its only argument.
            bundle.putSerializable("id", titles.get(i).getCatid());
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
        }
        // The pages live in vp_hangqing inside this fragment's view, so they are its children.
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(fragmentListPagerAdapter);
        // Keeps every page except the current one alive offscreen, so swiping never tears a page
        // down and recreates it; with 5 categories the limit is 4.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
    }

    private void setupIndicator(List<HangqingTitleBean.DataBean> titles) {
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mainActivity);
        // With adjust mode off, titles keep their natural width and the strip scrolls sideways
        // instead of squeezing them to fit.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero titles when the list is null, so the strip draws nothing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title fades between its normal and selected colors as the pager scrolls.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#6a6a6a"));
                colorTransitionPagerTitleView.setText(titles.get(index).getCatname());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the title's position, which is also the page position set up in
                        // setupPages.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline is as wide as the title's text rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#dc5e4f"));
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the strip, so the highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
