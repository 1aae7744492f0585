// Stand-in for the MagicIndicator library (not served here), written from its callers, with only
// the members they use.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Makes an indicator follow a pager: each page change selects the matching title.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
