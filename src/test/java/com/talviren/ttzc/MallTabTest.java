/*
 * Tests the mall tab's DropDownMenu filters and paged list, and provides helpers that
 * PurchaseTabTest calls on an instance of this class. show() builds a new MainActivity, opens a
 * bottom tab and binds menu and list; launch() also waits for the first page. tab(i) and panel(i)
 * reach into DropDownMenu's children by fixed index. pick() and tapAndLoad() tap a panel entry and
 * wait until the adapter's data list is replaced, and asked() searches the server's request log.
 * Every wait goes through TestSupport.waitUntil, so the main looper runs between checks.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.bean.ContentBean;
import com.talviren.ttzc.fragment.RightCategoryFragment;
import com.yyydjk.library.DropDownMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.api.ApiStandIn;

/** The mall tab's drop-down filters over its paged list. Its helpers serve PurchaseTabTest too. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {
    ApiStandIn server;
    MainActivity activity;
    /**
     * menu and list are bound by show(); categoryGridFollowsStopAndNewView rebinds menu after the
     * tab's view is rebuilt, because tab() and panel() read through it.
     */
    DropDownMenu menu;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Glide.tearDown clears Glide's singleton, so each test starts with a fresh instance.
        Glide.tearDown();
    }

    @Test
    public void loadsFirstPageAndFiltersByWarehouseAndArrival() throws Exception {
        launch(1);
        // The first page holds 10 entries.
        assertEquals(10, data().size());
        assertEquals(11, list.getAdapter().getItemCount()); // with the load-more footer
        tab(1).performClick();
        // row() waits for row 3 to be laid out, so all four warehouse entries are present before
        // their texts are read.
        row((RecyclerView) panel(1), 3);
        assertEquals(Arrays.asList("青岛港", "大连港", "天津港", "日照港"), TestSupport.shownTexts(panel(1)));
        // Index 1 is the second warehouse; picking it renames the tab and closes the panel.
        tapAndLoad((RecyclerView) panel(1), 1);
        assertEquals("大连港", tab(1).getText().toString());
        assertEquals(View.GONE, panel(1).getVisibility());
        // Page is reset to 1, cangku carries 102 for that warehouse, and every other filter is
        // sent empty.
        assertTrue(asked("sell_api.php?action=list&modid=5&catid=&cangku=102&chandi=&zhut=&wd=&token=&page=1"));
        assertEquals(Arrays.asList("美国进口大豆", "东北国产大豆", "东北二等玉米"), titles());
        pick(3, 2); // 一个月内到港, on top of the warehouse
        assertEquals("一个月内到港", tab(3).getText().toString());
        // shownTexts gives one string for each non-empty, shown TextView of the row, in layout
        // order.
        assertEquals(Arrays.asList("美国进口大豆", "期货", "3720元/吨", "产地：美国", "仓库：大连港", "发布人：李明",
                "2024-05-20 08:45"), TestSupport.shownTexts(row(list, 0).itemView));
        pick(3, 0); // 全部 restores the tab title
        assertEquals("到货期货", tab(3).getText().toString());
        // Choosing the first arrival entry sends zhut=0 instead of an empty value, and cangku=102
        // is kept, so the filters combine.
        assertTrue(asked("&cangku=102&chandi=&zhut=0&"));
        // Three rows match the warehouse filter alone.
        assertEquals(3, data().size());
    }

    @Test
    public void pagesToTheEnd() throws Exception {
        launch(1);
        // Position 10 is the footer after 10 rows; bringing it into view asks for page 2.
        list.scrollToPosition(10);
        // Page 2 adds 3 rows, for 13 in all.
        TestSupport.waitUntil(() -> data().size() == 13);
        assertTrue(asked("&page=2"));
        list.scrollToPosition(13);
        // The footer has moved to position 13 and now shows the end-of-list text.
        assertEquals("没有更多了", ((TextView) row(list, 13).itemView).getText().toString());
        // Only two list requests were made, so reaching the end did not ask for a page 3.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("sell_api")).count());
    }

    @Test
    public void picksSubCategoriesThroughCategoryGrids() throws Exception {
        launch(1);
        RecyclerView left = activity.findViewById(R.id.rcl_left);
        // The grid shown first, which belongs to the first left category.
        Fragment soy = grid(RightCategoryFragment.class, null);
        tab(0).performClick();
        tapAndLoad((RecyclerView) soy.getView(), 2); // 国产大豆
        assertEquals("国产大豆", tab(0).getText().toString());
        assertEquals(View.GONE, panel(0).getVisibility());
        // The chosen sub-category is sent as catid=12 with the other filters unchanged.
        assertTrue(asked("&catid=12&"));
        assertEquals(Arrays.asList("东北国产大豆"), titles());

        tab(0).performClick();
        row(left, 1).itemView.performClick(); // 玉米
        // Passing soy as the excluded fragment makes this wait for the new category's grid, not
        // the grid already shown.
        Fragment cornGrid = grid(RightCategoryFragment.class, soy);
        RecyclerView corn = (RecyclerView) cornGrid.getView();
        row(corn, 2);
        assertEquals(Arrays.asList("全部", "国产玉米", "进口玉米"), TestSupport.shownTexts(corn));
        // The clicked left row is drawn in 0xff129e3d and the other row in 0xff333333.
        assertEquals(0xff129e3d, ((TextView) row(left, 1).itemView).getCurrentTextColor());
        assertEquals(0xff333333, ((TextView) row(left, 0).itemView).getCurrentTextColor());
        row(left, 0).itemView.performClick();
        assertSame(soy, grid(RightCategoryFragment.class, cornGrid)); // made once, shown again
        tapAndLoad((RecyclerView) soy.getView(), 0); // 全部: the whole category
        assertEquals("产品分类", tab(0).getText().toString());
        // Five rows for the whole category, with no sub-category filter.
        assertEquals(5, data().size());
    }

    @Test
    public void emptyFirstPageShowsEmptyText() throws Exception {
        launch(1);
        pick(1, 0); // 青岛港
        tab(2).performClick();
        row((RecyclerView) panel(2), 4).itemView.performClick(); // 中国: nothing in 青岛港
        TextView empty = activity.findViewById(R.id.tv_empty);
        // An empty first page shows R.id.tv_empty and hides the list.
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        pick(2, 0); // 全部 brings the list back
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // With the origin filter cleared, four rows remain for that warehouse.
        assertEquals(4, data().size());
    }

    @Test
    public void failedFirstPageOffersReload() throws Exception {
        // PurchaseTabTest runs the same check on bottom tab 2.
        failedFirstPageReloads(1);
    }

    /** With the server down, the tab's first page shows the reload view; a tap reloads it once the server is back. */
    void failedFirstPageReloads(int bottomTab) throws Exception {
        // Stopped before show(), so the tab's first list request fails.
        server.stop();
        show(bottomTab);
        // The failure takes the place of row 0, and the first child of that row is the reload
        // view.
        View reload = ((ViewGroup) row(list, 0).itemView).getChildAt(0);
        assertEquals(Arrays.asList("暂无数据，点击重新加载"), TestSupport.shownTexts(reload));
        // A new server is assigned to the field, so tearDown stops this one.
        server = ApiStandIn.start();
        reload.performClick();
        // The tap fetches page 1 again, and 10 rows arrive.
        TestSupport.waitUntil(() -> data().size() == 10);
    }

    @Test
    public void categoryGridFollowsAStopAndANewView() throws Exception {
        // PurchaseTabTest runs this with bottom tab 2 and its own left list id.
        categoryGridFollowsStopAndNewView(1, R.id.rcl_left);
    }

    /**
     * Categories that arrive after the screen stopped still open the first grid, and a new view of
     * the same tab fragment pairs four panels again and shows that grid in them.
     */
    void categoryGridFollowsStopAndNewView(int bottomTab, int left) throws Exception {
        // Built here instead of through show() because the controller is needed to pause, stop and
        // restart the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(bottomTab).performClick();
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.executePendingTransactions(); // the tab is made and asks for its categories
        // The activity is stopped while the category answer is still pending.
        controller.pause().stop();
        RecyclerView categories = activity.findViewById(left);
        // waitUntil runs the main looper while the activity is stopped, so the answer is delivered
        // to the left list during the stop.
        TestSupport.waitUntil(() -> ((BaseQuickAdapter<?>) categories.getAdapter()).getData().size() > 0);
        controller.start().resume();
        // Tab fragments are tagged with their bottom-bar position as a string.
        Fragment tab = manager.findFragmentByTag("" + bottomTab);
        // Detach and then attach destroy and rebuild the fragment's view on the same instance;
        // commitNow applies each step at once.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        // The previous menu belonged to the destroyed view, so it is looked up again in the new
        // one.
        menu = tab.getView().findViewById(R.id.dropDownMenu);
        // The rebuilt menu holds four titles in child 0, with none added twice.
        assertEquals(4, ((ViewGroup) menu.getChildAt(0)).getChildCount());
        tab(0).performClick();
        // Waits until panel 0 shows the grid that was opened during the stop, found by one of its
        // entries.
        TestSupport.waitUntil(() -> TestSupport.shownTexts(panel(0)).contains("国产大豆"));
    }

    void show(int bottomTab) throws Exception {
        // A new activity on every call, so fields from an earlier show() are replaced.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(bottomTab).performClick();
        // R.id.rcl_content is found only after the tab's layout has been inflated.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.rcl_content) != null);
        menu = activity.findViewById(R.id.dropDownMenu);
        list = activity.findViewById(R.id.rcl_content);
    }

    /** Opens bottom tab bottomTab and waits for its first page. */
    void launch(int bottomTab) throws Exception {
        show(bottomTab);
        TestSupport.waitUntil(() -> data().size() > 0);
    }

    List<?> data() {
        // The adapter's live list; tapAndLoad compares lists by identity, so a finished load shows
        // up as a different list object.
        return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    List<String> titles() {
        // The cast fits the mall tab's rows; PurchaseTabTest has its own titles() for its bean
        // type.
        return data().stream().map(o -> ((ContentBean.DataBean) o).getTitle()).collect(Collectors.toList());
    }

    TextView tab(int i) {
        // Child 0 of DropDownMenu holds the tab titles in tab order.
        return (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(i);
    }

    View panel(int i) {
        // Child 2 of the menu, and then its child 2, holds one panel for each tab, in the same
        // order as the titles.
        return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(i);
    }

    /** Opens drop-down tab i and picks entry pos of its panel. */
    void pick(int i, int pos) throws Exception {
        tab(i).performClick();
        tapAndLoad((RecyclerView) panel(i), pos);
    }

    /** Taps row pos of rv and waits until the answer replaces the list's data. */
    void tapAndLoad(RecyclerView rv, int pos) throws Exception {
        // Identity and not equality: the wait ends only when the adapter holds a different list
        // object.
        Object before = data();
        row(rv, pos).itemView.performClick();
        TestSupport.waitUntil(() -> data() != before);
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int pos) throws Exception {
        // A holder exists only once the row is laid out, and waiting also gives pending answers
        // time to arrive.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /** Waits until a shown grid fragment of the type other than not exists in a tab, and returns it. */
    Fragment grid(Class<?> type, Fragment not) throws Exception {
        // A one-slot array, so the lambda can hand back the fragment it found.
        Fragment[] found = new Fragment[1];
        TestSupport.waitUntil(() -> {
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    // The last match wins if more than one grid qualifies.
                    if (type.isInstance(f) && !f.isHidden() && f != not) {
                        found[0] = f;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    boolean asked(String part) {
        // A substring match against the log, where each entry is the method and the full URL.
        return server.requests().stream().anyMatch(r -> r.contains(part));
    }
}
