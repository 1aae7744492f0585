// Stand-in for the third-party drop-down menu library (package com.yyydjk.library), which is not
// served here. Written from its callers in this project, with only the members they call.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a content view. A tap on a tab opens its panel over the content, with a dim
 * mask behind it; a second tap on that tab, a tap on the mask or closeMenu() closes it. Every panel
 * is in the view tree from the start, hidden, so views inside a panel can be found by id.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TAB = 0xff333333;
    private static final int COLOR_TAB_OPEN = 0xff129e3d;

    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    private View mask;
    /** Index of the open tab, -1 when the menu is closed. */
    private int openIndex = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds one tab per title over content; panels are paired with the titles by index.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> panelViews, View content) {
        Context context = getContext();
        int padding = dp(12);

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_TAB);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(dp(4), padding, dp(4), padding);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openIndex == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xffe0e0e0);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout body = new FrameLayout(context);
        body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        body.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout panelContainer = new FrameLayout(context);
        for (View panel : panelViews) {
            panel.setVisibility(GONE);
            panelContainer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            panels.add(panel);
        }
        body.addView(panelContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows the panel of tab index (hiding any other) and marks that tab. */
    private void openMenu(int index) {
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? COLOR_TAB_OPEN : COLOR_TAB);
        }
        mask.setVisibility(VISIBLE);
        openIndex = index;
    }

    /** Names the open tab; does nothing when no tab is open. */
    public void setTabText(String text) {
        if (openIndex != -1) {
            tabs.get(openIndex).setText(text);
        }
    }

    /** Hides the open panel and the mask. */
    public void closeMenu() {
        if (openIndex == -1) {
            return;
        }
        panels.get(openIndex).setVisibility(GONE);
        tabs.get(openIndex).setTextColor(COLOR_TAB);
        mask.setVisibility(GONE);
        openIndex = -1;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
