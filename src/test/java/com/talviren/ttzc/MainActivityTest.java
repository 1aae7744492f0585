/*
 * Tests MainActivity's bottom tab bar (R.id.bbl) and title bar, with an ApiStandIn server for each
 * test. tabs() filters the support fragment manager's fragments down to the four TABS types, and
 * with shownOnly it keeps only the unhidden ones. The tests wait with TestSupport.waitUntil until
 * exactly one of them is shown. They check that each tab's fragment is made once and reused, that
 * recreation brings back only the tab fragments that existed, and that the share button sends the
 * APK through a content Uri.
 */
package com.talviren.ttzc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.fragment.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same order as the children of the bottom bar: tapping child i of R.id.bbl should show
     * TABS[i].
     */
    static final Class<?>[] TABS = {ShouyeFragment.class, MallFragment.class, PurchaseFragment.class, MarketFragment.class};
    ApiStandIn server;
    /**
     * Kept so that a test can call recreate() on the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        server = ApiStandIn.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The tab fragments in the manager; shown ones only if shownOnly. */
    List<Fragment> tabs(boolean shownOnly) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Class<?> c : TABS) {
                // An exact class match, so subclasses of the tab types are not counted; with
                // shownOnly, hidden fragments are skipped.
                if (c == f.getClass() && !(shownOnly && f.isHidden())) found.add(f);
            }
        }
        return found;
    }

    @Test
    public void eachTabShowsItsOwnFragmentMadeOnce() throws Exception {
        ViewGroup bar = activity.findViewById(R.id.bbl);
        Fragment[] made = new Fragment[4];
        // The final 0 and 2 revisit tabs that were already shown, to check that their fragments
        // are reused.
        for (int pos : new int[] {0, 1, 2, 3, 0, 2}) {
            // The home tab is shown at start; then each tap in turn.
            if (made[0] != null) bar.getChildAt(pos).performClick();
            // Exactly one shown tab fragment, of the type for pos, means the switch also hid the
            // tab shown before.
            TestSupport.waitUntil(() -> tabs(true).size() == 1 && tabs(true).get(0).getClass() == TABS[pos]);
            Fragment shown = tabs(true).get(0);
            // On a revisit the shown fragment must be the same instance that was recorded on the
            // first visit.
            if (made[pos] != null) assertSame(made[pos], shown);
            made[pos] = shown;
        }
        // Six visits over four tabs leave four tab fragments, so no revisit made a new one.
        assertEquals(4, tabs(false).size());
    }

    @Test
    public void recreatedScreenTakesBackItsTabFragments() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(2).performClick();
        // Tab 2 is PurchaseFragment; the home fragment stays in the manager, hidden.
        TestSupport.waitUntil(() -> tabs(true).size() == 1 && tabs(true).get(0) instanceof PurchaseFragment);
        // Both tabs' answers are in before the screen goes, so none reaches a fragment that is gone.
        RecyclerView home = activity.findViewById(R.id.rcl_shouye);
        RecyclerView rows = activity.findViewById(R.id.rcl_content);
        // Waits for the home list to hold 8 items, the purchase list to have data, and the
        // purchase tab to hold one child fragment.
        TestSupport.waitUntil(() -> home.getAdapter().getItemCount() == 8
                && ((BaseQuickAdapter<?>) rows.getAdapter()).getData().size() > 0
                && tabs(true).get(0).getChildFragmentManager().getFragments().size() == 1);
        // recreate() tears down the activity and builds a new one, and its fragment manager
        // restores the saved fragments.
        activity = controller.recreate().get();
        // The rebuilt screen shows the home tab again, not the tab that was shown before.
        TestSupport.waitUntil(() -> tabs(true).size() == 1 && tabs(true).get(0) instanceof ShouyeFragment);
        // Only home and purchase, the two tabs visited before recreation, exist afterwards; no
        // others are made.
        assertEquals(2, tabs(false).size());
    }

    @Test
    public void titleBarSharesTheApkAndCloses() throws Exception {
        assertEquals("采购商城", ((TextView) activity.findViewById(R.id.tv_basetitle)).getText().toString());
        activity.findViewById(R.id.iv_right).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The installed APK's path, whose file length is compared with the size that the provider
        // reports.
        String apk = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).sourceDir;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // A content Uri that the app's provider resolves to the APK file.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri instead of a file Uri, which the content resolver below can query.
        assertEquals("content", stream.getScheme());
        try (Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The SIZE column has to equal the APK's byte length, which ties the Uri to that file.
            assertEquals(new File(apk).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Checked before the click so that the left area is shown to be what finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.rl_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
