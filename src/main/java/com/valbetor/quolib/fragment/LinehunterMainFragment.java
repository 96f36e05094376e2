/*
 * Drives a screen with a banner carousel, a horizontal strip of hot or followed event-type cards,
 * and a paged list of stock signals narrowed by dropdowns and toggles. Three presenters, created
 * in initData, do the network work and report back through the view interfaces this fragment
 * implements: banner lists reach updateBanner, form lists are parsed in onSuccess and onAttention,
 * and signal pages and usage counts are parsed in onSuccessStk and onSuccessCount. Every signal
 * filter lives in one shared JSONObject, optionObj; each filter control writes to it and then
 * calls optionalStatus, which restyles the filter buttons and, when asked, resets page to 1 and
 * requests the list again. The page field is raised on load-more and rolled back when a later page
 * fails or comes back empty. Whether UserInfoManager reports line-hunter access decides the bottom
 * purchase bar, load-more, the banner background and how many signal rows are shown.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.BannerPresenter;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IBannerView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.adapter.AdapterHunterForm;
import com.valbetor.quolib.adapter.AdapterHunterSignal;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.event.LineHunterAttentionRefresh;
import com.valbetor.quolib.presenter.LineFormListPresent;
import com.valbetor.quolib.presenter.LinehunterStkMainPresent;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ILineFormView;
import com.valbetor.quolib.view.ILinehunterStkMainView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.LinehunterFromVo;
import com.valbetor.quolib.vo.LinehunterMainStkVo;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.userlib.UserInfoManager;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback here touches views bound in initView and reads optionObj, so those callbacks
 * assume initView and initData have already run.
 */
public class LinehunterMainFragment extends BaseFragment implements  IBannerView , ILineFormView , ILinehunterStkMainView {

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Created lazily in initData; openBannerPage indexes its getBannerData list by the clicked
     * carousel position.
     */
    private BannerPresenter bannerPresenter;
    /**
     * Created lazily in initData; getHotFormList takes 1 for the hot tab and 2 for the followed
     * tab, and saveFollowEventType carries the adapter position through to onAttention.
     */
    private LineFormListPresent lineFormListPresent;
    /**
     * Needed by getStockData and showBtmView, which is why initData creates it before
     * setDefultSignalStatus and showBtmView run.
     */
    private LinehunterStkMainPresent linehunterStkMainPresent;

    /**
     * Red dot on the followed tab, shown or hidden by each parsed form response's isShowRedPoint
     * flag and hidden as soon as the followed tab is picked.
     */
    @BindView(R.id.attention_point)
    View attentionPoint;

    @BindView(R.id.rec_form_card)
    ShimmerRecyclerView recFormCard;
    /**
     * Holds the form cards; on the hot tab onSuccess gives it at most three items, on the followed
     * tab the whole list.
     */
    private AdapterHunterForm adapterHunterForm;

    @BindView(R.id.tv_form_null)
    TextView tvFormNull;

    @BindView(R.id.tv_form_check_all)
    TextView tvFormCheckAll;//全部事件

    @BindView(R.id.tab_hot)
    RadioButton tabHot;
    @BindView(R.id.tab_attention)
    RadioButton tabAttention;
    @BindView(R.id.tab_progress)
    RadioButton tabProgress;
    @BindView(R.id.tab_end)
    RadioButton tabEnd;


    /**
     * The radioForm listener shows child 0 for the hot tab and child 1 for the followed tab.
     */
    @BindView(R.id.view_switcher_empty)
    ViewSwitcher viewSwitcherEmpty;
    /**
     * Child 1 is shown when the first signal page is empty or fails; child 0 once a page has rows.
     */
    @BindView(R.id.view_switcher_signal)
    ViewSwitcher viewSwitcherSignal;
    /**
     * setFromListCard shows child 1 when the form adapter is empty and child 0 otherwise.
     */
    @BindView(R.id.view_switcher_form)
    ViewSwitcher viewSwitcherForm;

