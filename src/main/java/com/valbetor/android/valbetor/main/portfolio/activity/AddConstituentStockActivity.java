/*
 * Screen for searching stocks to add to one portfolio, identified by its id and market. start
 * records whether the caller is PtfDetailActivity in a static flag and passes the market and id as
 * extras. onContentReady reads them back and hands them, with the flag, to the embedded search
 * fragment, which runs the searches. The search box can use a custom keyboard or the system
 * keyboard. A global layout listener tracks whether the system keyboard is open, and onPause uses
 * that state to decide which keyboard to close. An event of type -101 finishes the screen.
 */
package com.valbetor.android.valbetor.main.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchStkListFragment;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.widget.customkeyboard.CustomKeyboardManager;

/**
 * 添加组合成份股票界面
 */
public class AddConstituentStockActivity extends BaseNaviBarActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and survives between launches; start sets it from
     * the caller's type and onContentReady passes it to the fragment.
     */
    private static boolean isFromPtfDetail;

    private long ptfId;
    /**
     * Replaced in onContentReady by the intent extra, which is null if the extra is absent.
     */
    private String marketType = CreatePortfolioActivity.HK_MARKET;
    private JFEditText searchEdit;
    private SearchStkListFragment searchFragment;
    private InputMethodManager inputMethodManager;
    private TextView customKeyboardButton;
    private TextView systemKeyboardButton;
    private RelativeLayout keyboardTopLayout;
    private View contentView2;
    private CustomKeyboardManager keyboardManager;
    /**
     * True while the system keyboard appears open; set by the layout listener in onResume and
     * cleared by hideSoftKeyboard and by that listener.
     */
    private boolean keyboardShown = false;

    /**
     * isFromPtfDetail 记录是否来自组合详情页
     *
     * @param context
     * @param marketType              ptf market, "HK" or "US"
     * @param ptfId
     */
    public static void start(Context context, String marketType, long ptfId) {
        // Only a launch from the portfolio detail screen sets the flag; every other caller clears
        // it, so a stale true value never carries over.
        if (context instanceof PtfDetailActivity) {
            isFromPtfDetail = true;
        } else {
            isFromPtfDetail = false;
        }
        Intent intent = new Intent(context, AddConstituentStockActivity.class);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP brings back an existing
        // instance and removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("marketType", marketType);
        intent.putExtra("ptfId", ptfId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_constituent_stock;
    }

    @Override
    protected void initViews() {
        contentView2 = findViewById(R.id.add_constituent_content);
        headNaviBar.setTvCenterText(R.string.portfolio_add_stock);
        searchEdit = (JFEditText) findViewById(R.id.add_constituent_stock_edit);
        searchFragment = (SearchStkListFragment) mFragmentManager.findFragmentById(R.id.add_constituent_stock_stk);
        searchFragment.setSource("ptf");
        setupKeyboard();
    }

    @Override
    protected void onContentReady() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id defaults to 0.
            ptfId = intent.getLongExtra("ptfId", 0);
            marketType = intent.getStringExtra("marketType");
        }
        // The fragment needs the id, the detail flag and the market before any search runs, since
        // typing triggers searches directly.
        searchFragment.setPtfId(ptfId);
        searchFragment.setFromPtfDetail(isFromPtfDetail);
        searchFragment.setMarketType(marketType);
    }

    /**
     * 设置搜索框
     */
    private void setupKeyboard() {
        Drawable searchDrawable = ContextCompat.getDrawable(mActivity, R.drawable.search);
        searchEdit.setLeftDrawable(searchDrawable);
        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key only closes the keyboard when the box holds text, because the
                // text watcher has already started the search. The action is consumed either way
                // so no default handling follows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = searchEdit.getText().toString().trim();

                    if (!TextUtils.isEmpty(keyWord)) {
                        mActivity.forceHideKeyboard();
                    }

                    return true;

                }
                return false;
            }
        });
        keyboardTopLayout = (RelativeLayout) findViewById(R.id.ptf_keyboard_top);
        customKeyboardButton = (TextView) findViewById(R.id.custom_keyboard);
        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemKeyboardButton = (TextView) findViewById(R.id.system_keyboard);
        // Starts with the custom-keyboard button greyed and the system-keyboard button dark.
        customKeyboardButton.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
        systemKeyboardButton.setTextColor(mActivity.getResources().getColor(R.color.main_black_color));
        customKeyboardButton.setOnClickListener(this);
        findViewById(R.id.keyboard_hide).setOnClickListener(this);
        searchEdit.setOnClickListener(this);

        // The manager gets the input method service so it can coordinate with the system keyboard,
        // then a listener, anchor and theme. The system keyboard is hidden before the box is bound
        // to the custom keyboard.
        keyboardManager = new CustomKeyboardManager(mActivity);
        keyboardManager.setInputMethodManager(inputMethodManager);
        keyboardManager.setListener(new CustomKeyboardManager.OnCustomKeyboardListener() {
            @Override
            public void onNextRequested() {
                // The custom keyboard's Next and Done keys both submit the current text.
                searchStock();
            }

            @Override
            public void onDoneRequested() {
                searchStock();
            }

            @Override
            public void onHideRequested() {
            }

            @Override
            public void onSystemKeyboardRequested() {
                // The top bar holds the keyboard switch and hide buttons, so it is shown only when
                // the system keyboard is requested.
                keyboardTopLayout.setVisibility(View.VISIBLE);
            }
        });
        keyboardManager.setAnchorView(searchEdit);
        keyboardManager.applyTheme();
        hideSoftKeyboard();
        keyboardManager.bindEditText(searchEdit);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftKeyboard() {
        // The flag is cleared even if the service lookup failed, so the layout listener starts
        // from a closed state.
        keyboardShown = false;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * A blank or whitespace-only keyword is ignored; otherwise the custom keyboard is closed
     * before the fragment searches.
     */
    private void searchStock() {
        String keyWord = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            keyboardManager.hideKeyboardFor(searchEdit);
            searchFragment.search(keyWord);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Switching to the custom keyboard hides the top bar and the system keyboard first, so
            // the two keyboards never overlap.
            case R.id.custom_keyboard:
                keyboardTopLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                keyboardManager.showKeyboardFor(searchEdit);
                break;
            // Hides the top bar and closes the system soft input through the manager.
            case R.id.keyboard_hide:
                keyboardTopLayout.setVisibility(View.GONE);
                if (keyboardManager != null) {
                    keyboardManager.hideSoftInput();
                }
                break;
        }
    }

    /**
     * 监听输入框文字变化
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        // Runs on every edit. Each change with non-empty trimmed text sets the key and asks the
        // fragment to search, so results follow typing. Clearing the box starts no search, and the
        // old results stay.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyWord = null;

            if (searchEdit != null && searchEdit.getText() != null) {
                keyWord = searchEdit.getText().toString().trim();
            }

            if (!TextUtils.isEmpty(keyWord)) {
                searchFragment.setSearchKey(keyWord);
                searchFragment.requestSearch();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        final View contentView = findViewById(R.id.add_constituent_content);
        // The keyboard state is judged from how much of the root view the visible window frame
        // leaves uncovered. For example, root height 1920 and visible frame 1000 give a difference
        // of 920, which is over 200, so the keyboard counts as open. It changes state only on a
        // transition. On closing it hides the top bar and tells the manager the system keyboard is
        // gone.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = contentView.getRootView().getHeight();

                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);

                int heightDifference = screenHeight - (r.bottom - r.top);
                if (keyboardShown == false && heightDifference > 200) {
                    keyboardShown = true;
                } else if (keyboardShown && heightDifference < 200) {
                    keyboardShown = false;
                    keyboardTopLayout.setVisibility(View.GONE);
                    if (keyboardManager != null) {
                        keyboardManager.setSystemKeyboardShown(false);
                    }
                }
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The fragment is taken from the layout in initViews, so it may still be null if the theme
        // changes earlier.
        if (null != searchFragment) {
            searchFragment.updateTheme();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If the system keyboard is not open, only the custom keyboard can be showing, so that one
        // is hidden. Otherwise the top bar and the system keyboard are closed.
        if (!keyboardShown) {
            keyboardManager.hideKeyboardFor(searchEdit);
        } else {
            keyboardTopLayout.setVisibility(View.GONE);
            keyboardManager.hideSoftInput();
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Only event type -101 is handled, by closing this screen; other types are ignored.
        switch (event.eventType) {
            case -101:
                finish();
                break;
        }
    }
}
