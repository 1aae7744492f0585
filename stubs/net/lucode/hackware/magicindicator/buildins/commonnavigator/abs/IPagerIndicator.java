// Stand-in for the MagicIndicator library (not served here), written from its callers, with only
// the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark under the selected title in a CommonNavigator (implementations are Views laid over the
 * title row).
 */
public interface IPagerIndicator {
    /**
     * Moves the mark under title, a laid-out child of the title row, which is at index.
     */
    void onTitleSelected(View title, int index);
}
