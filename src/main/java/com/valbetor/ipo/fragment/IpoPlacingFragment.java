/*
 * Shows the placing result for one stock passed in the fragment arguments. The presenter loads the
 * result by asset id and hands it back through onPlacingLoaded. That callback fills the detail
 * list, sorts it, and updates the summary and user-application panels. The detail rows and the
 * header scroll together sideways: the adapter registers each row's HorizontalScrollView with the
 * shared SyncScrollView. A touch listener on the host activity decides once per gesture whether it
 * is horizontal, and if so replays it into that scroll view.
 */
package com.valbetor.ipo.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoPlacingAdapter;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.PdfOpener;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.PlacingResultPresent;
import app.dialog.TradeUnlockDialogs;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoPlacingCallback;
import app.quote.ui.TradeHelper;

import java.util.Collections;
import java.util.List;

public class IpoPlacingFragment extends IpoBaseStkDetailFragment implements IpoPlacingCallback {

    @BindView(R2.id.ipo_placing_title_people)
    public AppCompatTextView ipoPlacingTitlePeople;
    @BindView(R2.id.ipo_placing_title_winNumber)
    public AppCompatTextView ipoPlacingTitleWinNumber;
    @BindView(R2.id.ipo_placing_title_winRatio)
    public AppCompatTextView ipoPlacingTitleWinRatio;
    @BindView(R2.id.ipo_placing_title_remark)
    public AppCompatTextView ipoPlacingTitleRemark;
    @BindView(R2.id.tv_warring)
    public TextView tvWarring;
    @BindView(R2.id.rec_listing)
    public RecyclerView recListing;
    @BindView(R2.id.tv_acc)
    public TextView tvAcc;
    @BindView(R2.id.tv_apply_type)
    public TextView tvApplyType;
    @BindView(R2.id.tv_apply_number)
    public TextView tvApplyNumber;
    @BindView(R2.id.tv_apply_people)
    public TextView tvApplyPeople;
    @BindView(R2.id.tv_hand_ratio)
    public TextView tvHandRatio;
    @BindView(R2.id.tv_top_apply)
    public TextView tvTopApply;
    @BindView(R2.id.tv_apply_double)
    public TextView tvApplyDouble;
    @BindView(R2.id.tv_win_ratio)
    public TextView tvWinRatio;
    @BindView(R2.id.tv_back_ratio)
    public TextView tvBackRatio;
    @BindView(R2.id.btn_check_file)
    public Button btnCheckFile;
    @BindView(R2.id.btn_search_result)
    public Button btnSearchResult;
    @BindView(R2.id.tv_user_apply_title)
    public TextView tvUserApplyTitle;
    @BindView(R2.id.root_view)
    public RelativeLayout rootView;
    @BindView(R2.id.scroll_right)
    public ImageView scrollRight;
    @BindView(R2.id.scroll_left)
    public ImageView scrollLeft;
    @BindView(R2.id.scroll_view)
    public SyncScrollView scrollView;
    @BindView(R2.id.rl_sync_stk_list_head)
    public RelativeLayout rlSyncStkListHead;
    @BindView(10236)
    public TextView tvPublicTitle;
    @BindView(R2.id.view_switcher)
    public LinearLayout viewSwitcher;
    @BindView(8016)
    public View line1;
    @BindView(8028)
    public View line2;
    @BindView(8035)
    public View line3;
    @BindView(8027)
    public View line11;
    @BindView(8034)
    public View line22;
    @BindView(8041)
    public View line33;
    @BindView(10190)
    public TextView tvPlacingDetailTitle;
    @BindView(10561)
    public EmptyTipsView userInfoEmpty;
    @BindView(R2.id.rl_userInfo)
    public RelativeLayout rlUserInfo;
    @BindView(R2.id.tv_apply_number_title)
    public TextView tvApplyNumberTitle;
    @BindView(9917)
    public TextView tvApplyPeopleTitle;
    @BindView(R2.id.tv_hand_ratio_title)
    public TextView tvHandRatioTitle;
    @BindView(R2.id.tv_apply_type_title)
    public TextView tvApplyTypeTitle;
    @BindView(R2.id.tv_top_apply_title)
    public TextView tvTopApplyTitle;
    @BindView(R2.id.tv_apply_double_title)
    public TextView tvApplyDoubleTitle;
    @BindView(R2.id.tv_win_ratio_title)
    public TextView tvWinRatioTitle;
    @BindView(R2.id.tv_back_ratio_title)
    public TextView tvBackRatioTitle;
    @BindView(R2.id.tv_acc_title)
    public TextView tvAccTitle;
    @BindView(R2.id.tv_apply_title_number)
    public TextView tvApplyTitleNumber;

