/*
 * Tests the purchase tab, bottom tab 2, by driving a plain MallTabTest instance and calling its
 * setUp and tearDown by hand, since JUnit runs only this class's @Before and @After. The tests
 * cover the area filter, opening a row's detail page, choosing a sub-category through the left
 * list R.id.rcl_left1, and the shared checks for the stopped-screen category grid and reloading a
 * failed first page.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.talviren.ttzc.activity.MyWebActivity;
import com.talviren.ttzc.bean.Content1Bean;
import com.talviren.ttzc.fragment.SecondaryCategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The purchase tab, driven through MallTabTest's launch and menu helpers. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTabTest {
    /**
     * JUnit does not run this instance, so its fields hold only the server, activity and views
     * that this class's tests set through it.
     */
    final MallTabTest ui = new MallTabTest();

    @Before
    public void setUp() throws Exception {
        ui.setUp();
    }

    @After
    public void tearDown() {
        ui.tearDown();
    }

    @Test
    public void filtersByAreaAndOpensRowDetail() throws Exception {
        ui.launch(2);
        assertEquals(10, ui.data().size());
        ui.pick(1, 0); // 山东: the area tab names even the first entry
        assertEquals("山东", ui.tab(1).getText().toString());
        // The first area is sent as cangku=301 on page 1 of the purchase list, with every other
        // filter empty.
        assertTrue(ui.asked("buy_api.php?action=list&modid=6&catid=&cangku=301&chandi=&zhut=&wd=&token=&page=1"));
        assertEquals(Arrays.asList("求购巴西进口大豆", "求购国产玉米", "求购澳大利亚小麦"), titles());
        // One string for each non-empty, shown TextView of the first row, in layout order.
        assertEquals(Arrays.asList("求购巴西进口大豆", "2024-05-21", "3600元/吨", "要求状态：现货", "我的位置：山东",
                "产地要求：巴西", "水分≤13%，杂质≤1%，自提"), TestSupport.shownTexts(MallTabTest.row(ui.list, 0).itemView));
        MallTabTest.row(ui.list, 1).itemView.performClick();
        // A tap on row 1 opens MyWebActivity with a fixed title and that row's detail URL.
        Intent detail = shadowOf(ui.activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("商品详情", detail.getStringExtra("title"));
        assertEquals("http://m.tradeapp.example/mybuy/detail/2005", detail.getStringExtra("url"));
    }

    @Test
    public void picksSubCategoryOfAnotherCategory() throws Exception {
        ui.launch(2);
        // The grid shown first, which belongs to the first left category.
        Fragment soy = ui.grid(SecondaryCategoryFragment.class, null);
        ui.tab(0).performClick();
        MallTabTest.row(ui.activity.findViewById(R.id.rcl_left1), 2).itemView.performClick(); // 小麦
        // Excluding soy makes this wait for the new category's grid; index 1 is its first
        // sub-category after the whole-category entry.
        ui.tapAndLoad((RecyclerView) ui.grid(SecondaryCategoryFragment.class, soy).getView(), 1); // 硬质小麦
        assertEquals("硬质小麦", ui.tab(0).getText().toString());
        // The chosen sub-category is sent as catid=31.
        assertTrue(ui.asked("&catid=31&"));
        assertEquals(Arrays.asList("求购国产硬质小麦", "求购美国硬红冬小麦"), titles());
    }

    @Test
    public void categoryGridFollowsAStopAndANewView() throws Exception {
        ui.categoryGridFollowsStopAndNewView(2, R.id.rcl_left1);
    }

    @Test
    public void failedFirstPageOffersReload() throws Exception {
        ui.failedFirstPageReloads(2);
    }

    List<String> titles() {
        // The cast fits the purchase rows, which use Content1Bean and not the mall tab's
        // ContentBean.
        return ui.data().stream().map(o -> ((Content1Bean.DataBean) o).getTitle()).collect(Collectors.toList());
    }
}
