/*
 * Shows the sub-categories of one top-level category as a three-column grid and sends a pick on to
 * the mall screen. The arguments must hold the category position under "id" and the full category
 * list under "list", because initViews reads both before any view work; the position selects the
 * sub list. On a pick, each grid writes its position to the static Dimens.mallPickedCategory,
 * which every instance shares. onHiddenChanged compares against that value when the grid is shown
 * again, so only the grid that made the last pick keeps its highlight.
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
import com.talviren.ttzc.adapter.RightAdapter;
import com.talviren.ttzc.bean.XuanzeBean;
import com.talviren.ttzc.util.Dimens;

import java.util.ArrayList;
import java.util.List;

public class RightCategoryFragment extends Fragment {

    Activity activity;
    RecyclerView recyclerView;
    RightAdapter rightAdapter;
    /**
     * Index of this grid's category in the list, read from the "id" argument.
     */
    int position = 0;

    List<XuanzeBean.DataBean.FarCatidBean> categories = new ArrayList<>();
    List<XuanzeBean.DataBean.FarCatidBean.SubBean> subItems = new ArrayList<>();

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
        categories = (List<XuanzeBean.DataBean.FarCatidBean>) getArguments().getSerializable("list");
        // Only this category's sub list is kept for display.
        subItems = categories.get(position).getSub();

        recyclerView = view.findViewById(R.id.rcl_right);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rightAdapter = new RightAdapter(R.layout.item_right, subItems);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {

                // Records that this category's grid made the last pick; onHiddenChanged reads it back.
                Dimens.mallPickedCategory = position;
                rightAdapter.setSelectedPosition(itemPosition);

                // Updates the first MallFragment found in the activity's FragmentManager: it sets
                // the category, resets to page 1 and reloads. Item 0 restores the default tab
                // title. If no MallFragment exists, the click only moves the highlight.
                List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                for (int p = 0; p < fragments.size(); p++) {
                    Fragment fragment = fragments.get(p);
                    if (fragment instanceof MallFragment) {
                        MallFragment mallFragment = (MallFragment) fragment;
                        mallFragment.categoryId = ((XuanzeBean.DataBean.FarCatidBean.SubBean) rightAdapter.getData().get(itemPosition)).getCatid();
                        mallFragment.dropDownMenu.setTabText(itemPosition == 0 ? mallFragment.tabTitles[0] : ((XuanzeBean.DataBean.FarCatidBean.SubBean) rightAdapter.getData().get(itemPosition)).getCatname());
                        mallFragment.dropDownMenu.closeMenu();
                        mallFragment.page = 1;
                        mallFragment.loadContent();
                        break;
                    }
                }

            }
        });
    }

    private void loadData() {
        // Hands the sub list to the adapter once the grid is set up.
        rightAdapter.setNewData(subItems);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // For example, after a pick in grid 2, showing grid 0 finds 2 and clears grid 0's
        // highlight with -1, while showing grid 2 again keeps its highlight.
        if (hidden == false) {
            if (Dimens.mallPickedCategory != position)
                rightAdapter.setSelectedPosition(-1);
        }
    }
}