    /**
     * Fed every activity touch by touchListener; its TouchGestureListener sets the direction flags
     * below.
     */
    public GestureDetector gestureDetector;
    /**
     * One-shot latch per gesture: the first onScroll or onFling after it is true decides the
     * direction and clears it, and ACTION_UP sets it back to true.
     */
    public boolean gestureEnabled = true;
    /**
     * True once the current gesture is judged horizontal, meaning its x component exceeded its y
     * component. While true, events are forwarded to the synced scroll view. It is reset on
     * ACTION_UP.
     */
    public boolean horizontalScrolling = false;
    /**
     * Copy of the gesture's down event, replayed to the scroll view once a gesture turns
     * horizontal so it sees a proper start.
     */
    public MotionEvent lastDownEvent;

    /**
     * Must be set before the adapter is built in initView, because the adapter receives this
     * reference at construction.
     */
    public SyncListViewListener syncListViewListener;
    public IpoPlacingAdapter placingAdapter;
    public PlacingResultPresent presenter;
    public IpoPlacingVo placingVo;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_placing;
    }

    @Override
    public void initData() {
        // The stock comes only from the "data" argument. Without it the host activity is closed,
        // because every later load and PDF title needs its asset id or name.
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (null == stock) {
            activity.finish();
            return;
        }
        // Kept across repeated initData calls so a second call reuses the same presenter rather
        // than creating another.
        if (presenter == null) {
            presenter = new PlacingResultPresent(activity, this);
        }
        presenter.loadPlacingResult(stock.getAssetId());
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        contentView = view.findViewById(R.id.root_view2);
        // Registered before the adapter is constructed below; swapping this order would give the
        // adapter a null listener.
        setOnSyncListViewListener(new SyncListViewListener() {
            @Override
            public void addScrollView(final HorizontalScrollView horizontalScrollView) {
                // Each row's horizontal scroller joins the shared SyncScrollView, and syncScroll
                // brings the new one into line with the current offset.
                scrollView.addView(horizontalScrollView);
                scrollView.syncScroll();
            }

            @Override
            public void onTouchEvent(MotionEvent ev) {
                if (scrollView != null && ev != null) {
                    scrollView.onTouchEvent(ev);
                }
            }
        });
        // Swaps the left and right arrow icons between theme attribute variants according to
        // whether the scroll view is at its start, in the middle, or at its end.
        scrollView.setListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onReachEnd() {
                scrollRight.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_right_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollLeft.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }

            @Override
            public void onScrolling() {
                scrollLeft.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollRight.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }

            @Override
            public void onReachStart() {
                scrollLeft.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_left, IpoApplyNoteHelper.getThemeRes(themeManager)));
                scrollRight.setImageDrawable(themeManager.getAttrDrawable(activity, R.attr.ipo_scroll_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)));
            }
        });
        gestureDetector = new GestureDetector(activity, new TouchGestureListener());
        recListing.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off so the list does not scroll on its own inside the page; vertical
        // scrolling stays with the outer container.
        recListing.setHasFixedSize(true);
        recListing.setNestedScrollingEnabled(false);
        placingAdapter = new IpoPlacingAdapter(activity, syncListViewListener);
        recListing.setAdapter(placingAdapter);
        // The item click listener is empty, so tapping a placing row does nothing.
        placingAdapter.setOnItemClickListener((adapter, view1, position) -> {

        });
        userInfoEmpty.setContent(R.string.IPO161);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity keeps a single touch listener, so it is cleared on pause and set again in
        // onResume. This keeps a hidden fragment from receiving page touches.
        unregisterTouchListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerTouchListener();
    }

    @OnClick({R2.id.tv_user_apply_title, R2.id.btn_check_file, R2.id.btn_search_result})
    public void onViewClicked(View view) {
        final int id = view.getId();
        // Only acts when not trade-logged in: it asks for login and reloads on unlock success.
        // When already logged in, the tap does nothing.
        if (id == R.id.tv_user_apply_title) {
            if (!TradeHelper.isTradeLoggedIn(activity)) {
                IpoApplyNoteHelper.checkLoginThenActivity(activity, getString(R.string.IPO162), new TradeUnlockDialogs.TradeUnlockListener() {
                    @Override
                    public void onUnlockSuccess() {
                        loadPlacingDetail();
                    }

                    @Override
                    public void onUnlockFinished() {

                    }

                    @Override
                    public void onVerifyStart() {

                    }
                });
            }
        } else if (id == R.id.btn_check_file) {
            // Opens the PDF at the placing's rlink, titled with the stock name. It is ignored
            // while no result has loaded or the link is empty.
            if (null != placingVo && null != placingVo.getPlacing() && !AppUtils.isEmpty(placingVo.getPlacing().getRlink())) {
                PdfOpener.downloadAndOpen(activity, placingVo.getPlacing().getRlink(), getString(R.string.IPO163, stock.getStkName()));
            }
        } else if (id == R.id.btn_search_result) {
            // Same as above, but for the slink document.
            if (null != placingVo && null != placingVo.getPlacing() && !AppUtils.isEmpty(placingVo.getPlacing().getSlink())) {
                PdfOpener.downloadAndOpen(activity, placingVo.getPlacing().getSlink(), getString(R.string.IPO164, stock.getStkName()));
            }
        }
    }


    public void setOnSyncListViewListener(SyncListViewListener listener) {
        syncListViewListener = listener;
    }

    public boolean touchForwarded = false;

    /**
     * Classifies a gesture by its first scroll or fling step. Most handlers return false so the
     * detector never consumes the event; the real routing is done in touchListener.
     */
    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // MotionEvent.obtain copies the event, because the framework may recycle the original
            // after dispatch and the copy is replayed later.
            lastDownEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (gestureEnabled) {
                gestureEnabled = false;
                // Compares velocity magnitudes: a fling with velocityX -900 and velocityY 300
                // counts as horizontal.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    horizontalScrolling = true;
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gestureEnabled) {
                gestureEnabled = false;
                // Same test on the first scroll step: distanceX 12 against distanceY 4 marks the
                // gesture horizontal.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    horizontalScrolling = true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Filled from the visible display frame's top on the first touch. It is read again on each
     * touch while it is still 0.
     */
    public float windowTopOffset = 0;

    public void unregisterTouchListener() {
        if (getActivity() != null) {
            ((IpoInfoActivity) getActivity()).registerMyTouchListener(null);
        }
    }

    // Forwards horizontal swipes on the page to the synced header scroll view.
    public BaseActivity.TouchListener touchListener = new BaseActivity.TouchListener() {
        // Order matters. The detector runs first so the direction flags are current. On ACTION_UP
        // a horizontal gesture's up event is forwarded and all flags reset, so the block below
        // skips that up event. On the first horizontal event the saved down event is sent once,
        // then each event follows. Example: down, move, move (judged horizontal), up gives the
        // scroll view the copied down, the second move, and then up.
        @Override
        public void onTouch(MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                gestureEnabled = true;
                if (horizontalScrolling && null != syncListViewListener) {
                    syncListViewListener.onTouchEvent(event);
                }
                horizontalScrolling = false;
                touchForwarded = false;
            }

            if (windowTopOffset == 0) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                windowTopOffset = rect.top;
            }

            if (horizontalScrolling) {
                if (!touchForwarded) {
                    if (null != syncListViewListener) {
                        syncListViewListener.onTouchEvent(lastDownEvent);
                    }
                    touchForwarded = true;
                }
                if (null != syncListViewListener) {
                    syncListViewListener.onTouchEvent(event);
                }
            }
        }
    };

    public void registerTouchListener() {
        if (getActivity() != null) {
            ((IpoInfoActivity) getActivity()).registerMyTouchListener(touchListener);
        }
    }


    private void loadPlacingDetail() {
        // Removes the lock icon that updateTheme adds to this title when not trade-logged in, then
        // reloads the result so the user's application can appear.
        tvUserApplyTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (presenter != null) {
            presenter.loadPlacingResult(stock.getAssetId());
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshUserInfo() {
        // Needs a loaded result; before onPlacingLoaded has run, nothing is updated.
        if (placingVo == null) return;
        // Without trade login the whole user section is hidden. With login, the empty tip replaces
        // the details when there is no application or its fund account is empty.
        if (TradeHelper.isTradeLoggedIn(activity)) {
            viewSwitcher.setVisibility(View.VISIBLE);
            if (placingVo.getApply() == null || AppUtils.isEmpty(placingVo.getApply().getFundAccount())) {
                rlUserInfo.setVisibility(View.GONE);
                userInfoEmpty.setVisibility(View.VISIBLE);
            } else {
                rlUserInfo.setVisibility(View.VISIBLE);
                userInfoEmpty.setVisibility(View.GONE);

                tvAcc.setText(getString(R.string.IPO158, placingVo.getApply().getFundAccount()));
                // An apply type of 0 selects the cash-subscription label; any other value selects
                // the other label.
                tvApplyType.setText(placingVo.getApply().getApplyType() == 0 ? R.string.IPO_cash_subscribe : R.string.IPO019);
                tvApplyNumber.setText(placingVo.getApply().getApplyQuantity());
            }
        } else {
            viewSwitcher.setVisibility(View.GONE);
        }
        // The summary fields below come only from the placing part; without it they keep whatever
        // they showed before.
        if (placingVo.getPlacing() == null) return;
        tvApplyPeople.setText(UiUtils.placeholderIfEmpty(placingVo.getPlacing().getApplyNum()));
        tvHandRatio.setText(AppUtils.isEmpty(placingVo.getPlacing().getCodesRate()) ? "--" : NumberFormats.formatPercentWithFlag(placingVo.getPlacing().getCodesRate(), 2, false, false));
        tvTopApply.setText(AppUtils.isEmpty(placingVo.getPlacing().getHeadHammer()) ? "--" : placingVo.getPlacing().getHeadHammer());

        // The rate is expected as two parts split by "/", as in "1/20", giving "1" and "20" for
        // the format string. A non-empty rate with no "/" leaves the old text in place.
        if (!AppUtils.isEmpty(placingVo.getPlacing().getRate())) {
            String[] split = placingVo.getPlacing().getRate().split("/");
            if (split.length >= 2) {
                tvWinRatio.setText(getString(R.string.IPO159, split[0], split[1]));
            }
        } else {
            tvWinRatio.setText("--");
        }

        tvApplyDouble.setText(AppUtils.isEmpty(placingVo.getPlacing().getSubscribed()) ? "--" : getString(R.string.IPO160, NumberFormats.formatDecimalString(placingVo.getPlacing().getSubscribed(), 2, true)));
        // The claw-back figure is formatted to two decimals with "%" appended; an empty value
        // shows "--".
        tvBackRatio.setText(!AppUtils.isEmpty(placingVo.getPlacing().getClawBack()) ? NumberFormats.formatDecimalString(placingVo.getPlacing().getClawBack(), 2, true) + "%" : "--");
    }

    /**
     * Sorts twice: first by numeric apply quantity, then by type. Collections.sort is stable, so
     * the second pass keeps quantity order within each type. Example: (B,1), (A,3), (A,2) becomes
     * (B,1), (A,2), (A,3), then (A,2), (A,3), (B,1).
     */
    public final void sortPlacingList() {
        List<IpoPlacingVo.PlacingBean.DetailBean> detail = placingAdapter.getData();
        // An empty list is left alone, and the adapter is not notified.
        if (detail.size() > 0) {
            Collections.sort(detail, (o1, o2) -> {
                double first = AppUtils.parseDouble(o1.getApplyQuantity());
                double second = AppUtils.parseDouble(o2.getApplyQuantity());
                if (first < second) {
                    return -1;
                } else if (first == second) {
                    return 0;
                } else {
                    return 1;
                }
            });

            Collections.sort(detail, (o1, o2) -> o1.getType().compareTo(o2.getType()));
            placingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlacingLoaded(IpoPlacingVo bean) {
        if (bean.getPlacing() != null) {
            // New rows are set only when the result has a placing part; otherwise the previous
            // rows are sorted and kept.
            placingAdapter.setNewData(bean.getPlacing().getDetail());
        }
        sortPlacingList();
        // Stored before refreshUserInfo, which returns at once while placingVo is null.
        placingVo = bean;
        refreshUserInfo();
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToastText(activity, error);
    }

    /**
     * Repaints with the current theme. Values get one colour and their titles another; three lines
     * use the tab colour and three use the divider colour. The lock icon is shown while not
     * trade-logged in. The arrows are reset to their start-position icons.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleTextColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int textColor = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        int lineColor = themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager));
        int splitLineColor = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));

        tvUserApplyTitle.setTextColor(textColor);
        tvAcc.setTextColor(textColor);
        tvApplyType.setTextColor(textColor);
        tvApplyNumber.setTextColor(textColor);
        tvPublicTitle.setTextColor(textColor);
        tvApplyPeople.setTextColor(textColor);
        tvHandRatio.setTextColor(textColor);
        tvTopApply.setTextColor(textColor);
        tvApplyDouble.setTextColor(textColor);
        tvWinRatio.setTextColor(textColor);
        tvBackRatio.setTextColor(textColor);
        tvPlacingDetailTitle.setTextColor(textColor);

        tvAccTitle.setTextColor(titleTextColor);
        tvApplyTypeTitle.setTextColor(titleTextColor);
        tvApplyNumberTitle.setTextColor(titleTextColor);
        tvApplyPeopleTitle.setTextColor(titleTextColor);
        tvHandRatioTitle.setTextColor(titleTextColor);
        tvTopApplyTitle.setTextColor(titleTextColor);
        tvApplyDoubleTitle.setTextColor(titleTextColor);
        tvWinRatioTitle.setTextColor(titleTextColor);
        tvBackRatioTitle.setTextColor(titleTextColor);
        tvApplyTitleNumber.setTextColor(titleTextColor);

        ipoPlacingTitlePeople.setTextColor(titleTextColor);
        ipoPlacingTitleWinNumber.setTextColor(titleTextColor);
        ipoPlacingTitleWinRatio.setTextColor(titleTextColor);
        ipoPlacingTitleRemark.setTextColor(titleTextColor);

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line11.setBackgroundColor(splitLineColor);
        line22.setBackgroundColor(splitLineColor);
        line33.setBackgroundColor(splitLineColor);
        if (!TradeHelper.isTradeLoggedIn(this.activity)) {
            this.tvUserApplyTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, this.themeManager.getAttrDrawable(this.activity, R.attr.ipo_user_placing_lock, IpoApplyNoteHelper.getThemeRes(this.themeManager)), null);
        }
        tvWarring.setTextColor(titleTextColor);
        tvWarring.setBackgroundColor(lineColor);
        rootView.setBackgroundColor(themeManager.getColor(activity, R.attr.common_title_area_color, UiUtils.getThemeResId()));

        int left = R.attr.ipo_scroll_arr_left;
        scrollLeft.setImageDrawable(themeManager.getAttrDrawable(activity, left, IpoApplyNoteHelper.getThemeRes(themeManager)));
        int right = R.attr.ipo_scroll_arr_right;
        scrollRight.setImageDrawable(themeManager.getAttrDrawable(activity, right, IpoApplyNoteHelper.getThemeRes(themeManager)));
        userInfoEmpty.applyTheme(themeManager);
        userInfoEmpty.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));

        this.scrollLeft.setImageDrawable(this.themeManager.getAttrDrawable(this.activity, left, IpoApplyNoteHelper.getThemeRes(this.themeManager)));
        this.scrollRight.setImageDrawable(this.themeManager.getAttrDrawable(this.activity, right, IpoApplyNoteHelper.getThemeRes(this.themeManager)));
        this.btnSearchResult.setBackgroundColor(this.themeManager.getColor(this.activity, R.attr.ipo_search_result_color, IpoApplyNoteHelper.getThemeRes(this.themeManager)));

    }

    /**
     * Link between the adapter and this fragment: addScrollView registers a row's horizontal
     * scroller, and onTouchEvent forwards touch events to the shared scroll view.
     */
    public interface SyncListViewListener {
        void addScrollView(HorizontalScrollView stkDetailScrollView);

        void onTouchEvent(MotionEvent ev);
    }
}
