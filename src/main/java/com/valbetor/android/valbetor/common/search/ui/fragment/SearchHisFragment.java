/*
 * Hosts the search-history list child fragment and a hint header above it. It acts as that child's
 * listener so it can show or hide the hint. initViews finds the child in the child fragment
 * manager by id, so the layout must declare it. onResume reloads the history every time the
 * fragment becomes visible. getSearchKeyword casts the host activity to OptionSearchActivity, so
 * this fragment only works inside that activity.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class SearchHisFragment extends BaseFragment implements SearchHisListFragment.onSearchHisListener {

    private TextView hintView;

    private SearchHisListFragment listFragment;

    @Override
    protected int getLayoutId() {

        return R.layout.search_history;
    }

    @Override
    protected void initViews(View rootView) {

        hintView = (TextView) rootView.findViewById(R.id.history_search_hint);

        // Relies on the child fragment declared in search_history existing once the view is built.
        // A null here would fail at setHistoryListener.
        listFragment = (SearchHisListFragment) getChildFragmentManager().findFragmentById(R.id.search_his_list);
        listFragment.setHistoryListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so history saved on another screen appears when the user
        // returns.
        listFragment.onReload();
    }

    public void refreshHistory() {
        listFragment.refreshAdapter();
    }

    public String getSearchKeyword() {
        return ((OptionSearchActivity) getActivity()).getFromExtra();
    }

    @Override
    public void updateTheme() {

        super.updateTheme();

        int resId = R.attr.list_item_with_top_bottom_line;
        // Resolves the theme attribute to the drawable of the current theme before applying it as
        // the hint background.
        int topBottomResId = themeManager.getAttrResId(getContext(), resId);
        hintView.setBackgroundResource(topBottomResId);
    }

    @Override
    public void onHintVisibilityChanged(int size) {
        // Only the value 1 shows the hint. The list fragment passes 1 when it loads at least one
        // history entry, and other values leave the hint unchanged.
        if (size == 1) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHintHidden() {
        hintView.setVisibility(View.GONE);
    }
}