    @BindView(R.id.radio_form)
    RadioGroup radioForm;
    @BindView(R.id.radio_signal)
    RadioGroup radioSignal;
    @BindView(R.id.ll_signal_title)
    LinearLayout llSignalTitle;

    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_signal_name)
    TextView tvSignalName;
    @BindView(R.id.tv_signal_day)
    TextView tvSignalDay;

    @BindView(R.id.tv_signal_income)
    TextView tvSignalIncome;
    @BindView(R.id.tv_signal_more)
    TextView tvSignalMore;

    @BindView(R.id.rec_signal_view)
    ShimmerRecyclerView recSignalView;
    @BindView(R.id.hunter_root_view)
    LinearLayout hunterRootView;
    @BindView(R.id.tv_model_text)
    TextView tvModelText;

    /**
     * The dropdown popup currently shown; each dropdown in onClick replaces it, and its item
     * callback dismisses it before applying the choice.
     */
    private EasyPopup mCirclePop;

    @BindView(R.id.refresh_layout)
    JFRefreshLayout refreshLayout;

    @BindView(R.id.btm_layout)
    RelativeLayout btmLayout;
    @BindView(R.id.tv_hunter_user_numer)
    TextView tvHunterUserNumer;
    @BindView(R.id.tv_user_less_number)
    TextView tvUserLessNumber;
    @BindView(R.id.tv_buy_btn)
    TextView tvBuyBtn;
    @BindView(R.id.tv_buy)
    TextView tvBuyTextBanner;

    @BindView(R.id.fl_signal_time)
    FrameLayout flSignalTime;
    @BindView(R.id.fl_signal_quo)
    FrameLayout flSignalQuo;
    @BindView(R.id.fl_signal_recent)
    FrameLayout flSignalRecent;
    @BindView(R.id.fl_signal_optionl)
    FrameLayout flSignalOptionl;

    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.line_3)
    View line3;



    @BindView(R.id.tv_signal_time)
    AppCompatTextView tvSignalTime;
    @BindView(R.id.tv_signal_quo)
    AppCompatTextView tvSignalQuo;
    @BindView(R.id.tv_signal_recent)
    AppCompatTextView tvSignalRecent;// 今日 - 近期

    @BindView(R.id.tv_signal_all)
    AppCompatTextView tvSignalAll;
    @BindView(R.id.tv_signal_allmkt)
    AppCompatTextView tvSignalAllmkt;//全部
    @BindView(R.id.tv_signal_optionl)
    AppCompatTextView tvSignalOptionl;// 关注 - 非关注
    @BindView(R.id.tv_signal_today)
    AppCompatTextView tvSignalToday;


    /**
     * Overlay frames made visible while the matching dropdown is open and hidden again on item
     * pick or on dismissal; each also serves as its popup's anchor.
     */
    @BindView(R.id.fl_signal_time_2)
    FrameLayout flSignalTime_2;
    @BindView(R.id.fl_signal_quo_2)
    FrameLayout flSignalQuo_2;
    @BindView(R.id.fl_signal_recent_2)
    FrameLayout flSignalRecent_2;
    @BindView(R.id.fl_signal_optionl_2)
    FrameLayout flSignalOptionl_2;

    @BindView(R.id.ll_view)
    LinearLayout bottomView;

    @BindView(R.id.rl_banner_bg)
    RelativeLayout rlBannerBg;

    @BindView(R.id.card_banner)
    CardView cardBanner;

    @BindView(R.id.bottom_view)
    LinearLayout footViewLayout;

    @BindView(R.id.empty_hot)
    EmptyTipsView emptyHot;

    @BindView(R.id.empty_signal)
    EmptyTipsView emptySignal;

    @BindView(R.id.fl_signal_all)
    FrameLayout flSignalAll;
    @BindView(R.id.fl_signal_allmtk)
    FrameLayout flSignalAllmtk;
    @BindView(R.id.fl_signal_today)
    FrameLayout flSignalToday;


    /**
     * Told the trend, the finished state and whether rows are clickable, so its rows depend on
     * those being set before data arrives.
     */
    private AdapterHunterSignal adapterHunterSignal;

    //信号默认选项
    private int defultSignalStatus = -1;

    /**
     * These four fields and the four below hold JSON key names, not filter values; the values live
     * in optionObj under these keys.
     */
    private String isFinish = "isFinish";//0 进行中 1 结束
    private String tradingHorizon  ="tradingHorizon";//交易周期 S 短期  I 中期 L 长期
    private String trend = "trend"; //涨 1 跌 2
    private String market = "market"; //市场

    private String isToday = "isToday"; // 是否为今日信号   1 是 -1 不是
    private String isAllMarket = "isAllMarket"; //是否为全部市场
    private String  isOption = "isOption";// 是否为自选 1 是  -1不是
    private String isShortTerm = "isShortTerm"; // 是否为历史信号  1是 -1不是

    private String[] checkTime;
    private String[] checkChange;

    /**
     * Two-entry label arrays for the recent and optional dropdowns; initView only allocates them,
     * and their texts are filled while the first signal response is handled in onSuccessStk.
     */
    private String[] today;
    private String[] option;

    /**
     * Single source of truth for the signal request: getStockData reads every parameter from it,
     * and the dropdown checkmarks and labels are derived from it.
     */
    private JSONObject optionObj;


    /**
     * Signal page number, 1-based; reset to 1 on any filter change or pull-to-refresh, raised by
     * load-more, and decreased again when a later page fails or is empty so the next load-more
     * asks for the same page.
     */
    private int page = 1;

    /**
     * While true, the next successful signal response only sets the default today and optional
     * filters and refetches instead of showing rows; initData clears it when arguments supply a
     * default.
     */
    private boolean isFirst = true;

    /**
     * Chooses the onResume branch; either branch ends in optionalStatus(false), which restyles
     * without fetching.
     */
    private boolean isSetOptional = false;

    /**
     * Inner, not static, so it can use the fragment's activity; it casts each carousel item to
     * BannerVO, so the banner must only be given BannerVO lists, as updateBanner does.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            BannerVO bannerVO = (BannerVO) path;
            GlideUtil.loadImageWithCache(activity, imageView, bannerVO.getImg(), R.drawable.bg_shape_white, R.drawable.bg_shape_white, R.drawable.bg_shape_white);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_linehunter_main;
    }

    /**
     * Fetch with the progress dialog, used when a filter change or default setup refreshes the
     * list.
     */
    private void getStockData (){
        getStockData(true);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        hunterRootView.setBackgroundColor(foregroundColor);

        // A color state list rather than one color lets checked and unchecked tabs keep distinct
        // text colors after a theme change.
        tabHot.setTextColor(themeManager.getThemeColorStateList(activity,R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabAttention.setTextColor(themeManager.getThemeColorStateList(activity,R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabProgress.setTextColor(themeManager.getThemeColorStateList(activity,R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tabEnd.setTextColor(themeManager.getThemeColorStateList(activity,R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
        tvFormCheckAll.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);

        tvFormCheckAll.setTextColor(subColor);
        tvFormNull.setTextColor(subColor);
        llSignalTitle.setBackgroundColor(themeManager.getThemeColor(activity,R.attr.title_bg,UIUtils.getTheme(themeManager)));
        tvStockName.setTextColor(subColor);
        tvSignalName.setTextColor(subColor);
        tvSignalDay.setTextColor(subColor);


        tvSignalIncome.setTextColor(subColor);
        tvSignalMore.setTextColor(subColor);
        tvHunterUserNumer.setTextColor(textColor);
        tvUserLessNumber.setTextColor(subColor);
        emptySignal.updateTheme(themeManager);

        tvModelText.setTextColor(subColor);
        line1.setBackgroundColor(bgColor);
        line2.setBackgroundColor(bgColor);
        line3.setBackgroundColor(bgColor);

        // The four overlay frames share one themed background; they stay hidden until a dropdown
        // opens.
        flSignalTime_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalQuo_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalOptionl_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));
        flSignalRecent_2.setBackgroundDrawable(themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_3, QuoUtils.getTheme(themeManager)));

        emptyHot.updateTheme(themeManager);

    }

    @Override
    protected void initData() {
        // Presenters are only created when null, so calling initData again reuses them.
        if (bannerPresenter ==null){
            bannerPresenter = new BannerPresenter(this);
        }
        if (lineFormListPresent == null){
            lineFormListPresent = new LineFormListPresent(this, activity);
        }
        // The hot tab is loaded first, matching the form strip's initial state.
        lineFormListPresent.getHotFormList(1);
        // Starts the banner fetch; the carousel fills when updateBanner receives a list.
        simleData();
        if (linehunterStkMainPresent == null){
            linehunterStkMainPresent = new LinehunterStkMainPresent(this , activity);
        }
        // Defaults must be written before the arguments are read, because the argument branch only
        // overwrites some keys.
        setOptionObj();
        if (getArguments() != null){
            // Default 1 turns on today plus optional signals, 2 turns on recent (short-term) plus
            // optional; any other value leaves the defaults from setOptionObj.
            defultSignalStatus = getArguments().getInt("defultSignalStatus", -1);
            if (defultSignalStatus != -1){
                // With a default given, onSuccessStk must not override the filters with its
                // count-based choice.
                isFirst = false;
                if (defultSignalStatus == 1){
                    ReqParamUtils.putValue(optionObj, isToday, 1);
                    ReqParamUtils.putValue(optionObj, isOption,1);
                }else if (defultSignalStatus == 2){
                    ReqParamUtils.putValue(optionObj, isShortTerm,1);
                    ReqParamUtils.putValue(optionObj, isOption,1);
                }
            }
        }

        // Styles the filter buttons and fetches page 1 with the filters built above.
        setDefultSignalStatus();

        // Shown once from the cached access state, then again after the network check below
        // updates it.
        showBtmView();

        // Access already known, so the info request is skipped.
        if (UserInfoManager.isHasLineHunter()) {
            return;
        }

        UserInfoManager.getLineHunterInfo(activity, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                showBtmView();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a response whose code is 0 and that carries a result object updates the
                    // cached access; a missing key falls back to false, -1 and -1.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject jsonResultObj = jsonObject.optJSONObject("result");
                        if (jsonResultObj != null) {
                            UserInfoManager.setHasLineHunter(jsonResultObj.optBoolean("formHunter", false)
                                    , jsonResultObj.optLong("endDate", -1)
                                    , jsonResultObj.optInt("recordType", -1));
                            if (activity instanceof QuoInfoActivity) {
                                ((QuoInfoActivity)activity).showSearchIcon();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after any parse outcome, so the bottom bar reflects whatever state
                // UserInfoManager now holds.
                showBtmView();
            }
        });

    }


    /**
     * Without access the remaining-use count is requested and the purchase bar shown; with access
     * the bar is hidden unless showInfoMsg finds the access close to or past its end date.
     */
    private void showBtmView(){
        if (!UserInfoManager.isHasLineHunter()){
            linehunterStkMainPresent.getUserSurplusCount();
            btmLayout.setVisibility(View.VISIBLE);
        }else {
            btmLayout.setVisibility(View.GONE);
            showInfoMsg();
        }
    }


    /**
     * Shows a renewal prompt when the time left before the access end date is within a window set
     * by the record type.
     */
    private void showInfoMsg(){
        // An end date of -1 is treated as unknown, and nothing is shown.
        if (UserInfoManager.getLineEndDate() == -1){
            return;
        }
        long  endDate = 0L;
        long recordType = UserInfoManager.getRecordType();
        // Record type 1 gives a 10-day window (864,000,000 ms); any other value gives 30 days
        // (2,592,000,000 ms).
        if (recordType == 1){
            endDate = 10 * 24 * 60 * 60 * 1000L;
        }else {
            endDate = 30 * 24 * 60 * 60 * 1000L;
        }

        // Days are whole days by truncating division: 5.5 days left gives userDay 5; 2.5 days past
        // the end gives -2, shown as 2 through Math.abs.
        long userLineTime =  UserInfoManager.getLineEndDate() - System.currentTimeMillis();
        long userDay = (userLineTime / 1000 / 60 / 60 / 24);

        tvBuyBtn.setText(R.string.line_hunter_find_sb_text_5);
        // A negative remainder, meaning the end date has passed, is also within the window, so
        // expired access shows the prompt too.
        if (userLineTime <= endDate){
            tvHunterUserNumer.setText(R.string.line_hunter_find_sb_text_3);
            tvUserLessNumber.setText(getString(R.string.line_hunter_find_sb_text_4,String.valueOf(Math.abs(userDay))));
            btmLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setOptionObj(){
        // A new object each call, so tv_signal_all resets every key, including isFinish and
        // market, not only the visible filters.
        optionObj = new JSONObject();
        ReqParamUtils.putValue(optionObj, isFinish, 0);
        ReqParamUtils.putValue(optionObj,tradingHorizon, "S");
        ReqParamUtils.putValue(optionObj,trend, 1);
        ReqParamUtils.putValue(optionObj,market, "HK");

        ReqParamUtils.putValue(optionObj,isToday, -1);
        ReqParamUtils.putValue(optionObj,isAllMarket, -1);
        ReqParamUtils.putValue(optionObj,isOption, -1);
        ReqParamUtils.putValue(optionObj,isShortTerm, -1);
    }

    private void setDefultSignalStatus(){
        setDefultSignalStatus(true);
    }

    /**
     * Thin wrapper: defaults are applied by optionalStatus reading optionObj.
     */
    private void setDefultSignalStatus(boolean isRefresh){
        optionalStatus(isRefresh);
    }

    /**
     * Same label logic as optionalStatus but styles the buttons with the unselected background and
     * subColor instead of the selected background and main color.
     */
    private void setDefultSignalStatus2(boolean isRefresh){
        themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable arrayDowm = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down,
                UIUtils.getTheme(themeManager));
        // 按钮点击背景
        themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        Drawable btnTheme = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));

        int colorChange = subColor;
        String time = "";
        int optionQuo = 0;

        optionQuo = optionObj.optInt(trend);
        time = optionObj.optString(tradingHorizon);

        // An empty horizon leaves the time label as it was; an unknown code also changes nothing.
        if (!TextUtils.isEmpty(time)){
            switch (time){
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
            }
        }

        if (optionQuo == 1){
            tvSignalQuo.setText(checkChange[0]);
            tvSignalIncome.setText(R.string.line_hunter_signal_income);
        }else if (optionQuo == 2){
            tvSignalQuo.setText(checkChange[1]);
            tvSignalIncome.setText(R.string.line_hunter_signal_income_2);
        }

        // The adapter needs the trend to render rows for rising or falling signals, so it is set
        // before any refetch.
        adapterHunterSignal.setTrend(optionQuo);

        flSignalTime.setBackground(btnTheme);
        flSignalQuo.setBackground(btnTheme);
        tvSignalTime.setTextColor(colorChange);
        tvSignalQuo.setTextColor(colorChange);
        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);
        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);

        tvSignalRecent.setTextColor(colorChange);
        flSignalRecent.setBackground(btnTheme);
        tvSignalRecent.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);

        tvSignalOptionl.setTextColor(colorChange);
        flSignalOptionl.setBackground(btnTheme);
        tvSignalOptionl.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);
        // Resets to page 1 so a new filter never appends to rows from the old one.
        if (isRefresh){
            page = 1;
            getStockData();//获取数据
        }

    }


    @Override
    protected void initView(View view) {
        // onPushEvent is an EventBus subscriber and only receives events while the fragment is
        // registered with the bus.
        isNeedEventBus = true;
        ButterKnife.bind(this, view);
        banner = (Banner) view.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Started with no items; updateBanner later replaces the list.
        banner.start();

        // Clicks are passed by position to openBannerPage, which looks up the presenter's banner
        // list.
        banner.setOnBannerListener(position -> {
            openBannerPage(position);
        });
        adapterHunterForm = new AdapterHunterForm(this, activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recFormCard.setLayoutManager(mLayoutManager);
        recFormCard.setAdapter(adapterHunterForm);
        // Placeholder rows stay until setFromListCard hides them after a response or failure.
        recFormCard.showShimmerAdapter();

        adapterHunterSignal = new AdapterHunterSignal(this, activity);
        recSignalView.setLayoutManager(new LinearLayoutManager(activity));
        recSignalView.setNestedScrollingEnabled(false);
        recSignalView.setAdapter(adapterHunterSignal);
        // Two placeholder rows while the first signal page loads; hidden on the first page's
        // result or failure.
        recSignalView.setDemoChildCount(2);
        recSignalView.showShimmerAdapter();

        // Rows ignore taps until onSuccessStk has granted purview from the response's canClick
        // flag.
        adapterHunterSignal.setOnItemClickListener((adapter, view1, position) -> {
            if (!adapterHunterSignal.isHasPurview()){
                return;
            }
            String assetId = adapterHunterSignal.getItem(position).getAssetId();
            // The stock code taken from the asset id is looked up in the local stock database; the
            // first match supplies name and type, and with no match the tap does nothing.
            String searchText = JFUtils.getStockCode(assetId);
            StockSearchVO vo = StockInfoDBHelper.searchStock(activity, searchText);
            if (vo != null && vo.matchingStk != null && vo.matchingStk.size() > 0) {
                JFBaseStkVo stkVo = new JFStockVo();
                stkVo.setAssetId(assetId);
                stkVo.setStkName(vo.matchingStk.get(0).getZh());
                stkVo.setStkType(vo.matchingStk.get(0).getT());
                QuoInfoActivity.startLinehunterStk(activity, stkVo);
            }
        });

        tvFormCheckAll.setOnClickListener(v -> {
            //进入全部页面
            QuoInfoActivity.startLineAll(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Switching tabs clears the cards first, so a slow response never shows next to the other
        // tab's data.
        radioForm.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedRadioButtonId() == R.id.tab_hot){
                adapterHunterForm.clear();
                showProgressDialog();
                lineFormListPresent.getHotFormList(1);
                viewSwitcherEmpty.setDisplayedChild(0);
            }else if (group.getCheckedRadioButtonId() == R.id.tab_attention){
                adapterHunterForm.clear();
                showProgressDialog();
                attentionPoint.setVisibility(View.GONE);
                lineFormListPresent.getHotFormList(2);
                viewSwitcherEmpty.setDisplayedChild(1);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });


        // The end tab sets isFinish to 1 and relabels the day column as a date; the progress tab
        // sets 0. Both refetch page 1.
        radioSignal.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedRadioButtonId() == R.id.tab_progress){
                adapterHunterSignal.setIsEnd(0);
                tvSignalDay.setText(R.string.line_hunter_signal_time);
                ReqParamUtils.putValue(optionObj, isFinish, 0);
                optionalStatus();
            }else if (group.getCheckedRadioButtonId() == R.id.tab_end){
                adapterHunterSignal.setIsEnd(1);
                tvSignalDay.setText(R.string.line_hunter_signal_date);
                ReqParamUtils.putValue(optionObj, isFinish, 1);
                optionalStatus();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // The second string is rendered in a highlight color through the font tag, so the whole
        // empty hint reads as a link.
        Spanned spanned = Html.fromHtml(getString(R.string.line_hunter_not_have_date) + "<font color=\'#3A72EF\'>" + getString(R.string.line_hunter_not_have_date_2) + "</font>");
        tvFormNull.setText(spanned);
        tvFormNull.setOnClickListener(view12 -> {
            //进入全部页面
            QuoInfoActivity.startLineAll(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });

        // The follow button sends the item's event type id and its position; onAttention uses that
        // position to update the same row.
        adapterHunterForm.setOnItemChildClickListener((adapter, view13, position) -> {
            //关注
            LinehunterFromVo.ResultBean.AllEventTypeListBean listBean = adapterHunterForm.getItem(position);
            if (listBean == null) {
                return;
            }
            if (lineFormListPresent != null) {
                showProgressDialog();
                lineFormListPresent.saveFollowEventType(listBean.getEventTypeId(), position);
            }
        });

        // Opens the detail page for the tapped card's rate type id.
        adapterHunterForm.setOnItemClickListener((adapter, view14, position) -> {
            //进入情形详情
            QuoInfoActivity.startLinehunterDetail(activity, adapterHunterForm.getItem(position).getRateTypeId());
        });

        checkTime = activity.getResources().getStringArray(R.array.linehunter_time_optional);
        checkChange = activity.getResources().getStringArray(R.array.linehunter_change_optional);

        today = new String[2];
        option = new String[2];

        // Pull-to-refresh reloads the cards for the selected tab and the first signal page; the
        // pull indicator replaces the progress dialog, hence false.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            if (radioForm.getCheckedRadioButtonId() == R.id.tab_hot){
                //热门
                adapterHunterForm.clear();
                lineFormListPresent.getHotFormList(1);
            }else if (radioForm.getCheckedRadioButtonId() == R.id.tab_attention){
                //关注
                adapterHunterForm.clear();
                lineFormListPresent.getHotFormList(2);
            }

            page = 1;

            getStockData(false);
        });

        // The new page is only rolled back if the request fails or returns no rows.
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            page++;
            getStockData(false);
        });

        // Without access, load-more is off, so only the first page, capped at three rows, is ever
        // shown.
        if (!UserInfoManager.isHasLineHunter()){
            refreshLayout.setEnableLoadMore(false);
            rlBannerBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.linehunter_banner_bg));
        }else {
            rlBannerBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.linehunter_banner_bg_2));
        }
    }

    /**
     * Called only from the refresh paths and optionalStatus; the progress flag is false when the
     * refresh layout already shows its own indicator.
     */
    private void getStockData(boolean isProgress){
        if (isProgress) {
            showProgressDialog();
        }

        // Parameter order is trend, isFinish, tradingHorizon, isToday, isAllMarket, isOption,
        // isShortTerm, page; setOptionObj writes every key, so no optInt here falls back to 0 for
        // a missing key unless a toggle stored 0.
        linehunterStkMainPresent.getStockFormList(optionObj.optInt(trend), optionObj.optInt(isFinish), optionObj.optString(tradingHorizon), optionObj.optInt(isToday), optionObj.optInt(isAllMarket),
                optionObj.optInt(isOption), optionObj.optInt(isShortTerm), page);
    }
    private void simleData(){
        // The banner request goes through the presenter; the locally built list of "0" to "4" is
        // not passed to the carousel.
        bannerPresenter.fetchBanner(activity, "1007");
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 5; i++ ) {
            images.add(i+"");
        }
    }

    /**
     * Builds the target address from the clicked banner, adds the session id and opens a web view.
     */
    private void openBannerPage(int position) {
        try {
            List<?> bannerVos = bannerPresenter.getBannerData();
            BannerVO bannerVo = (BannerVO) bannerVos.get(position);
            String url = bannerVo.getUrl();
            // A banner without an address does nothing.
            if (null == url) {
                return;
            }
            // An address that already has a query gets "&sessionId=", any other gets
            // "?sessionId=", so the session id is always a valid query parameter.
            if (null != url && url.contains("?")) {
                url+="&sessionId="+ UserInfoManager.getSessionId(activity);
            } else {
                url+="?sessionId="+ UserInfoManager.getSessionId(activity);
            }
            IpoUtils.openWebView(url, bannerVo.getIsNeedHeader(), true , bannerVo.getBottomTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFailed(int errorCode, String msg) {
        // Form-list failure: toast, then setFromListCard shows whichever cards remain or the empty
        // view, and the dialog closes.
        ToastUtil.showToast(activity, msg);
        setFromListCard();
        dismisProgressDialog();
    }

    @Override
    public void loadFailedCount(int errorCode, String msg) {//剩余调用
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public void loadFailedStk(int errorCode, String msg) {
        // Both indicators are finished, since either a refresh or a load-more may be pending.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.showToast(activity, msg);
        // A failed first page empties the list and shows the empty view; a failed later page only
        // undoes the page increment.
        if (page == 1) {
            adapterHunterSignal.clear();
            viewSwitcherSignal.setDisplayedChild(1);
            recSignalView.hideShimmerAdapter();
        } else {
            page -= 1;
        }
        recSignalView.hideShimmerAdapter();
        dismisProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned stock is opened on its detail page, and any cast or null error is caught.
        if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            try {
                JFStockVo serializable = (JFStockVo) data.getSerializableExtra("key_stk");
                QuoInfoActivity.startLinehunterStk(activity, serializable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttention(String result, int position) {
        dismisProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            LinehunterFromVo.ResultBean.AllEventTypeListBean allEventTypeListBean = adapterHunterForm.getItem(position);
            // The row may have been removed since the request started, so a missing item ends the
            // update.
            if (allEventTypeListBean == null)
                return;
            allEventTypeListBean.setIsFollow(jsonObject.optInt("result"));
            adapterHunterForm.notifyDataSetChanged();
            ToastUtil.showToast(activity, jsonObject.optInt("result") == 1 ? R.string.line_hunter_from_attention_111 : R.string.line_hunter_from_attention_222);

            // On the followed tab an unfollowed card is removed at once, and the empty view
            // appears if none remain.
            if (radioForm.getCheckedRadioButtonId() == R.id.tab_attention && jsonObject.optInt("result") == 0){
                adapterHunterForm.remove(position);
                setFromListCard();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void optionalStatus(){
        optionalStatus(true);
    }

    /**
     * Central refresh for the filter bar: it rebuilds labels from optionObj, applies the selected
     * styling and, with isRefresh, fetches page 1.
     */
    private void optionalStatus(boolean isRefresh){
        themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
        Drawable arrayDowm = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);
        // 按钮点击背景-未选择
        themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        // 按钮点击背景-选择
        Drawable btnTheme = themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager));
        themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_1, QuoUtils.getTheme(themeManager));
        themeManager.getThemeDrawable(activity, R.attr.quo_hunter_btn_click_2, QuoUtils.getTheme(themeManager));
        // 颜色
        int colorChange = getResources().getColor(R.color.com_main_b_color);

        String time = "";
        int optionQuo = 0;

        // optInt on trend yields 1 or 2 as written by setOptionObj or the trend dropdown; any
        // other value leaves the labels unchanged.
        optionQuo = optionObj.optInt(trend);
        time = optionObj.optString(tradingHorizon);

        if (!TextUtils.isEmpty(time)){
            switch (time){
                case "S":
                    tvSignalTime.setText(checkTime[0]);
                    break;
                case "I":
                    tvSignalTime.setText(checkTime[1]);
                    break;
                case "L":
                    tvSignalTime.setText(checkTime[2]);
                default:
            }
        }


        if (optionQuo == 1){
            tvSignalQuo.setText(checkChange[0]);
            tvSignalIncome.setText(R.string.line_hunter_signal_income);
        }else if (optionQuo == 2){
            tvSignalQuo.setText(checkChange[1]);
            tvSignalIncome.setText(R.string.line_hunter_signal_income_2);
        }

        adapterHunterSignal.setTrend(optionQuo);

        flSignalTime.setBackground(btnTheme);
        flSignalQuo.setBackground(btnTheme);
        tvSignalTime.setTextColor(colorChange);
        tvSignalQuo.setTextColor(colorChange);
        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);
        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);

        tvSignalRecent.setTextColor(colorChange);
        flSignalRecent.setBackground(btnTheme);
        tvSignalRecent.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);

        tvSignalOptionl.setTextColor(colorChange);
        flSignalOptionl.setBackground(btnTheme);
        tvSignalOptionl.setCompoundDrawablesWithIntrinsicBounds(null, null, arrayDowm, null);

        // With isRefresh false, as in onResume, only the look is refreshed and no request is sent.
        if (isRefresh){
            page = 1;
            getStockData();//获取数据
        }
    }

    @OnClick({R.id.tv_signal_time, R.id.tv_signal_quo, R.id.tv_signal_all, R.id.tv_signal_more
            , R.id.tv_buy_btn, R.id.tv_signal_today, R.id.tv_signal_recent
            , R.id.tv_signal_optionl, R.id.tv_signal_allmkt, R.id.tv_buy, R.id.rl_banner_bg})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_signal_time) {
            flSignalTime_2.setVisibility(View.VISIBLE);

            String time =optionObj.optString(tradingHorizon);
            int checkedTime = -1;
            Drawable colorTheme = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable colorIcon = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);

            Drawable theme2 = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));

            switch (time){
                case "S":
                    checkedTime = 0;
                    break;
                case "I":
                    checkedTime = 1;
                    break;
                case "L":
                    checkedTime = 2;
                    break;
                default:
                    break;
            }

            Drawable arrUp = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);

            // With no preselection the themed up-arrow is used, otherwise the plain drawable; the
            // dismiss handler restores the matching down-arrow.
            if (checkedTime == -1){
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, theme2, null);
            }else {
                tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, arrUp, null);
            }

            // Effectively final copy so the lambdas below can read the starting index.
            final int finalTimeIndex = checkedTime;
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalTime_2, Arrays.asList(checkTime), checkedTime, (adapter, view1, position) -> {
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalTime_2.setVisibility(View.GONE);
                    if (finalTimeIndex == -1){
                        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, colorTheme, null);
                    }else {
                        tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon, null);
                    }
                }

                // Position 0 writes S, 1 writes I, and any other position writes L.
                switch (position){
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

            }, bottomView);

            // Covers dismissal without a pick, so the overlay never stays visible and the arrow
            // resets.
            mCirclePop.setOnDismissListener(() -> {
                if (finalTimeIndex == -1){
                    tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, colorTheme, null);
                }else {
                    tvSignalTime.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon, null);
                }

                flSignalTime_2.setVisibility(View.GONE);
            });

        } else if (id == R.id.tv_signal_quo) {
            flSignalQuo_2.setVisibility(View.VISIBLE);
            Drawable colorIcon32 = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable colorIcon31 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);

            Drawable colorIcon42 = themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));

            // trend 1 preselects index 0, trend 2 index 1, anything else nothing.
            int checkedQuo = -1;
            if (optionObj.optInt(trend) == 1){
                checkedQuo = 0;
            }else if (optionObj.optInt(trend) == 2){
                checkedQuo = 1;
            }

            Drawable mAr2 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);

            if (checkedQuo == -1){
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon42, null);
            }else {
                tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, mAr2, null);
            }

            final int finalQuoIndex = checkedQuo;
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalQuo_2, Arrays.asList(checkChange), checkedQuo, (adapter, view12, position) -> {
                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalQuo_2.setVisibility(View.GONE);
                    if (finalQuoIndex == -1){
                        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon32, null);
                    }else {
                        tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon31, null);
                    }
                }
                // Position 0 writes trend 1; every other position writes 2.
                switch (position){
                    case 0:
                        ReqParamUtils.putValue(optionObj, trend, 1);
                        break;
                    default:
                        ReqParamUtils.putValue(optionObj, trend, 2);
                        break;
                }


                optionalStatus();

            }, bottomView);

            mCirclePop.setOnDismissListener(() -> {
                if (finalQuoIndex == -1){
                    tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon32, null);
                }else {
                    tvSignalQuo.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon31, null);
                }
                flSignalQuo_2.setVisibility(View.GONE);
            });

        } else if (id == R.id.tv_signal_recent) {//今天 - 最新
            flSignalRecent_2.setVisibility(View.VISIBLE);

            Drawable arrDown = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);

            Drawable mAr3 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);
            tvSignalRecent.setCompoundDrawablesWithIntrinsicBounds(null, null, mAr3, null);
            // isToday 1 preselects index 0; otherwise isShortTerm 1 preselects index 1.
            int checkedRecent = -1;
            if (optionObj.optInt(isToday) == 1){
                checkedRecent = 0;
            }else if (optionObj.optInt(isShortTerm) == 1){
                checkedRecent = 1;
            }

            // today is filled with labels in onSuccessStk, so this list shows those texts.
            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalRecent_2, Arrays.asList(today), checkedRecent, (adapter, view13, position) -> {

                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalRecent_2.setVisibility(View.GONE);
                }
                // The two keys are kept mutually exclusive: picking one sets it to 1 and the other
                // to -1.
                switch (position){
                    case 0:
                        ReqParamUtils.putValue(optionObj, isToday, 1);
                        ReqParamUtils.putValue(optionObj, isShortTerm,-1);
                        tvSignalRecent.setText(today[0]);
                        break;
                    default:
                        ReqParamUtils.putValue(optionObj, isToday, -1);
                        ReqParamUtils.putValue(optionObj, isShortTerm,1);
                        tvSignalRecent.setText(today[1]);
                        break;
                }

                optionalStatus();

            }, bottomView);

            mCirclePop.setOnDismissListener(() -> {
                tvSignalRecent.setCompoundDrawablesWithIntrinsicBounds(null, null, arrDown, null);
                flSignalRecent_2.setVisibility(View.GONE);
            });

        } else if (id == R.id.tv_signal_all) {//全部 - 全部
            // Resets every filter key, including isFinish and market, to the defaults from
            // setOptionObj.
            setOptionObj();
            optionalStatus();
        } else if (id == R.id.tv_signal_allmkt) {//非自选 - 全部
            // Toggle: -1 becomes 1, then 1 and 0 alternate; choosing all markets always clears
            // isOption to -1.
            if (optionObj.optInt(isAllMarket) == -1){
                ReqParamUtils.putValue(optionObj, isAllMarket, 1);
            }else {
                int status = optionObj.optInt(isAllMarket) == 1 ? 0 : 1;
                ReqParamUtils.putValue(optionObj, isAllMarket, status);
            }
            ReqParamUtils.putValue(optionObj, isOption, -1);
            optionalStatus();
        } else if (id == R.id.tv_signal_optionl) {//全部 - 自选
            flSignalOptionl_2.setVisibility(View.VISIBLE);
            themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_down, UIUtils.getTheme(themeManager));
            Drawable colorIcon51 = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_down);

            themeManager.getThemeDrawable(activity, R.attr.ic_hunter_arr_up, UIUtils.getTheme(themeManager));

            int checkedOption = -1;

            // isOption 1 preselects index 0; otherwise isAllMarket 1 preselects index 1.
            if (optionObj.optInt(isOption) == 1){
                checkedOption = 0;
            }else if (optionObj.optInt(isAllMarket) == 1){
                checkedOption = 1;
            }

            Drawable mAr = activity.getResources().getDrawable(R.drawable.ic_hunter_arr_up);

            tvSignalOptionl.setCompoundDrawablesWithIntrinsicBounds(null, null, mAr, null);

            mCirclePop = CommDialogManager.showCheckMiddlesMsg2(activity, flSignalOptionl_2, Arrays.asList(option), checkedOption, (adapter, view15, position) -> {

                if (mCirclePop != null) {
                    mCirclePop.dismiss();
                    flSignalOptionl_2.setVisibility(View.GONE);
                }

                // Position 0 keeps optional stocks only; any other position switches to all
                // markets, each clearing the other key to -1.
                switch (position){
                    case 0:
                        ReqParamUtils.putValue(optionObj, isOption,  1);
                        ReqParamUtils.putValue(optionObj, isAllMarket, -1);
                        tvSignalOptionl.setText(option[0]);
                        break;
                    default:
                        ReqParamUtils.putValue(optionObj, isOption,  -1);
                        ReqParamUtils.putValue(optionObj, isAllMarket, 1);
                        tvSignalOptionl.setText(option[1]);
                        break;
                }



                optionalStatus();


            }, bottomView);

            mCirclePop.setOnDismissListener(() -> {
                tvSignalOptionl.setCompoundDrawablesWithIntrinsicBounds(null, null, colorIcon51, null);
                flSignalOptionl_2.setVisibility(View.GONE);
            });

        } else if (id == R.id.tv_signal_today) {
            // Same toggle as the market one: -1 becomes 1, then 1 and 0 alternate, and isShortTerm
            // is cleared to -1.
            if (optionObj.optInt(isToday) == -1){
                ReqParamUtils.putValue(optionObj, isToday, 1);
            }else {
                int status = optionObj.optInt(isToday) == 1 ? 0 : 1;
                ReqParamUtils.putValue(optionObj, isToday, status);
            }
            ReqParamUtils.putValue(optionObj, isShortTerm, -1);
            optionalStatus();
        } else if (id == R.id.tv_buy || id == R.id.rl_banner_bg) {

            // With access the purchase page is not opened; the early return tracks the click
            // itself so it is not skipped.
            if (UserInfoManager.isHasLineHunter()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/valbetor/vip/index.html#/hunter/home"));
        } else if (id == R.id.tv_signal_more || id == R.id.tv_buy_btn) {
            // These two controls open the purchase page regardless of access.
            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/valbetor/vip/index.html#/hunter/home"));
        }

        // Every path except the early return above reaches this tracking call once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onSuccess(String result) {
        dismisProgressDialog();
        if (TextUtils.isEmpty(result)) {
            setFromListCard();
            return;
        }
        LinehunterFromVo bean = GsonManager.getInstance().fromJson(result, LinehunterFromVo.class);

        // A response missing result or its event-type list is treated like an empty one.
        if (bean == null || bean.getResult() == null || bean.getResult().getAllEventTypeList() == null) {
            setFromListCard();
            return;
        }

        // The red dot follows this flag even when the list itself is empty.
        if (bean.getResult().getIsShowRedPoint() ==1) {
            attentionPoint.setVisibility(View.VISIBLE);
        }else {
            attentionPoint.setVisibility(View.GONE);
        }



        if (bean.getResult().getAllEventTypeList().size() < 1){
            setFromListCard();
            return;
        }

        // The hot tab shows at most three cards: a list of 5 becomes its first 3, while the
        // followed tab keeps all 5.
        if (bean.getResult().getAllEventTypeList().size() > 3 && radioForm.getCheckedRadioButtonId() == R.id.tab_hot) {
            adapterHunterForm.setNewData(bean.getResult().getAllEventTypeList().subList(0, 3));
        }  else {
            adapterHunterForm.setNewData(bean.getResult().getAllEventTypeList());
        }
        setFromListCard();
    }

    /**
     * Shared end step for every form-list outcome: hides placeholders and picks the empty or list
     * view from what the adapter now holds.
     */
    private void setFromListCard(){
        recFormCard.hideShimmerAdapter();
        if(adapterHunterForm.getData() == null || adapterHunterForm.getData().size() < 1){
            viewSwitcherForm.setDisplayedChild(1);
        }else {
            viewSwitcherForm.setDisplayedChild(0);
        }
    }

    @Override
    public void onSuccessCount(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.optJSONObject("result");

            if (jsonObject1 != null) {
                // A surplus of -1 gets its own message; any other count is shown with the number
                // highlighted.
                if (jsonObject1.optInt("surplusCount") == -1){
                    tvUserLessNumber.setText(R.string.line_hunter_find_sb_text_2);
                }else {
                    tvUserLessNumber.setText(Html.fromHtml(getString(R.string.line_hunter_less_numer, "<font color=\'#FC724C\'>" + String.valueOf(jsonObject1.optInt("surplusCount")) + "</font>")));
                }
                tvHunterUserNumer.setText(getString(R.string.line_hunter_user_numer, String.valueOf(jsonObject1.optInt("useCount"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessStk(String result) {
        dismisProgressDialog();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LinehunterMainStkVo bean = GsonManager.getInstance().fromJson(result, LinehunterMainStkVo.class);
        // Unparsable or result-less data is handled like a failed request: empty view on page 1,
        // page rollback later.
        if (bean == null || bean.getResult() == null) {
            if (page == 1) {
                adapterHunterSignal.clear();
                viewSwitcherSignal.setDisplayedChild(1);
                recSignalView.hideShimmerAdapter();
            } else {
                page -= 1;
            }

            return;
        }

        // Argument-driven defaults were already written in initData; here only the labels are set,
        // and the status is reset to -1 so this runs once.
        if (defultSignalStatus != -1){

            if (defultSignalStatus == 1){
                tvSignalRecent.setText(getString(R.string.line_hunter_today_3, ""));
            }else{
                tvSignalRecent.setText(getString(R.string.line_hunter_take_recent_3, ""));
            }

            tvSignalOptionl.setText(getString(R.string.line_hunter_take_optionl_3, String.valueOf(bean.getResult().getSelfCount())));
            tvSignalOptionl.setText(getString(R.string.line_hunter_take_optionl_3,""));


            today[0] = getString(R.string.line_hunter_today_3,"");
            today[1] = getString(R.string.line_hunter_take_recent_3,"");

            option[0] = getString(R.string.line_hunter_take_optionl_3,"");
            option[1] = getString(R.string.line_hunter_take_market_3,"");

            defultSignalStatus = -1;

        }

        // First response without argument defaults: today signals are preferred when toDayCount is
        // at least 1, otherwise recent ones, and optional stocks when selfCount is at least 1,
        // otherwise all markets.
        if (isFirst){
            isFirst = false;

            //打开设置默认打开条件

            if (bean.getResult().getToDayCount() < 1){
                ReqParamUtils.putValue(optionObj, isToday, -1);
                ReqParamUtils.putValue(optionObj, isShortTerm, 1);
            }else {
                ReqParamUtils.putValue(optionObj, isToday, 1);
                ReqParamUtils.putValue(optionObj, isShortTerm, -1);
            }

            if (bean.getResult().getSelfCount() < 1){
                ReqParamUtils.putValue(optionObj, isOption, -1);
                ReqParamUtils.putValue(optionObj, isAllMarket, 1);
            }else {
                ReqParamUtils.putValue(optionObj, isOption, 1);
                ReqParamUtils.putValue(optionObj, isAllMarket, -1);
            }

            if (bean.getResult().getToDayCount() > 0){
                tvSignalRecent.setText(getString(R.string.line_hunter_today_3,""));
            }else {
                tvSignalRecent.setText(getString(R.string.line_hunter_take_recent_3,""));
            }

            if (bean.getResult().getSelfCount() > 0){
                tvSignalOptionl.setText(getString(R.string.line_hunter_take_optionl_3,""));
            }else {
                tvSignalOptionl.setText(getString(R.string.line_hunter_take_market_3,""));
            }

            today[0] = getString(R.string.line_hunter_today_3,"");
            today[1] = getString(R.string.line_hunter_take_recent_3,"");

            option[0] = getString(R.string.line_hunter_take_optionl_3,"");
            option[1] = getString(R.string.line_hunter_take_market_3,"");


            // Refetches page 1 with the chosen filters; this response's rows are never shown
            // because of the return below.
            setDefultSignalStatus();

            return;
        }

        // Set before any rows, so the click listener's purview check matches this response.
        adapterHunterSignal.setHasPurview(bean.getResult().isCanClick());
        // The progress tab's count comes from the running count of each response, even when the
        // page itself is empty.
        tabProgress.setText(getString(R.string.line_hunter_progress, String.valueOf(bean.getResult().getRuningCount())));
        // Same rollback rule as for failures: an empty first page shows the empty view, an empty
        // later page undoes the increment.
        if (bean.getResult().getList() == null || bean.getResult().getList().size() < 1 ) {
            if (page == 1) {
                adapterHunterSignal.clear();
                viewSwitcherSignal.setDisplayedChild(1);
                recSignalView.hideShimmerAdapter();
            } else {
                page -= 1;
            }
            return;
        }
        viewSwitcherSignal.setDisplayedChild(0);

        // Without access the first page is cut to three rows; with access it is shown in full and
        // later pages are appended.
        if (page == 1){
            if (!UserInfoManager.isHasLineHunter()) {
                if (bean.getResult().getList().size() > 3) {
                    adapterHunterSignal.setNewData(bean.getResult().getList().subList(0, 3));
                } else {
                    adapterHunterSignal.setNewData(bean.getResult().getList());
                }
            } else {
                adapterHunterSignal.setNewData(bean.getResult().getList());
            }
        }else {
            adapterHunterSignal.addData(bean.getResult().getList());
        }

        // Placeholders and the more-text only need updating for the first page.
        if (page > 1) {
            return;
        }

        recSignalView.hideShimmerAdapter();

        if(UserInfoManager.isHasLineHunter()) {
            tvSignalMore.setVisibility(View.GONE);
        }else {
            tvSignalMore.setVisibility(View.VISIBLE);
        }
        // Remaining count is the running count minus the rows shown: 12 running with 3 shown gives
        // 9.
        Spanned spanned = Html.fromHtml(getString(R.string.line_hunter_signal_is_more_2, String.valueOf(bean.getResult().getRuningCount() - adapterHunterSignal.getData().size())) + "<font color=\'#3A72EF\'>" + getString(R.string.line_hunter_signal_is_more_3) + "</font>");
        tvSignalMore.setText(spanned);
    }

    @Override
    public void updateBanner(List<BannerVO> list) {//banner轮播
        if (list != null) {
            banner.update(list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(LineHunterAttentionRefresh event) {
        if (radioForm.getCheckedRadioButtonId() == R.id.tab_hot){
            //热门
            adapterHunterForm.clear();
            lineFormListPresent.getHotFormList(1);
        }else if (radioForm.getCheckedRadioButtonId() == R.id.tab_attention){
            //关注
            adapterHunterForm.clear();
            lineFormListPresent.getHotFormList(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSetOptional){
            optionalStatus(false);
        }else {
            setDefultSignalStatus(false);
        }

    }
}
