/*
 * Shows the day's entrust (order) records for one fund account, fetched through EntrustPresenter,
 * in a RecyclerView whose rows scroll sideways in step through a shared SyncScrollView. A status
 * popup filters the list into mSelectList, and the stock-name header cycles between fetched order,
 * ascending and descending. Each successful fetch resets both the filter and the sort, and tells
 * the parent fragment the new record count when it changes. Touch events from the host activity go
 * through a GestureDetector to decide whether a gesture is horizontal. Horizontal gestures, with
 * their down event replayed first, are forwarded to the scroll view; onHiddenChanged registers or
 * clears this touch feed.
 */
package com.valbetor.trade.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SortViewLeft;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter2;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.presenter.EntrustPresenter;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100806VO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The adapter calls invalidate() on this fragment, which passes the call on to invalidateView when
 * one is set.
 */
public class EntrustFragment extends BaseFragment implements CashAccountEntrustAdapter2.InvalidateListener {
    private RecyclerView recyclerView;
    private CashAccountEntrustAdapter2 cashAccountEntrustAdapter;
    private EntrustPresenter presenter;
    private int currencyType;
    /**
     * The full result of the last successful fetch; on success the reference is replaced by the
     * presenter's list rather than filled in place.
     */
    private List<EF01100806VO> entrustList = new ArrayList<>();
    private EmptyTipsView hint;
    private SortViewLeft stockNameTitle;
    private TextView stockStatusTimeTitle;
    private RelativeLayout title_layout;
    /**
     * Sort state of the stock-name header, also passed to updateSortIcon: 2 keeps the fetched
     * order, 4 is A-Z and 3 is Z-A.
     */
    private int nameOrder = 2;
    /**
     * Index of the chosen status option; 0 is the first entry and is what each successful fetch
     * resets to.
     */
    private int stockStatusSelected;
    /**
     * The status-filtered list; the same object is cleared and refilled and handed to the adapter
     * when name sorting returns to state 2.
     */
    private List<EF01100806VO> mSelectList = new ArrayList<>();
    private View header_line;
    /**
     * Last count reported to the parent fragment, so the title is only updated when the number
     * changes.
     */
    private int count;
    private InvalidateView invalidateView;
    // 解决与HorizontalScrollView滑动事件冲突
    private GestureDetector gd;
    /**
     * Set true on every down and false only on a single tap-up, so item clicks are acted on only
     * when the last gesture was a tap.
     */
    private boolean disableItemClick = true;
    /**
     * A copy of the last down event, replayed to the scroll view once a gesture turns out to be
     * horizontal so it receives a sequence that starts with a down.
     */
    private MotionEvent downEvent;
    /**
     * True until the first scroll or fling callback of a gesture decides its direction; reset on
     * ACTION_UP.
     */
    private boolean firstTouch = true;
    /**
     * True once the current gesture has been classed as horizontal.
     */
    private boolean hScroll = false;
    /**
     * True once downEvent has been replayed for the current gesture.
     */
    private boolean dispatch = false;
    /**
     * Top of the visible display frame, measured lazily on a touch; 0 means it has not been
     * measured yet.
     */
    private float statusBarHeight = 0;
    private SyncScrollView scrollView;
    private OnSyncListViewListener onSyncListener;
    private View rootView;

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_asset_accout_pager_today_entrust;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; if the key is missing, getInt yields 0.
        currencyType = getArguments().getInt("fund_account_type");
        fetchTodayEntrust();
    }

    @Override
    protected void initView(View view) {
        rootView = view;
        presenter = new EntrustPresenter();
        hint = (EmptyTipsView) view.findViewById(R.id.hint);
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        header_line = view.findViewById(R.id.header_line);
        recyclerView = (RecyclerView) view.findViewById(R.id.rec_trad_list);
        scrollView = view.findViewById(R.id.scroll_view);

        stockNameTitle = view.findViewById(R.id.stock_title2);
        stockNameTitle.setSortName(getString(R.string.tra_stock_name));
        stockNameTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without an adapter there is nothing to sort, but the click is still reported to
                // the tracker.
                if (cashAccountEntrustAdapter == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Each click advances the cycle 2 → 4 → 3 → 2, so three clicks from the initial
                // state restore the fetched order.
                switch (nameOrder) {
                    case 2:
                        nameOrder = 4;
                        // The comparator reads nameOrder while it compares, so nameOrder has to be
                        // assigned before sort is called.
                        cashAccountEntrustAdapter.sort(mStockNameComparator);
                        break;
                    case 3:
                        nameOrder = 2;
                        // Leaving sort mode shows the filtered list again in its fetched order.
                        cashAccountEntrustAdapter.setmList(mSelectList);
                        break;
                    case 4:
                        nameOrder = 3;
                        cashAccountEntrustAdapter.sort(mStockNameComparator);
                }
                setNameTag();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stockStatusTimeTitle = (TextView) view.findViewById(R.id.stock_title1);
        stockStatusTimeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showStatusTimeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // This has to run before the adapter is built below, because the adapter is given the
        // onSyncListener value at construction and would otherwise receive null.
        setOnSyncListViewListener(new OnSyncListViewListener() {
            @Override
            public void onSyncScroll(HorizontalScrollView horizontalScrollBar) {
                // Each row's horizontal scroller is added to the shared scroll view and synced
                // straight away, so a newly bound row starts at the current offset.
                scrollView.addView(horizontalScrollBar);
                scrollView.syncScroll();// you must scroll when you add
            }

            @Override
            public void onTouchEvent(MotionEvent ev) {
                if (scrollView != null && ev != null) {
                    scrollView.onTouchEvent(ev);
                }
            }
        });

        scrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onReachStart() {
            }

            @Override
            public void onScrolling() {
            }

            @Override
            public void onReachEnd() {
            }
        });

        // At this point entrustList is still the initial empty list; the refreshable hook lets the
        // adapter trigger a new fetch.
        cashAccountEntrustAdapter = new CashAccountEntrustAdapter2(activity, entrustList, presenter, onSyncListener);
        cashAccountEntrustAdapter.setInvalidateListener(this);
        cashAccountEntrustAdapter.setRefreshable(() -> fetchTodayEntrust());
        recyclerView.setAdapter(cashAccountEntrustAdapter);
        // Only a gesture that ended as a single tap opens the row menu.
        cashAccountEntrustAdapter.setOnItemClickListener((adapter, viewItem, position) -> {
            if (!disableItemClick)
                cashAccountEntrustAdapter.setShowMenu(position);
        });
        cashAccountEntrustAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
                if (itemView.getId() == R.id.ll_content_container) {
                    // -1 means no row is being modified; while one is, content clicks are ignored.
                    if (cashAccountEntrustAdapter != null && cashAccountEntrustAdapter.getCurrentModifiedPosition() != -1)
                        return;
                    if (disableItemClick)
                        return;
                    cashAccountEntrustAdapter.setShowMenu(position);
                }
            }
        });

        // myTouchListener dereferences gd, so touch registration must not happen before initView
        // has run.
        gd = new GestureDetector(activity, new InnerGestureListener());
    }

    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (firstTouch) {
                firstTouch = false;
                // The direction is taken from the first fling of a gesture; equal speeds count as
                // vertical.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // obtain() makes a copy, because the framework may recycle the original event after
            // dispatch.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (firstTouch) {
                firstTouch = false;
                // For example, distanceX 12 and distanceY 5 mark the gesture horizontal; the check
                // runs only once per gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }
    }


    /**
     * Called from the activity's dispatchTouchEvent, so it sees every touch before the views do,
     * and gd is updated first so hScroll already reflects the current event.
     */
    private BaseActivity.TouchListener myTouchListener = new BaseActivity.TouchListener() {
        /**
         * 在dispatchTouchEvent当中的回调
         *
         * @param ev
         */
        @Override
        public void onTouch(MotionEvent ev) {
            gd.onTouchEvent(ev);
            // On ACTION_UP a horizontal gesture's up is forwarded so the scroll view can finish,
            // then all flags reset; because hScroll is cleared first, the block below does not
            // forward the up a second time.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                firstTouch = true;
                if (hScroll && onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }

                hScroll = false;
                dispatch = false;
            }
            // If frame.top is 0, the measurement is simply repeated on later events.
            if (statusBarHeight == 0) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }
            // Example: DOWN is not forwarded; the first MOVE that makes onScroll set hScroll
            // causes the saved DOWN and then that MOVE to be sent; later MOVEs go straight
            // through.
            if (hScroll) {
                if (!dispatch) {
                    if (onSyncListener != null) {
                        onSyncListener.onTouchEvent(downEvent);
                    }
                    dispatch = true;
                }
                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
            }
        }
    };

    @Override
    public void invalidate() {
        if (invalidateView != null)
            invalidateView.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter release its handler when the fragment is destroyed.
        if (cashAccountEntrustAdapter != null)
            cashAccountEntrustAdapter.removeHandle();
    }

    /**
     * The new currencyType also changes which activity slot registerTouch and unRegisterTouch use.
     */
    public void refresh(int currencyType) {
        this.currencyType = currencyType;
        fetchTodayEntrust();
    }


    private Comparator<EF01100806VO> mStockNameComparator = new Comparator<EF01100806VO>() {
        public int compare(EF01100806VO o1, EF01100806VO o2) {
            return setStockNameCompare(o1, o2);
        }
    };


    /**
     * Returns 0 for state 2; the sort is only invoked in states 3 and 4.
     */
    private int setStockNameCompare(EF01100806VO o1, EF01100806VO o2) {
        switch (nameOrder) {
            case 3://降序(Z-A)
                return o2.getStockName().compareTo(o1.getStockName());
            case 4://升序(A-Z)
                return o1.getStockName().compareTo(o2.getStockName());
        }
        return 0;
    }

    // 设置股票名称tab
    private void setNameTag() {
        ((SortViewLeft) rootView.findViewById(R.id.stock_title2)).updateSortIcon(nameOrder);
    }


    /**
     * Anchors the popup to the status header with the current option highlighted, adds one option
     * per array entry, and shifts the popup left by 40dp.
     */
    private void showStatusTimeDialog() {
        final String[] options = getResources().getStringArray(R.array.trade_status_time_dialog_title);
        PopupDialog.Builder builder = new PopupDialog.Builder(activity);
        builder.setView(stockStatusTimeTitle)
                .setCurrentIndex(stockStatusSelected);
        for (int i = 0; i < options.length; i++) {
            addOptionStatus(builder, i, options);
        }
        builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(activity, 40f), options.length);
    }

    private void addOptionStatus(PopupDialog.Builder builder, final int index, String[] options) {
        builder.addOption(options[index], -1, UIUtils.dip2px(activity, 100f),
                new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Option 0 shows the hint text instead of its array label; indices 1 to 3
                        // show their own label.
                        switch (index) {
                            case 0:
                                stockStatusTimeTitle.setText(getString(R.string.tra_entrust_hint1));
                                stockStatusSelected = 0;
                                break;
                            case 1:
                                stockStatusTimeTitle.setText(options[1]);
                                stockStatusSelected = 1;
                                break;
                            case 2:
                                stockStatusTimeTitle.setText(options[2]);
                                stockStatusSelected = 2;
                                break;
                            case 3:
                                stockStatusTimeTitle.setText(options[3]);
                                stockStatusSelected = 3;
                                break;
                        }
                        // The icon marks whether any filter other than the first option is active.
                        if (index == 0) {
                            stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                        } else {
                            stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_selected), null);
                        }

                        filtrateStock();//筛选后的股票
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    // 根据状态刷选
    private void filtrateStock() {
        // The filter always works from the full entrustList, so successive filters do not narrow
        // each other.
        mSelectList.clear();
        mSelectList.addAll(TradeUtil.getEntrustStatusList(stockStatusSelected, entrustList));
        if (mSelectList.isEmpty()) {
            hint.setVisibility(View.VISIBLE);
            hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust)));
            recyclerView.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Filtering cancels any name sort, so the adapter receives the filtered list in fetched
        // order.
        nameOrder = 2;
        setNameTag();//重置股票名称status
        if(cashAccountEntrustAdapter != null) {
            cashAccountEntrustAdapter.setmList(mSelectList);
        }
    }

    /**
     * 获取当日委托列表
     */
    public void fetchTodayEntrust() {
        presenter.fetchTodayEntrust(activity, currencyType, new CallBack() {
            @Override
            public void onSuccessCode(Object obj) {
                if(isFragmentDetach()){
                    return;
                }
                // Unchecked cast; the presenter is expected to deliver a list of EF01100806VO on
                // success.
                entrustList = (List<EF01100806VO>) obj;

                // A new fetch drops the previous filter and sort, so mSelectList again holds every
                // record.
                mSelectList.clear();
                mSelectList.addAll(entrustList);
                stockStatusSelected = 0;
                stockStatusTimeTitle.setText(getString(R.string.tra_entrust_hint1));
                stockStatusTimeTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                nameOrder = 2;
                setNameTag();

                // The parent is notified only when the size differs from the last reported count.
                if (count != entrustList.size()) {
                    count = entrustList.size();
                    updateTitle(count);
                }
                if (entrustList == null || entrustList.size() == 0) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust)));
                    recyclerView.setVisibility(View.GONE);
                } else {
                    hint.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Normally the adapter already exists from initView, so the else branch simply
                // swaps in the new list; here it matches mSelectList in content.
                if (cashAccountEntrustAdapter == null) {
                    cashAccountEntrustAdapter = new CashAccountEntrustAdapter2(activity, entrustList, presenter, onSyncListener);
                    cashAccountEntrustAdapter.setInvalidateListener(EntrustFragment.this);
                    cashAccountEntrustAdapter.setRefreshable(() -> fetchTodayEntrust());
                    recyclerView.setAdapter(cashAccountEntrustAdapter);
                } else {
                    cashAccountEntrustAdapter.setmList(entrustList);
                }
            }

            // On error the message replaces the list, and the parent title is reset to 0 only if a
            // nonzero count had been reported.
            @Override
            public void onErrorId(String errorCode, String message) {
                hint.setVisibility(View.VISIBLE);
                hint.setContent(message);
                recyclerView.setVisibility(View.GONE);
                if (count == 0) {
                    return;
                }
                count = 0;
                updateTitle(count);
            }
        });
    }

    //通知父Fragment更新tradeTitle
    private void updateTitle(int count) {
        // Both parent types are checked, and only a parent of one of these two types receives the
        // count.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TradeHkFragment) {
            TradeHkFragment tradeHKFragment = (TradeHkFragment) parentFragment;
            tradeHKFragment.updateTradeTitle(-1, count, -1, -1);
        }
        if (parentFragment instanceof TradeAFragment) {
            TradeAFragment tradeFragment = (TradeAFragment) parentFragment;
            tradeFragment.updateTradeTitle(-1, count, -1, -1);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // titleBg, bgColor, lineColor and subColor are supplied by BaseFragment when its
        // updateTheme runs.
        title_layout.setBackgroundColor(titleBg);
        rootView.setBackgroundColor(bgColor);
        header_line.setBackgroundColor(lineColor);

        hint.updateTheme(themeManager, themeManager.getThemeValueResId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));

        TextView sortTextView = rootView.findViewById(R.id.stock_title1);
        sortTextView.setTextColor(subColor);

        TextView sortView3 = rootView.findViewById(R.id.stock_title3);
        sortView3.setTextColor(subColor);

        TextView sortView4 = rootView.findViewById(R.id.stock_title4);
        sortView4.setTextColor(subColor);

        TextView sortView5 = rootView.findViewById(R.id.stock_title5);
        sortView5.setTextColor(subColor);

        ((SortViewLeft) rootView.findViewById(R.id.stock_title2)).updateTheme();
    }

    /**
     * Receiver for invalidate() calls forwarded from the adapter.
     */
    public interface InvalidateView {
        void invalidate();
    }

    /**
     * Bridge between the adapter rows and the shared scroll view: rows hand over their scrollers,
     * and gesture code forwards touch events.
     */
    public interface OnSyncListViewListener {
        void onSyncScroll(HorizontalScrollView horizontalScrollBar);

        void onTouchEvent(MotionEvent ev);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    /**
     * currencyType 2 uses the activity's main touch slot and every other value uses the US slot;
     * unRegisterTouch uses the same test to pick which slot to clear.
     */
    public void registerTouch() {
        if (getLifecycleActivity() != null) {
            if (currencyType == 2) {
                ((BaseActivity) getLifecycleActivity()).registerMyTouchListener(myTouchListener);
            } else {
                ((BaseActivity) getLifecycleActivity()).registerMyTouchListenerUS(myTouchListener);
            }
        }
    }

    public void unRegisterTouch() {
        if (getLifecycleActivity() != null) {
            // Registering null clears the slot, so the activity stops calling myTouchListener.
            if (currencyType == 2) {
                ((BaseActivity) getLifecycleActivity()).registerMyTouchListener(null);
            } else {
                ((BaseActivity) getLifecycleActivity()).registerMyTouchListenerUS(null);
            }
        }
    }

    /**
     * 页面隐藏回调
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stops receiving activity touches; showing it again restores them.
        if (hidden) {
            unRegisterTouch();
        } else{
            registerTouch();
        }
    }
}
