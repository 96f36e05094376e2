/*
 * Shows the detail quote panel for one security. A presenter loads data for the asset id, and this
 * fragment, as that presenter's view, writes each field of the returned WarrantBbcHandicapVO into
 * its own TextView. initData creates the presenter, calls viewShow on it and makes the first load
 * through refresh. onDestroyView calls viewHide on that same presenter, so initData has to have
 * run first. Full loads land in updateHandicapView, which fills every field, while pushed updates
 * land in updatePushView, which only refreshes price data on the shared stockInfo, the
 * underlying-stock row and the price colours.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.CBBCHandicapPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.UserInfoManager;

/**
 * 窝轮买卖盘明细
 */

public class CBBCHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView {
    /**
     * Value views filled from the VO in updateHandicapView. Each has a matching caption view
     * below, and updateTheme colours the two groups differently.
     */
    private TextView hbj, dhd, yj, xsj, ms, dqr, hgbl, jhsj, zhjy, yxgg, price_in_out, gg_ratio, hsj, hgj, jiehuo_amount;  //换股比例  //杠杆比率
    private TextView yxgg_label;
    /**
     * Caption views that are only looked up and coloured with subColor in updateTheme; no text is
     * set on them here.
     */
    private TextView hbj_title, dhd_title, yj_title, xsj_title, ms_title, dqr_title, hgbl_title, jhsj_title, zhjy_title, price_in_out_title, gg_ratio_title, hsj_title, hgj_title, jiehuo_amount_title;  //换股比例  //杠杆比率

    /**
     * Created in initData; refresh and onDestroyView both assume it is already non-null.
     */
    private CBBCHandicapPresenter presenter;

    private View root_view,
            bottom_divider;

    /**
     * Row for the underlying stock, made visible and animated open by setMasterStkInfo the first
     * time a VO carries one.
     */
    private LinearLayout llMasterStkInfo;//正股信息
    private TextView tvMasterStkName;
    private TextView tvMasterStkPrice;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_cbbc_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets this fragment as its view, so its results come back through the
        // overridden view callbacks below.
        presenter = new CBBCHandicapPresenter(activity, this, stockInfo);
        // Paired with viewHide in onDestroyView.
        presenter.viewShow(activity);
        refresh();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        yxgg = (TextView) v.findViewById(R.id.yxgg);
        hbj = (TextView) v.findViewById(R.id.hbj);
        dhd = (TextView) v.findViewById(R.id.dhd);
        yj = (TextView) v.findViewById(R.id.yj);
        ms = (TextView) v.findViewById(R.id.ms);
        dqr = (TextView) v.findViewById(R.id.dqr);
        xsj = (TextView) v.findViewById(R.id.xsj);
        hgbl = (TextView) v.findViewById(R.id.hgbl);
        zhjy = (TextView) v.findViewById(R.id.zhjy);
        price_in_out = (TextView) v.findViewById(R.id.price_in_out);
        hsj = (TextView) v.findViewById(R.id.hsj);
        jhsj = (TextView) v.findViewById(R.id.jhsj);
        jiehuo_amount = (TextView) v.findViewById(R.id.jiehuo_amount);
        gg_ratio = (TextView) v.findViewById(R.id.gg_ratio);
        hgj = (TextView) v.findViewById(R.id.hgj);
        yxgg_label = (TextView) v.findViewById(R.id.yxgg_label);
        hbj_title = (TextView) v.findViewById(R.id.hbj_title);
        dhd_title = (TextView) v.findViewById(R.id.dhd_title);
        yj_title = (TextView) v.findViewById(R.id.yj_title);
        xsj_title = (TextView) v.findViewById(R.id.xsj_title);
        ms_title = (TextView) v.findViewById(R.id.ms_title);
        dqr_title = (TextView) v.findViewById(R.id.dqr_title);
        hgbl_title = (TextView) v.findViewById(R.id.hgbl_title);
        zhjy_title = (TextView) v.findViewById(R.id.zhjy_title);
        price_in_out_title = (TextView) v.findViewById(R.id.price_in_out_title);
        hsj_title = (TextView) v.findViewById(R.id.hsj_title);
        jhsj_title = (TextView) v.findViewById(R.id.jhsj_title);
        jiehuo_amount_title = (TextView) v.findViewById(R.id.jiehuo_amount_title);
        gg_ratio_title = (TextView) v.findViewById(R.id.gg_ratio_title);
        hgj_title = (TextView) v.findViewById(R.id.hgj_title);

        llMasterStkInfo = v.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = v.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = v.findViewById(R.id.tv_master_stk_price);

