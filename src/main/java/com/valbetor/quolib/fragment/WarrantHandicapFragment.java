/*
 * Shows the quote panel for a warrant on a stock detail screen, filling the text fields bound in
 * initView from data that a WarrantHandicapPresenter returns through the IWarrantHandicapView
 * callbacks. A full load goes through updateHandicapView, which writes every warrant field. A push
 * goes through updatePushView, which only refreshes the shared base data and copies price fields
 * into the inherited stockInfo. Both paths end by updating the underlying-stock row and
 * recolouring prices. The presenter is created and told the view is shown in initData and told it
 * is hidden in onDestroyView, so initData must run before refresh or any update.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.WarrantHandicapPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.UserInfoManager;

/**
 * 窝轮详情-行情
 */
public class WarrantHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView {


    /**
     * Created in initData; refresh and onDestroyView both dereference it, so neither may run
     * before initData.
     */
    private WarrantHandicapPresenter presenter;

    private TextView yxgg;//有效杠杆
    private TextView hbj;
    private TextView dhd;
    private TextView yj;

    private TextView ms;//每手
    private TextView dqr;//到期
    private TextView xsj;//行使价
    private TextView hgbl;//行使比率

    private TextView zhjy;//最后交易
    private TextView jiehuo_amount;//街货数目
    private TextView gg_ratio;//槓桿 比率
    private TextView hgj;//换股价

    private TextView ysbf;
    private TextView dcz;
    private TextView yxgg_label;
    private TextView hbj_title;
    private TextView dhd_title;
    private TextView yj_title;
    private TextView xsj_title;
    private TextView ms_title;
    private TextView dqr_title;
    private TextView hgbl_title;
    private TextView zhjy_title;
    private TextView jiehuo_amount_title;
    private TextView gg_ratio_title;
    private TextView ysbf_title;
    private TextView dcz_title;
    private TextView hgj_title;

    /**
     * Row for the underlying stock, expanded by setMasterStkInfo the first time it is found GONE
     * and clickable to open that stock's detail page.
     */
    private LinearLayout llMasterStkInfo;
    private TextView tvMasterStkName;
    private TextView tvMasterStkPrice;

    private View root_view;
    private View bottom_divider;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_warrant_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets the host activity, this view and the inherited stockInfo; the
        // viewShow call here is paired with viewHide in onDestroyView.
        presenter = new WarrantHandicapPresenter(activity, this, stockInfo);
        presenter.viewShow(activity);
        // The first load starts as soon as the presenter exists.
        refresh();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        yxgg = rootView.findViewById(R.id.yxgg);
        hbj = rootView.findViewById(R.id.hbj);
        dhd = rootView.findViewById(R.id.dhd);
        yj = rootView.findViewById(R.id.yj);

        ms = rootView.findViewById(R.id.ms);
        dqr = rootView.findViewById(R.id.dqr);
        xsj = rootView.findViewById(R.id.xsj);
        hgbl = rootView.findViewById(R.id.hgbl);

        zhjy = rootView.findViewById(R.id.zhjy);
        jiehuo_amount = rootView.findViewById(R.id.jiehuo_amount);
        gg_ratio = rootView.findViewById(R.id.gg_ratio);
        hgj = rootView.findViewById(R.id.hgj);

        ysbf = rootView.findViewById(R.id.ysbf);
        dcz = rootView.findViewById(R.id.dcz);

        yxgg_label = rootView.findViewById(R.id.yxgg_label);
        hbj_title = rootView.findViewById(R.id.hbj_title);
        dhd_title = rootView.findViewById(R.id.dhd_title);
        yj_title = rootView.findViewById(R.id.yj_title);
        xsj_title = rootView.findViewById(R.id.xsj_title);

        ms_title = rootView.findViewById(R.id.ms_title);
        dqr_title = rootView.findViewById(R.id.dqr_title);
        hgbl_title = rootView.findViewById(R.id.hgbl_title);
        zhjy_title = rootView.findViewById(R.id.zhjy_title);
        jiehuo_amount_title = rootView.findViewById(R.id.jiehuo_amount_title);
        gg_ratio_title = rootView.findViewById(R.id.gg_ratio_title);
        hgj_title = rootView.findViewById(R.id.hgj_title);
        ysbf_title = rootView.findViewById(R.id.ysbf_title);
        dcz_title = rootView.findViewById(R.id.dcz_title);

