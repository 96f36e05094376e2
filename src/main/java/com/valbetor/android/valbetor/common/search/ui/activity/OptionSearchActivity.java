/*
 * Runs a search screen whose one input field drives two fragments through a ViewSwitcher: child 0
 * shows search history while the trimmed text is empty, and child 1 shows the result list
 * otherwise. Text changes, the IME search key and the custom keyboard's next/done keys all pass
 * the keyword to the list fragment; the last two confirm it with confirmSearch. A custom keyboard
 * manager is bound to the same field. A global layout listener works out from the visible window
 * frame whether the system keyboard is up, and keeps keyboardShown and the toolbar above the
 * keyboard in step with it. Event-bus events close the screen, one of them only when the launching
 * intent asks for it.
 */
package com.valbetor.android.valbetor.common.search.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.FinishSearchEvent;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchBarFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchHisFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchStkListFragment;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.widget.customkeyboard.CustomKeyboardManager;

/**
 * Title: OptionSearchActivity
 * Description: 期权搜索
 */
public class OptionSearchActivity extends BaseNaviBarActivity implements View.OnClickListener {
    /**
     * Intent extra key naming the entry page; read back here only through getFromExtra.
     */
    public static String extraIsFrom = "is_from";// 来自于哪个页面入口
    /**
     * Intent extra key for a boolean; when true, a FinishSearchEvent closes this screen, and it
     * defaults to false when absent.
     */
    public static String extraIsFinish = "is_finish"; // 是否需要根据event来Finish

    /** 搜索历史fragment */
    private SearchHisFragment searchHisFragment;

    /** 搜索Fragment */
    private SearchStkListFragment searchStkListFragment;

    /** 搜索栏Fragment */
    private SearchBarFragment searchBarFragment;


    /**
     * Layout root; it gets the theme background and a delayed redraw after each text change.
     */
    private View rootView3;
    private ViewSwitcher viewSwitcher;
    private JFEditText searchEdit;
    /**
     * True while the layout listener believes the system soft keyboard is on screen;
     * hideSystemKeyboard also clears it, and onPause uses it to choose how to hide input.
     */
    private boolean keyboardShown = false;

    /**
     * Kept so that onResume can remove the listener added on the previous resume before adding a
     * new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private CustomKeyboardManager keyboardManager;
    /**
     * Toolbar shown above the system keyboard when the manager reports a system-keyboard request;
     * starts hidden.
     */
    private RelativeLayout keyboardTop;
    private TextView customKeyboardButton;
    private TextView systemKeyboardButton;
    private InputMethodManager inputMethodManager;

