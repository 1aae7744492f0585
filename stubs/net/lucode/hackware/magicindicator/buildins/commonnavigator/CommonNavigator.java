// Stand-in for the MagicIndicator library (not served here), written from its callers, with only
// the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling row of the adapter's titles with its indicator laid over them. In
 * adjust mode the titles share the width equally instead of keeping their natural widths.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout container;
    private final LinearLayout titleRow;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        container = new FrameLayout(context);
        titleRow = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Builds the titles and the indicator from the adapter; the title at the selected index
     * (0 at first) is shown as selected.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        setFillViewport(adjustMode);
        container.removeAllViews();
        titleRow.removeAllViews();
        container.addView(titleRow, new FrameLayout.LayoutParams(
                adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleRow.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            container.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selectedIndex);
    }

    /**
     * Shows the title at index as selected, with the indicator under it, and scrolls it into
     * the middle of the row.
     */
    public void onPageSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < titleRow.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titleRow.getChildAt(i);
            if (i == index) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        View selected = placeIndicator();
        if (selected != null) {
            smoothScrollTo(centredScrollX(selected), 0);
        }
    }

    /**
     * Also centres the selected title when the row is first laid out or resized, as a selection
     * made before layout could not scroll.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selected = placeIndicator();
        if (changed && selected != null) {
            scrollTo(centredScrollX(selected), 0);
        }
    }

    private int centredScrollX(View title) {
        return title.getLeft() + title.getWidth() / 2 - getWidth() / 2;
    }

    /**
     * Puts the indicator under the selected title once the titles are laid out.
     *
     * @return the selected title, or null when there is none or it is not laid out yet
     */
    private View placeIndicator() {
        if (selectedIndex < 0 || selectedIndex >= titleRow.getChildCount()) {
            return null;
        }
        View selected = titleRow.getChildAt(selectedIndex);
        if (selected.getWidth() == 0) {
            return null;
        }
        if (indicator != null) {
            indicator.onTitleSelected(selected, selectedIndex);
        }
        return selected;
    }
}
