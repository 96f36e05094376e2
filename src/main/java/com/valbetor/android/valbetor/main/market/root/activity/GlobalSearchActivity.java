/*
 * Hosts a search bar fragment and a global search result fragment, and shows a tips panel while no
 * keyword is active. Submitting or picking a keyword passes it to the result fragment and hides
 * the tips, and clearing the bar shows them again. The window keeps the soft keyboard visible
 * without resizing for it, and the result list is refreshed every time the screen resumes.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.ui.fragment.GlobalSearchRstFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchBarFragment;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class GlobalSearchActivity extends BaseNaviBarActivity {
    private SearchBarFragment searchBarFragment;
    private GlobalSearchRstFragment resultFragment;
    private LinearLayout searchTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown whenever the window gets focus, and leaves the
        // layout unchanged when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void initViews() {
        // The fragment's own bar is hidden with setSearchBarVisible(false); searching and clearing
        // are reported back through the listener set below.
        searchBarFragment = (SearchBarFragment) mFragmentManager.findFragmentById(R.id.search_bar_fragment);
        searchBarFragment.setSearchBarVisible(false);
        searchBarFragment.setSearchListener(new SimpleSearchListener() {
            @Override
            public void onSearch(String keyword) {
                super.onSearch(keyword);
                search(keyword);
                setTipsVisible(false);
            }

            @Override
            public void onSearchItemSelected(String keyword) {
                super.onSearchItemSelected(keyword);
                search(keyword);
                setTipsVisible(false);
            }

            @Override
            public void onCleared() {
                super.onCleared();
                setTipsVisible(true);
            }
        });
        resultFragment = (GlobalSearchRstFragment) mFragmentManager.findFragmentById(R.id.rst_fragment);
        searchTips = (LinearLayout) findViewById(R.id.search_tips);
        // Clickable so taps on the tips panel are consumed there instead of reaching the views
        // behind it.
        searchTips.setClickable(true);
    }

    private void search(String keyword) {
        resultFragment.setKeyword(keyword);
        resultFragment.searchRemote(keyword);
        resultFragment.resetList();
    }

    @Override
    protected void onContentReady() {
        headNaviBar.setTvCenterText(R.string.global_search);
        searchBarFragment.setHint(getString(R.string.global_search_hint));
    }

    @Override
    protected void onResume() {
        // Refreshes the results on every return to the screen; this relies on initViews having
        // already set resultFragment.
        super.onResume();
        resultFragment.refreshList();
    }

    /**
     * 显示提示
     */
    public void setTipsVisible(boolean isVisible) {
        if (isVisible) {
            searchTips.setVisibility(View.VISIBLE);
        } else {
            searchTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCenterClick(View center) {
        super.onCenterClick(center);
    }

    @Override
    public void showWaitDialog(boolean cancelable) {
        String msg = getString(R.string.loading_msg);
        mProgressDialog = DialogManager.showProgressDialogWithMessage(this, mProgressDialog, msg);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setCancelable(cancelable);
    }

    @Override
    public void dismissWaitDialog() {
        DialogManager.dismissDialog(mProgressDialog);
    }

    @Override
    public void updateTheme(){
        super.updateTheme();
        //update background color
        int color = themeManager.getThemeColor(getApplicationContext(),ThemeItems.COMMON_PAGE_BG);
        searchTips.setBackgroundColor(color);


        color = themeManager.getThemeColor(getApplicationContext(),ThemeItems.COMMON_TITLE_COLOR);
        ((TextView)findViewById(R.id.title_label)).setTextColor(color);
        //update line color
        color = themeManager.getThemeColor(getApplicationContext(),ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        findViewById(R.id.line1).setBackgroundColor(color);
    }
}
