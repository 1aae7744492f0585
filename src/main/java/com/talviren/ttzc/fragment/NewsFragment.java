/*
 * Shows a paged list of news articles for one category, whose id comes from the fragment arguments
 * under "id". onCreateView only builds the views and the adapter, and the first request is made
 * from lazyLoad. loadNews fetches the page held in page, replacing the list on page 1 and
 * appending on later pages, and advances page only after a non-empty result. Pull-to-refresh and
 * tapping the empty view restart from page 1, load-more fetches the current value of page, and
 * tapping an article opens its link in MyWebActivity.
 */
package com.talviren.ttzc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.commonlib.base.BaseLazyFragment;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.adapter.NewsAdapter;
import com.talviren.ttzc.bean.NewsBean;
import com.talviren.ttzc.network.HttpCallback;
import com.talviren.ttzc.network.HttpHelper;
import com.talviren.ttzc.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseLazyFragment {
    Activity activity;

    View emptyView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    NewsAdapter adapter;
    List<NewsBean.DataBean> newsList = new ArrayList<>();

    String categoryId="";
    /**
     * The next page to request; it is reset to 1 by refresh and by the empty view, and advanced by
     * loadNews.
     */
    int page=1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        activity=getActivity();
        initView(view);
        return view;
    }

    /**
     * No request is made in onCreateView, so apart from refresh and the empty view this is the
     * only path to the first page.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadNews();
    }

    private void initView(View view) {
        //获取到传递过来的值，此时categoryId是分类的id；
        categoryId=getArguments().getString("id");


        refreshLayout =view.findViewById(R.id.refresh_news);
        recyclerView =view.findViewById(R.id.rcl_news);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadNews();
            }
        });


        //空数据布局
        emptyView=getLayoutInflater().inflate(R.layout.empty_layout,null,false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=1;
                loadNews();
            }
        });
        // The adapter is set up after the views it uses have been found above.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new NewsAdapter(R.layout.item_news,newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        //加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is not reset here, because the last successful load already moved it on to
                // the next page.
                loadNews();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(activity, MyWebActivity.class);
                intent.putExtra("title","资讯详情");
               // The article's linkurl is passed on unchanged as the page to open.
               intent.putExtra("url", ((NewsBean.DataBean) NewsFragment.this.adapter.getData().get(position)).getLinkurl());
                startActivity(intent);
            }
        });
    }

    private void loadNews() {
        // Only page and categoryId change between requests.
        String url="http://www.market.example/mobile/article_api.php?action=list&page="+page+"&catid="+categoryId;
        HttpHelper.getWithLoading(activity, url, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                NewsBean newsBean = JsonUtils.fromJson(data.toString(), NewsBean.class);
                newsList = newsBean.getData();

                // Example: page 1 returns 10 articles, so the list is replaced, load-more stays
                // open and page becomes 2; page 2 then returns none, so load-more ends and page
                // stays at 2.
                if (newsList!=null&&newsList.size()>0){  //如果资讯列表里面有数据
                    if (page==1){ //如果加载的是第一页
                        refreshLayout.setRefreshing(false);

                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(newsList);
                    }else {
                        //如果不是第一页
                        adapter.addData(newsList);
                    }
                    //判断是否还有数据可供加载
                    if (page==1){  //第一页时要判断10条数据
                        // A page with fewer than 10 items is treated as the last one. A full page
                        // of 10 keeps load-more on, and an empty page after it ends load-more.
                        if (newsList.size()<10){
                            adapter.loadMoreEnd();
                        }else {
                            //还有更多可供加载
                            adapter.loadMoreComplete();
                        }
                    }else{ //分页请求时
                        if (newsList.size()<10){  //数据已全部加载使用end，未加载完的显示complete
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }
                    // Advancing only here means an empty or failed page is requested again at the
                    // same number.
                    page++;
                }else{ //说明没有数据时
                    if (page==1){
                        //如果是第一页
                        refreshLayout.setRefreshing(false);
                        adapter.removeAllHeaderView();
                        // Clears the rows from an earlier load before the empty view is shown, so
                        // a refresh that comes back empty does not leave old articles on screen.
                        adapter.setNewData(newsList);
                        //设置空视图
                        adapter.setEmptyView(emptyView);
                    }else{
                        //如果不是第一页
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A first-page failure shows emptyView so a tap can retry it, while a failed later
                // page marks load-more as failed and keeps page unchanged for the retry.
                if (page==1){  //第一页请求出错
                    adapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                    adapter.removeAllHeaderView();
                    adapter.setEmptyView(emptyView);

                }else{ //分页请求出错
                    if (adapter!=null){
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }
}
