/*
 * Shows the quote panel for a Hong Kong inside (boundary) warrant. initData creates the presenter
 * and asks it for data by asset id. The presenter answers through the warrant view callbacks.
 * updateHandicapView fills every value from a full snapshot. updatePushView only copies price
 * fields into the shared stockInfo. Both refresh the underlying-stock row and the price colors.
 * updateTheme recolors labels, values and backgrounds separately. onDestroyView hands the
 * presenter's viewShow registration back through viewHide.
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
import com.valbetor.quolib.presenter.InsideHandicapPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.UserInfoManager;

/**
 * 描述 ：港股界内证
 */

public class InsideHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView {
    /**
     * Created in initData. refresh and onDestroyView both use it, so neither may run before
     * initData.
     */
    private InsideHandicapPresenter presenter;

    // 底层标的
    private LinearLayout llMasterStkInfo;
    private TextView tvMasterStkName;
    /**
     * Holds price, change and change percent joined by two spaces, colored by the sign of the
     * change.
     */
    private TextView tvMasterStkPrice;
    // update view
    private TextView inside_price_up;
    /**
     * Value views, written by updateHandicapView and given titleColor in updateTheme.
     */
    private TextView hbj;
    private TextView yj;
    private TextView ms;
    private TextView dqr;
    private TextView inside_earning_rate;
    private TextView gg_ratio;
    private TextView zhjy;
    private TextView duichong;
    private TextView inside_jiehuo_amount;
    private TextView inside_loss_rate;
    private TextView inside_price_down;
    private TextView inside_in_out;
    private TextView yxgg;
    private TextView ysbd;

    // colors
    private TextView inside_price_up_label;
    /**
     * Label views that are only recolored with subColor in updateTheme and never get new text
     * here.
     */
    private TextView ggbl_label;
    private TextView hbj_title;
    private TextView yj_title;
    private TextView ms_title;
    private TextView dqr_title;
    private TextView zhjy_title;
    private TextView duichong_title;
    private TextView inside_jiehuo_amount_title;
    private TextView inside_loss_rate_title;
    private TextView inside_earning_rate_title;
    private TextView inside_price_down_title;
    private TextView inside_in_out_title;
    private TextView yxgg_title;
    private TextView ysbd_title;

    private View root_view;
    private View bottom_divider;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_inside_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets the activity, this view and the current stockInfo, and viewShow
        // registers the activity before the first load.
        presenter = new InsideHandicapPresenter(activity, this, stockInfo);
        presenter.viewShow(activity);
        // Must follow presenter creation because refresh calls straight into the presenter.
        refresh();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        inside_price_up = (TextView) rootView.findViewById(R.id.inside_price_up);
        hbj = (TextView) rootView.findViewById(R.id.hbj);
        yj = (TextView) rootView.findViewById(R.id.yj);
        ms = (TextView) rootView.findViewById(R.id.ms);
        dqr = (TextView) rootView.findViewById(R.id.dqr);
        inside_earning_rate = (TextView) rootView.findViewById(R.id.inside_earning_rate);
        gg_ratio = (TextView) rootView.findViewById(R.id.gg_ratio);
        zhjy = (TextView) rootView.findViewById(R.id.zhjy);
        duichong = (TextView) rootView.findViewById(R.id.duichong);
        inside_jiehuo_amount = (TextView) rootView.findViewById(R.id.inside_jiehuo_amount);
        inside_loss_rate = (TextView) rootView.findViewById(R.id.inside_loss_rate);
        inside_price_down = (TextView) rootView.findViewById(R.id.inside_price_down);
        inside_in_out = (TextView) rootView.findViewById(R.id.inside_in_out);
        yxgg = (TextView) rootView.findViewById(R.id.yxgg);
        ysbd = (TextView) rootView.findViewById(R.id.ysbd);

        inside_price_up_label = (TextView) rootView.findViewById(R.id.inside_price_up_label);
        ggbl_label = (TextView) rootView.findViewById(R.id.ggbl_label);
        hbj_title = (TextView) rootView.findViewById(R.id.hbj_title);
        yj_title = (TextView) rootView.findViewById(R.id.yj_title);
        ms_title = (TextView) rootView.findViewById(R.id.ms_title);
        dqr_title = (TextView) rootView.findViewById(R.id.dqr_title);
        zhjy_title = (TextView) rootView.findViewById(R.id.zhjy_title);
        duichong_title = (TextView) rootView.findViewById(R.id.duichong_title);
        inside_jiehuo_amount_title = (TextView) rootView.findViewById(R.id.inside_jiehuo_amount_title);
        inside_loss_rate_title = (TextView) rootView.findViewById(R.id.inside_loss_rate_title);
        inside_earning_rate_title = (TextView) rootView.findViewById(R.id.inside_earning_rate_title);
        inside_price_down_title = (TextView) rootView.findViewById(R.id.inside_price_down_title);
        inside_in_out_title = (TextView) rootView.findViewById(R.id.inside_in_out_title);
        yxgg_title = (TextView) rootView.findViewById(R.id.yxgg_title);
        ysbd_title = (TextView) rootView.findViewById(R.id.ysbd_title);

