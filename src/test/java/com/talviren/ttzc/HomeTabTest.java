/*
 * Checks the home tab of the main screen under Robolectric, with ApiStandIn serving the index
 * data. Before each test, launch starts the server and waits until the home grid holds its header
 * plus the seven shops; afterwards, stop shuts the server and Glide down. The tests cover the
 * price rows and their colours, the rank pager's groups of three trades and its auto-advance, taps
 * on banners, shops and shortcuts, and pull-to-refresh including a failed reload.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chaychan.library.BottomBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.adapter.TradePagerAdapter;
import com.talviren.ttzc.fragment.MallFragment;
import com.talviren.ttzc.fragment.MarketFragment;
import com.talviren.ttzc.fragment.PurchaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.api.ApiStandIn;

/** The home tab against the stand-in's "index" data: 3 banners, 8 trades, 3 price rows, 7 shops. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The texts of the first two groups of three trades. */
    private static final List<List<String>> GROUPS = Arrays.asList(
            Arrays.asList("巴西进口大豆", "3650元/吨", "500吨", "美国进口大豆", "3720元/吨", "800吨",
                    "东北国产大豆", "4800元/吨", "120吨"),
            Arrays.asList("43%蛋白豆粕", "3380元/吨", "300吨", "东北二等玉米", "2350元/吨", "1000吨",
                    "美国进口玉米", "2250元/吨", "650吨"));

    /**
     * A new server for each test; the refresh test counts its requests from launch on.
     */
    private ApiStandIn server;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void launch() throws Exception {
        server = ApiStandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.rcl_shouye);
        // The header row plus the 7 shops.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 8);
    }

    @After
    public void stop() {
        server.stop();
        // Glide keeps one process-wide instance; tearing it down keeps one test's image loading
        // from carrying into the next.
        Glide.tearDown();
    }

    @Test
    public void loadFillsPriceRowsAndRankPagesOfFullGroupsOfThree() throws Exception {
        // Each visible price row is a child of the list, so three children means all three rows
        // were bound.
        RecyclerView prices = activity.findViewById(R.id.rcl_jgzs);
        TestSupport.waitUntil(() -> prices.getChildCount() == 3);
        assertEquals(Arrays.asList("大豆价格指数", "玉米价格指数", "小麦价格指数"), Arrays.asList(0, 1, 2).stream()
                .map(i -> text(prices.getChildAt(i), R.id.tv_price1)).collect(Collectors.toList()));
        ViewPager pager = activity.findViewById(R.id.rankVerticalViewPager);
        TradePagerAdapter pages = (TradePagerAdapter) pager.getAdapter();
        // Page 1's view existing shows the pager has created both group pages.
        TestSupport.waitUntil(() -> pages.getItem(1).getView() != null);
        assertEquals(GROUPS.get(0), TestSupport.shownTexts(pages.getItem(0).getView()));
        assertEquals(GROUPS.get(1), TestSupport.shownTexts(pages.getItem(1).getView()));
        // Trades 7 and 8 make no third page: page 2 wraps round to page 0.
        assertSame(pages.getItem(0), pages.getItem(2));
        // Stepping on as the auto-advance does, the child laid out at page N shows group N % 2.
        for (int page = 1; page <= 3; page++) {
            // Page N's left edge sits at N times the pager width, which is how the child shown for
            // that page is found: page 1 shows group 1, page 2 shows group 0 and page 3 shows
            // group 1.
            pager.setCurrentItem(page);
            // Lets queued layout and fragment work run before the children are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            View shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                    shown = pager.getChildAt(i);
                }
            }
            assertNotNull("nothing laid out at page " + page, shown);
            assertEquals(GROUPS.get(page % 2), TestSupport.shownTexts(shown));
        }
    }

    @Test
    public void fewerThanTwoGroupsOfTradesShowNoRankPageOrTheOneGroup() throws Exception {
        // Writes edited copies of the data into a temporary directory, with placeholder.png beside
        // them, so the checked-in data file stays untouched.
        Path dir = Files.createTempDirectory("api");
        Files.copy(Paths.get("stubs/standin/api/placeholder.png"), dir.resolve("placeholder.png"));
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/standin/api/api-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray all = db.getAsJsonObject("index").getAsJsonArray("trade");
        // Set before the activities below are built, and cleared in finally so it cannot leak into
        // later tests.
        System.setProperty("api.data", dir.resolve("api-data.json").toString());
        try {
            // Only full groups of three become pages: 2 trades give 2 / 3 = 0 pages, and 4 trades
            // give 1 page, with the fourth trade dropped.
            for (int count : new int[] {2, 4}) {
                JsonArray trades = new JsonArray();
                for (int i = 0; i < count; i++) {
                    trades.add(all.get(i));
                }
                db.getAsJsonObject("index").add("trade", trades);
                Files.write(dir.resolve("api-data.json"), db.toString().getBytes(StandardCharsets.UTF_8));
                MainActivity few = Robolectric.buildActivity(MainActivity.class).setup().get();
                RecyclerView shops = few.findViewById(R.id.rcl_shouye);
                TestSupport.waitUntil(() -> shops.getAdapter().getItemCount() == 8);
                ViewPager pager = few.findViewById(R.id.rankVerticalViewPager);
                // Past one auto-advance, the pager still holds its one page, if any.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertEquals(count / 3, pager.getChildCount());
                assertEquals(0, pager.getCurrentItem());
                if (count == 4) {
                    // The one page shows the first three trades, the same as group 0 of the full
                    // data.
                    assertEquals(GROUPS.get(0), TestSupport.shownTexts(pager.getChildAt(0)));
                }
            }
        } finally {
            System.clearProperty("api.data");
        }
    }

    @Test
    public void autoAdvanceStopsWhenTheHomeFragmentGoes() throws Exception {
        ViewPager pager = activity.findViewById(R.id.rankVerticalViewPager);
        // Four seconds lets at least one auto-advance run, so the current item has left page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int shown = pager.getCurrentItem();
        assertTrue(shown > 0);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Removes the home fragment, tagged "0", at once; after another four seconds the pager
        // must not have moved.
        manager.beginTransaction().remove(manager.findFragmentByTag("0")).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void priceRowColourFollowsTheTrendSign() throws Exception {
        RecyclerView prices = activity.findViewById(R.id.rcl_jgzs);
        TestSupport.waitUntil(() -> prices.getChildCount() == 3);
        // The first row's trend is negative and the second's positive, and each row expects its
        // own colour on both texts.
        assertPriceRow(prices.getChildAt(0), "3650", "-0.95%", 0xff129e3d); // pricetrend "-35"
        assertPriceRow(prices.getChildAt(1), "2350", "0.51%", 0xffef9959); // pricetrend "12"
    }

    @Test
    public void tapsOpenDetailsAndShortcutsSwitchTabs() throws Exception {
        View[] shortcuts = {activity.findViewById(R.id.ll_gyxx), activity.findViewById(R.id.ll_cgxx),
                activity.findViewById(R.id.ll_hqzx)};
        // The banner's first child is its own pager, whose children are the banner pages.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_shouye)).getChildAt(0);
        TestSupport.waitUntil(() -> bannerPages.getChildCount() >= 2);
        bannerPages.getChildAt(1).performClick(); // the banner's pager adds page 0, then page 1
        assertDetailOpened("http://m.market.example/mall/detail/3003");

        // Scrolling first makes sure row 4 is bound, since only bound rows have a view holder.
        grid.scrollToPosition(4);
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(4) != null);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertDetailOpened("http://m.market.example/mall/detail/3004"); // adapter row 0 is the header

        List<Class<?>> tabs = Arrays.asList(MallFragment.class, PurchaseFragment.class, MarketFragment.class);
        BottomBarLayout bar = activity.findViewById(R.id.bbl);
        // Shortcut tab - 1 must show only that tab's fragment, set currentIndex to tab and leave
        // only bar item tab selected; item 0 is home.
        for (int tab = 1; tab <= 3; tab++) {
            shortcuts[tab - 1].performClick();
            List<Class<?>> expected = tabs.subList(tab - 1, tab);
            TestSupport.waitUntil(() -> shownTabs().equals(expected));
            assertEquals(tab, activity.currentIndex);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab, bar.getChildAt(i).isSelected());
            }
        }
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinnerEvenOnFailure() throws Exception {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_shouye);
        // The refresh listener is read through reflection on mListener so that onRefresh can be
        // called as a pull would call it.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(refresh);
        refresh.setRefreshing(true);
        listener.onRefresh();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        // Two index requests: one from launch and one from this refresh.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("action=index")).count());
        // The reload replaces the two groups, so page 2 still wraps round to page 0.
        TradePagerAdapter pages = (TradePagerAdapter) ((ViewPager) activity.findViewById(R.id.rankVerticalViewPager)).getAdapter();
        assertSame(pages.getItem(0), pages.getItem(2));

        // With the server gone the reload fails; the spinner must still stop and the grid must
        // keep its eight items.
        server.stop();
        refresh.setRefreshing(true);
        listener.onRefresh();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    /** The classes of the visible fragments in the tab container. */
    private List<Class<?>> shownTabs() {
        // Keeps only visible fragments inside fl_content, so hidden tab fragments are left out.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_content && f.isVisible())
                .map(Object::getClass).collect(Collectors.toList());
    }

    private void assertDetailOpened(String url) {
        // Takes the next started activity from Robolectric's record, so each check consumes one
        // start.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("商品详情", intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Checks text and colour on both views, so a row with the right texts but mixed colours fails.
     */
    private static void assertPriceRow(View row, String price, String percent, int colour) {
        assertEquals(price, text(row, R.id.tv_price2));
        assertEquals(percent, text(row, R.id.tv_price3));
        assertEquals(colour, ((TextView) row.findViewById(R.id.tv_price2)).getCurrentTextColor());
        assertEquals(colour, ((TextView) row.findViewById(R.id.tv_price3)).getCurrentTextColor());
    }

    /**
     * Throws if the id does not name a TextView in the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
