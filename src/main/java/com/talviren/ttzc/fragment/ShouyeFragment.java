/*
 * Home tab of MainActivity: a pull-to-refresh grid of shop items in three columns, under a header
 * that holds an image banner, three shortcut tiles, a vertically paging trade ranking and a price
 * list. loadData fetches the home JSON, parses it into ShouyeBean and hands each part to the
 * banner, setupRank and the two adapters. It runs when the view is created, on pull-to-refresh and
 * on a tap of the empty view. setupRank cuts the trades into groups of three for the pager and
 * starts autoScrollTask on the handler, which onHiddenChanged pauses and resumes and onDestroyView
 * stops. The shortcut tiles switch MainActivity to tabs one to three.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.commonlib.weight.verticalviewpager.VerticalViewPager;
import com.talviren.ssczlib.module.game.widget.SpeedScroller;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.adapter.JgzsAdapter;
import com.talviren.ttzc.adapter.ShouyeAdapter;
import com.talviren.ttzc.adapter.TradePagerAdapter;
import com.talviren.ttzc.bean.ShouyeBean;
import com.talviren.ttzc.network.HttpCallback;
import com.talviren.ttzc.network.HttpHelper;
import com.talviren.ttzc.util.BannerImageLoader;
import com.talviren.ttzc.util.JsonUtils;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShouyeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by casting the host activity in onCreateView; onClick reads and writes its tab state, so
     * the host must be a MainActivity.
     */
    MainActivity mainActivity;
    SwipeRefreshLayout refreshLayout;
    RecyclerView shouyeRecyclerView;
    View headerView;
    Banner banner;
    LinearLayout gyxxLayout;
    LinearLayout cgxxLayout;
    LinearLayout hqzxLayout;
    VerticalViewPager rankPager;
    RecyclerView jgzsRecyclerView;
    TradePagerAdapter tradePagerAdapter;
    /**
     * These lists start empty so that the adapters built in initHeader have data; loadData later
     * points these fields at the response lists.
     */
    List<ShouyeBean.DataBean.PriceBean> priceList = new ArrayList<>();
    List<ShouyeBean.DataBean.ShopBean> shopList = new ArrayList<>();
    /**
     * Holds one page per entry, with three trades each. setupRank clears and refills this same
     * list, and the pager adapter is built from it only once.
     */
    ArrayList<ArrayList<ShouyeBean.DataBean.TradeBean>> tradeGroups = new ArrayList<>();
    List<ShouyeBean.DataBean.TradeBean> tradeList = new ArrayList<>();
    ShouyeAdapter shouyeAdapter;
    JgzsAdapter jgzsAdapter;
    /**
     * Counts auto-scroll ticks and wraps to 0 once it reaches the number of groups.
     */
    long currentIndex = 0;
    /**
     * Delay in milliseconds between auto-scroll steps.
     */
    private long scrollInterval = 3000;
    /**
     * Created together with the fragment, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shouye_fragment, container, false);
        mainActivity = (MainActivity) getActivity();
        initViews(view);
        // Every new view fetches again, and the response replaces the lists and groups kept in
        // fields.
        loadData();
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_shouye);
        shouyeRecyclerView = view.findViewById(R.id.rcl_shouye);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both callbacks of loadData end the refresh spinner, so it stops on success and
                // on failure alike.
                loadData();
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        initHeader();
    }

    View emptyView;

    private void initHeader() {
        // The RecyclerView's parent only supplies layout params; the header is attached through
        // addHeaderView below instead.
        headerView = getLayoutInflater().inflate(R.layout.head_shouye, (ViewGroup) shouyeRecyclerView.getParent(), false);
        banner = headerView.findViewById(R.id.banner_shouye);
        gyxxLayout = headerView.findViewById(R.id.ll_gyxx);
        cgxxLayout = headerView.findViewById(R.id.ll_cgxx);
        hqzxLayout = headerView.findViewById(R.id.ll_hqzx);
        rankPager = headerView.findViewById(R.id.rankVerticalViewPager);
        jgzsRecyclerView = headerView.findViewById(R.id.rcl_jgzs);

        gyxxLayout.setOnClickListener(this);
        cgxxLayout.setOnClickListener(this);
        hqzxLayout.setOnClickListener(this);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
        // Built over the empty initial list and fed later through setNewData.
        jgzsAdapter = new JgzsAdapter(R.layout.item_price, priceList);
        jgzsRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        jgzsRecyclerView.setAdapter(jgzsAdapter);

        shouyeAdapter = new ShouyeAdapter(R.layout.item_shouye, shopList);
        // Three shop items per row; the header view is added to this same adapter.
        shouyeRecyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 3));
        shouyeRecyclerView.setAdapter(shouyeAdapter);
        shouyeAdapter.addHeaderView(headerView);
        shouyeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mainActivity, MyWebActivity.class);
                intent.putExtra("title", "商品详情");
                // The detail URL ends with the tapped shop item's id, read from the adapter's
                // current data.
                intent.putExtra("url", "http://m.market.example/mall/detail/" + ((ShouyeBean.DataBean.ShopBean) shouyeAdapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        HttpHelper.getWithLoading(mainActivity, "http://www.market.example/mobile/index_api.php?action=index", new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                refreshLayout.setRefreshing(false);
                // The response object is turned back into text and parsed as JSON into ShouyeBean.
                ShouyeBean shouyeBean = JsonUtils.fromJson(object.toString(), ShouyeBean.class);
                ShouyeBean.DataBean dataBean = shouyeBean.getData();
                List<ShouyeBean.DataBean.BannerBean> banners = dataBean.getBanner();
                // The banner and trade lists go straight to their setup methods. The price and
                // shop lists replace adapter data only when they are non-empty, so an empty
                // response keeps the previous items.
                tradeList = dataBean.getTrade();
                priceList = dataBean.getPrice();
                shopList = dataBean.getShop();
                setupBanner(banners);
                setupRank(tradeList);
                if (priceList != null && priceList.size() > 0) {
                    jgzsAdapter.setNewData(priceList);
                }
                if (shopList != null && shopList.size() > 0) {
                    shouyeAdapter.setNewData(shopList);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupBanner(List<ShouyeBean.DataBean.BannerBean> list) {
        List<String> pictures = new ArrayList<>();
        // Thumbnails are added in list order, so the position a banner click reports indexes the
        // same entry in list.
        for (int i = 0; i < list.size(); i++) {
            pictures.add(list.get(i).getThumb());
        }
        banner.setVisibility(View.VISIBLE);
        banner.a(new BannerImageLoader());
        banner.a(pictures);
        banner.a(com.youth.banner.b_2.a);
        banner.a(new com.youth.banner.a.b_2() {
            @Override
            public void a(int position) {
                Intent intent = new Intent(mainActivity, MyWebActivity.class);
                intent.putExtra("title", "商品详情");
                // The listener reads the effectively final parameter list to find the link for the
                // clicked position.
                intent.putExtra("url", list.get(position).getLinkurl());
                startActivity(intent);
            }
        });
        banner.a();
    }

    private void setupRank(List<ShouyeBean.DataBean.TradeBean> list) {
        if (list != null && list.size() > 0) {
            // A refresh replaces the groups of the last load instead of adding to them.
            tradeGroups.clear();
            if (tradePagerAdapter != null) {
                tradePagerAdapter.notifyDataSetChanged();
            }
            // Integer division drops a trailing partial group: 8 trades give 2 groups of 3 and the
            // last 2 are not shown, and fewer than 3 trades give no pages.
            int groupCount = list.size() / 3;
            for (int i = 0; i < groupCount; i++) {
                ArrayList<ShouyeBean.DataBean.TradeBean> group = new ArrayList<>();
                group.add(list.get(i * 3));
                group.add(list.get(i * 3 + 1));
                group.add(list.get(i * 3 + 2));
                tradeGroups.add(group);
                if (tradePagerAdapter != null) {
                    tradePagerAdapter.notifyDataSetChanged();
                }

            }
            // The adapter and scroller are set up on the first load only; later loads refill
            // tradeGroups and notify the existing adapter.
            if (tradePagerAdapter == null) {
                tradePagerAdapter = new TradePagerAdapter(getChildFragmentManager(), tradeGroups);
                rankPager.setAdapter(tradePagerAdapter);
                // Swap the pager's scroller via reflection to slow down page changes
                try {
                    Field mScroller;
                    // mScroller is ViewPager's private field. Replacing it with a SpeedScroller
                    // makes each page change animate over 800 ms on an accelerating curve.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    SpeedScroller scroller = new SpeedScroller(mainActivity,
                            new AccelerateInterpolator());
                    mScroller.set(rankPager, scroller);
                    scroller.setDuration(800);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Removing before posting keeps a single pending task, since each run re-posts itself
            // and a second copy would double the scroll rate.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollInterval);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always cancels the pending step. Showing posts one fresh step, again after a
        // removal, so no duplicate task piles up.
        handler.removeCallbacks(autoScrollTask);
        if (!hidden) {
            handler.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The auto-scroll task holds the views, so it stops with them. setupRank posts it again.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 滚动到下一个面
     */
    private void scrollToNext() {
        int currentItem = rankPager.getCurrentItem();
        // Moves one page past the pager's current item, animated by whichever scroller the pager
        // holds.
        rankPager.setCurrentItem(currentItem + 1);

    }

    /**
     * Runs every scrollInterval (3000 ms) and re-posts itself, so it only stops through
     * removeCallbacks: while the tab is hidden, and once its view is destroyed.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // With 2 groups, for example, the counter goes 0, 1, then back to 0.
            currentIndex++;
            if (currentIndex >= tradeGroups.size()) {
                currentIndex = 0;
            }
            scrollToNext();
            handler.postDelayed(this, scrollInterval);
        }
    };

    @Override
    public void onClick(View view) {
        // Each tile writes the same tab index to three places: MainActivity's currentIndex, its
        // bottom bar and selectTab.
        switch (view.getId()) {
            case R.id.ll_gyxx:
                mainActivity.currentIndex = 1;
                mainActivity.bottomBar.setCurrentItem(1);
                mainActivity.selectTab(1);
                break;
            case R.id.ll_cgxx:
                mainActivity.currentIndex = 2;
                mainActivity.bottomBar.setCurrentItem(2);
                mainActivity.selectTab(2);
                break;
            case R.id.ll_hqzx:
                mainActivity.currentIndex = 3;
                mainActivity.bottomBar.setCurrentItem(3);
                mainActivity.selectTab(3);
                break;
        }
    }
}