        llMasterStkInfo = (LinearLayout) rootView.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = (TextView) rootView.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = (TextView) rootView.findViewById(R.id.tv_master_stk_price);

        ImageView ivLiveIcon = rootView.findViewById(R.id.ivLiveIcon);
        // The quote-level icon shows the level-2 image when the user has HK live quotes and the
        // level-1 image otherwise; clicks go to this fragment's own click listener.
        if (UserInfoManager.isHkLive(activity)) {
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
        // Builds a popup with a market help option, a quote-level option and, only inside
        // StockDetailActivity, an add or remove watchlist option.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, v -> {
            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        boolean hkLive = UserInfoManager.isHkLive(activity);
        // Label and icon come from hkLive as read when the dialog is built.
        builder.addOption(hkLive ? R.string.quo_l2_label : R.string.quo_l1_label,
                hkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, v -> {
                    String l1Url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1.html");
                    // isHkLive is checked again at click time, so the opened page follows the
                    // user's current level even if it changed after the dialog was built.
                    String url = UserInfoManager.isHkLive(activity)
                            ? HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2.html") : l1Url;
                    openUserWebView(getLifecycleActivity(), url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        if (getLifecycleActivity() instanceof StockDetailActivity) {
            StockDetailActivity stockDetailActivity = (StockDetailActivity) getLifecycleActivity();
            // isAddStk is captured once, so the label and icon match the state when the popup
            // opened.
            boolean isAddStk = stockDetailActivity.isAddStk();
            builder.addOption(isAddStk ? R.string.quo_del_optional_stock_label : R.string.quo_add_optional_stock_label,
                    isAddStk ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, v -> {
                        if (isAddStk) stockDetailActivity.addOrDelStk();
                        else stockDetailActivity.addOrDelStk();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        }
        // The dialog is anchored to the inherited tvState view.
        builder.setView(tvState).show();
    }

    @Override
    public void loadFailed(int code, String msg) {
        // On any load failure the code and message are ignored; the base class gets -1, the
        // current time and the "--" placeholder instead.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with viewShow in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh() {
        // Each call starts a new presenter load for the current asset id; the result comes back
        // through updateHandicapView or loadFailed.
        presenter.loadInsideHandicapData(activity, stockInfo.getAssetId());
    }

    // 底层标的信息
    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(WarrantBbcHandicapVO result) {
        // Without an underlying stock the method returns early, so the row keeps whatever
        // visibility and text it already had.
        if (result.getMasterStock() == null) return;

        // The 0-to-37dp expand animation runs only on the first transition from GONE. Later
        // updates only rewrite the text.
        if (llMasterStkInfo.getVisibility() == View.GONE) {
            llMasterStkInfo.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37.0F));
        }
        tvMasterStkName.setText(result.getMasterStock().getName());
        tvMasterStkPrice.setText(result.getMasterStock().getPrice() + "  " + result.getMasterStock().getChange() + "  " + result.getMasterStock().getChangePct());
        // The change string is parsed to a double, and MarketUtils picks the up, down or flat
        // color from its sign.
        int color = MarketUtils.getChangeColor(activity, JFUtils.parseDouble(result.getMasterStock().getChange()));
        tvMasterStkPrice.setTextColor(color);

        // The listener is replaced on every update, so a tap opens the detail page of the
        // underlying from the latest result.
        llMasterStkInfo.setOnClickListener(v -> {
            StockDetailActivity.start(activity, result.getMasterStock().getAssetId(), result.getMasterStock().getName(), result.getMasterStock().getType());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void updateHandicapView(WarrantBbcHandicapVO result) {
        // Chart subscribers are notified once for each full snapshot, before any view is
        // rewritten.
        EventBusUtil.post(new StockChartEvent());

        result.getMaster().split("-");
        updateHandicapData(result);
        // A lot size of -1 leaves listPosition unchanged, and an empty money type leaves
        // listSource unchanged.
        if (result.getLotSize() != -1)
            listPosition = result.getLotSize();
        if (!TextUtils.isEmpty(result.getMoneyType()))
            listSource = result.getMoneyType();

        // NumberUtils.format yields "--" when there is nothing to show, and the percent sign is
        // added only to real numbers. For example, a formatted "12.35" becomes "12.35%", while
        // "--" stays "--".
        String str = NumberUtils.format(result.getYjl(), 2, true);
        if (!TextUtils.equals("--", str))
            yj.setText(str + "%");
        else
            yj.setText(str);

        // Only codes 1 (inside) and 2 (outside) set a text; any other value leaves the previous
        // text in place.
        if (1 == result.getBoundary_in_out()) {
            inside_in_out.setText(R.string.quo_inside_in);
        } else if (2 == result.getBoundary_in_out()) {
            inside_in_out.setText(R.string.quo_inside_out);
        }
        ms.setText(String.valueOf(result.getLotSize()));

        inside_price_up.setText(result.getPriceUp());


        str = NumberUtils.format(result.getLatent_epsp_rate(), 2, true);
        if (!TextUtils.equals("--", str))
            inside_earning_rate.setText(str + "%");
        else
            inside_earning_rate.setText(str);

        str = NumberUtils.format(result.getHbj(), 2, true);
        if (!TextUtils.equals("--", str))
            hbj.setText(str + "%");
        else
            hbj.setText(str);

        // The lower bound goes through JFUtils.formatStr, while the upper bound at priceUp is
        // shown as received.
        inside_price_down.setText(JFUtils.formatStr(result.getPriceDown()));

        str = NumberUtils.format(result.getLatent_loss_rate(), 2, true);
        if (!TextUtils.equals("--", str))
            inside_loss_rate.setText(str + "%");
        else
            inside_loss_rate.setText(str);

        // The circulating volume string is parsed to a double and shortened by formatToChinese to
        // two decimals.
        inside_jiehuo_amount.setText(NumberUtils.formatToChinese(activity, JFUtils.parseDouble(result.getCirculate_vol()), 2, true));

        ysbd.setText(result.getYsbf());

        // Unlike the rate fields, this ratio gets no percent sign.
        str = NumberUtils.format(result.getGgbl(), 2, true);
        gg_ratio.setText(str);

        // An empty expiry date keeps the earlier text. A present one is rendered with the
        // yyyy/MM/dd pattern.
        if (!JFUtils.isEmpty(result.getDqr())) {
            String dateToString = DateTimeUtils.dateToString(result.getDqr(), "yyyy/MM/dd");
            dqr.setText(dateToString);
        }
        yxgg.setText(JFUtils.formatStr(result.getYxgg()));
        duichong.setText(JFUtils.formatStr(result.getDcz()));
        zhjy.setText(JFUtils.formatStr(result.getLtd()));

        setMasterStkInfo(result);

        // Runs after the master row so price colors are applied to freshly written values.
        updatePriceColors(result);
    }

    @Override
    public void updatePushView(WarrantBbcHandicapVO result) {
        // Push updates carry only quote fields, so the warrant-specific views set in
        // updateHandicapView keep their last snapshot values.
        updateHandicapData(result);

        // Copies the pushed price, range, amount, volume, change and timestamp into the shared
        // stockInfo, so later readers of stockInfo see the latest push.
        stockInfo.setPrice(result.getPrice());
        stockInfo.setHightPrice(result.getHightPrice());
        stockInfo.setLowPrice(result.getLowPrice());
        stockInfo.setTotalAmount(result.getTotalAmount());
        stockInfo.setTotalVolume(result.getTotalVolume());
        stockInfo.setStkChange(result.getStkChange());
        stockInfo.setStkChgPct(result.getStkChgPct());
        stockInfo.setTs(result.getTs());

        setMasterStkInfo(result);

        updatePriceColors(result);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Label views get subColor and value views get titleColor, so both groups must be listed
        // here when a field is added.
        inside_price_up_label.setTextColor(subColor);
        ggbl_label.setTextColor(subColor);
        hbj_title.setTextColor(subColor);
        yj_title.setTextColor(subColor);
        ms_title.setTextColor(subColor);
        dqr_title.setTextColor(subColor);
        zhjy_title.setTextColor(subColor);
        duichong_title.setTextColor(subColor);

        inside_jiehuo_amount_title.setTextColor(subColor);
        inside_loss_rate_title.setTextColor(subColor);
        inside_earning_rate_title.setTextColor(subColor);
        inside_price_down_title.setTextColor(subColor);
        inside_in_out_title.setTextColor(subColor);
        yxgg_title.setTextColor(subColor);
        ysbd_title.setTextColor(subColor);

        inside_price_up.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        duichong.setTextColor(titleColor);
        inside_jiehuo_amount.setTextColor(titleColor);
        inside_loss_rate.setTextColor(titleColor);
        inside_earning_rate.setTextColor(titleColor);
        inside_price_down.setTextColor(titleColor);
        inside_in_out.setTextColor(titleColor);
        yxgg.setTextColor(titleColor);
        ysbd.setTextColor(titleColor);

        // The panel background uses foregroundColor, and the divider uses bgColor so it stands out
        // against it.
        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);

        // Resolves the theme's title text color. This overwrites the change color on
        // tvMasterStkPrice until the next update calls setMasterStkInfo again.
        int itemColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        tvMasterStkName.setTextColor(itemColor);
        tvMasterStkPrice.setTextColor(itemColor);
    }
}