    /**
     * Copied from the extraIsFinish intent extra in onContentReady.
     */
    private boolean finishOnEvent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.search_stk_about_option;
    }

    /**
     * Reads the launch extras. A non-empty search_key opens the screen straight onto results with
     * the cursor at the end and the soft keyboard kept hidden, while a missing or empty key leaves
     * the history view; searchEdit must already be set by initSearchInput.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        String key = getIntent().getStringExtra("search_key");
        finishOnEvent = getIntent().getBooleanExtra(extraIsFinish, false);
        if(!TextUtils.isEmpty(key)){
            // The screen's own field: its text watcher shows the results and starts the search.
            searchEdit.setText(key);
            // Puts the cursor after the inserted key so further typing appends to it.
            searchEdit.setSelection(searchEdit.length());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Finds the two fragments placed in the layout and the views used later, then wires the input
     * field; every later handler assumes these fields are set.
     */
    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;
        applyNaviBarStyle();
        headNaviBar.setTvCenterText(R.string.search_stk_option_title);

        searchHisFragment = (SearchHisFragment) mFragmentManager.findFragmentById(R.id.search_his);
        searchStkListFragment = (SearchStkListFragment) mFragmentManager.findFragmentById(R.id.search_stk);
        // The list fragment is prepared for option search before any keyword reaches it.
        searchStkListFragment.initOptionSearch();
        rootView3 = findViewById(R.id.root_search_stk_about_option);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);


        initSearchInput();
    }


    /**
     * Created with the activity, before searchEdit is assigned, which is why onTextChanged checks
     * it for null. Every change searches again: typing "ab" searches "a" and then "ab", and text
     * of only spaces trims to empty and returns to history.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = null;
            if(searchEdit != null && searchEdit.getText() != null){
                keyword = searchEdit.getText().toString().trim();
            }
            // An empty or whitespace-only keyword shows history and starts no search.
            if(TextUtils.isEmpty(keyword)){
                if(viewSwitcher.getDisplayedChild() != 0){
                    viewSwitcher.setDisplayedChild(0);
                }
            }else{
                if(viewSwitcher.getDisplayedChild() != 1){
                    viewSwitcher.setDisplayedChild(1);
                }
                // The keyword is updated before startSearch so that the search runs on the new
                // text.
                searchStkListFragment.updateKeyword(keyword);
                searchStkListFragment.startSearch();
            }
            // Asks the root to redraw 500 ms later, after the switcher and list have changed.
            rootView3.postInvalidateDelayed(500);

        }

    };

    /**
     * Builds the input field and the keyboard handling, giving the field three routes to a search:
     * text changes, the IME search key and the custom keyboard's next/done keys. The keyboard
     * manager is bound to the field last, after its listener, anchor and theme are set.
     */
    private void initSearchInput(){
        searchEdit = (JFEditText) findViewById(R.id.search_edit);
        Drawable icon = ContextCompat.getDrawable(mActivity, R.drawable.search);
        searchEdit.setLeftDrawable(icon);
        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the search action; it returns true even for an empty keyword, so
                // that action is consumed, and returns false for other actions so they get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(keyword)){
                        // Hides the soft input and its toolbar, then forces the result view before
                        // the keyword is confirmed.
                        keyboardManager.hideSoftInput();
                        keyboardTop.setVisibility(View.GONE);
                        if(viewSwitcher.getDisplayedChild() != 1){
                            viewSwitcher.setDisplayedChild(1);
                        }
                        searchStkListFragment.confirmSearch(keyword);
                    }
                    return true;
                }

                return false;
            }
        });

        //键盘初始化相关
        keyboardTop = (RelativeLayout) findViewById(R.id.keyboard_top);
        customKeyboardButton = (TextView) findViewById(R.id.custom_keyboard);
        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemKeyboardButton = (TextView) findViewById(R.id.system_keyboard);

        customKeyboardButton.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
        systemKeyboardButton.setTextColor(mActivity.getResources().getColor(R.color.main_black_color));

        customKeyboardButton.setOnClickListener(this);

        // Only the custom-keyboard and hide buttons get click handling here; the system-keyboard
        // button is only colored.
        findViewById(R.id.keyboard_hide).setOnClickListener(this);

        keyboardManager = new CustomKeyboardManager(mActivity);
        keyboardManager.setInputMethodManager(inputMethodManager);
        keyboardManager.setListener(new CustomKeyboardManager.OnCustomKeyboardListener() {
            @Override
            public void onSystemKeyboardRequested() {
                // Shows the toolbar above the system keyboard when the manager reports that
                // keyboard was requested.
                keyboardTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideRequested() {
            }

            // Next and done both lead to submitSearch with the current text.
            @Override
            public void onNextRequested() {
                submitSearch();
            }

            @Override
            public void onDoneRequested() {
                submitSearch();
            }
        });

        keyboardManager.setAnchorView(searchEdit);
        keyboardManager.applyTheme();
        // The toolbar stays hidden until the system keyboard is requested.
        keyboardTop.setVisibility(View.GONE);

        keyboardManager.bindEditText(searchEdit);
    }

    /**
     * Confirms the trimmed keyword from the custom keyboard's keys; a blank field does nothing and
     * leaves the keyboard open. Unlike the IME path, it closes the keyboard through
     * hideKeyboardFor on the field.
     */
    private void submitSearch(){
        String keyword = searchEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(keyword)){
            keyboardManager.hideKeyboardFor(searchEdit);
            if(viewSwitcher.getDisplayedChild() != 1){
                viewSwitcher.setDisplayedChild(1);
            }
            searchStkListFragment.confirmSearch(keyword);
        }
    }

    /**
     * Returns the entry-page extra, or null when the launching intent did not set it.
     */
    public String getFromExtra(){
        return getIntent().getStringExtra(extraIsFrom);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared search state whenever the screen stops; onResume refreshes both
        // fragments when it comes back.
        SearchManager.release();
    }

    /**
     * Refreshes history and results, then reinstalls the keyboard detector. The old listener is
     * removed first, because each resume would otherwise add another one to the same tree
     * observer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchHisFragment.refreshHistory();
        searchStkListFragment.refresh();
        View rootView = findViewById(R.id.root_search_stk_about_option);
        if (layoutListener != null)
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        rootView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = rootView.getRootView().getHeight();

                        // The part of the root height not visible in the window frame is taken as
                        // the keyboard height. For example, a 1920 px root with a frame from 0 to
                        // 1100 gives 820, which is over 200, so the keyboard counts as shown. The
                        // comparisons are strict, so a value of exactly 200 changes nothing.
                        int keypadHeight = screenHeight - (r.bottom - r.top);
                        //点击输入框打开键盘时判断
                        if (!keyboardShown && keypadHeight > 200) {
                            keyboardShown = true;
                        } else if (keyboardShown && keypadHeight < 200){
                            // On close, the toolbar is hidden and the manager is told the system
                            // keyboard is gone, so both match the screen.
                            keyboardShown = false;
                            keyboardTop.setVisibility(View.GONE);
                            if (keyboardManager != null)
                                keyboardManager.setSystemKeyboardShown(false);
                        }

                    }
                });
    }

    /**
     * Hides whatever input is up when the screen leaves. If the detector saw no system keyboard,
     * the custom one is closed through the field; otherwise the toolbar and the soft input are
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!keyboardShown) {
            keyboardManager.hideKeyboardFor(searchEdit);
        } else {
            keyboardTop.setVisibility(View.GONE);
            keyboardManager.hideSoftInput();
        }
    }

    @Override
    protected void onBackClick(View v) {
        // Closes any keyboard first, and only then does the base class handle the back action.
        forceHideKeyboard();
        super.onBackClick(v);
    }


    /**
     * Applies the search background to the root and the toolbar color to the keyboard toolbar; it
     * uses fields set in initViews, so it needs them assigned first.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(this, ThemeItems.SEARCH_BG);
        rootView3.setBackgroundColor(color);
        searchEdit.applyTheme();

        color = themeManager.getThemeColor(this, ThemeItems.CUSTOM_KEYBOARD_TOOL_BG_COLOR);
        keyboardTop.setBackgroundColor(color);
    }

    /**
     * Any TradeAEvent closes the screen, whatever the extraIsFinish flag says.
     */
    public void onEventMainThread(TradeAEvent event){
        finish();
    }



    /**
     * Closes only when the launching intent set extraIsFinish to true.
     */
    public void onEventMainThread(FinishSearchEvent event){
        if(finishOnEvent) {
            finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the instrumentation agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_edit:
                // Checks the raw text, not the trimmed text: "" returns to history, but "  "
                // leaves the current view, which the text watcher has already set to history.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    if (viewSwitcher.getDisplayedChild() != 0) {
                        viewSwitcher.setDisplayedChild(0);
                    }
                }
                break;
            case R.id.custom_keyboard:
                // Switches from the system keyboard to the custom one: the toolbar and system
                // input are hidden first, then the custom keyboard opens for the field.
                keyboardTop.setVisibility(View.GONE);
                hideSystemKeyboard();
                keyboardManager.showKeyboardFor(searchEdit);
                keyboardManager.setKeyboardType(0);
                break;
            case R.id.keyboard_hide:
                keyboardTop.setVisibility(View.GONE);
                if (keyboardManager != null)
                    keyboardManager.hideSoftInput();
                break;
        }
    }

    /**
     * Clears keyboardShown before hiding, so the layout listener sees no open keyboard and skips
     * its close branch when the frame grows back.
     */
    public void hideSystemKeyboard() {
        keyboardShown = false;
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }


}
