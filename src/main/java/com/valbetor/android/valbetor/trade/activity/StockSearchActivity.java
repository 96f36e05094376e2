/*
 * Hosts a stock search screen made of two layout fragments, a search input bar and a result list,
 * where the bar's listener drives the list. onCreate inflates the layout, registers the activity
 * with ActivityManagerUtil and sticky EventBus, then initFragments wires the listener and sizes
 * the window before applySearchKeyExtra pre-fills any passed key. The window fills the display
 * from the top, and a layout listener shrinks it once to the visible frame when that height first
 * changes. onResume and onPause tie EventBus registration and the application's foreground state
 * to visibility; onDestroy removes every registration.
 */
package com.valbetor.android.valbetor.trade.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.trade.fragment.SearchInputFragment;
import com.valbetor.android.valbetor.trade.fragment.SearchStkListFragment;
import com.valbetor.android.valbetor.utils.GlobalNotification;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ActivityManagerUtil;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * 股票搜索页面
 */
public class StockSearchActivity extends FragmentActivity {

    private SearchInputFragment searchInputFragment;
    private SearchStkListFragment stockListFragment;
    private FragmentManager fragmentManager;
    private JFApplication application;

    /**
     * These flags gate lifecycle behavior: the first keeps EventBus registration across pause and
     * resume, the second skips registration in onCreate, the third enables the early finish check;
     * all start false.
     */
    private boolean keepEventBusInBackground = false;
    private boolean skipEventBusRegistration = false;
    private boolean finishOnLaunchFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_stock);

        // finish() does not stop onCreate, so without a return the setup below still runs.
        if(finishOnLaunchFlag && JFUtils.shouldFinishActivity(this) ){
            finish();
            JFUtils.onActivityFinished(this);
        }
        application = (JFApplication)getApplication();
        fragmentManager = getSupportFragmentManager();

        // 添加Activity管理
        ActivityManagerUtil.getInstance().addActivity(this);

        // Sticky registration delivers the last posted event of each subscribed type at once; the
        // isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!skipEventBusRegistration && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);

        application.registerNetworkReceiver();

        // initFragments must come first because applySearchKeyExtra uses searchInputFragment,
        // which is only assigned there.
        initFragments();
        applySearchKeyExtra();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SearchManager.syncOptional();
    }


    @Override
    protected void onResume() {
        super.onResume();
        stockListFragment.refreshAdapter();
        application.activityResumed();

        if (application.isAppInBackground())
            application.setAppInBackground(false);

        HXSDKHelper.getInstance().getNotifier().onAppForeground();
        // Re-registers only what onPause unregistered, that is when background registration is not
        // kept.
        if (!keepEventBusInBackground && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.activityPaused();

        if (!keepEventBusInBackground && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManagerUtil.getInstance().removeActivity(this);

        // Unregisters whatever the flags were, so a registration kept in background ends here;
        // pending Crouton messages are then cancelled.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        Crouton.cancelAllCroutons();
    }

    public void onEventMainThread(String str) {
    }

    public void onEventMainThread(GlobalNotification notify) {
    }

    /**
     * A non-empty search_key extra is written into the search bar and the soft keyboard is forced
     * hidden; a missing or empty extra leaves both untouched.
     */
    private void applySearchKeyExtra() {
        String key = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(key)) {
            searchInputFragment.setSearchText(key);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void initFragments() {

        searchInputFragment = (SearchInputFragment)fragmentManager.findFragmentById(R.id.search_bar);
        stockListFragment = (SearchStkListFragment)fragmentManager.findFragmentById(R.id.search_stk);

        searchInputFragment.setSearchVisible(true);
        searchInputFragment.setSearchListener(new SimpleSearchListener() {
            @Override
            public void onSearch(String searchContent) {
                super.onSearch(searchContent);

                // Submitting text starts a list search, while picking a suggestion runs
                // searchStocks and shows the loading page.
                stockListFragment.startSearch(searchContent);
            }

            @Override
            public void onSearchItemSelected(String searchContent) {
                super.onSearchItemSelected(searchContent);

                stockListFragment.searchStocks(searchContent);
                stockListFragment.createLoadingPage();
            }

            @Override
            public void onCleared() {
                super.onCleared();
            }
        });

        setupWindowLayout();
    }






    private void setupWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        params.height = outSize.y;
        params.width = outSize.x;
        params.alpha = 1.0f;
        params.dimAmount = 0.1f;
        getWindow().setAttributes(params);

        final View rootView = findViewById(R.id.root_view);
        // Tag -1 marks the window as not yet adjusted; adjustWindowHeight stores the new positive
        // height in the tag, after which this listener stops calling it, so the window is resized
        // at most once.
        rootView.setEnabled(false);
        rootView.setTag(-1);
        // 可见区域高度变化时调整窗口高度
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        final int tag = (int) rootView.getTag();
                        if (tag <= 0) {
                            adjustWindowHeight(rootView);
                        }
                    }
                }
        );
    }

    private int windowVisibleHeight;

    private void adjustWindowHeight(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int tempVisibleHeight = r.height();

        // The first call only records the height, since 0 means none seen yet. Example: the first
        // layout sees 1920 px, then the keyboard opens and the frame is 1200 px, so the tag and
        // window height become 1200; later layouts see tag 1200 > 0 and skip.
        if (windowVisibleHeight == 0) {
            windowVisibleHeight = tempVisibleHeight;
        } else if (windowVisibleHeight != tempVisibleHeight) {
            windowVisibleHeight = tempVisibleHeight;
            view.setTag(windowVisibleHeight);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = windowVisibleHeight;
            getWindow().setAttributes(params);
        }

    }
}
