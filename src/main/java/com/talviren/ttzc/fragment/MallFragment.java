/*
 * Shows a product list under a four-tab drop-down filter bar: product category, warehouse, origin
 * country and arrival period. When the view is created it builds the four filter panels and the
 * content list. loadFilters then fetches the filter options and the first page of products. Each
 * filter click stores an id in one of the public id fields, resets page to 1 and calls
 * loadContent, which builds the list URL from all four ids plus page. The category panel pairs a
 * left list of top-level categories with one cached RightCategoryFragment per position, swapped
 * inside fl_cate by showFragment. Paging state lives in page, which loadContent advances only
 * after a non-empty response.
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
import com.talviren.ttzc.adapter.CangkuAdapter;
import com.talviren.ttzc.adapter.ChandiAdapter;
import com.talviren.ttzc.adapter.ContentAdapter;
import com.talviren.ttzc.adapter.DaohuoAdapter;
import com.talviren.ttzc.adapter.LeftAdapter;
import com.talviren.ttzc.bean.ContentBean;
import com.talviren.ttzc.bean.XuanzeBean;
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

public class MallFragment extends Fragment  {

    /**
     * Cast from getActivity in onCreateView, so this fragment must be hosted by MainActivity; it
     * is also the context for every view and request built here.
     */
    MainActivity activity;

    // 子view
    private List<View> pageViews = new ArrayList<>();
    // 头部标题
    public String[] tabTitles = {"产品分类", "仓库位置", "产地国家", "到货期货"};

    // 筛选条件list
    List<XuanzeBean.DataBean.SubCangkuBean> warehouses = new ArrayList<>();
    /**
     * These filter lists start empty so the adapters can be built before any data arrives;
     * fetchCategories later points each field at the list parsed from the server.
     */
    List<XuanzeBean.DataBean.SubChandiBean> origins = new ArrayList<>();
    List<XuanzeBean.DataBean.SubOrderBean> arrivals = new ArrayList<>();
    List<XuanzeBean.DataBean.FarCatidBean> farCategories = new ArrayList<>();

    CangkuAdapter warehouseAdapter;
    ChandiAdapter originAdapter;
    DaohuoAdapter arrivalAdapter;

    //产品分类
    LeftAdapter categoryAdapter;
    RecyclerView leftList;
    public DropDownMenu dropDownMenu;
    FrameLayout categoryContainer;


    //右侧内容列表
    SwipeRefreshLayout contentRefresh;
    RecyclerView contentList;
    TextView emptyText;
    ContentAdapter contentAdapter; //适配器
    List<ContentBean.DataBean> contents = new ArrayList<>();
    //页数
    int page=1;

    //筛选结果id
    public String originId ="";
    /**
     * Each id is put into loadContent's query string as it stands; the warehouse, origin and
     * arrival panels set their ids when an entry is tapped.
     */
    public String warehouseId="";
    public String arrivalId="";
    public String categoryId="";

    int selectedTab=0;
    /**
     * Caches one category panel per left-list position, so returning to a position shows the
     * earlier fragment instead of adding another one to fl_cate.
     */
    private Map<Integer, Fragment> fragments=new HashMap<>();

    /**
     * Only attached to contentAdapter when the first page fails; a first page that comes back
     * empty uses emptyText instead.
     */
    View emptyView;  //空白页


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shangchen_fragment, container, false);
        activity = (MainActivity) getActivity();
        // initView has to run before loadFilters, because the request callbacks write into the
        // adapters and views that initView creates.
        initView(view);

        //获取数据
        loadFilters();
        return view;
    }

    private void initView(View view) {


        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        initTabs();
    }

    /**
     * 初始化各个tab
     */
    private void initTabs() {
        //产品分类
        View fenleiView=getLayoutInflater().inflate(R.layout.item_fenlei,null);
        //左侧 一级分类
        leftList=fenleiView.findViewById(R.id.rcl_left);
        //右侧
        categoryContainer=fenleiView.findViewById(R.id.fl_cate);

        // Built over the still-empty farCategories list; fetchCategories swaps in the loaded list
        // with setNewData.
        categoryAdapter=new LeftAdapter(R.layout.item_left,farCategories);
        leftList.setLayoutManager(new LinearLayoutManager(activity));
        leftList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is both the key into fragments and the id handed to the
                // right panel created for it.
                categoryAdapter.setSelectedPosition(position);
                selectTab(position);
            }
        });


        //仓库位置
        RecyclerView warehouseView=new RecyclerView(activity);
        warehouseView.setBackgroundColor(Color.WHITE);  //白色背景
        warehouseView.addItemDecoration(new GridSpacingDecoration(1,0xFFEFEFEF));
        // Warehouse options are laid out four per row with a light grey divider decoration.
        warehouseView.setLayoutManager(new GridLayoutManager(activity,4));
        warehouseAdapter=new CangkuAdapter(R.layout.item_text, warehouses);
        warehouseView.setAdapter(warehouseAdapter);
        //仓库点击监听
        warehouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                warehouseId=warehouses.get(position).getAreaid();
                //拿到tabText文本设置值
                dropDownMenu.setTabText(warehouses.get(position).getAreaname());
                //关闭下拉菜单
                dropDownMenu.closeMenu();
                // Resetting page to 1 makes loadContent replace the current list instead of
                // appending to it.
                page=1;
                loadContent();
            }
        });


        //产地
        RecyclerView originView=new RecyclerView(activity);
        originView.setBackgroundColor(Color.WHITE);
        originView.addItemDecoration(new GridSpacingDecoration(1,0xFFEFEFEF));
        originView.setLayoutManager(new GridLayoutManager(activity,4));
        originAdapter=new ChandiAdapter(R.layout.item_text, origins);
        originView.setAdapter(originAdapter);
        originAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The concatenation turns the area id into text whatever its type, so it can be
                // placed straight into the URL.
                originId= "" + origins.get(position).getAreaid();  //areaid
                dropDownMenu.setTabText(origins.get(position).getAreaname());
                dropDownMenu.closeMenu();
                page=1;
                loadContent();
            }
        });


        //到货期
        RecyclerView arrivalView=new RecyclerView(activity);
        arrivalView.setBackgroundColor(Color.WHITE);
        // Arrival options use a single-column list, unlike the four-column grids above.
        arrivalView.setLayoutManager(new LinearLayoutManager(activity));
        arrivalView.addItemDecoration(new GridSpacingDecoration(1,0xFFEFEFEF));
        arrivalAdapter=new DaohuoAdapter(R.layout.item_text, arrivals);
        arrivalView.setAdapter(arrivalAdapter);
        arrivalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                arrivalId="" + arrivals.get(position).getId();  //id
                // Tapping position 0 puts the tab's own title, 到货期货, back on the tab instead of
                // the entry's name, while that entry's id is still stored in arrivalId.
                dropDownMenu.setTabText(position==0? tabTitles[3] : arrivals.get(position).getName());
                dropDownMenu.closeMenu();
                page=1;
                loadContent();
            }
        });

        //将四个下拉菜单页面放入pageViews中 用于切换
        // A view made again on this fragment starts from an empty list, so it pairs four panels.
        pageViews.clear();
        pageViews.add(fenleiView);
        pageViews.add(warehouseView);
        pageViews.add(originView);
        pageViews.add(arrivalView);


        //右侧列表内容----------------------------
        View contentView=getLayoutInflater().inflate(R.layout.shangchen_content,null);
        contentRefresh=contentView.findViewById(R.id.refresh_content);
        emptyText=contentView.findViewById(R.id.tv_empty);
        contentList=contentView.findViewById(R.id.rcl_content);


        contentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1; loadContent's callbacks turn the spinner off after
                // a first-page success or failure.
                page=1;
                loadContent();
            }
        });
        //空数据布局
        emptyView=getLayoutInflater().inflate(R.layout.empty_layout,null,false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries the first page with the current filters.
                page=1;
                loadContent();
            }
        });

        contentList.setLayoutManager(new LinearLayoutManager(activity));
        contentAdapter =new ContentAdapter(R.layout.item_content, contents);
        contentList.setAdapter(contentAdapter);
        //设置加载更多事件监听
        contentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is not reset here, because the last successful load already advanced it to
                // the next page to fetch.
                loadContent();
            }
        });
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyWebActivity.class);
                intent.putExtra("title","商品详情");
                // The detail URL is built from the tapped product's itemid and opened in
                // MyWebActivity under a fixed title.
                intent.putExtra("url", "http://m.market.example/mysell/detail/"+((ContentBean.DataBean) contentAdapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });

        //开始配置DropDownMenu
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles),pageViews,contentView);
    }


    //获取筛选数据
    private void loadFilters(){
        //获取筛选的分类的数据用于筛选
        fetchCategories();
        //按筛选条件请求商品列表
        loadContent();
    }

    /**
     * Posts an empty form to the category endpoint and, on success, replaces all four filter list
     * fields with the parsed lists. Each adapter is refreshed only when its own list is non-empty,
     * and the first category panel is opened only when categories arrived. A failure is ignored,
     * which leaves the panels as they were.
     */
    private void fetchCategories() {
        HttpHelper.postForm(
                activity,
                "http://www.market.example/mobile/category_api.php?action=getcat&modid=5",
                new HashMap(),
                new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        XuanzeBean.DataBean model = JsonUtils.fromJson(data.toString(), XuanzeBean.class).getData();

                        farCategories=model.getFar_catid();
                        warehouses = model.getSub_cangku();
                        origins = model.getSub_chandi();
                        arrivals = model.getSub_order();

                        if (warehouses != null && warehouses.size() > 0)
                            warehouseAdapter.setNewData(warehouses);
                        if (origins != null && origins.size() > 0)
                            originAdapter.setNewData(origins);

                        if (arrivals != null && arrivals.size() > 0)
                            arrivalAdapter.setNewData(arrivals);

                        if (farCategories != null && farCategories.size() > 0) {
                            categoryAdapter.setNewData(farCategories);
                            // Panel 0 is created here with the categories just loaded, which is
                            // why it waits for this callback instead of being opened in initTabs.
                            selectTab(0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }
        );
    }

    /*
    * 请求商品列表
    */
    public void loadContent() {
        // Every filter id is sent on each request, so changing one filter keeps the others in
        // effect; wd and token are sent with no value.
        String url="http://www.market.example/mobile/sell_api.php?action=list&modid=5"
                + "&catid=" + categoryId
                + "&cangku=" + warehouseId
                + "&chandi=" + originId
                + "&zhut=" + arrivalId
                + "&wd="
                + "&token="
                + "&page=" + page;
        System.out.println("url---"+url);
        HttpHelper.getWithLoading(
                activity,
                url,
                new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        ContentBean model = JsonUtils.fromJson(data.toString(), ContentBean.class);


                        contents = model.getData();
                        System.out.println("data是否为空---------------"+(contents != null && contents.size() > 0));
                        // Worked case with 10-row pages: page 1 returning 10 rows replaces the
                        // list, keeps load-more open and sets page to 2; page 2 returning 4 rows
                        // appends them, ends load-more and sets page to 3.
                        if (contents != null && contents.size() > 0) {
                            contentList.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);

                            if (page == 1) {
                                //如果是第一页
                               contentRefresh.setRefreshing(false);
                                contentAdapter.setEnableLoadMore(true);
                                contentAdapter.setNewData(contents);
                            }else{
                                //如果不是第一页
                                contentAdapter.addData(contents);
                            }

                            //判断是否还有数据可供加载

                            if (contents.size()<10){  //不足10条说明没有更多
                                contentAdapter.loadMoreEnd();
                            }else {
                                //还有更多可供加载
                                contentAdapter.loadMoreComplete();
                            }
                            // page only advances on a non-empty result, so a failed request leaves
                            // it on the same page for the retry.
                            page++;
                        } else {
                            //说明没有数据时
                            if (page == 1) {
                                //如果是第一页
                                System.out.println("改设置空页面了才对------------------");

                                contentRefresh.setRefreshing(false);
                                // An empty first page hides the list and shows emptyText, not the
                                // adapter's empty view.
                                contentList.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }else{
                                //如果不是第一页
                                contentAdapter.loadMoreEnd();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A first-page failure shows emptyView, whose click retries page 1; a
                        // later failure marks load-more as failed so the same page can be
                        // requested again.
                        if (page == 1) { // 第一页请求出错
                            contentAdapter.setEnableLoadMore(true);
                            contentRefresh.setRefreshing(false);
                            contentAdapter.removeAllHeaderView();
                            contentAdapter.setEmptyView(emptyView);

                        } else {  // 分页请求出错
                            if (contentAdapter != null) {
                                contentAdapter.loadMoreFail();
                            }
                        }
                    }
                }
        );
    }

    private void selectTab(int position){
        selectedTab=position;
        showFragment(position);
    }

    /**
     * Creates the right panel for index the first time it is needed, with the index and the
     * current farCategories as arguments, adds it to fl_cate and caches it; then, in the same
     * transaction, it hides every cached panel and shows this one.
     */
    private void showFragment(final int index){
        // The panels live in fl_cate inside this fragment's view, so they are its children.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //此时右侧Fragment
        Fragment fragment=fragments.get(index);
        if (fragment == null) {
            fragment=new RightCategoryFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("id", index);
            // Arguments are set only at creation, so a cached panel keeps the category list it was
            // first built with.
            bundle.putSerializable("list", (Serializable) farCategories);
            fragment.setArguments(bundle);
            transaction.add(R.id.fl_cate,fragment);
            fragments.put(index, fragment);
        }

        // Hiding every cached panel before showing the chosen one leaves the chosen panel visible,
        // even though it is in fragments as well.
        hideFragments(transaction);

        transaction.show(fragment);
        // This only schedules the transaction, which the FragmentManager runs later on the main
        // thread. The categories may arrive after the screen's state was saved.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction){
        // 按已添加的Fragment逐个隐藏，键不一定连续
        for (Fragment fragment : fragments.values()){
            if (fragment!=null){
                transaction.hide(fragment);
            }
        }
    }
}
