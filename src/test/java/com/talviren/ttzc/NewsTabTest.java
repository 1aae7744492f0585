/*
 * Opens bottom tab 3 of MainActivity and tests the news pager: its R.id.indicator_hangqing titles,
 * its FragmentListPagerAdapter pages of NewsFragment, and each page's R.id.rcl_news list. list()
 * and rows() return null and -1 while a page has no view, so waits can poll them before that page
 * exists. requests() counts log entries that contain a substring, which shows that each page loads
 * once and only when it is shown.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.adapter.FragmentListPagerAdapter;
import com.talviren.ttzc.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.api.ApiStandIn;

/** The news tab, its category pages and their paged lists. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    ApiStandIn server;
    MainActivity activity;
    ViewPager pager;

    @Before
    public void openNewsTab() throws Exception {
        server = ApiStandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(3).performClick();
        // The assignment in the condition looks up pager again on every poll until the tab's view
        // exists; the wait ends when page 0 holds its 10 rows.
        TestSupport.waitUntil(() -> (pager = activity.findViewById(R.id.vp_hangqing)) != null
                && pager.getAdapter() != null && rows(0) == 10);
    }

    @After
    public void stop() {
        server.stop();
        Glide.tearDown();
    }

    RecyclerView list(int page) {
        // The page's view is null until the pager has made it, and then list() returns null.
        View view = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.rcl_news);
    }

    int rows(int page) {
        RecyclerView list = list(page);
        // -1 for a page without a view keeps that case apart from a page that loaded zero rows.
        return list == null ? -1 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    long requests(String part) {
        return server.requests().stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void titlesGivePagesAndEachPageLoadsWhenShown() throws Exception {
        assertEquals(Arrays.asList("市场行情", "政策解读", "国际动态"),
                TestSupport.shownTexts(activity.findViewById(R.id.indicator_hangqing)));
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((FragmentListPagerAdapter) pager.getAdapter()).getItem(i) instanceof NewsFragment);
        }
        TextView first = list(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_itemnews_title);
        assertEquals("大豆到港量增加，港口现货价格小幅回落", first.getText().toString());
        // One article request so far: pages 1 and 2 have not asked for their lists yet.
        assertEquals(1, requests("article_api"));
        assertEquals(1, requests("page=1&catid=51"));

        pager.setCurrentItem(1);
        // Page 1 loads its 3 rows only once it is shown.
        TestSupport.waitUntil(() -> rows(1) == 3);
        assertEquals(1, requests("page=1&catid=52"));

        pager.setCurrentItem(2);
        TestSupport.waitUntil(() -> TestSupport.shownTexts(list(2)).contains("暂无数据，点击重新加载"));
        // Page 2 got no rows, so its list shows the reload text.
        assertEquals(0, rows(2));
    }

    @Test
    public void aNewViewOfTheTabShowsItsPagesAgain() throws Exception {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment tab = manager.findFragmentByTag("3");
        // Detach and then attach rebuild the tab's view on the same fragment instance.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        ViewPager again = tab.getView().findViewById(R.id.vp_hangqing);
        // The rebuilt pager shows page 0's first title again.
        TestSupport.waitUntil(() -> TestSupport.shownTexts(again).contains("大豆到港量增加，港口现货价格小幅回落"));
    }

    @Test
    public void tapOnTitleMovesThePager() throws Exception {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.indicator_hangqing).findViewsWithText(found, "国际动态", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // A tap on the third title moves the pager to index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tapOnRowOpensItsArticle() throws Exception {
        list(0).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("资讯详情", intent.getStringExtra("title"));
        // The row's own detail URL goes to MyWebActivity along with a fixed title.
        assertEquals("http://m.market.example/news/5103", intent.getStringExtra("url"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
        RecyclerView list = list(0);
        // Position 10 is the footer after 10 rows; reaching it asks for page 2, which adds 2 rows.
        list.scrollToPosition(10);
        TestSupport.waitUntil(() -> rows(0) == 12);
        list.scrollToPosition(12);
        TestSupport.waitUntil(() -> TestSupport.shownTexts(list).contains("没有更多了"));
        assertEquals(1, requests("page=2&catid=51"));
        // One page-2 request and no page-3 request, even though the footer was reached twice.
        assertEquals(0, requests("page=3"));
    }
}
