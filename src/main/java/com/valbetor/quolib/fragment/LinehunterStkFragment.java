/*
 * Shows one stock's pattern data in two lists: a horizontal list of form cards, loaded once, and a
 * vertical list of signals that is filtered by the values kept in optionObj. The stock arrives
 * through the fragment arguments. initData reads it, fills the stock title, creates the presenter,
 * requests all cards and then applies the default filters, which issues the first signal request.
 * The radio group, the two dropdown popups and the reset button each write into optionObj and then
 * call optionalStatus, which restyles the filter bar and requests the signal list again. The
 * presenter reports back through the view callbacks: onSuccess and loadFailed for signals,
 * onSuccessAll and loadFailedAll for cards, and onAttention and loadFailedAttention for follow
 * toggles.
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
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AdapterHunterFormList;
import com.valbetor.quolib.adapter.AdapterHunterSignal2;
import com.valbetor.quolib.event.LineHunterAttentionRefresh;
import com.valbetor.quolib.presenter.LinehunterStkHisFormPresent;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ILinehunterStkHisFormView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.LinehunterStkHisFormVo;
import com.zyyoona7.popup.BasePopup;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ILinehunterStkHisFormView for LinehunterStkHisFormPresent, so every network result
 * reaches the UI through the overridden callbacks below; ButterKnife fills the annotated views in
 * initView.
 */
public class LinehunterStkFragment extends BaseFragment implements ILinehunterStkHisFormView{
    @BindView(R2.id.ll_signal_title)
    LinearLayout llSignalTitle;
    @BindView(R2.id.ll_linehunter_form)
    LinearLayout llHunterForm;
    @BindView(R2.id.rec_signal_view)
    ShimmerRecyclerView recSignalView;
    @BindView(R2.id.rec_form_card)
    ShimmerRecyclerView recFormCard;
    @BindView(R2.id.tv_form_null)
    EmptyTipsView tvFormNull;
    @BindView(R2.id.tab_progress)
    RadioButton tabProgress;
    @BindView(R2.id.tab_end)
    RadioButton tabEnd;
    @BindView(R2.id.radio_signal)
    RadioGroup radioSignal;
    @BindView(R2.id.vs_signal)
    ViewSwitcher viewSwitcherSignal;
    @BindView(R2.id.vs_linehunter_form)
    ViewSwitcher viewSwitcherForm;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;
    @BindView(R2.id.btn_left_area)
    FrameLayout btnLeftArea;
    @BindView(R2.id.btn_left)
    ImageView btnLeft;
    @BindView(R2.id.container)
    LinearLayout rootView;
    @BindView(R2.id.line_1)
    View line1;
    @BindView(R2.id.tv_stk_name)
    TextView tvStkName;
    @BindView(R2.id.fl_signal_quo)
    FrameLayout flSignalQuo;
    @BindView(R2.id.tv_signal_quo)
    AppCompatTextView tvSignalQuo;
    @BindView(R2.id.fl_signal_time)
    FrameLayout flSignalTime;
    @BindView(R2.id.tv_signal_time)
    AppCompatTextView tvSignalTime;
    @BindView(R2.id.fl_signal_recent)
    FrameLayout flSignalRecent;
    @BindView(R2.id.tv_signal_recent)
    AppCompatTextView tvSignalRecent;
    @BindView(R2.id.fl_signal_optionl)
    FrameLayout flSignalOptionl;
    @BindView(R2.id.tv_signal_optionl)
    AppCompatTextView tvSignalOptionl;
    @BindView(R2.id.empty_signal)
    EmptyTipsView emptySignal;
    @BindView(R2.id.fl_signal_time_2)
    FrameLayout flSignalTime_2;
    @BindView(R2.id.fl_signal_quo_2)
    FrameLayout flSignalQuo_2;
    @BindView(R2.id.list_layout)
    LinearLayout listLayout;
    @BindView(R2.id.view_share)
    FrameLayout viewShare;
    @BindView(R2.id.view_title)
    RelativeLayout viewTitle;
    @BindView(R2.id.share_icon)
    ImageView shareIcon;
    @BindView(R2.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R2.id.tv_signal_day)
    TextView tvSignalDay;
    @BindView(R2.id.tv_signal_income)
    TextView tvSignalIncome;
    @BindView(R2.id.tv_signal_name)
    TextView tvSignalName;
    /**
     * Created lazily in initData; getStockData and the follow click both rely on it, so neither
     * may run before initData has set it.
     */
    private LinehunterStkHisFormPresent present;
    private AdapterHunterSignal2 adapterHunterSignal;
    private AdapterHunterFormList adapterHunterForm;
    private JFStockVo stockVo;
    /**
     * Current filter state and request parameters: trend is -1 for none, 1 for the first change
     * option and 2 for the second; tradingHorizon is "" for none or one of "S", "I", "L"; isFinish
     * is 0 or 1 from the radio tabs.
     */
    private JSONObject optionObj;
    /**
     * Labels for the trend popup, indexed by popup position: index 0 maps to trend 1 and any other
     * index maps to trend 2, and optionalStatus reads them back the same way.
     */
    private String[] checkChange;
    /**
     * Labels for the horizon popup: index 0, 1 and 2 correspond to "S", "I" and "L", and
     * optionalStatus indexes this array by that letter, so it must hold at least three entries.
     */
    private String[] checkTime;
    /**
     * These four strings are the keys used in optionObj, so every read and write of a filter goes
     * through the same names.
     */
    private String isFinish="isFinish";
    private String tradingHorizon="tradingHorizon";
    private String trend="trend";
    private String market="market";