        ImageView ivLiveIcon = v.findViewById(R.id.ivLiveIcon);

        // The icon is ic_l2 when UserInfoManager.isHkLive is true, otherwise ic_l1. Clicks go to
        // this fragment's own listener.
        boolean isHkLive = UserInfoManager.isHkLive(activity);
        if (isHkLive) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);

        root_view = v.findViewById(R.id.root_view);
        bottom_divider = v.findViewById(R.id.bottom_divider);

    }

    @Override
    protected void onStockAreaClick() {
        // Builds a popup with a help-page option and a market-level option, plus a third option
        // only when the host is StockDetailActivity. The popup is shown with tvState as its view.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());

        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, v -> {
            String url = HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-339.html");
            QuoUtils.openWebView(url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The label and icon are picked once, when the popup is built. The click handler reads
        // isHkLive again, so the page it opens follows the state at click time.
        boolean isHkLive = UserInfoManager.isHkLive(activity);
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label,
                isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, v -> {

                    String l1Url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1.html");

                    String url = UserInfoManager.isHkLive(activity)
                            ? HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2.html") : l1Url;

                    openUserWebView(getLifecycleActivity(), url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        if (getLifecycleActivity() instanceof StockDetailActivity) {
            StockDetailActivity stockDetailActivity = (StockDetailActivity) getLifecycleActivity();
            // isAddStk is read once, at build time, to pick the label and icon shown for this
            // option.
            boolean isAddStk = stockDetailActivity.isAddStk();
            builder.addOption(isAddStk ? R.string.quo_del_optional_stock_label : R.string.quo_add_optional_stock_label,
                    isAddStk ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, v -> {
                        if (isAddStk) {
                            stockDetailActivity.addOrDelStk();
                        } else {
                            stockDetailActivity.addOrDelStk();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        }

        builder.setView(tvState).show();
    }

    @Override
    public void loadFailed(int method, String msg) {
        // On a failed load the base class is notified with -1, the current time and the text "--".
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the viewShow call made in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh() {
        // Asks for a full load of the current asset id; initData also calls this once on startup.
        presenter.loadHandicapData(activity, stockInfo.getAssetId());
    }

    /**更新盘口数据
     * @param vo
     */
    @Override
    public void updateHandicapView(WarrantBbcHandicapVO vo) {
        // A freshly created StockChartEvent, with no fields set, is posted on every full load,
        // before the new data is applied.
        StockChartEvent chartEvent = new StockChartEvent();
        EventBusUtil.post(chartEvent);
        updateHandicapData(vo);
        // A lot size of -1 leaves listPosition at its previous value. The ms view below still
        // shows the raw number, so -1 would appear as "-1".
        if (vo.getLotSize() != -1) {
            listPosition = vo.getLotSize();
        }

        // listSource is replaced only when the currency string is neither null nor empty;
        // otherwise it keeps its old value.
        if (!TextUtils.isEmpty(vo.getMoneyType())) {
            listSource = vo.getMoneyType();
        }

        // The percent sign is added only when format did not return the "--" placeholder, so a
        // missing value reads "--" and not "--%".
        String _hbj = NumberUtils.format(vo.getHbj(), 2, true);
        if (!TextUtils.equals("--", _hbj)) {
            hbj.setText(_hbj + "%");
        } else {
            hbj.setText(_hbj);
        }

        xsj.setText(NumberUtils.format(vo.getXsj(), 2, true));

        // Same placeholder check as hbj above.
        String _yj = NumberUtils.format(vo.getYjl(), 2, true);
        if (!TextUtils.equals("--", _yj)) {
            yj.setText(_yj + "%");
        } else {
            yj.setText(_yj);
        }


        dhd.setText(NumberUtils.format(vo.getDhd(), 2, true));

        zhjy.setText(JFUtils.formatStr(vo.getLtd()));

        ms.setText(String.valueOf(vo.getLotSize()));

        // The date is written only when dqr is present; if it is absent, the view keeps whatever
        // text it already had.
        if (!JFUtils.isEmpty(vo.getDqr())) {

            dqr.setText(DateTimeUtils.dateToString(vo.getDqr(), "yyyy/MM/dd"));
        }

        yxgg.setText(JFUtils.formatStr(vo.getYxgg()));

        hgbl.setText(NumberUtils.format(vo.getHgbl(), 2, true));

        // Shown as the raw string plus "%", with no NumberUtils formatting; an empty value shows
        // "--".
        if (JFUtils.isEmpty(vo.getPriceInOut())) {
            price_in_out.setText("--");
        } else {
            price_in_out.setText(vo.getPriceInOut() + "%");
        }


        gg_ratio.setText(NumberUtils.format(vo.getGgbl(), 2, true));
        // hsj and hgj use three decimals, while the other numeric fields here use two.
        hsj.setText(NumberUtils.format(vo.getHsj(), 3, true));
        hgj.setText(NumberUtils.format(vo.getHgj(), 3, true));

        // Same placeholder check as hbj, so "--" never gets a percent sign.
        String _jhsj = NumberUtils.format(vo.getJhsj(), 2, true);
        if (!TextUtils.equals("--", _jhsj)) {
            jhsj.setText(_jhsj + "%");
        } else {
            jhsj.setText(_jhsj);
        }

        // The string is parsed to a double and then formatted by NumberUtils.formatToChinese with
        // 2 decimals.
        jiehuo_amount.setText(NumberUtils.formatToChinese(activity, JFUtils.parseDouble(vo.getCirculate_vol()), 2, true));

        // The underlying-stock row and the price colours are updated last, after all the text
        // fields are set.
        setMasterStkInfo(vo);

        updatePriceColors(vo);
    }

    /**更新正股信息
     * @param vo
     */
    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(WarrantBbcHandicapVO vo) {
        // With no master stock the method returns and leaves the row as it is; nothing here hides
        // the row again.
        if (vo.getMasterStock() == null) {
            return;
        }
        // The height is animated from 0 to 37dp only on the first reveal. Later calls just replace
        // the text and the listener.
        if (llMasterStkInfo.getVisibility() == View.GONE) {
            llMasterStkInfo.setVisibility(View.VISIBLE);

            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37.0F));
        }
        tvMasterStkName.setText(vo.getMasterStock().getName());
        // Price, change and change percent are joined by two spaces exactly as received. The
        // colour comes from MarketUtils.getChangeColor applied to the parsed change value.
        tvMasterStkPrice.setText(vo.getMasterStock().getPrice() + "  "
                + vo.getMasterStock().getChange() + "  "
                + vo.getMasterStock().getChangePct());
        tvMasterStkPrice.setTextColor(MarketUtils.getChangeColor(activity, JFUtils.parseDouble(vo.getMasterStock().getChange())));
        // A new listener is set on every update and reads vo when clicked, so it opens the master
        // stock of the latest VO.
        llMasterStkInfo.setOnClickListener(v -> {
            StockDetailActivity.start(
                    activity,
                    vo.getMasterStock().getAssetId(),
                    vo.getMasterStock().getName(),
                    vo.getMasterStock().getType()
            );
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void updatePushView(WarrantBbcHandicapVO vo) {
        // Pushed quotes copy price fields into the shared stockInfo so other readers of stockInfo
        // see the latest values. The static fields set in updateHandicapView are not touched here.
        updateHandicapData(vo);
        stockInfo.setPrice(vo.getPrice());
        stockInfo.setHightPrice(vo.getHightPrice());
        stockInfo.setLowPrice(vo.getLowPrice());
        stockInfo.setTotalAmount(vo.getTotalAmount());
        stockInfo.setTotalVolume(vo.getTotalVolume());
        stockInfo.setStkChange(vo.getStkChange());
        stockInfo.setStkChgPct(vo.getStkChgPct());
        stockInfo.setTs(vo.getTs());

        setMasterStkInfo(vo);

        updatePriceColors(vo);
    }

    @Override
    public void updateTheme() {
        // super.updateTheme runs first. Captions then get subColor and values get titleColor, both
        // of which are fields of the base class.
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
        price_in_out_title.setTextColor(subColor);
        hsj_title.setTextColor(subColor);
        jhsj_title.setTextColor(subColor);
        jiehuo_amount_title.setTextColor(subColor);
        gg_ratio_title.setTextColor(subColor);
        hgj_title.setTextColor(subColor);
        yxgg.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        dhd.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        hgbl.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        price_in_out.setTextColor(titleColor);
        hsj.setTextColor(titleColor);
        jhsj.setTextColor(titleColor);
        jiehuo_amount.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        xsj.setTextColor(titleColor);
        hgj.setTextColor(titleColor);


        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);

        // This local titleColor is resolved from the text_color_title theme attribute and applies
        // only to the master-stock views. The next setMasterStkInfo call replaces the price colour
        // with the change colour.
        int titleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        tvMasterStkName.setTextColor(titleColor);
        tvMasterStkPrice.setTextColor(titleColor);
    }
}