        llMasterStkInfo = (LinearLayout) rootView.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = (TextView) rootView.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = (TextView) rootView.findViewById(R.id.tv_master_stk_price);

        // The icon shows the user's market level as it is when the view is built and is not
        // changed later in this class; clicks go to the click listener this fragment provides.
        ImageView ivLiveIcon = (ImageView) rootView.findViewById(R.id.ivLiveIcon);
        if(UserInfoManager.isHkLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);

        root_view = rootView.findViewById(R.id.root_view);
        bottom_divider = rootView.findViewById(R.id.bottom_divider);
    }

    @Override
    protected void onStockAreaClick() {
        // The popup holds a help-page option, a market-level option and, only when hosted by
        // StockDetailActivity, a watchlist option, and is shown on tvState.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Label and icon are chosen when the popup is built, while the click handler checks the
        // level again at click time to pick which page to open.
        boolean isHkLive = UserInfoManager.isHkLive(activity);
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label, isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1.html");
                if (UserInfoManager.isHkLive(activity)) {
                    url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2.html");
                }
                openUserWebView(getLifecycleActivity(), url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The watchlist option needs StockDetailActivity; isAddStk, read once at build time, picks
        // the delete label and icon over the add ones.
        if(getLifecycleActivity() instanceof StockDetailActivity) {
            final StockDetailActivity activity = (StockDetailActivity) getLifecycleActivity();
            final boolean isAddOptional = activity.isAddStk();
            int resId = R.string.quo_add_optional_stock_label;
            int iconResId = R.drawable.stock_add_icon2;
            if (isAddOptional) {
                iconResId = R.drawable.stock_del_icon2;
                resId = R.string.quo_del_optional_stock_label;
            }
            builder.addOption(resId, iconResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAddOptional) {
                        activity.addOrDelStk();
                    } else {
                        activity.addOrDelStk();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        builder.setView(tvState)
                .show();
    }

    @Override
    public void loadFailed(int code, String msg) {
        // On any load failure the base class is told -1, the current time and "--", whatever code
        // and message came back.
        notifyHandicapChange(-1, System.currentTimeMillis(),"--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.viewHide(activity);
    }

    @Override
    public void refresh() {
        // Reloads using the asset id of the inherited stockInfo; results come back through
        // updateHandicapView or loadFailed.
        presenter.loadHandicapData(activity, stockInfo.getAssetId());
    }


    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(final WarrantBbcHandicapVO warrantBbcHandicapVO){
        // Without a master stock nothing changes, so the row keeps its previous content or stays
        // hidden.
        if (warrantBbcHandicapVO.getMasterStock() == null){
            return;
        }
        // Expands only when still GONE, animating height from 0 to 37dp; later updates rewrite the
        // text without animating again.
        if (llMasterStkInfo.getVisibility() == View.GONE){
            llMasterStkInfo.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37));
        }
        tvMasterStkName.setText(warrantBbcHandicapVO.getMasterStock().getName());
        // Price, change and change percent are joined by two spaces, e.g. "10.50  0.20  1.94%".
        tvMasterStkPrice.setText(warrantBbcHandicapVO.getMasterStock().getPrice() + "  " + warrantBbcHandicapVO.getMasterStock().getChange() + "  " + warrantBbcHandicapVO.getMasterStock().getChangePct());
        // The colour follows the change parsed as a double, so its sign decides the rise or fall
        // colour.
        int color = MarketUtils.getChangeColor(activity, JFUtils.parseDouble(warrantBbcHandicapVO.getMasterStock().getChange()));
        tvMasterStkPrice.setTextColor(color);
        // The listener is replaced on every update, so a tap opens the master stock from the most
        // recent data.
        llMasterStkInfo.setOnClickListener(v -> {
            StockDetailActivity.start(activity, warrantBbcHandicapVO.getMasterStock().getAssetId(), warrantBbcHandicapVO.getMasterStock().getName(), warrantBbcHandicapVO.getMasterStock().getType());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void updateHandicapView(WarrantBbcHandicapVO vo) {
        // The chart event is posted before any field is written.
        EventBusUtil.post(new StockChartEvent());

        updateHandicapData(vo);

        // A lot size of -1 leaves listPosition at its previous value.
        if (vo.getLotSize() != -1) {
            listPosition = vo.getLotSize();
        }

        // An empty money type leaves listSource at its previous value.
        if (!TextUtils.isEmpty(vo.getMoneyType())) {
            listSource = vo.getMoneyType();
        }
        // The percent sign is added only when formatting gives a number: "12.34" becomes "12.34%",
        // while "--" stays "--".
        String hbj = NumberUtils.format(vo.getHbj(), 2, true);
        if (!TextUtils.equals("--", hbj)) {
            this.hbj.setText(hbj + "%");
        } else {
            this.hbj.setText(hbj);
        }
        xsj.setText(NumberUtils.format(vo.getXsj(), 2, true));
        String yj = NumberUtils.format(vo.getYjl(), 2, true);
        if (!TextUtils.equals("--", yj)) {
            this.yj.setText(yj + "%");
        } else {
            this.yj.setText(yj);
        }
        dhd.setText(NumberUtils.format(vo.getDhd(), 2, true));
        zhjy.setText(JFUtils.formatStr(vo.getLtd()));
        ms.setText(String.valueOf(vo.getLotSize()));

        // An empty expiry date leaves the previous date text in place instead of clearing it.
        if (!JFUtils.isEmpty(vo.getDqr())) {
            dqr.setText(DateTimeUtils.dateToString(vo.getDqr(), "yyyy/MM/dd"));
        }
        yxgg.setText(JFUtils.formatStr(vo.getYxgg()));
        hgbl.setText(NumberUtils.format(vo.getHgbl(), 2, true));
        gg_ratio.setText(NumberUtils.format(vo.getGgbl(), 2, true));
        // Formatted to three decimals, unlike the other numeric fields, which use two.
        hgj.setText(NumberUtils.format(vo.getHgj(), 3, true));
        // The value is parsed to a double and shown in the Chinese large-number style with two
        // decimals.
        jiehuo_amount.setText(NumberUtils.formatToChinese(activity, JFUtils.parseDouble(vo.getCirculate_vol()),2,true));
        ysbf.setText(NumberUtils.format(vo.getYsbf(), 2, true));
        dcz.setText(vo.getDcz());
        //主标的股票
        setMasterStkInfo(vo);

        // Colours are applied after all texts are set.
        updatePriceColors(vo);
    }

    @Override
    public void updatePushView(WarrantBbcHandicapVO vo) {
        // A push skips the chart event, the lot size and currency checks and the warrant-specific
        // fields, and copies price, range, totals, change and timestamp into stockInfo so later
        // readers of stockInfo see the pushed values.
        updateHandicapData(vo);
        stockInfo.setPrice(vo.getPrice());
        stockInfo.setHightPrice(vo.getHightPrice());
        stockInfo.setLowPrice(vo.getLowPrice());
        stockInfo.setTotalAmount(vo.getTotalAmount());
        stockInfo.setTotalVolume(vo.getTotalVolume());
        stockInfo.setStkChange(vo.getStkChange());
        stockInfo.setStkChgPct(vo.getStkChgPct());
        stockInfo.setTs(vo.getTs());

        //主标的股票
        setMasterStkInfo(vo);

        updatePriceColors(vo);
    }

    @Override
    public void updateTheme() {
        // Runs before the inherited colour fields below are read.
        super.updateTheme();
        yxgg_label.setTextColor(subColor);
        hbj_title.setTextColor(subColor);
        dhd_title.setTextColor(subColor);
        yj_title.setTextColor(subColor);
        xsj_title.setTextColor(subColor);
        ms_title.setTextColor(subColor);
        dqr_title.setTextColor(subColor);
        hgbl_title.setTextColor(subColor);
        zhjy_title.setTextColor(subColor);
        jiehuo_amount_title.setTextColor(subColor);
        gg_ratio_title.setTextColor(subColor);
        ysbf_title.setTextColor(subColor);
        dcz_title.setTextColor(subColor);
        hgj_title.setTextColor(subColor);

        yxgg.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        dhd.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        hgbl.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        jiehuo_amount.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        ysbf.setTextColor(titleColor);
        dcz.setTextColor(titleColor);
        hgj.setTextColor(titleColor);
        xsj.setTextColor(titleColor);

        // The panel takes the foreground colour and the divider the page background colour.
        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);

        // The master-stock row takes the title colour from the theme; the next setMasterStkInfo
        // call replaces the price colour with the change colour.
        int titleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        tvMasterStkName.setTextColor(titleColor);
        tvMasterStkPrice.setTextColor(titleColor);
    }
}
