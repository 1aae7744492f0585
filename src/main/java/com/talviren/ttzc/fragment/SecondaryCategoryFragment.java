/*
 * Shows the sub-categories of one purchase category as a three-column grid and sends a pick on to
 * the purchase listing. PurchaseFragment.showCategoryFragment creates it and passes the category
 * position under "id" and the full category list under "list"; initViews needs both before it
 * builds the grid. A pick writes this grid's position to the static Dimens.purchasePickedCategory,
 * which every instance shares. onHiddenChanged uses that value so that, when the user switches
 * grids, only the one that made the last pick keeps a highlight.
 */
package com.talviren.ttzc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.RightAdapter1;
import com.talviren.ttzc.bean.Xuanze1Bean;
import com.talviren.ttzc.util.Dimens;

import java.util.ArrayList;
import java.util.List;

public class SecondaryCategoryFragment extends Fragment {

    Activity activity;
    RecyclerView recyclerView;
    RightAdapter1 rightAdapter;
    /**
     * Position of this grid's category, which is also its key in PurchaseFragment's cache.
     */
    int position = 0;

    List<Xuanze1Bean.DataBean.FarCatidBean> categories = new ArrayList<>();
    List<Xuanze1Bean.DataBean.FarCatidBean.SubBean> subItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cate_fragment, container, false);
        // Used as the Context for the grid's layout manager.
        activity = getActivity();
        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        position = getArguments().getInt("id");
        categories = (List<Xuanze1Bean.DataBean.FarCatidBean>) getArguments().getSerializable("list");
        // Only this category's sub list is kept; its index comes from the "id" argument.
        subItems = categories.get(position).getSub();
        // Prints the sub-category count to standard output.
        System.out.println("sub-------------"+subItems.size());
        recyclerView = view.findViewById(R.id.rcl_right);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rightAdapter = new RightAdapter1(R.layout.item_right, subItems);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {

                // Records that this category's grid made the last pick; onHiddenChanged reads it back.
                Dimens.purchasePickedCategory = position;
                rightAdapter.setSelectedPosition(itemPosition);

                // Pushes the chosen sub-category into the first PurchaseFragment in the activity's
                // FragmentManager, restarts at page 1 and reloads. Item 0 puts back the default
                // "产品分类" title.
                List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                for (int p = 0; p < fragments.size(); p++) {
                    Fragment fragment = fragments.get(p);
                    if (fragment instanceof PurchaseFragment) {
                        PurchaseFragment purchaseFragment = (PurchaseFragment) fragment;
                        purchaseFragment.categoryId = ((Xuanze1Bean.DataBean.FarCatidBean.SubBean) rightAdapter.getData().get(itemPosition)).getCatid();
                        purchaseFragment.dropDownMenu.setTabText(itemPosition == 0 ? purchaseFragment.tabTitles[0] : ((Xuanze1Bean.DataBean.FarCatidBean.SubBean) rightAdapter.getData().get(itemPosition)).getCatname());
                        purchaseFragment.dropDownMenu.closeMenu();
                        purchaseFragment.page = 1;
                        purchaseFragment.fetchContents();
                        break;
                    }
                }

            }
        });
    }

    private void loadData() {
        // Gives the adapter the sub list after the grid is wired up.
        rightAdapter.setNewData(subItems);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs when PurchaseFragment's hide/show commit shows this grid again. If grid 1 made the
        // last pick and grid 3 is shown, grid 3 clears its highlight with -1, while grid 1 keeps
        // its highlight when it is shown again.
        if (hidden == false) {
            if (Dimens.purchasePickedCategory != position)
                rightAdapter.setSelectedPosition(-1);
        }
    }
}