    /**
     * Stores the stock under the "stockVo" key, which is the key initData reads back; any other
     * way of creating the fragment leaves the arguments empty, and initData then finishes the host
     * activity.
     */
    public static LinehunterStkFragment getInstance(JFStockVo vo) {
        LinehunterStkFragment instance = new LinehunterStkFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("stockVo", vo);
        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_linehunter_stock;
    }

    /**
     * Uses views that ButterKnife.bind in initView attaches, so it depends on that binding having
     * already happened. A missing argument bundle or stock finishes the host activity and returns
     * before any request is made.
     */
    @Override
    protected void initData() {
        if (getArguments() == null) {
            activity.finish();
            return;
        }
        stockVo = (JFStockVo) getArguments().getSerializable("stockVo");
        if (stockVo == null) {
            activity.finish();
            return;
        }
        // The signal list shows a shimmer placeholder until onSuccess or loadFailed hides it.
        adapterHunterSignal=new AdapterHunterSignal2(this,activity,stockVo);
        recSignalView.setLayoutManager(new LinearLayoutManager(activity));
        recSignalView.setAdapter(adapterHunterSignal);
        recSignalView.showShimmerAdapter();
        // A tap on a signal row only passes its position to the adapter's setShowPosition; it
        // sends no request.
        adapterHunterSignal.setOnItemClickListener((adapter, view, position) -> {
            adapterHunterSignal.setShowPosition(position);
        });
        tvStkName.setText(getString(R.string.ipo_puchase_stk_name,stockVo.getStkName(),JFUtils.getStockCode(stockVo.getAssetId())));
        // The market tag is chosen by comparing the market derived from the asset id with the HK,
        // SH, SZ and US enum names. Any other market leaves the drawable null, and the check below
        // then leaves the title without a tag.
        Drawable mDrawaMarket = null;
        String market = JFUtils.getMarket(stockVo.getAssetId());
        if (EMarketType.HK.toString().equals(market)) {
            mDrawaMarket = getResources().getDrawable(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            mDrawaMarket = getResources().getDrawable(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            mDrawaMarket = getResources().getDrawable(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            mDrawaMarket = getResources().getDrawable(R.drawable.ic_tag_us);
        }

        if (mDrawaMarket != null)
            tvStkName.setCompoundDrawablesWithIntrinsicBounds(mDrawaMarket, null, null, null);

        // Both label arrays must be loaded before setDefultStatus, because optionalStatus indexes
        // them when a filter is set.
        checkTime = activity.getResources().getStringArray(R.array.linehunter_time_optional);
        checkChange = activity.getResources().getStringArray(R.array.linehunter_change_optional);

        if (present == null) {
            present = new LinehunterStkHisFormPresent(this, activity);
        }
        // The card request ignores the filters, so it is made once here; its result arrives in
        // onSuccessAll or loadFailedAll.
        present.getStockHistoryFormListAll(stockVo.getAssetId());
        // setOptionObj must run before setDefultStatus: optionalStatus and getStockData read
        // optionObj and would otherwise hit a null object.
        setOptionObj();
        setDefultStatus();
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The cards scroll horizontally and shimmer until onSuccessAll or loadFailedAll hides the
        // placeholder.
        adapterHunterForm=new AdapterHunterFormList(this,activity);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(activity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recFormCard.setLayoutManager(layoutManager1);
        recFormCard.setAdapter(adapterHunterForm);
        recFormCard.showShimmerAdapter();
        // The signal title row starts hidden; nothing else in this file shows it again.
        llSignalTitle.setVisibility(View.GONE);
        // The "in progress" tab sets isFinish to 0 and the "ended" tab sets it to 1; either way
        // optionalStatus then refreshes the bar and requests again. The click is reported to the
        // analytics helper even when neither tab id matches.
        radioSignal.setOnCheckedChangeListener((RadioGroup group, int checkedId)-> {
                if(group.getCheckedRadioButtonId() == R.id.tab_progress){
                    ReqParamUtils.putValue(optionObj, isFinish, 0);
                    optionalStatus();
                }else if(group.getCheckedRadioButtonId() == R.id.tab_end){
                    ReqParamUtils.putValue(optionObj, isFinish, 1);
                    optionalStatus();
                }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // A child click on a card asks the presenter to toggle following for that card's event
        // type. The position travels with the request so that onAttention can update the same
        // item, and the progress dialog stays up until onAttention or loadFailedAttention
        // dismisses it.
        adapterHunterForm.setOnItemChildClickListener((adapter, view1, position) -> {
            LinehunterStkHisFormVo.ResultBean result=adapterHunterForm.getItem(position);
            if(result==null) return;
            if (present != null) {
                showProgressDialog();
                present.saveFollowEventType(result.getEventTypeId(),position);
            }
        });

        // A plain tap on a card opens the detail screen for that card's rate type id.
        adapterHunterForm.setOnItemClickListener((adapter, view1, position) -> {
            QuoInfoActivity.startLinehunterDetail(activity,adapterHunterForm.getItem(position).getRateTypeId());
        });
        // Only pull-to-refresh is enabled. It passes true so that no progress dialog appears on
        // top of the refresh indicator; the finishRefresh calls in onSuccess and loadFailed end
        // the indicator.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener( refreshLayout ->{ getStockData(true);
        });


    }
    private void getStockData(){
        getStockData(false);
    }
    /**
     * Builds the signal request from optionObj: trend and isFinish are read with optInt and the
     * horizon with optString. With the defaults this gives trend -1, isFinish 0 and horizon "". It
     * needs both present and optionObj, so it is only valid after initData.
     */
    private void getStockData(boolean isrefresh){
            if(!isrefresh)showProgressDialog();
            present.getStockHistoryFormList(stockVo.getAssetId(),optionObj.optInt(trend),optionObj.optInt(isFinish),
                            optionObj.optString(tradingHorizon));
    }

    /**
     * Failure of the signal request: shows the message, closes the dialog and refresh indicator,
     * and switches to child 1, the same child onSuccess shows for an empty result.
     */
    @Override
    public void loadFailed(int code, String message) {
        ToastUtil.showToast(activity,message);
        dismisProgressDialog();
        refreshLayout.finishRefresh(200);
        refreshLayout.finishLoadMore(200);
        viewSwitcherSignal.setDisplayedChild(1);
        recSignalView.hideShimmerAdapter();
    }

    /**
     * Failure of the card request switches the card area to child 1 and stops the shimmer; the
     * signal list is left untouched.
     */
    @Override
    public void loadFailedAll(int code, String message) {
        ToastUtil.showToast(activity,message);
        viewSwitcherForm.setDisplayedChild(1);
        recFormCard.hideShimmerAdapter();
        dismisProgressDialog();
    }

    /**
     * A failed follow toggle leaves the card's follow flag unchanged; the user only sees the
     * message.
     */
    @Override
    public void loadFailedAttention(int code, String message) {
        ToastUtil.showToast(activity,message);
        dismisProgressDialog();
    }

    /**
     * The response's "result" value becomes the card's new follow flag, and 1 picks the first
     * toast text while any other value picks the second. The refresh event is posted before
     * parsing, so subscribers are told even when the JSON fails to parse, in which case the error
     * is only logged and the card keeps its old flag.
     */
    @Override
    public void onAttention(String json,int postion) {
        dismisProgressDialog();
        EventBusUtil.post(new LineHunterAttentionRefresh());
        try {
            JSONObject count=new JSONObject(json);
            adapterHunterForm.getItem(postion).setIsFollow(count.optInt("result"));
            ToastUtil.showToast(activity,count.optInt("result")==1?R.string.line_hunter_from_attention_111:R.string.line_hunter_from_attention_222);
            adapterHunterForm.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * One handler serves the back area, both dropdowns, the recent area and the reset button,
     * telling them apart by view id; every click is reported to the analytics helper at the end.
     */
    @OnClick({R2.id.btn_left_area, R2.id.fl_signal_quo, R2.id.fl_signal_time, R2.id.fl_signal_recent, R2.id.fl_signal_optionl})
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left_area) {
            activity.finish();
        } else if (v.getId() == R.id.fl_signal_quo) {
            // The second frame is shown as an overlay while the popup is open, and both the item
            // listener and the dismiss listener hide it again.
            flSignalQuo_2.setVisibility(View.VISIBLE);
            Drawable drawQuo = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable drawQuoChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
            Drawable drawQuoUp = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));
            Drawable drawQuoUpChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);
            // Turns the stored trend into the popup's preselected row: trend 1 gives 0, trend 2
            // gives 1, and -1 or any other value gives -1 for no selection. For example, trend 2
            // opens the popup with row 1 checked.
            final int key=optionObj.optInt(trend)==1?0:optionObj.optInt(trend)==2?1:-1;
            // While the popup is open the arrow points up. With no filter it uses the themed
            // arrow, and with a filter it uses the fixed drawable that matches the highlighted
            // style set by optionalStatus.
            if(key==-1)tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuoUp, null);
            else tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuoUpChang, null);
            // Choosing row 0 stores trend 1 and any other row stores trend 2; optionalStatus then
            // restyles the bar and refetches. The arrow is restored here and again in the dismiss
            // listener, so closing the popup without a choice also resets it.
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalQuo_2, Arrays.asList(checkChange), key, (adapter, view, position) -> {
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalQuo_2.setVisibility(View.GONE);
                    if(key==-1)tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuo, null);
                    else tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuoChang, null);
                }
                if(position!=0)ReqParamUtils.putValue(optionObj, trend, 2);
                else ReqParamUtils.putValue(optionObj, trend, 1);
                optionalStatus();

            },listLayout);
            // Because key is fixed when the popup opens, the restored arrow reflects the filter
            // state before the choice; optionalStatus runs after this and sets the final arrow.
            mCirclePop.setOnDismissListener(new BasePopup.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (key ==-1) tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuo, null);
                    else tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawQuoChang, null);
                    flSignalQuo_2.setVisibility(View.GONE);
                }
            });

        } else if (v.getId() == R.id.fl_signal_time) {
            flSignalTime_2.setVisibility(View.VISIBLE);
            // optString returns "" for a missing key rather than null, so the switch below is safe
            // to run, and an empty or unknown value leaves key at -1.
            String str=optionObj.optString(tradingHorizon);
            Drawable drawTime = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable drawTimeChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
            Drawable drawTimeUp = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));
            Drawable drawTimeUpChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);
            int key=-1;
            switch (str) {
                case "S":
                    key = 0;
                    break;
                case "I":
                    key = 1;
                    break;
                case "L":
                    key = 2;
                    break;
            }
            if(key==-1)tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTimeUp, null);
            else tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTimeUpChang, null);
            final int key2=key;
            // Same flow as the trend popup, but the selected row is mapped back to a horizon
            // letter and key2 exists only because the lambda needs an effectively final copy.
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalTime_2, Arrays.asList(checkTime), key2, (adapter, view, position)-> {
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalTime_2.setVisibility(View.GONE);
                    if (key2 ==-1) tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTime, null);
                    else tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTimeChang, null);
                }
                // Row 0 stores "S" and row 1 stores "I"; every other position falls to "L". This
                // mirrors the order of checkTime.
                switch (position ) {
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
            }, listLayout);
            mCirclePop.setOnDismissListener(new BasePopup.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (key2 ==-1)tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTime, null);
                    else tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawTimeChang, null);
                    flSignalTime_2.setVisibility(View.GONE);
                }
            });

        } else if (v.getId() == R.id.fl_signal_recent) {


        } else if (v.getId() == R.id.fl_signal_optionl) {
            // The reset button clears trend and horizon back to "no filter" but leaves isFinish as
            // it is, so the selected radio tab still applies to the refetch.
            ReqParamUtils.putValue(optionObj, tradingHorizon,"");
            ReqParamUtils.putValue(optionObj, trend, -1);
            optionalStatus();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An empty, missing or unparsable signal result shows child 1 of the switcher. Otherwise it
     * shows child 0 and replaces the adapter data. The shimmer and refresh indicator are stopped
     * first in both cases.
     */
    @Override
    public void onSuccess(String json) {
        dismisProgressDialog();
        recSignalView.hideShimmerAdapter();
        refreshLayout.finishRefresh(200);
        refreshLayout.finishLoadMore(200);
        LinehunterStkHisFormVo result = GsonManager.getInstance().fromJson(json, LinehunterStkHisFormVo.class);
        if (result == null || result.getResult() == null || result.getResult().size() < 1) {
                viewSwitcherSignal.setDisplayedChild(1);
        }else{
                viewSwitcherSignal.setDisplayedChild(0);
                adapterHunterSignal.setNewData(result.getResult());
        }
    }

    /**
     * Replaces the cards and flags the adapter as full only when exactly one card came back; an
     * empty or unparsable result shows the switcher's child 1 instead.
     */
    @Override
    public void onSuccessAll(String json) {
        dismisProgressDialog();
        recFormCard.hideShimmerAdapter();
        LinehunterStkHisFormVo result = GsonManager.getInstance().fromJson(json, LinehunterStkHisFormVo.class);
        if (result == null || result.getResult()==null||result.getResult().size()<1) {
            viewSwitcherForm.setDisplayedChild(1);
        } else {
            viewSwitcherForm.setDisplayedChild(0);
            adapterHunterForm.setNewData(result.getResult());
            adapterHunterForm.setFull(result.getResult().size()==1?true:false);
        }
    }

    /**
     * Reapplies theme colors and drawables to the title, back arrow, radio tabs, divider, overlay
     * frames and empty views, using the color fields from BaseFragment. The filter buttons are
     * restyled only when optionalStatus next runs.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        tvStkName.setTextColor(textColor);
        rootView.setBackgroundColor(foregroundColor);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        flSignalRecent.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager)));
        Drawable drawable = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
        tabProgress.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabEnd.setTextColor(themeManager.getThemeColorStateList(activity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        line1.setBackgroundColor(bgColor);
        flSignalTime_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalQuo_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        Drawable drawableNull = themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager));
        tvFormNull.setDrawable(drawableNull);
        tvFormNull.updateTheme(themeManager);
        emptySignal.updateTheme(themeManager);

    }


    /**
     * 全部状态
      */
    private void optionalStatus() {
        // Restyles the filter bar from optionObj and then always calls getStockData, so every
        // filter change, including the initial default, shows the progress dialog and issues a new
        // signal request.
        Drawable drawable = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable drawChange = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
        Drawable drawDownChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down_down);
        Drawable drawUpChang = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up_up);
        Drawable dbEdit = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        Drawable drawOptionl = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager));
        int colorMainB = getResources().getColor(R.color.com_main_b_color);

        // Trend -1 together with an empty horizon means "all": both dropdowns get the plain style
        // and down arrow, and the reset button is highlighted with the main color.
        int quo=optionObj.optInt(trend);
        String time=optionObj.optString(tradingHorizon);
        if(quo==-1&&TextUtils.isEmpty(time)){
            //设置全部面板
            flSignalTime.setBackground(dbEdit);
            flSignalQuo.setBackground(dbEdit);
            tvSignalTime.setTextColor(subColor);
            tvSignalQuo.setTextColor(subColor);
            tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            flSignalOptionl.setBackground(drawOptionl);
            tvSignalOptionl.setTextColor(colorMainB);
        }else{
            // In any other case the reset button is plain, and each dropdown is styled on its own.
            // For example, trend 2 with horizon "" leaves the horizon button plain and highlights
            // the trend button with the checkChange[1] label.
            flSignalOptionl.setBackground(dbEdit);
            tvSignalOptionl.setTextColor(subColor);
            if(TextUtils.isEmpty(time)){//设置无范围面板
                flSignalTime.setBackground(dbEdit);
                tvSignalTime.setTextColor(subColor);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{//设置指定面板时间
                flSignalTime.setBackground(drawOptionl);
                tvSignalTime.setTextColor(colorMainB);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawChange, null);
                // A horizon letter outside "S", "I", "L" keeps the highlighted style but leaves
                // the label text as it was.
                switch (time) {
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
            if(quo==-1){//设置无范围上涨下跌
                flSignalQuo.setBackground(dbEdit);
                tvSignalQuo.setTextColor(subColor);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{//设置指定上涨下跌
                flSignalQuo.setBackground(drawOptionl);
                tvSignalQuo.setTextColor(colorMainB);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawChange, null);
                // Only trend 1 and 2 change the label, mapping to checkChange[0] and
                // checkChange[1]; other non-negative values keep the highlight with the old text.
                if (quo==1) {
                    tvSignalQuo.setText(checkChange[0]);
                } else if(quo==2){
                    tvSignalQuo.setText(checkChange[1]);
                }
            }
        }
        getStockData();
    }
    /**
     * Holds whichever dropdown popup was opened last; both dropdowns reassign it, and their
     * listeners check it for null before dismissing.
     */
    private EasyPopup mCirclePop;
    /**
     * 显示 -- 面板全部默认全部
     */
    private void setDefultStatus() {
        optionalStatus();
    }
    private void setDefultStatus2() {
        Drawable drawChang = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable selectDrawbla = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable normalDrawable = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        Drawable clickDrawable = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));

        int quo=optionObj.optInt(trend);
        String time=optionObj.optString(tradingHorizon);
        if(quo==-1&&TextUtils.isEmpty(time)){
            //设置全部面板
            flSignalTime.setBackground(normalDrawable);
            flSignalQuo.setBackground(normalDrawable);
            tvSignalTime.setTextColor(subColor);
            tvSignalQuo.setTextColor(subColor);
            tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawbla, null);
            tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawbla, null);
            flSignalOptionl.setBackground(clickDrawable);
            tvSignalOptionl.setTextColor(subColor);
        }else{
            flSignalOptionl.setBackground(normalDrawable);
            tvSignalOptionl.setTextColor(subColor);
            if(TextUtils.isEmpty(time)){//设置无范围面板
                flSignalTime.setBackground(normalDrawable);
                tvSignalTime.setTextColor(subColor);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawbla, null);
            }else{//设置指定面板时间
                flSignalTime.setBackground(clickDrawable);
                tvSignalTime.setTextColor(subColor);
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawChang, null);
                switch (time) {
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
            if(quo==-1){//设置无范围上涨下跌
                flSignalQuo.setBackground(normalDrawable);
                tvSignalQuo.setTextColor(subColor);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawbla, null);
            }else{//设置指定上涨下跌
                flSignalQuo.setBackground(clickDrawable);
                tvSignalQuo.setTextColor(subColor);
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawChang, null);
                if (quo==1) {
                    tvSignalQuo.setText(checkChange[0]);
                } else if(quo==2){
                    tvSignalQuo.setText(checkChange[1]);
                }
            }
        }
        getStockData();
    }

    /**
     * 初始化默认选中分值
     */
    private void setOptionObj(){
        // Replaces the whole filter object, so any earlier filter choices are lost. The defaults
        // are the in-progress tab (isFinish 0), no horizon, no trend and market "HK"; the "all"
        // branch of optionalStatus relies on trend -1 together with the empty horizon.
        optionObj=new JSONObject();
        ReqParamUtils.putValue(optionObj,isFinish,0);
        ReqParamUtils.putValue(optionObj,tradingHorizon,"");
        ReqParamUtils.putValue(optionObj,trend,-1);
        ReqParamUtils.putValue(optionObj,market,"HK");

    }


    private void simleData(){
        List<String > simleStr=new ArrayList<>();
        for(int i=0;i<5;i++){
            simleStr.add(String.valueOf(i));
        }


    }

}
