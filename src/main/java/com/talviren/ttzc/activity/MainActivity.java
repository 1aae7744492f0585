/*
 * Hosts four tab fragments in one content container and switches between them from a bottom bar.
 * initData finds the views, takes back any fragments the manager already holds under tags "0" to
 * "3", and installs the bar listener. initEvents opens tab 0. Each selection goes through
 * selectTab, which records currentIndex and calls showFragment. showFragment creates the chosen
 * tab's fragment on first use, adds it with its position as tag, hides every fragment it holds and
 * shows the chosen one in a single transaction.
 */
package com.talviren.ttzc.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.talviren.ttzc.R;
import com.talviren.ttzc.base.BaseActivity;
import com.talviren.ttzc.fragment.MallFragment;
import com.talviren.ttzc.fragment.MarketFragment;
import com.talviren.ttzc.fragment.PurchaseFragment;
import com.talviren.ttzc.fragment.ShouyeFragment;

public class MainActivity extends BaseActivity {
    public BottomBarLayout bottomBar;
    ShouyeFragment homeFragment;
    MallFragment mallFragment;
    PurchaseFragment purchaseFragment;
    MarketFragment marketFragment;
    /**
     * Position last passed to selectTab, starting at 0. It is public, so other code can read which
     * tab was asked for.
     */
    public int currentIndex = 0;
    private FrameLayout contentLayout;
    @Override
    public void initData() {
        setLeftVisible(false);
        setRightVisible(true);
        contentLayout = findViewById(R.id.fl_content);
        bottomBar = findViewById(R.id.bbl);
        // After a recreation the manager has restored the tab fragments: they are taken back by
        // tag, so none is added twice and each is hidden with the others.
        homeFragment = (ShouyeFragment) getSupportFragmentManager().findFragmentByTag("0");
        mallFragment = (MallFragment) getSupportFragmentManager().findFragmentByTag("1");
        purchaseFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("2");
        marketFragment = (MarketFragment) getSupportFragmentManager().findFragmentByTag("3");
        setupBottomBar();
    }

    @Override
    public void initEvents() {
        // Opens the first tab by swapping fragments only; nothing here changes the bottom bar's
        // own selected item.
        selectTab(0);
    }

    private void setupBottomBar() {
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // The tapped item's index is used directly as the tab position, so the bar's item
                // order must match positions 0 to 3 in showFragment.
                selectTab(currentPosition);
            }
        });
    }


    /**
     * currentIndex is set before the switch, even for a position outside 0 to 3. For such a
     * position showFragment commits nothing and the visible tab stays as it was.
     */
    public void selectTab(int position) {
        currentIndex = position;
        showFragment(position);
    }

    private void showFragment(int position) {
        // One transaction per switch: the add, the hides and the show are committed together, so
        // the old tab and the new tab never show at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            if (homeFragment == null) {
                homeFragment = new ShouyeFragment();
                // The tag equals the position, which is how initData finds this fragment again
                // after recreation.
                transaction.add(R.id.fl_content, homeFragment, "0");
            }
            // The hides also cover the fragment just added or about to be shown. The show after
            // them in the same transaction makes that fragment visible again.
            hideFragments(transaction);
            transaction.show(homeFragment);
            transaction.commit();
        } else if (position == 1) {
            if (mallFragment == null) {
                mallFragment =new MallFragment();
                transaction.add(R.id.fl_content, mallFragment, "1");
            }
            hideFragments(transaction);
            transaction.show(mallFragment);
            transaction.commit();
        } else if (position == 2) {
            if (purchaseFragment == null) {
                purchaseFragment = new PurchaseFragment();
                transaction.add(R.id.fl_content, purchaseFragment, "2");
            }
            hideFragments(transaction);
            transaction.show(purchaseFragment);
            transaction.commit();
        } else if (position == 3) {
            if (marketFragment == null) {
                marketFragment = new MarketFragment();
                transaction.add(R.id.fl_content, marketFragment, "3");
            }
            hideFragments(transaction);
            transaction.show(marketFragment);
            transaction.commit();
        }
    }

    /**
     * Null checks skip tabs that were never opened or restored, since only existing fragments can
     * be hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) transaction.hide(homeFragment);
        if (mallFragment != null) transaction.hide(mallFragment);
        if (purchaseFragment != null) transaction.hide(purchaseFragment);
        if (marketFragment != null) transaction.hide(marketFragment);
    }
    @Override
    public String getTitleText() {
        // Fixed title for this screen, supplied through the BaseActivity hook.
        return "采购商城";
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
