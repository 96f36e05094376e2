/*
 * Runs a two-page stock search screen: page 0 hosts SearchHistoryFragment and page 1 hosts
 * SearchStkListFragment inside a ViewPager, both driven by the SearchBar. Every text change moves
 * to the list page when the text is non-empty and runs a local search. Pressing the keyboard's
 * search key also runs a remote search. Launch helpers put flags into intent extras, and initView
 * reads them and hands them to both fragments. A global layout listener compares window heights to
 * track whether the soft keyboard is up, and hides the keyboard top bar when it closes.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.SearchBar;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.SearchAdapter;
import com.valbetor.quolib.fragment.SearchHistoryFragment;
import com.valbetor.quolib.fragment.SearchStkListFragment;

import app.model3.EmptyVo;
import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/quo/StockSearchActivity")
public class StockSearchActivity extends BaseTitleActivity {

    /**
     * Intent extra keys shared by the launch helpers and initView; they are static but not final,
     * so a reassignment would change both sides.
     */
    public static String KEY_IS_FINISH = "is_finish";
    public static String KEY_IS_FOR_RES = "is_forRes";
    public static String KEY_MARKET_OPTIONAL = "key_market_optional";
    public static String KEY_MARKET = "key_market";


    public SearchBar searchBar;
    public ViewPager viewPager;
    public SearchAdapter searchAdapter;
    public SearchStkListFragment stkListFragment;
    /**
     * Page to show: 0 is the history fragment and 1 is the result list, matching the order the
     * fragments are added in initView.
     */
    public int pageIndex = 0;

    public RelativeLayout keyboardTop;
    public TextView systemKeyboard;
    public TextView customKeyboard;
    public ImageView keyboardHide;
    /**
     * Set by checkKeyboardVisibility when the layout shrinks and cleared by hideSoftKeyboard or
     * when the layout grows back.
     */
    public boolean keyboardShown = false;
    public View rootView;


    public InputMethodManager inputMethodManager;


    /**
     * Static forwarders used by the anonymous SearchBar listener in initView to reach this
     * activity's page switch and list fragment.
     */
    public static void applyKeyword(StockSearchActivity stockSearchActivity, String keyWord) {
        stockSearchActivity.switchPage(keyWord);
    }

    public static SearchStkListFragment getStkListFragment(StockSearchActivity stockSearchActivity) {
        return stockSearchActivity.stkListFragment;
    }


    /**
     * Needs initKeyboard to have run, because it touches keyboardTop and the input method manager
     * that are set there.
     */
    private void onCustomKeyboardClick(View view) {
        keyboardTop.setVisibility(View.GONE);
        hideSoftKeyboard();
    }

    private void onKeyboardHideClick(View view) {
        keyboardTop.setVisibility(View.GONE);
    }

    /**
     * An empty trimmed query is consumed with no search, so the pager stays where it is. Otherwise
     * the list page is selected first and the remote search runs on the text passed through
     * LanguageHelper.translateForced. Non-search actions return false and keep their default
     * handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String editText = searchBar.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(editText)) {
                return true;
            }
            keyboardTop.setVisibility(View.GONE);
            switchPage(editText);
            stkListFragment.searchRemote(LanguageHelper.getInstance(getBaseContext()).translateForced(editText));
            return true;
        }
        return false;
    }

    /**
     * KEY_MARKET is not set here, so initView reads market 0 for both fragments.
     */
    public static void launch(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        intent.putExtra(KEY_IS_FINISH, isFinish);
        intent.putExtra(KEY_IS_FOR_RES, false);
        activity.startActivity(intent);
    }

    /**
     * Also sets KEY_IS_FOR_RES to true, so the fragments know a result goes back to the caller
     * under requestCode.
     */
    public static void launchForResult(Activity activity, boolean isFinish, int requestCode, int market) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        intent.putExtra(KEY_IS_FINISH, isFinish);
        intent.putExtra(KEY_IS_FOR_RES, true);
        intent.putExtra(KEY_MARKET, market);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets only the optional market string, so initView reads is_finish and is_forRes as false and
     * market as 0.
     */
    public static void start(Activity activity,String market) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        intent.putExtra(KEY_MARKET_OPTIONAL, market);
        activity.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_stock_search;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The flag is cleared even when the input method manager is null. The hide call needs
     * searchBar, so it must not run before initView has found it.
     */
    public final void hideSoftKeyboard() {
        keyboardShown = false;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchBar.getEditText().getWindowToken(), 0);
        }
    }

    public void onSoftKeyboardReady() {
    }


    /**
     * Colours the system and custom keyboard labels, attaches the click handlers, and starts with
     * the top bar hidden. For logged-in users it calls onSoftKeyboardReady, which is empty here,
     * and then hides the soft keyboard.
     */
    public final void initKeyboard() {
        keyboardTop = findViewById(R.id.keyboard_top);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        systemKeyboard = findViewById(R.id.system_keyboard);
        systemKeyboard.setTextColor(ContextCompat.getColor(this, R.color.main_black_color));
        customKeyboard = findViewById(R.id.custom_keyboard);
        customKeyboard.setTextColor(ContextCompat.getColor(this, R.color.main_gray_color));
        customKeyboard.setOnClickListener(this::onCustomKeyboardClick);
        keyboardHide = findViewById(R.id.keyboard_hide);
        keyboardHide.setOnClickListener(this::onKeyboardHideClick);
        keyboardTop.setVisibility(View.GONE);

        if (AppUtils.isLoggedIn(mActivity)) {
            onSoftKeyboardReady();
            hideSoftKeyboard();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key finishes the screen when it is released. The event is still handed to the
        // superclass dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Example: "" gives page 0, and "00700" gives page 1. If the pager already shows that page,
     * setCurrentItem is skipped, so typing more characters does not reset the page.
     */
    public final void switchPage(String vText) {
        if (TextUtils.isEmpty(vText)) {
            pageIndex = 0;
        } else {
            pageIndex = 1;
        }
        if (viewPager.getCurrentItem() == pageIndex) return;
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.rootView);
        titleBar.setTitleTxt(R.string.quo_turbo_search);
        searchBar = findViewById(R.id.searchBar);
        searchBar.setInputHint(R.string.quo_search_hint);
        searchBar.setCallBack(new SearchBar.SearchListener() {
            @Override
            public void onCancel() {
                finish();
            }

            // Runs on every text change. It switches the page before the local search so that
            // results land on the visible list page.
            @Override
            public void onInputChanged(String text) {
                StockSearchActivity.applyKeyword(StockSearchActivity.this, text);
                StockSearchActivity.getStkListFragment(StockSearchActivity.this).searchLocal(LanguageHelper.getInstance(StockSearchActivity.this.getBaseContext()).translateForced(text));
            }
        });
        searchBar.getEditText().setOnEditorActionListener(this::onSearchEditorAction);
        viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        //search history
        fragments.add(SearchHistoryFragment.newInstance(getIntent().getBooleanExtra(KEY_IS_FOR_RES,false),getIntent().getIntExtra(KEY_MARKET, 0),getIntent().getStringExtra(KEY_MARKET_OPTIONAL)));
        //search list
        stkListFragment = SearchStkListFragment.newInstance(getIntent().getBooleanExtra(KEY_IS_FINISH, false),getIntent().getBooleanExtra(KEY_IS_FOR_RES,false),getIntent().getIntExtra(KEY_MARKET, 0));
        fragments.add(stkListFragment);
        searchAdapter = new SearchAdapter(getSupportFragmentManager());
        searchAdapter.setFragments(fragments);
        viewPager.setAdapter(searchAdapter);
        // pageIndex is still 0 here, so the screen opens on the history page.
        viewPager.setCurrentItem(pageIndex);

        // Called last because its hide step reads searchBar, which is assigned above.
        initKeyboard();


    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a sticky EmptyVo is posted for logged-in users only.
        if (AppUtils.isLoggedIn(mActivity)) {
            EventBusUtils.postSticky(new EmptyVo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (keyboardShown) {
            keyboardTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers checkKeyboardVisibility on every resume, so it runs on each layout pass of the
        // root view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardVisibility);
    }

    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Full root height minus the visible frame height. Example: root 2000 and a visible frame
        // from 0 to 1200 give 800, which is above 200, so the keyboard counts as shown. A
        // difference of exactly 200 changes nothing in either direction.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 200) {
            keyboardShown = true;
        } else if (keyboardShown && heightDiff < 200) {
            keyboardShown = false;
            keyboardTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // bgColor comes from the base class's theme update done just above.
        rootView.setBackgroundColor(bgColor);
        searchBar.applyTheme(themeManager);
    }
}
