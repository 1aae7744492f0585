/*
 * Launches the main screen under Robolectric with a local ApiStandIn server running, waits until
 * the home grid has loaded, then prints the title bar text, the selected bottom tab's label and
 * the texts shown in the content area.
 */
package com.talviren.ttzc;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.talviren.ttzc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiStandIn;

/**
 * The start command (see README): launches the app's launcher screen in Robolectric against the
 * API stand-in and prints what the home screen shows once its data has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiStandIn server = ApiStandIn.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.rcl_shouye);
            // More than one item means shop rows have arrived beside the header row.
            TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() > 1);
            BottomBarLayout bar = activity.findViewById(R.id.bbl);
            // Stays empty if no tab is selected; if several are, the last one wins.
            String tab = "";
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i).isSelected()) {
                    tab = ((TextView) bar.getChildAt(i)).getText().toString();
                }
            }
            System.out.println("Title bar: " + ((TextView) activity.findViewById(R.id.tv_basetitle)).getText());
            System.out.println("Selected tab: " + tab);
            System.out.println("On screen: " + TestSupport.shownTexts(activity.findViewById(R.id.fl_content)));
        } finally {
            // Runs even when the wait or a lookup throws.
            server.stop();
        }
    }
}
