/*
 * Runs a search limited to one category, with the keyword and type passed in through start().
 * onCreate reads both extras and then, through setupSearch, prefills the search bar, sets the
 * result fragment's type and titles the header by type. Later searches feed the result fragment in
 * the same way as the main search screen and hide an empty panel, which comes back when the bar is
 * cleared. The tips panel from the shared layout is always hidden here, and the keyboard starts
 * hidden.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.ui.fragment.GlobalSearchRstFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchBarFragment;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

/**
 * 全球资产搜索--更多
 */
public class GlobalSearchMoreActivity extends BaseNaviBarActivity {
    private SearchBarFragment searchBarFragment;
    private GlobalSearchRstFragment resultFragment;
    private LinearLayout searchTips;
    private String searchText = "";
    /**
     * The type defaults to 1 when the launching intent has no extra_search_type.
     */
    private int searchType = 1;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and leaves the layout unchanged when it
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        searchText = getIntent().getStringExtra("extra_search_str");
        searchType = getIntent().getIntExtra("extra_search_type", 1);
        setupSearch();
    }

    /**
     * Uses both fragments and headNaviBar, so it depends on initViews having run inside
     * super.onCreate. With an empty or null keyword, neither the type nor the keyword is applied.
     */
    private void setupSearch() {
        if (!TextUtils.isEmpty(searchText)) {
            resultFragment.setSearchType(searchType);
            searchBarFragment.setKeyword(searchText);
        }

        // header bar
        switch (searchType) {
            case 1:
                headNaviBar.setTvCenterText(getString(R.string.search) + getString(R.string.stock));
                break;
            case 2:
                headNaviBar.setTvCenterText(getString(R.string.search) + getString(R.string.cct));
                break;
            case 4:
                headNaviBar.setTvCenterText(getString(R.string.search) + getString(R.string.indus));
                break;
            default:
                break;
        }
    }
    /**
     * Both values come back out in onCreate under the same extra keys.
     */
    public static void start(Context context, String searchText, int searchType) {
        Intent it = new Intent(context, GlobalSearchMoreActivity.class);
        it.putExtra("extra_search_str", searchText);
        it.putExtra("extra_search_type", searchType);
        context.startActivity(it);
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
        searchBarFragment = (SearchBarFragment) mFragmentManager.findFragmentById(R.id.search_bar_fragment);
        searchBarFragment.setSearchBarVisible(false);
        searchBarFragment.setSearchListener(new SimpleSearchListener() {
            @Override
            public void onSearch(String keyword) {
                super.onSearch(keyword);
                search(keyword);
                setEmptyVisible(false);
            }

            @Override
            public void onSearchItemSelected(String keyword) {
                super.onSearchItemSelected(keyword);
                search(keyword);
                setEmptyVisible(false);
            }

            @Override
            public void onCleared() {
                super.onCleared();
                setEmptyVisible(true);
            }
        });
        resultFragment = (GlobalSearchRstFragment) mFragmentManager.findFragmentById(R.id.rst_fragment);
        searchTips = (LinearLayout) findViewById(R.id.search_tips);
        // Both screens share activity_global_search; here the tips panel is hidden and the empty
        // panel is shown instead when the bar is cleared.
        searchTips.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
        // Clickable so taps on the empty panel are consumed there instead of reaching the views
        // behind it.
        emptyLayout.setClickable(true);
    }

    private void search(String keyword) {
        resultFragment.setKeyword(keyword);
        resultFragment.searchRemote(keyword);
        resultFragment.resetList();
    }

    @Override
    protected void onContentReady() {
        // Only the hint is set here, since setupSearch already titled the header.
        searchBarFragment.setHint(getString(R.string.common_search_hint));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示空视图
     */
    public void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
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
}
