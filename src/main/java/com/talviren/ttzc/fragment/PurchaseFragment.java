/*
 * Shows purchase listings under a drop-down menu with four filter tabs: category, area, origin and
 * a futures choice. Four filter ids and a page number make up the list request in fetchContents.
 * Every filter pick, pull-to-refresh and empty-view tap sets page back to 1 before calling it, and
 * each non-empty result moves page forward, which load-more relies on. fetchCategories fills the
 * filter lists and then selects category 0. The SecondaryCategoryFragment child grid for the
 * chosen category writes categoryId, the tab text and page here, then calls fetchContents. Each
 * child grid is created once per category and afterwards only hidden or shown.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.adapter.CaigouAdapter;
import com.talviren.ttzc.adapter.ContentAdapter1;
import com.talviren.ttzc.adapter.LeftAdapter1;
import com.talviren.ttzc.adapter.SfxhAdapter;
import com.talviren.ttzc.adapter.YaoqiucdAdapter;
import com.talviren.ttzc.bean.Content1Bean;
import com.talviren.ttzc.bean.Xuanze1Bean;
import com.talviren.ttzc.network.HttpCallback;
import com.talviren.ttzc.network.HttpHelper;
import com.talviren.ttzc.util.GridSpacingDecoration;
import com.talviren.ttzc.util.JsonUtils;
import com.yyydjk.library.DropDownMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseFragment extends Fragment {


    MainActivity mainActivity;
    /**
     * Public so SecondaryCategoryFragment can set the first tab's text and close the menu.
     */
    public DropDownMenu dropDownMenu;
    CaigouAdapter areaAdapter;
    YaoqiucdAdapter originAdapter;
    SfxhAdapter orderAdapter;
    ContentAdapter1 contentAdapter;

    LeftAdapter1 categoryAdapter;
    SwipeRefreshLayout refreshLayout;
    RecyclerView leftRecycler;
    FrameLayout cateContainer;
    View emptyView;
    TextView emptyText;
    RecyclerView contentRecycler;

    private List<View> tabViews = new ArrayList<>();
    /**
     * Default tab titles in menu order. Item 0 of the origin list, the futures list and the
     * category grids puts the matching title back.
     */
    public String[] tabTitles = {"产品分类", "采购位置", "要求产地", "是否期货"};
    /**
     * These lists start empty and are replaced, not filled, by fetchCategories. The click handlers
     * read the current field, which holds the same items as the list the matching adapter shows.
     */
    List<Xuanze1Bean.DataBean.FarCatidBean> farCategories = new ArrayList<>();
    List<Xuanze1Bean.DataBean.SubAreaBean> areas = new ArrayList<>();
    List<Xuanze1Bean.DataBean.SubChandiBean> origins = new ArrayList<>();
    List<Xuanze1Bean.DataBean.SubOrderBean> orders = new ArrayList<>();
    /**
     * Holds only the most recently fetched page; the adapter's own data builds up across pages.
     */
    List<Content1Bean.DataBean> contents = new ArrayList<>();

    /**
     * The next page to request: 1 for a fresh list, and moved forward after each non-empty result.
     */
    int page = 1;
    /**
     * Filter ids sent as query values; an empty string sends that filter blank. categoryId is
     * written by SecondaryCategoryFragment.
     */
    public String originId = "";
    public String areaId = "";
    public String orderId = "";
    public String categoryId = "";
    int selectedCategory = 0;

    /**
     * Category grids, keyed by their position in farCategories.
     */
    private Map<Integer, Fragment> childFragments = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gongqiu_fragment, container, false);
        mainActivity = (MainActivity) getActivity();
        initViews(view);
        // Runs after initViews because the request callbacks use the adapters and views built
        // there.
        loadInitialData();
        return view;
    }

    private void initViews(View view) {
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        initAdapters();
    }

    private void initAdapters() {

        // The category tab pairs a left list of top categories with fl_cate1, where the chosen
        // category's grid is shown.
        View categoryView = getLayoutInflater().inflate(R.layout.item_fenlei1, null);
        leftRecycler = categoryView.findViewById(R.id.rcl_left1);
        cateContainer = categoryView.findViewById(R.id.fl_cate1);
        categoryAdapter = new LeftAdapter1(R.layout.item_left, farCategories);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mainActivity));
        leftRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped row, then swaps the right pane to that category's grid.
                // The listing is not fetched again until a sub-category is picked there.
                categoryAdapter.setSelectedPosition(position);
                selectCategory(position);
            }
        });

        RecyclerView areaView = new RecyclerView(mainActivity);
        areaView.setBackgroundColor(Color.WHITE);
        areaView.addItemDecoration(new GridSpacingDecoration(1, 0xFFEFEFEF));
        // Areas are laid out four to a row.
        areaView.setLayoutManager(new GridLayoutManager(mainActivity, 4));
        areaAdapter = new CaigouAdapter(R.layout.item_text, areas);
        areaView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Unlike origin and futures, an area pick always uses the area name as the tab
                // text.
                areaId = areas.get(position).getAreaid();
                dropDownMenu.setTabText(areas.get(position).getAreaname());
                dropDownMenu.closeMenu();
                page = 1;
                fetchContents();
            }
        });

        RecyclerView originView = new RecyclerView(mainActivity);
        originView.setBackgroundColor(Color.WHITE);
        originView.setLayoutManager(new LinearLayoutManager(mainActivity));
        originView.addItemDecoration(new GridSpacingDecoration(1, 0xFFEFEFEF));
        originAdapter = new YaoqiucdAdapter(R.layout.item_text, origins);
        originView.setAdapter(originAdapter);
        originAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Concatenation turns the id into a string. Position 0 restores the default origin
                // title.
                originId = origins.get(position).getAreaid()+"";
                dropDownMenu.setTabText(position == 0 ? tabTitles[2] : origins.get(position).getAreaname());
                dropDownMenu.closeMenu();
                page = 1;
                fetchContents();
            }
        });

        RecyclerView orderView = new RecyclerView(mainActivity);
        orderView.setBackgroundColor(Color.WHITE);
        orderView.setLayoutManager(new LinearLayoutManager(mainActivity));
        orderView.addItemDecoration(new GridSpacingDecoration(1, 0xFFEFEFEF));
        orderAdapter = new SfxhAdapter(R.layout.item_text, orders);
        orderView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a string the same way, and position 0 restores the default
                // futures title, as with origin.
                orderId = orders.get(position).getId()+"";
                dropDownMenu.setTabText(position == 0 ? tabTitles[3] : orders.get(position).getName());
                dropDownMenu.closeMenu();
                page = 1;
                fetchContents();
            }
        });

        // Added in tabTitles order; setDropDownMenu pairs titles and views by index. A view made
        // again on this fragment starts from an empty list.
        tabViews.clear();
        tabViews.add(categoryView);
        tabViews.add(areaView);
        tabViews.add(originView);
        tabViews.add(orderView);

        // The content view holds the list, its pull-to-refresh and the empty text, and it becomes
        // the menu's body.
        View contentView = getLayoutInflater().inflate(R.layout.shangchen_content, null);
        refreshLayout = contentView.findViewById(R.id.refresh_content);
        emptyText = contentView.findViewById(R.id.tv_empty);
        contentRecycler = contentView.findViewById(R.id.rcl_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1, so the result replaces the list.
                page = 1;
                fetchContents();
            }
        });

        // emptyView is shown only after a failed first page, and tapping it retries page 1.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                fetchContents();
            }
        });
        contentRecycler.setLayoutManager(new LinearLayoutManager(mainActivity));
        contentAdapter = new ContentAdapter1(R.layout.item_content1, contents);
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps the current page number, which the last success already moved
                // forward.
                fetchContents();
            }
        });

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mainActivity, MyWebActivity.class);
                intent.putExtra("title","商品详情");
                // Reads the item from the adapter's data rather than from contents, because
                // contents holds only the last page while the adapter holds every loaded row.
                intent.putExtra("url","http://m.tradeapp.example/mybuy/detail/"+((Content1Bean.DataBean) contentAdapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });

        // Called last, once all four tab views and the content view exist.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, contentView);
    }

    private void loadInitialData() {
        // Both requests start together, and the first list load uses the filter ids as they stand,
        // all empty at start.
        fetchCategories();
        fetchContents();
    }

    private void fetchCategories() {
        String url = "http://www.tradeapp.example/mobile/category_api.php?action=getcat&modid=6";
        HashMap<String, String> params = new HashMap<>();
        // Posted with no form fields; the query string carries the parameters.
        HttpHelper.postForm(mainActivity, url, params, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Xuanze1Bean xuanzeBean = JsonUtils.fromJson(result.toString(), Xuanze1Bean.class);
                Xuanze1Bean.DataBean dataBean = xuanzeBean.getData();
                // Every list field is replaced even when the new list is null or empty, but an
                // adapter only receives a non-empty list.
                farCategories = dataBean.getFar_catid();
                areas = dataBean.getSub_area();
                origins = dataBean.getSub_chandi();
                orders = dataBean.getSub_order();

                if (areas != null && areas.size() > 0)
                    areaAdapter.setNewData(areas);
                if (origins != null && origins.size() > 0)
                    originAdapter.setNewData(origins);
                if (orders != null && orders.size() > 0)
                    orderAdapter.setNewData(orders);
                if (farCategories != null && farCategories.size() > 0) {
                    categoryAdapter.setNewData(farCategories);
                    // Shows the first category's grid once categories exist.
                    selectCategory(0);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void fetchContents() {
        // With no filters set and page 1, each filter key is sent with an empty value.
        String url = "http://www.tradeapp.example/mobile/buy_api.php?action=list&modid=6&" +
                "catid=" + categoryId +
                "&cangku=" + areaId +
                "&chandi=" + originId +
                "&zhut=" + orderId +
                "&wd=&token=&page="+page;

        System.out.println("url---"+url);

        HttpHelper.getWithLoading(mainActivity, url, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Content1Bean contentBean = JsonUtils.fromJson(result.toString(), Content1Bean.class);
                contents = contentBean.getData();
                if (contents != null && contents.size() > 0) {
                    contentRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    // Page 1 replaces the list and turns load-more back on; later pages are
                    // appended.
                    if (page == 1) {
                        refreshLayout.setRefreshing(false);
                        contentAdapter.setEnableLoadMore(true);
                        contentAdapter.setNewData(contents);
                    } else {
                        contentAdapter.addData(contents);
                    }
                    // A page of fewer than 10 rows is taken as the last one. For example, a full
                    // first page of 10 moves page to 2; if page 2 returns 4 rows, they are
                    // appended, load-more ends and page becomes 3.
                    if (contents.size() < 10) {
                        contentAdapter.loadMoreEnd();
                    } else {
                        contentAdapter.loadMoreComplete();
                    }
                    page++;
                } else {
                    // An empty first page shows the empty text. An empty later page ends
                    // load-more, since the page before it was full.
                    if (page == 1) {
                        refreshLayout.setRefreshing(false);
                        contentRecycler.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        contentAdapter.loadMoreEnd();
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                // A failed first page shows the tappable emptyView inside the list. A failed later
                // page marks the load-more footer as failed and leaves page unchanged, so the next
                // load-more asks for the same page.
                if (page == 1) {
                    contentAdapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                    contentAdapter.removeAllHeaderView();
                    contentAdapter.setEmptyView(emptyView);
                } else {
                    if (contentAdapter != null) {
                        contentAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void selectCategory(int position) {
        // Records the chosen row before showing its grid.
        selectedCategory = position;
        showCategoryFragment(position);
    }

    /**
     * Each category's grid is created once and cached in childFragments; later picks only hide all
     * and show the chosen one. The grids live in fl_cate1 inside this fragment's view, so they are
     * its children; SecondaryCategoryFragment searches the activity's FragmentManager for this
     * PurchaseFragment.
     */
    private void showCategoryFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = childFragments.get(position);
        if (fragment == null) {
            // The child receives its position and the whole category list, and picks its own
            // sub-categories by that position.
            fragment = new SecondaryCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", position);
            bundle.putSerializable("list", (Serializable) farCategories);
            fragment.setArguments(bundle);

            transaction.add(R.id.fl_cate1, fragment);
            childFragments.put(position, fragment);
        }
        // Hides every cached grid, the chosen one included, then shows it in the same commit, so
        // exactly one stays visible. The categories may arrive after the screen's state was saved.
        hideAllFragments(transaction);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // Goes through every cached grid, so grids created for earlier picks stay hidden.
        for (Fragment fragment : childFragments.values()) {
            if (fragment != null)
                transaction.hide(fragment);
        }
    }
}
