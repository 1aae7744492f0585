/*
 * Builds MainActivity and checks its opening state: the title text, the right icon shown and the
 * left icon gone, and a visible ShouyeFragment in R.id.fl_content.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.fragment.ShouyeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenOpensOnTheHomeTab() {
        // setup() takes the activity through to resumed, so the first tab has been committed
        // before the checks run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("采购商城", ((TextView) activity.findViewById(R.id.tv_basetitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right).getVisibility());
        // The left icon stays hidden on the main screen.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_left).getVisibility());
        // The fragment that currently occupies the content container.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof ShouyeFragment);
        // The home fragment is added, not hidden, and has a view that is attached to the window.
        assertTrue(shown.isVisible());
    }
}
