/*
 * Shows one line-hunter pattern: a header with its name, image, selected count, success rate and
 * average change, and below it a paged list of matching stocks that the user can filter. The
 * filter state lives in the JSON object optionObj. Each filter button edits optionObj, then
 * optionalStatus redraws the filter bar and fetches again. The tab group switches between running
 * and finished signals. Requests go through the presenter, which answers with onSuccess or
 * loadFailed for the list and with onAttention or loadFailedAtt for the follow button. The page
 * field is shared by refresh, load-more and these callbacks, which step it back when a page brings
 * nothing.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterHunterFormStk;
import com.valbetor.quolib.event.LineHunterAttentionRefresh;
import com.valbetor.quolib.presenter.LinehunterFormDetailPresent;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ILinehunterFormDetailView;
import com.valbetor.quolib.vo.LinehunterFormDetailVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for LinehunterFormDetailPresent. Apart from what the adapter holds, its only
 * state is the ids, the page counters and the filter object below.
 */
public class LinehunterFormDetailFragment extends BaseFragment implements ILinehunterFormDetailView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.btn_left)
    ImageView btnLeft;
    @BindView(R2.id.btn_left_area)
    FrameLayout btnLeftArea;
    @BindView(R2.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R2.id.iv_img)
    ImageView ivImg;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_detail)
    TextView tvDetail;
    @BindView(R2.id.tv_in_count_title)
    TextView tvInCountTitle;
    @BindView(R2.id.tv_in_count)
    TextView tvInCount;
    @BindView(R2.id.success_pct_title)
    TextView successPctTitle;
    @BindView(R2.id.success_pct)
    TextView successPct;
    @BindView(R2.id.change_pct_title)
    TextView changePctTitle;
    @BindView(R2.id.change_pct)
    TextView changePct;
    @BindView(R2.id.view_share)
    FrameLayout viewShare;
    @BindView(R2.id.view_title)
    RelativeLayout viewTitle;
    @BindView(R2.id.radio_signal)
    RadioGroup radioSignal;
    @BindView(R2.id.rec_line_model)
    ShimmerRecyclerView recLineModel;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;
    @BindView(R2.id.tv_signal_all)
    AppCompatTextView tvSignalAll;
    @BindView(R2.id.tv_signal_recent)
    AppCompatTextView tvSignalRecent;// 今日信号
    @BindView(R2.id.tv_signal_change)
    AppCompatTextView tvSignalChange;
    @BindView(R2.id.tv_signal_optionl)
    AppCompatTextView tvSignalOptionl;// 近日
    @BindView(R2.id.tv_signal_quo)
    AppCompatTextView tvSignalQuo;// 涨跌
    @BindView(R2.id.tv_signal_case)
    AppCompatTextView tvSignalCase;// 全市场
    @BindView(R2.id.tv_signal_succ)
    AppCompatTextView tvSignalSucc;
    @BindView(R2.id.tv_signal_time)
    AppCompatTextView tvSignalTime;// 持仓
    @BindView(R2.id.tv_signal_done_case)
    AppCompatTextView tvSignalDoneCase;
    @BindView(R2.id.tab_progress)
    RadioButton tabProgress;//进行中
    @BindView(R2.id.tab_end)
    RadioButton tabEnd;//已结束
    @BindView(R2.id.root_view)
    LinearLayout rootView;
    @BindView(R2.id.line_date)
    AppCompatTextView lineDate;
    @BindView(R2.id.line_income)
    AppCompatTextView lineIncome;
    @BindView(R2.id.line_price)
    AppCompatTextView linePrice;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.stk_name)
    TextView stkName;
    @BindView(R2.id.fl_signal_recent)
    FrameLayout flSignalRecent;
    @BindView(R2.id.fl_signal_optionl)
    FrameLayout flSignalOptionl;
    @BindView(R2.id.fl_signal_change)
    FrameLayout flSignalChange;
    @BindView(R2.id.fl_signal_case)
    FrameLayout flSignalCase;
    @BindView(R2.id.fl_signal_time_2)
    FrameLayout flSignalTime_2;
    @BindView(R2.id.fl_signal_quo_2)
    FrameLayout flSignalQuo_2;
    @BindView(R2.id.fl_signal_done_case)
    FrameLayout flSignalDoneCase;
    @BindView(R2.id.fl_signal_time)
    FrameLayout flSignalTime;
    @BindView(R2.id.fl_signal_quo)
    FrameLayout flSignalQuo;
    @BindView(R2.id.fl_signal_succ)
    FrameLayout flSignalSucc;
    @BindView(R2.id.fl_signal_all)
    FrameLayout flSignalAll;
    @BindView(R2.id.rl_line_model_head)
    LinearLayout rlLineModelHead;
    @BindView(R2.id.tv_model_text)
    TextView tvModelText;
    @BindView(R2.id.tv_trend)
    TextView tvTrend;
    @BindView(R2.id.tv_attention)
    TextView tvAttention;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;

    /**
     * Pattern id read from the fragment arguments. A value of -1 means it is absent, and initData
     * then closes the activity.
     */
    private int eventId;
    /**
     * Event type id copied from the first page of each response. It stays 0 until a response
     * arrives, and it is the value the follow button and the detail link send.
     */
    private int eventTypeId;
    private LinehunterFormDetailPresent present;
    /**
     * One-based page number shared by every request and callback. It is set back to 1 whenever a
     * tab or filter changes.
     */
    private int page;
    private int pageSize;
    private AdapterHunterFormStk adapterHunterFormStk;

    /**
     * These strings are the JSON keys used in optionObj, not the values. The trailing comments
     * give the meaning of the values stored under them.
     */
    private String isFinish = "isFinish";// 0:进行中,1:已结束
    private String tradingHorizon = "tradingHorizon";// 持仓周期：S、I、L
    private String trend = "trend";// 趋势（涨跌）：1 看涨,2 看跌
    private String market = "market";// 市场
    private String isShortTerm = "isShortTerm";// 是否近期: 0 否 1 是
    private String isOption = "isOption";// 是否选中自选股：0 否 1 是
    private String isAllMarket = "isAllMarket";// 是否全市场：0 否 1 是
    private String isToday = "isToday";// 是否今日信号：0 否 1 是
    private String isFilterSuccessCase = "isFilterSuccessCase";//是否过滤成功案例：0 否 1 是
    /**
     * Current filter state. setOptionObj fills it with defaults, and it is read with optInt, which
     * yields 0 for a missing key.
     */
    private JSONObject optionObj;
    private String[] checkTime;
    /**
     * Trend labels: index 0 is used for trend 1 and index 1 for trend 2.
     */
    private String[] checkChange;

    /**
     * Creates the fragment with the pattern id stored under the key "id", which initData reads
     * back with -1 as the fallback.
     */
    public static LinehunterFormDetailFragment getInstance(int eventId) {
        LinehunterFormDetailFragment fragment = new LinehunterFormDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_linehunter_form_detail;
    }

    @Override
    protected void initData() {
        // The label arrays are loaded before the argument checks, so they exist even on paths that
        // later call optionalStatus.
        checkTime = activity.getResources().getStringArray(R.array.linehunter_time_optional);
        checkChange = activity.getResources().getStringArray(R.array.linehunter_change_optional);
        // Without arguments or a valid id there is nothing to load, so the host activity is closed
        // and no request is made.
        if (getArguments() == null) {
            activity.finish();
            return;
        }
        eventId = getArguments().getInt("id", -1);
        if (eventId == -1) {
            activity.finish();
            return;
        }
        // Created only once, so a repeated initData reuses the same presenter.
        if (present == null) {
            present = new LinehunterFormDetailPresent(this, activity);
        }
        // Order matters here. optionalStatus reads optionObj and ends with getStockData, which
        // also reads radioSignal and calls present. The defaults must therefore be set first, and
        // the views must already be bound.
        setOptionObj();
        optionalStatus();
    }

    @Override
    protected void initView(View view) {
        // Binds every @BindView field and the @OnClick handler. No view field may be touched
        // before this call.
        ButterKnife.bind(this, view);
        adapterHunterFormStk = new AdapterHunterFormStk(this, activity);
        recLineModel.setLayoutManager(new LinearLayoutManager(activity));
        recLineModel.setAdapter(adapterHunterFormStk);
        // The shimmer placeholder rows stay until onSuccess or loadFailed hides them.
        recLineModel.showShimmerAdapter();
        adapterHunterFormStk.setOnItemClickListener((adapter, view1, position) -> {
            // Tapping a row passes its position to the adapter; the result callback does nothing.
            adapterHunterFormStk.setShowPosition(position, result -> {

            });
        });
        // Switching tabs stores isFinish 0 or 1, passes the same value to the adapter with
        // setIsEnd, and shows the success-case button only on the finished tab. It then refetches
        // page 1 with the progress dialog.
        radioSignal.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.tab_progress) {
                lineDate.setText(R.string.line_hunter_signal_time);
                adapterHunterFormStk.setIsEnd(0);
                ReqParamUtils.putValue(optionObj, isFinish, 0);
                flSignalDoneCase.setVisibility(View.GONE);
                page = 1;
                getStockData(false);
            } else if (group.getCheckedRadioButtonId() == R.id.tab_end) {
                adapterHunterFormStk.setIsEnd(1);
                // The finished tab labels the date column as signal date, while the running tab
                // labels it as signal time.
                lineDate.setText(R.string.line_hunter_signal_date);
                ReqParamUtils.putValue(optionObj, isFinish, 1);
                flSignalDoneCase.setVisibility(View.VISIBLE);
                page = 1;
                getStockData(false);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        refreshLayout.setEnableLoadMore(true);
        page = 1;
        // Each request asks for ten rows, and load-more requests the next page number.
        pageSize = 10;
        // Pull-to-refresh and load-more call the no-argument getStockData, so no progress dialog
        // appears for them.
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            page = 1;
            getStockData();
        });
        refreshLayout.setOnLoadMoreListener((refreshlayout) -> {
            // The page number is advanced before the request. If that page comes back empty or
            // fails, onSuccess or loadFailed steps it back, so the next load-more asks for the
            // same page again.
            page++;
            getStockData();
        });
    }

    /**
     * A single handler covers the back arrow, the follow button, the detail link and the filter
     * buttons. A filter click changes optionObj, resets page to 1 and calls optionalStatus, which
     * redraws the bar and refetches.
     */
    @OnClick({R2.id.btn_left_area, R2.id.tv_attention, R2.id.tv_signal_all, R2.id.tv_signal_quo, R2.id.tv_signal_succ,
            R2.id.tv_signal_recent, R2.id.tv_signal_optionl, R2.id.tv_signal_change, R2.id.tv_signal_case, R2.id.tv_detail, R2.id.tv_signal_done_case})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left_area) {
            activity.finish();
        } else if (view.getId() == R.id.tv_attention) {
            // The dialog is closed in onAttention or loadFailedAtt. If no page has loaded yet,
            // eventTypeId is still 0.
            showProgressDialog();
            present.saveFollowEventType(String.valueOf(eventTypeId));
        } else if (view.getId() == R.id.tv_signal_all || view.getId() == R.id.tv_signal_quo || view.getId() == R.id.tv_signal_succ) {
            // no action for these filters
        } else if (view.getId() == R.id.tv_signal_recent) {
            // The today, recent, watchlist and whole-market filters exclude each other: a click
            // flips its own flag and clears the other three. For example, with isToday 1, clicking
            // recent gives isShortTerm 1 and isToday 0; clicking recent again leaves all four at
            // 0.
            ReqParamUtils.putValue(optionObj, isToday, optionObj.optInt(isToday) == 1 ? 0 : 1);
            ReqParamUtils.putValue(optionObj, isAllMarket, 0);
            ReqParamUtils.putValue(optionObj, isShortTerm, 0);
            ReqParamUtils.putValue(optionObj, isOption, 0);
            page = 1;
            optionalStatus();
        } else if (view.getId() == R.id.tv_signal_done_case) {
            // The success-case flag toggles on its own and leaves the other filters untouched.
            // getStockData sends it only while the finished tab is checked.
            ReqParamUtils.putValue(optionObj, isFilterSuccessCase, optionObj.optInt(isFilterSuccessCase) == 1 ? 0 : 1);
            page = 1;
            optionalStatus();
        } else if (view.getId() == R.id.tv_signal_optionl) {
            ReqParamUtils.putValue(optionObj, isShortTerm, optionObj.optInt(isShortTerm) == 1 ? 0 : 1);
            ReqParamUtils.putValue(optionObj, isAllMarket, 0);
            ReqParamUtils.putValue(optionObj, isToday, 0);
            ReqParamUtils.putValue(optionObj, isOption, 0);
            page = 1;
            optionalStatus();
        } else if (view.getId() == R.id.tv_signal_change) {
            ReqParamUtils.putValue(optionObj, isOption, optionObj.optInt(isOption) == 1 ? 0 : 1);
            ReqParamUtils.putValue(optionObj, isAllMarket, 0);
            ReqParamUtils.putValue(optionObj, isToday, 0);
            ReqParamUtils.putValue(optionObj, isShortTerm, 0);
            page = 1;
            optionalStatus();
        } else if (view.getId() == R.id.tv_signal_case) {
            ReqParamUtils.putValue(optionObj, isAllMarket, optionObj.optInt(isAllMarket) == 1 ? 0 : 1);
            ReqParamUtils.putValue(optionObj, isOption, 0);
            ReqParamUtils.putValue(optionObj, isToday, 0);
            ReqParamUtils.putValue(optionObj, isShortTerm, 0);
            page = 1;
            optionalStatus();
        } else if (view.getId() == R.id.tv_detail) {
            // Opens the pattern description page for the event type id taken from the last
            // first-page response.
            if (present != null) present.toLineModelPage(eventTypeId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles one page of list data. The header and the filter counts are rewritten on every page.
     * The adapter permission, eventTypeId and the description text are set only on page 1.
     */
    @Override
    public void onSuccess(String result) {
        // The dialog is closed before the finishing check, so it is dismissed even when the
        // activity is going away.
        dismisProgressDialog();
        if (activity.isFinishing()) return;
        // Both indicators are stopped because the same callback serves refresh and load-more.
        refreshLayout.finishRefresh(200);
        refreshLayout.finishLoadMore(200);
        recLineModel.hideShimmerAdapter();
        // A null entity or null result falls through to the same handling as an empty page.
        LinehunterFormDetailVo entity = GsonManager.getInstance().fromJson(result, LinehunterFormDetailVo.class);
        if (entity != null && entity.getResult() != null) {
            if (page == 1) {
                adapterHunterFormStk.setHasPurview(entity.getResult().isCanClick());
                eventTypeId = entity.getResult().getEventTypeId();
                tvModelText.setText(entity.getResult().getFormDesc());
            }
            // The income column label picks one string for trend 1 and the other for any other
            // value.
            lineIncome.setText(entity.getResult().getTrend() == 1 ? R.string.line_hunter_signal_income : R.string.line_hunter_signal_income_2);
            LinehunterFormDetailVo.ResultBean bean = entity.getResult();
            tvName.setText(bean.getEventTypeName());
            tvInCount.setText(String.valueOf(bean.getSelectedCount()));
            successPct.setText(NumberUtils.formatPercent(bean.getHistorySuccessRate(), 2, true));
            changePct.setText(NumberUtils.formatPercent(bean.getAvgChangePct(), 2, true));
            // The black theme loads the second picture path, and every other theme loads the
            // first.
            if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {//主题
                GlideUtil.loadImageWithCache(activity, ivImg, bean.getBigExtPicPath2());
            } else {
                GlideUtil.loadImageWithCache(activity, ivImg, bean.getBigExtPicPath());
            }
            tvSignalRecent.setText(getString(R.string.line_hunter_today, String.valueOf(bean.getToDayCount())));
            tvSignalOptionl.setText(getString(R.string.line_hunter_take_recent, String.valueOf(bean.getShortTermCount())));
            tvSignalChange.setText(getString(R.string.line_hunter_take_optionl, String.valueOf(bean.getSelfCount())));
            tvSignalCase.setText(getString(R.string.line_hunter_take_market, String.valueOf(bean.getAllMarketCount())));
            tabProgress.setText(getString(R.string.line_hunter_progress, String.valueOf(bean.getRuningCount())));
            tvTrend.setText(bean.getTrend() == 2 ? R.string.line_hunter_take_down : R.string.line_hunter_take_up);
            // A stock_color_setting of 0 means rising is red; any other value swaps the colours.
            // For example, trend 1 with setting 0 gives red text on the up shape, and trend 2 with
            // setting 1 also gives red text on the up shape.
            int trend = SharePreferencesUtils.getInt(activity, "sp_data", "stock_color_setting", 0);
            if (bean.getTrend() == 1) {
                if (trend == 0) {
                    tvTrend.setTextColor(getResources().getColor(R.color.quo_ratio_red));
                    tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_up);
                } else {
                    tvTrend.setTextColor(getResources().getColor(R.color.quo_ratio_greed));
                    tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_down);
                }
            } else {
                if (trend == 0) {
                    tvTrend.setTextColor(getResources().getColor(R.color.quo_ratio_greed));
                    tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_down);
                } else {
                    tvTrend.setTextColor(getResources().getColor(R.color.quo_ratio_red));
                    tvTrend.setBackgroundResource(R.drawable.shape_new_line_model_up);
                }
            }

            // Follow state 1 shows the followed text and styling; any other value shows the
            // unfollowed text and styling.
            tvAttention.setText(bean.getIsFollow() == 1 ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);
            if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {//主题
                tvAttention.setBackground(activity.getResources().getDrawable(bean.getIsFollow() == 1 ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
                tvAttention.setTextColor(activity.getResources().getColor(bean.getIsFollow() == 1 ? R.color.ipo_pur_btm_text_b : R.color.white));
            } else {
                tvAttention.setBackground(activity.getResources().getDrawable(bean.getIsFollow() == 1 ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
                tvAttention.setTextColor(activity.getResources().getColor(bean.getIsFollow() == 1 ? R.color.com_no_data_w_color : R.color.white));
            }
            title.setText(bean.getEventTypeName());
            // A non-empty page 1 replaces the list and shows the first switcher child, while later
            // pages are appended.
            if (bean.getList() != null && bean.getList().size() > 0) {
                if (page == 1) {
                    adapterHunterFormStk.setNewData(bean.getList());
                    viewSwitcher.setDisplayedChild(0);
                } else {
                    adapterHunterFormStk.addData(bean.getList());
                }
            } else {
                // An empty page 1 switches to the second child. A later empty page is stepped back
                // by one, so page 4 becomes 3 and the next load-more asks for 4 again.
                if (page == 1) {
                    viewSwitcher.setDisplayedChild(1);
                }
                page = page == 1 ? 1 : page - 1;
            }
        } else {
            // A response that does not parse, or has no result, is treated as an empty page.
            if (page == 1) {
                viewSwitcher.setDisplayedChild(1);
            }
            page = page == 1 ? 1 : page - 1;
        }
    }

    /**
     * This is the refresh and load-more entry point. It passes true, which means no progress
     * dialog is shown.
     */
    private void getStockData() {
        getStockData(true);
    }

    /**
     * The dialog appears only when the argument is false. Tab switches and optionalStatus pass
     * false.
     */
    private void getStockData(boolean isNeedShowProgressDialog) {
        if (!isNeedShowProgressDialog) {
            showProgressDialog();
        }
        // The success-case flag is sent only for the finished tab, and -1 is sent otherwise.
        // isFinish and the four exclusive flags are sent as stored, with 0 for any that are
        // missing.
        present.getLinehunterStkList(eventId, optionObj.optInt(isFinish), radioSignal.getCheckedRadioButtonId() == R.id.tab_end
                ? optionObj.optInt(isFilterSuccessCase) : -1, page, pageSize, optionObj.optInt(isShortTerm), optionObj.optInt(isOption), optionObj.optInt(isAllMarket), optionObj.optInt(isToday));
    }

    /**
     * Follows the empty-page path of onSuccess: it shows the message, stops both indicators and
     * the shimmer, shows the second child on page 1 and steps later pages back by one.
     */
    @Override
    public void loadFailed(int errorCode, String message) {
        ToastUtil.showToast(activity, message);
        recLineModel.hideShimmerAdapter();
        refreshLayout.finishRefresh(200);
        refreshLayout.finishLoadMore(200);
        if (page == 1) {
            viewSwitcher.setDisplayedChild(1);
        }
        page = page == 1 ? 1 : page - 1;
        dismisProgressDialog();
    }

    /**
     * The reply carries result 1 when the pattern is now followed and any other value when it is
     * not. LineHunterAttentionRefresh is posted on the event bus first; then the text, toast,
     * background and text colour follow the result.
     */
    @Override
    public void onAttention(String result) {
        dismisProgressDialog();
        EventBusUtil.post(new LineHunterAttentionRefresh());
        try {
            // This local optionObj shadows the filter field, which stays unchanged.
            JSONObject optionObj = new JSONObject(result);
            tvAttention.setText(optionObj.optInt("result") == 1 ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);// 1：关注  0：取消关注
            tvAttention.setText(optionObj.optInt("result") == 1 ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);
            ToastUtil.showToast(activity, optionObj.optInt("result") == 1 ? R.string.line_hunter_from_attention_111 : R.string.line_hunter_from_attention_222);
            if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {//主题
                tvAttention.setBackground(activity.getResources().getDrawable(optionObj.optInt("result") == 1 ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
                tvAttention.setTextColor(activity.getResources().getColor(optionObj.optInt("result") == 1 ? R.color.ipo_pur_btm_text_b : R.color.white));
            } else {
                tvAttention.setBackground(activity.getResources().getDrawable(optionObj.optInt("result") == 1 ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
                tvAttention.setTextColor(activity.getResources().getColor(optionObj.optInt("result") == 1 ? R.color.com_no_data_w_color : R.color.white));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the message is shown, and the follow button keeps its previous state.
     */
    @Override
    public void loadFailedAtt(int errorCode, String message) {
        ToastUtil.showToast(activity, message);
        dismisProgressDialog();
    }

    /**
     * Reapplies theme colours to the header, tabs, title bar, filter buttons and list head. Colour
     * fields such as subColor, textColor, bgColor and foregroundColor come from the base class.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
        tabProgress.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabEnd.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        flSignalTime_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalQuo_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        int tintColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        title.setTextColor(tintColor);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        emptyView.updateTheme(themeManager);
        successPctTitle.setTextColor(getSubColor());
        changePctTitle.setTextColor(getSubColor());
        changePct.setTextColor(getTextColor());
        successPct.setTextColor(getTextColor());
        tvName.setTextColor(getTextColor());
        tvModelText.setTextColor(getSubColor());
        title.setTextColor(getTextColor());
        tvInCountTitle.setTextColor(subColor);
        tvInCount.setTextColor(textColor);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        rootView.setBackgroundColor(foregroundColor);
        rlLineModelHead.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager)));
        line.setBackgroundColor(bgColor);
        line2.setBackgroundColor(bgColor);
        stkName.setTextColor(subColor);
        linePrice.setTextColor(subColor);
        lineDate.setTextColor(subColor);
        lineIncome.setTextColor(subColor);
    }

    /**
     * Redraws the filter bar from optionObj and then fetches with the progress dialog. Every
     * filter change, and the first load from initData, reaches the server through this method.
     */
    private void optionalStatus() {//筛选菜单
        Drawable drawableRight = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable drawableArrowRight = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
        Drawable drawableArrowDown = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down_down);
        Drawable drawableArrowUp = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up_up);
        Drawable drawableBtnClick1 = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        Drawable drawableBtnClick2 = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager));
        int colorBottom = getResources().getColor(R.color.com_main_b_color);
        int trend = optionObj.optInt(this.trend);
        // A flag of 0 draws the idle background with subColor text. Any other value draws the
        // selected background with com_main_b_color text.
        flSignalRecent.setBackground(optionObj.optInt(isToday) == 0 ? drawableBtnClick1 : drawableBtnClick2);
        flSignalOptionl.setBackground(optionObj.optInt(isShortTerm) == 0 ? drawableBtnClick1 : drawableBtnClick2);// 近日
        flSignalChange.setBackground(optionObj.optInt(isOption) == 0 ? drawableBtnClick1 : drawableBtnClick2);
        flSignalCase.setBackground(optionObj.optInt(isAllMarket) == 0 ? drawableBtnClick1 : drawableBtnClick2);// 全市场
        tvSignalRecent.setTextColor(optionObj.optInt(isToday) == 0 ? subColor : colorBottom);// 今日信号
        tvSignalOptionl.setTextColor(optionObj.optInt(isShortTerm) == 0 ? subColor : colorBottom);// 近日
        tvSignalChange.setTextColor(optionObj.optInt(isOption) == 0 ? subColor : colorBottom);
        tvSignalCase.setTextColor(optionObj.optInt(isAllMarket) == 0 ? subColor : colorBottom);// 全市场
        String tradingH = optionObj.optString(tradingHorizon);

        // Each of the holding-period and trend buttons shows selected styling and its label when
        // its value is set, meaning tradingHorizon is non-empty or trend is not -1. With the
        // defaults "S" and 1, both show as selected, with checkTime[0] and checkChange[0].
        if (trend != -1 || !TextUtils.isEmpty(tradingH)) {// 持仓
            if (!TextUtils.isEmpty(tradingH)) {
                flSignalTime.setBackground(drawableBtnClick2);
                tvSignalTime.setTextColor(colorBottom);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrowRight, null);
                switch (tradingH) {
                    case "S":
                        tvSignalTime.setText(checkTime[0]);
                        break;
                    case "I":
                        tvSignalTime.setText(checkTime[1]);
                        break;
                    case "L":
                        tvSignalTime.setText(checkTime[2]);
                        break;
                    default:
                        break;
                }
            } else {
                flSignalTime.setBackground(drawableBtnClick1);
                tvSignalTime.setTextColor(subColor);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            }
            if (trend != -1) {
                flSignalQuo.setBackground(drawableBtnClick2);
                tvSignalQuo.setTextColor(colorBottom);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrowRight, null);
                // A trend value other than 1 or 2 keeps the selected styling and the previous
                // text.
                if (trend == 1) {
                    tvSignalQuo.setText(checkChange[0]);
                } else if (trend == 2) {
                    tvSignalQuo.setText(checkChange[1]);
                }
            } else {
                flSignalQuo.setBackground(drawableBtnClick1);
                tvSignalQuo.setTextColor(subColor);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            }
        } else {
            flSignalTime.setBackground(drawableBtnClick1);
            flSignalQuo.setBackground(drawableBtnClick1);
            tvSignalTime.setTextColor(subColor);
            tvSignalQuo.setTextColor(subColor);
            tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }

        // The success-case button is styled separately because it is not part of the exclusive
        // group and is visible only on the finished tab.
        if (optionObj.optInt(isFilterSuccessCase) == 1) {
            flSignalDoneCase.setBackground(drawableBtnClick2);
            tvSignalDoneCase.setTextColor(colorBottom);
        } else {
            flSignalDoneCase.setBackground(drawableBtnClick1);
            tvSignalDoneCase.setTextColor(subColor);
        }

        // The request always uses the current page, which every caller sets to 1 beforehand or
        // leaves at 1 from initView.
        getStockData(false);
    }

    /**
     * Resets every filter to its default: running signals, holding period S, trend 1, market HK,
     * and all toggle flags 0. ReqParamUtils.putValue writes each key into the new object.
     */
    private void setOptionObj() {
        optionObj = new JSONObject();
        ReqParamUtils.putValue(optionObj, isFinish, 0);
        ReqParamUtils.putValue(optionObj, tradingHorizon, "S");
        ReqParamUtils.putValue(optionObj, trend, 1);
        ReqParamUtils.putValue(optionObj, market, "HK");
        ReqParamUtils.putValue(optionObj, isShortTerm, 0);
        ReqParamUtils.putValue(optionObj, isOption, 0);
        ReqParamUtils.putValue(optionObj, isAllMarket, 0);
        ReqParamUtils.putValue(optionObj, isToday, 0);
        ReqParamUtils.putValue(optionObj, isFilterSuccessCase, 0);
    }

}
