/*
 * Shows a filterable list of line-hunter signal cards and keeps a filter bar, two tab groups and
 * the list in sync with one shared JSONObject of filter and sort values. Every tab change, filter
 * chip tap, popup choice or pull-to-refresh edits optionObj, findType or isFinish and then calls
 * optionalStatus, which repaints the chips and ends in getFromDatas to ask the presenter for data.
 * The presenter answers through the ILineFormView callbacks: onSuccess fills the adapter,
 * loadFailed shows a toast, and onAttention applies a follow toggle to one row. setFromListCard
 * then flips the ViewSwitcher between the list and the empty view and stops the refresh animation.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AdapterHunterForm;
import com.valbetor.quolib.event.LineHunterAttentionRefresh;
import com.valbetor.quolib.presenter.LineFormListPresent;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ILineFormView;
import com.valbetor.quolib.vo.LinehunterFromVo;
import com.zyyoona7.popup.EasyPopup;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ILineFormView so LineFormListPresent can return list results, failures and follow
 * results to this fragment; all three callbacks dismiss the progress dialog that getFromDatas or
 * the follow click opened.
 */
public class LinehunterFormListFragment extends BaseFragment implements ILineFormView {

    @BindView(R2.id.tab_hot)
    RadioButton tabHot;
    @BindView(R2.id.tab_attention)
    RadioButton tabAttention;
    @BindView(R2.id.tab_progress)
    RadioButton tabProgress;
    @BindView(R2.id.tab_end)
    RadioButton tabEnd;
    @BindView(R2.id.tab_all)
    RadioButton tabAll;
    /**
     * Holds the hot, attention and all tabs; its listener sets findType.
     */
    @BindView(7111)
    RadioGroup radioForm;
    /**
     * Holds the in-progress and ended tabs; its listener sets isFinish, and getFromDatas reads its
     * checked id to decide whether the success-case filter is sent.
     */
    @BindView(7113)
    RadioGroup radioSignal;
    @BindView(R2.id.btn_left)
    ImageView btnLeft;
    @BindView(R2.id.btn_left_area)
    FrameLayout btnLeftArea;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.title_layout_title)
    FrameLayout titleLayoutTitle;
    @BindView(R2.id.view_title)
    RelativeLayout viewTitle;
    @BindView(R2.id.line1)
    View line1;
    @BindView(R2.id.tv_signal_succ)
    AppCompatTextView tvSignalSucc;
    @BindView(R2.id.fl_signal_succ)
    FrameLayout flSignalSucc;
    @BindView(R2.id.tv_signal_recent)
    AppCompatTextView tvSignalRecent;
    @BindView(R2.id.fl_signal_recent)
    FrameLayout flSignalRecent;
    @BindView(R2.id.tv_signal_optionl)
    AppCompatTextView tvSignalOptionl;
    @BindView(R2.id.fl_signal_optionl)
    FrameLayout flSignalOptionl;
    @BindView(R2.id.fl_signal_time)
    FrameLayout flSignalTime;
    @BindView(R2.id.tv_signal_change)
    AppCompatTextView tvSignalChange;
    @BindView(R2.id.fl_signal_change)
    FrameLayout flSignalChange;
    @BindView(R2.id.fl_signal_quo)
    FrameLayout flSignalQuo;
    @BindView(R2.id.tv_signal_case)
    AppCompatTextView tvSignalCase;
    @BindView(R2.id.fl_signal_case)
    FrameLayout flSignalCase;
    @BindView(R2.id.rec_form_card)
    ShimmerRecyclerView recFormCard;
    @BindView(R2.id.tv_form_null)
    EmptyTipsView tvFormNull;
    @BindView(R2.id.view_switcher_form)
    ViewSwitcher viewSwitcherForm;
    @BindView(R2.id.refreshLayout)
    JFRefreshLayout refreshLayout;
    @BindView(R2.id.rootView)
    LinearLayout rootView;
    @BindView(R2.id.tv_signal_time)
    AppCompatTextView tvSignalTime;
    @BindView(R2.id.tv_signal_quo)
    AppCompatTextView tvSignalQuo;
    @BindView(R2.id.tv_signal_all)
    AppCompatTextView tvSignalAll;
    @BindView(R2.id.fl_signal_all)
    FrameLayout flSignalAll;
    /**
     * Anchor frame for the trend popup; it is made visible only while that popup is open.
     */
    @BindView(5766)
    FrameLayout flSignalQuo_2;
    /**
     * Anchor frame for the horizon popup; it is made visible only while that popup is open.
     */
    @BindView(5771)
    FrameLayout flSignalTime_2;
    @BindView(R2.id.cb_isLineModel)
    ToggleButton cbIsLineModel;
    @BindView(R2.id.view_checks)
    FrameLayout viewChecks;
    @BindView(R2.id.checkView)
    Switch checkView;
    @BindView(R2.id.checkBg)
    CheckBox checkBg;

    /**
     * Latest popup opened from the horizon or trend chip; the item callbacks check it for null
     * before dismissing.
     */
    private EasyPopup mCirclePop;

    /**
     * Created once in initData and reused for list and follow requests.
     */
    private LineFormListPresent lineFormListPresent;

    private AdapterHunterForm adapterHunterForm;
    /**
     * 1,结束 0 未结束
     */
    private int isFinish = 0;
    /**
     * 筛选列表 1 热门 2 已关注 0或者空 全部
     */
    private int findType;

    /**
     * Current filter and sort values, keyed by the string fields below; rebuilt with defaults by
     * setOptionObj and read by optionalStatus and getFromDatas.
     */
    private JSONObject optionObj;

    /**
     * Each of these key fields holds its own name and is used only as a JSON key into optionObj.
     */
    private String tradingHorizon = "tradingHorizon";                //趋势：S:短线 L:长线 I:中线
    private String trend = "trend";                         //看涨、看跌筛选 1 看涨 2 看跌，默认为 -1
    private String market = "market";                      // String 查询的行情市场： HK为港股 US为美股

    private String isHisSuccessRateDesc = "isHisSuccessRateDesc";         // 是否按历史成功率降序排列 1 由高到低 0 由低到高
    private String isAvgChangePctDesc = "isAvgChangePctDesc";            // 是否按平均波动幅度排序 ,接受参数：1 由高到低 0 由低到高
    private String isFilterSuccessCase = "isFilterSuccessCase";          //接受参数1 只看出过信号 0 全部信号列表

    private String[] checkTime;//趋势范围数据源
    /**
     * Labels for the trend popup; index 0 stands for trend 1 and index 1 for trend 2.
     */
    private String[] checkChange;//平均幅度区分数据源
    private int optionalStatus = 0;

    /**
     * Reads the stored line-model flag into both toggles, creates the presenter if needed, resets
     * the list type to all and the filters to defaults, then optionalStatus repaints the bar and
     * sends the first request.
     */
    @Override
    protected void initData() {
        boolean isLine = JFUtils.isLineModel(activity);
        cbIsLineModel.setToggle(isLine);
        checkView.setChecked(isLine);
        if (null == lineFormListPresent) {
            lineFormListPresent = new LineFormListPresent(this, activity);
        }
        findType = 0;
        setOptionObj();

        optionalStatus();

        simleData();
    }

    private void simleData() {
    }


    /**
     * Repaints every filter chip from optionObj and always finishes by calling getFromDatas, so
     * every filter change goes through here and the chip state always matches the request that is
     * sent.
     */
    private void optionalStatus() {
        //高亮显示颜色
        Drawable arrow_down_drawable_theme, arrow_down_drawable, arrow_down_drawable2, arrow_down_drawable3;
        // The themed down arrow marks an inactive dropdown chip, the plain down arrow an active
        // one, and the down-down and up-up arrows show sort direction.
        arrow_down_drawable_theme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        arrow_down_drawable = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
        arrow_down_drawable2 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down_down);
        arrow_down_drawable3 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up_up);

        Drawable color_1 = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        Drawable color_2 = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager));
        int color_recommend_child = getResources().getColor(R.color.com_main_b_color);
        // optInt returns 0 for a missing key; setOptionObj always writes trend as -1, so -1 means
        // no trend filter.
        int tends = optionObj.optInt(trend);
        String rates = optionObj.optString(tradingHorizon);
        // The All chip is highlighted only when neither a trend nor a horizon is set; the sort
        // chips below are painted separately and do not affect it.
        if (tends == -1 && TextUtils.isEmpty(rates)) {
            flSignalAll.setBackground(color_2);
            tvSignalAll.setTextColor(color_recommend_child);
            flSignalTime.setBackground(color_1);
            flSignalQuo.setBackground(color_1);
            tvSignalTime.setTextColor(subColor);
            tvSignalQuo.setTextColor(subColor);
            tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
            tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
        } else {
            flSignalAll.setBackground(color_1);
            tvSignalAll.setTextColor(subColor);
            //tradingHorizon
            if (TextUtils.isEmpty(rates)) {
                flSignalTime.setBackground(color_1);
                tvSignalTime.setTextColor(subColor);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
            } else {
                tvSignalTime.setTextColor(color_recommend_child);
                flSignalTime.setBackground(color_2);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                switch (rates) {
                    case "S":
                        tvSignalTime.setText(checkTime[0]);
                        break;
                    case "I":
                        tvSignalTime.setText(checkTime[1]);
                        break;
                    case "L":
                        tvSignalTime.setText(checkTime[2]);
                        break;
                }
            }
            //trend
            if (tends != -1) {
                tvSignalQuo.setTextColor(color_recommend_child);
                flSignalQuo.setBackground(color_2);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                // A trend other than 1 or 2 highlights the chip but keeps its old text.
                if (tends == 1) {
                    tvSignalQuo.setText(checkChange[0]);
                } else if (tends == 2) {
                    tvSignalQuo.setText(checkChange[1]);
                }
            } else {
                flSignalQuo.setBackground(color_1);
                tvSignalQuo.setTextColor(subColor);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
            }
        }
        //isAvgChangePctDesc
        if (optionObj.optInt(isAvgChangePctDesc) == -1) {
            // -1 means no average-change sort: the arrow is removed and the chip dimmed; otherwise
            // 1 shows the down-down arrow and 0 the up-up arrow.
            tvSignalChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSignalChange.setTextColor(subColor);
            flSignalChange.setBackground(color_1);
        } else {
            tvSignalChange.setTextColor(color_recommend_child);
            flSignalChange.setBackground(color_2);
            tvSignalChange.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    optionObj.optInt(isAvgChangePctDesc) == 1 ? arrow_down_drawable2 : arrow_down_drawable3, null);

        }
        //isHisSuccessRateDesc
        if (optionObj.optInt(isHisSuccessRateDesc) == -1) {
            // Same rule as the average-change chip: -1 is off, 1 shows down-down and 0 shows
            // up-up.
            tvSignalSucc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvSignalSucc.setTextColor(subColor);
            flSignalSucc.setBackground(color_1);
        } else {
            tvSignalSucc.setTextColor(color_recommend_child);
            flSignalSucc.setBackground(color_2);
            tvSignalSucc.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    optionObj.optInt(isHisSuccessRateDesc) == 1 ? arrow_down_drawable2 : arrow_down_drawable3, null);
        }
        // Both 0 and -1 count as the success-case filter being off.
        if (optionObj.optInt(isFilterSuccessCase) == 0 || optionObj.optInt(isFilterSuccessCase) == -1) {
            tvSignalCase.setTextColor(subColor);
            flSignalCase.setBackground(color_2);
        } else {
            tvSignalCase.setTextColor(color_recommend_child);
            flSignalCase.setBackground(color_1);
        }

        // Every repaint sends a new request with the state just drawn.
        getFromDatas();
    }

    /**
     * Opens the progress dialog, which the presenter callbacks close, and sends the current list
     * type, horizon, trend, finished flag and both sort values.
     */
    private void getFromDatas() {
        showProgressDialog();
        // isFilterSuccessCase is sent only while the ended tab is checked; otherwise -1 is sent,
        // so a value left from the ended tab has no effect on in-progress results.
        boolean isHistory = (radioSignal.getCheckedRadioButtonId() == R.id.tab_end);
        lineFormListPresent.getHotFormList(
                findType,
                optionObj.optString(tradingHorizon),
                optionObj.optInt(trend),
                isFinish,
                optionObj.optInt(isHisSuccessRateDesc),
                optionObj.optInt(isAvgChangePctDesc),
                isHistory ? optionObj.optInt(isFilterSuccessCase) : -1);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_linehunter_form;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because every @BindView field used below is null until the views are
        // bound.
        ButterKnife.bind(this, view);

        // Passes the new toggle state to JFUtils.isLineModel so the flag read back in initData
        // reflects it.
        cbIsLineModel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View view1, boolean on) {
                JFUtils.isLineModel(activity, on);
            }
        });

        // Mirrors the switch into checkBg so its themed drawable follows the state, then stores
        // the flag the same way as the toggle above.
        checkView.setOnCheckedChangeListener((compoundButton, checked) -> {
            checkBg.setChecked(checked);
            JFUtils.isLineModel(activity, checked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });

        // Guide page that highlights viewChecks; tapping outside does not close it, and
        // btn_confirm in the guide layout does.
        NewbieGuide.with(this)
                .setLabel("NewLineModelFragment")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(viewChecks)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_guide_line_model, R.id.btn_confirm)
                        .setOnLayoutInflatedListener((view1, controller) -> {
                        }))
                .show();

        title.setText(R.string.line_hunter_all_title);
        // The shimmer placeholder shown here stays until setFromListCard hides it after the first
        // answer or failure.
        adapterHunterForm = new AdapterHunterForm(this, activity, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recFormCard.setLayoutManager(linearLayoutManager);
        recFormCard.setAdapter(adapterHunterForm);
        recFormCard.showShimmerAdapter();

        // Each tab clears the adapter before reloading so rows of the previous list type are not
        // shown while waiting; the filters in optionObj are kept across tabs.
        radioForm.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.tab_hot) {
                // 热门
                adapterHunterForm.clear();
                findType = 1;
                optionalStatus();
            } else if (group.getCheckedRadioButtonId() == R.id.tab_attention) {
                // 我的关注
                adapterHunterForm.clear();
                findType = 2;
                optionalStatus();
            } else if (group.getCheckedRadioButtonId() == R.id.tab_all) {
                // 全部
                adapterHunterForm.clear();
                findType = 0;
                optionalStatus();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        });

        // Switching tabs keeps the other filters; checking tab_end also makes getFromDatas send
        // the success-case filter.
        radioSignal.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.tab_progress) {
                // 进行中
                isFinish = 0;
                flSignalCase.setVisibility(View.GONE);
                optionalStatus();
            } else if (group.getCheckedRadioButtonId() == R.id.tab_end) {
                // 已经结束
                isFinish = 1;
                flSignalCase.setVisibility(View.GONE);
                optionalStatus();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        });

        // Child clicks toggle follow on a row; position is passed to the presenter and comes back
        // in onAttention, so that row is the one updated or removed.
        adapterHunterForm.setOnItemChildClickListener((adapter, view12, position) -> {
            LinehunterFromVo.ResultBean.AllEventTypeListBean item = adapterHunterForm.getItem(position);
            if (item == null) {
                return;
            }

            if (null != lineFormListPresent) {
                showProgressDialog();
                lineFormListPresent.saveFollowEventType(item.getEventTypeId(), position);
            }
        });

        // Opens the detail screen for the tapped row's rate type id.
        adapterHunterForm.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuoInfoActivity.startLinehunterDetail(activity, adapterHunterForm.getItem(position).getRateTypeId());
            }
        });
        // Pull-down only: load-more is disabled, and a refresh sends the same filters again
        // without clearing the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getFromDatas();
        });

        // The success-case chip starts hidden, and both signal tabs set it to GONE again.
        flSignalCase.setVisibility(View.GONE);

        // optionalStatus and the popups index these arrays, so they must be loaded before a
        // horizon or trend value is set.
        checkTime = activity.getResources().getStringArray(R.array.linehunter_time_optional);
        checkChange = activity.getResources().getStringArray(R.array.linehunter_change_optional);
    }

    /**
     * Replaces optionObj with a new object, so the All chip resets every filter and sort, not just
     * trend and horizon; the default sort is success rate high to low with no average-change sort.
     */
    private void setOptionObj() {
        optionObj = new JSONObject();
        ReqParamUtils.putValue(optionObj, tradingHorizon, "");
        ReqParamUtils.putValue(optionObj, trend, -1);
        ReqParamUtils.putValue(optionObj, market, "HK");
        ReqParamUtils.putValue(optionObj, isHisSuccessRateDesc, 1);
        ReqParamUtils.putValue(optionObj, isAvgChangePctDesc, -1);
        ReqParamUtils.putValue(optionObj, isFilterSuccessCase, 0);
    }

    @Override
    public void onSuccess(String str) {
        dismisProgressDialog();
        if (TextUtils.isEmpty(str)) {
            setFromListCard();
            return;
        }
        LinehunterFromVo linehunterFromVo = GsonManager.getInstance().fromJson(str, LinehunterFromVo.class);

        // Treats a failed parse, a missing result and an empty list the same way.
        if (linehunterFromVo == null || (linehunterFromVo.getResult() == null ||
                (linehunterFromVo.getResult().getAllEventTypeList() == null ||
                        linehunterFromVo.getResult().getAllEventTypeList().size() < 1))) {
            adapterHunterForm.clear();
            setFromListCard();
            return;
        }
        // The two counters change meaning with the signal tab: in progress shows today's count and
        // the optional-list count, ended shows the optional-list count and the whole-market count.
        tvSignalRecent.setText(radioSignal.getCheckedRadioButtonId() == R.id.tab_progress ?
                getString(R.string.line_hunter_today, String.valueOf(linehunterFromVo.getResult().getToDayCount()))
                : getString(R.string.line_hunter_take_recent, String.valueOf(linehunterFromVo.getResult().getSelfCount())));
        tvSignalOptionl.setText(radioSignal.getCheckedRadioButtonId() == R.id.tab_progress ?
                getString(R.string.line_hunter_take_optionl, String.valueOf(linehunterFromVo.getResult().getSelfCount()))
                : getString(R.string.line_hunter_take_market, String.valueOf(linehunterFromVo.getResult().getAllMarketCount())));
        tvSignalCase.setText(getString(R.string.line_hunter_case, String.valueOf(linehunterFromVo.getResult().getSuccessCaseCount())));
        // Replaces all rows instead of appending, which matches load-more being disabled.
        adapterHunterForm.setNewData(linehunterFromVo.getResult().getAllEventTypeList());
        setFromListCard();
    }

    /**
     * Stops the shimmer and the refresh animation, then shows child 1, the empty view, when the
     * adapter has no rows and child 0, the list, otherwise.
     */
    private void setFromListCard() {
        recFormCard.hideShimmerAdapter();
        refreshLayout.finishRefresh();
        if (adapterHunterForm.getData() == null || adapterHunterForm.getData().size() < 1) {
            viewSwitcherForm.setDisplayedChild(1);
        } else {
            viewSwitcherForm.setDisplayedChild(0);
        }
    }

    @Override
    public void loadFailed(int tag, String errorCode) {
        ToastUtil.showToast(activity, errorCode);
        setFromListCard();
        dismisProgressDialog();
    }

    @Override
    public void onAttention(String str, int position) {
        dismisProgressDialog();
        EventBusUtil.post(new LineHunterAttentionRefresh());
        try {
            JSONObject result = new JSONObject(str);
            adapterHunterForm.getItem(position).setIsFollow(result.optInt("result"));
            ToastUtil.showToast(activity,  result.optInt("result") == 1 ? R.string.
                    line_hunter_from_attention_111:R.string.line_hunter_from_attention_222);
            adapterHunterForm.notifyDataSetChanged();
            // On the attention tab an unfollowed row no longer belongs in the list, so it is
            // removed and the empty view is rechecked.
            if (radioForm.getCheckedRadioButtonId() == R.id.tab_attention && result.optInt("result") == 0) {
                adapterHunterForm.remove(position);
                setFromListCard();
            }
        } catch (JSONException e) {
            // A parse failure leaves the row and its follow flag unchanged.
            e.printStackTrace();
        }
    }

    @OnClick({R2.id.tv_signal_all, R2.id.tv_signal_time, R2.id.tv_signal_quo,
            R2.id.tv_signal_succ, R2.id.tv_signal_recent, R2.id.tv_signal_optionl, R2.id.tv_signal_change,R2.id.tv_signal_case, R2.id.btn_left_area})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_signal_all) {//全部
            // Resets every filter to the defaults and reloads.
            setOptionObj();
            optionalStatus();
        } else if (i == R.id.tv_signal_time) {//趋势范围
            // Shows the anchor frame and points the arrow up while the horizon popup is open.
            flSignalTime_2.setVisibility(View.VISIBLE);
            String tradingHorizonStr = optionObj.optString(tradingHorizon);
            final Drawable arrow_down_drawable_theme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable arrow_down_drawable = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
            Drawable arrow_up_drawable_theme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));
            final Drawable arrow_up_drawable = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);
            // Maps the stored horizon to the popup's preselected index, for example "I" gives 1;
            // an empty or other value gives -1, meaning nothing preselected.
            int current = 2;
            switch (tradingHorizonStr) {
                case "S":
                    current = 0;
                    break;
                case "I":
                    current = 1;
                    break;
                case "L":
                    current = 2;
                    break;
                default:
                    current = -1;
                    break;
            }
            if (current == -1) {
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_up_drawable_theme, null);
            } else {
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_up_drawable, null);
            }
            // Copy of current that the lambdas can capture, since current is assigned more than
            // once.
            int finalCurrent = current;
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalTime_2, Arrays.asList(checkTime), current, (adapter, view1, position) -> {
                // On a choice the popup is closed and the arrow goes back to the style matching
                // the state before it opened; optionalStatus then repaints it from the new value.
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalTime_2.setVisibility(View.GONE);
                    if (finalCurrent == -1) {
                        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
                    } else {
                        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                    }
                }
                switch (position) {
                    case 0:
                        ReqParamUtils.putValue(optionObj, tradingHorizon, "S");
                        break;
                    case 1:
                        ReqParamUtils.putValue(optionObj, tradingHorizon, "I");
                        break;
                    default:
                        ReqParamUtils.putValue(optionObj, tradingHorizon, "L");
                        break;
                }
                optionalStatus();
            }, refreshLayout);
            // Covers closing the popup without a choice: the arrow is restored and the anchor
            // frame hidden, with no reload.
            mCirclePop.setOnDismissListener(() -> {
                if (finalCurrent == -1) {
                    tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
                } else {
                    tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                }
                flSignalTime_2.setVisibility(View.GONE);
            });
        } else if (i == R.id.tv_signal_quo) {    //涨跌
            flSignalQuo_2.setVisibility(View.VISIBLE);
            final Drawable arrow_down_drawable_theme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable arrow_down_drawable = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
            Drawable arrow_up_drawable_theme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));
            final Drawable arrow_up_drawable = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);

            int tend = optionObj.optInt(trend);
            // trend 1 preselects index 0, trend 2 index 1, and anything else, such as -1,
            // preselects nothing.
            int current = tend == 1 ? 0 : (tend == 2 ? 1 : -1);
            if (current == -1) {
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_up_drawable_theme, null);
            } else {
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_up_drawable, null);
            }
            int finalCurrent = current;
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalQuo_2, Arrays.asList(checkChange), current, (adapter, view1, position) -> {
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalQuo_2.setVisibility(View.GONE);
                    if (finalCurrent == -1) {
                        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
                    } else {
                        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                    }
                }
                // Position 0 stores trend 1 and any other position trend 2, matching checkChange.
                switch (position) {
                    case 0:
                        ReqParamUtils.putValue(optionObj, trend, 1);
                        break;
                    default:
                        ReqParamUtils.putValue(optionObj, trend, 2);
                        break;
                }
                optionalStatus();
            }, refreshLayout);
            mCirclePop.setOnDismissListener(() -> {
                if (finalCurrent == -1) {
                    tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable_theme, null);
                } else {
                    tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow_down_drawable, null);
                }
                flSignalQuo_2.setVisibility(View.GONE);
            });
        } else if (i == R.id.tv_signal_succ) {  //历史成功率
            // Cycles the success-rate sort: -1 goes to 1, 1 goes to 0 and 0 goes to 1, so after
            // the first tap it alternates between high-to-low and low-to-high.
            int historyChange = optionObj.optInt(isHisSuccessRateDesc);
            if (historyChange == -1) {
                ReqParamUtils.putValue(optionObj, isHisSuccessRateDesc, 1);
            } else {
                ReqParamUtils.putValue(optionObj, isHisSuccessRateDesc, historyChange == 0 ? 1 : 0);
            }
            // Clears the average-change sort so only one sort is active at a time.
            ReqParamUtils.putValue(optionObj, isAvgChangePctDesc, -1);
            optionalStatus();


        } else if (i == R.id.tv_signal_recent || i == R.id.tv_signal_optionl) {//自选和近期


        } else if (i == R.id.tv_signal_change) {//平均波动

            // Same cycle as the success-rate sort: -1 goes to 1, then it alternates between 0 and
            // 1.
            int averChange = optionObj.optInt(isAvgChangePctDesc);
            if (averChange == -1) {
                ReqParamUtils.putValue(optionObj, isAvgChangePctDesc, 1);
            } else {
                ReqParamUtils.putValue(optionObj, isAvgChangePctDesc, averChange == 0 ? 1 : 0);
            }
            // Clears the success-rate sort, so the two sorts stay mutually exclusive.
            ReqParamUtils.putValue(optionObj, isHisSuccessRateDesc, -1);
            optionalStatus();
        }else if (i == R.id.tv_signal_case) {//0或-1全部 1筛选出过信号
            // 0 becomes 1 and any other value, including -1, becomes 0, so the filter alternates
            // between on and off.
            int averChange = optionObj.optInt(isFilterSuccessCase);
            ReqParamUtils.putValue(optionObj, isFilterSuccessCase, averChange == 0 ? 1 : 0);
            optionalStatus();
        } else if (i == R.id.btn_left_area) {
            activity.finish();
        }
        // Reports every click to analytics, including those on chips with no action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
        tabHot.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabAttention.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabProgress.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabEnd.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabAll.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        line1.setBackgroundColor(bgColor);
        // These fixed backgrounds stay until the next optionalStatus call repaints the
        // success-rate chip from its sort state.
        flSignalSucc.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager)));
        flSignalRecent.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager)));
        flSignalOptionl.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager)));
        flSignalTime_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalQuo_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        tvFormNull.setDrawable(themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
        int titleColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        title.setTextColor(titleColor);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        checkBg.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.line_model_check_bg, QuoUtils.getTheme(themeManager)), null, null, null);
        tvFormNull.updateTheme(themeManager);
    }
}
