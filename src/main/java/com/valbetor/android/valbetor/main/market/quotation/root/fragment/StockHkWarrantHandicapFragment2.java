/*
 * Shows the quote panel for one warrant-type instrument: price, change, open, previous close,
 * high, low, turnover, volume and instrument-specific fields, plus a collapsible area and a popup
 * menu. initViews finds the views by id, injects the annotated fields and wires click handling.
 * updateHandicap is then fed either a snapshot or a real-time update. A snapshot is stored in
 * handicapBean and fills every view; a real-time update is merged into that stored bean and
 * redraws only the fields that change. updatePriceColors reads the stored bean, so a snapshot must
 * come before real-time calls. onClick and showStockMenu drive the expand toggle and the watchlist
 * add and remove requests, which report their results through EventBus.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import app.theme.ThemeColorHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockHkBbcHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 香港牛熊证，权证、购股权证的盘口数据
 */
public class StockHkWarrantHandicapFragment2 extends BaseHandicapHkFragment implements View.OnClickListener {

    @InjectView(R.id.gg_ratio)
    TextView gg_ratio;

    @InjectView(R.id.hbj)
    TextView hbj;

    // 行使价
    @InjectView(R.id.xsj)
    TextView xsj;

    @InjectView(R.id.shj)
    TextView shj;

    @InjectView(R.id.dhd)
    TextView dhd;

    // 每手
    @InjectView(R.id.ms)
    TextView ms;

    @InjectView(R.id.hgbl)
    TextView hgbl;

    @InjectView(R.id.yj)
    TextView yj;

    // 到期日
    @InjectView(R.id.dqr)
    TextView dqr;

    // 最后交易
    @InjectView(R.id.zhjy)
    TextView zhjy;

    // 比率标题
    @InjectView(R.id.ggbl_label)
    TextView ggbl_label;

    @InjectView(R.id.shj_label)
    TextView shj_label;

    @InjectView(R.id.today_open)
    TextView today_open;

    @InjectView(R.id.yesterday_close)
    TextView yesterday_close;

    @InjectView(R.id.stock_detial_a_handicap_hight_label)
    TextView stock_detial_a_handicap_hight_label;

    @InjectView(R.id.stock_detial_a_handicap_low_label)
    TextView stock_detial_a_handicap_low_label;



    /** 展开/收起区域 */
    @InjectView(R.id.switch_hide_area)
    View switch_hide_area;
    @InjectView(R.id.show_hide_area)
    View show_hide_area;
    @InjectView(R.id.expanded_icon)
    ImageButton expanded_icon;

    private TextView statusText = null;
    private TextView timeText = null;
    private StockHkBbcHandicapBean handicapBean;

    /**
     * -1 means no lot size is known yet. A snapshot only overwrites it with a value other than -1,
     * so a real size from an earlier snapshot survives a later -1.
     */
    private int lotSize = -1;
    private String moneyType;

    // 成交量和成交额
    protected TextView totalAmountText = null;
    protected TextView totalVolumeText = null;

    /**
     * Starts false. The first toggle click hides show_hide_area and sets it to true; the next
     * click shows the area again and sets it back to false. updateTheme reads it to pick the icon.
     */
    private boolean areaExpanded = false;
    private View rootView;
    private View bottomDivider;


    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_h_wrrant_handicap_module_fragment3;
    }

    @Override
    protected void initViews(View view) {
        rootView = view;
        // titleView, priceView and changeView are not declared in this class. Here they are bound
        // to the current price, absolute change and percent change views, before injection runs.
        titleView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_nowprice);
        priceView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_change);
        changeView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_changePCT);

        // 今开|昨收|最高|最低
        changePercentView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_open);
        // The inherited field names differ from the ids they receive: changePercentView holds the
        // open, volumeView the previous close, turnoverView the high and highView the low. The
        // rest of the class uses them in that sense.
        volumeView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_close);
        turnoverView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_hight);
        highView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_low);

        // 成交量和成交额
        totalAmountText = (TextView) view.findViewById(R.id.stock_detial_a_handicap_totalamount);
        totalVolumeText = (TextView) view.findViewById(R.id.stock_detial_a_handicap_totalvol);

        // 状态和时间标题
        statusText = (TextView) view.findViewById(R.id.stock_detial_a_handicap_stkstatu);
        timeText = (TextView) view.findViewById(R.id.stock_detial_a_handicap_textclock);

        // 底部分隔
        bottomDivider = view.findViewById(R.id.bottom_divider);

        // 布局完成后记录现价控件高度
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the height is captured only once, on the first layout
                // pass, and not on every later layout change.
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // scrollThreshold is not declared here. It takes the rendered height of the price
                // view, which is only non-zero after layout has run.
                scrollThreshold = titleView.getHeight();
            }
        });

        // Must run before the listener calls below, because switch_hide_area, show_hide_area and
        // expanded_icon stay null until injection fills them.
        ButterKnife.inject(this, view);

        // 收藏
        view.findViewById(R.id.add_stock).setOnClickListener(this);

        // The market icon, the live icon and the add button all open the same popup menu in
        // onClick.
        view.findViewById(R.id.market_hk_icon).setOnClickListener(this);
        switch_hide_area.setOnClickListener(this);
        show_hide_area.setOnClickListener(this);
        // All three expand areas route to one shared toggle in onClick.
        view.findViewById(R.id.expanded_icon_area).setOnClickListener(this);


        // 实时等级
        ImageView liveIcon = (ImageView)view.findViewById(R.id.live_icon);
        // The level icon is picked once, at view setup, from the application's isHkLive flag.
        boolean hkLive = ((JFApplication)getActivity().getApplication()).isHkLive();
        if(hkLive) {
            liveIcon.setImageResource(R.drawable.l2_icon);
        } else {
            liveIcon.setImageResource(R.drawable.l1_icon);
        }
        liveIcon.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void updateHandicap(BaseHandicapBean baseHandicap, boolean isRealTime) {
        // Only StockHkBbcHandicapBean carries the extra fields read below. Any other bean type is
        // ignored and no view changes.
        if(!(baseHandicap instanceof StockHkBbcHandicapBean)) {
            return;
        }

        // A real-time update redraws only price, change, high, low and totals. Open, previous
        // close, status and the instrument fields keep the values from the last snapshot.
        if(isRealTime) {
            // Merges the new values into the stored snapshot so that updatePriceColors reads
            // current figures. Before any snapshot the merge is skipped, but the views are still
            // drawn from baseHandicap.
            if(handicapBean != null) {
                handicapBean.setNowPrice(baseHandicap.getNowPrice());

                handicapBean.setHightPrice(baseHandicap.getHightPrice());
                handicapBean.setLowPrice(baseHandicap.getLowPrice());

                handicapBean.setTotalAmount(baseHandicap.getTotalAmount());
                handicapBean.setTotalVolume(baseHandicap.getTotalVolume());

                handicapBean.setChange(baseHandicap.getChange());

                handicapBean.setChangePct(baseHandicap.getChangePct());
                handicapBean.setTs(baseHandicap.getTs());
            }

            // 更新时间
            timeText.setText(getString(R.string.hk_stock_time,
                    DateTimeUtils.formatTimestamp(baseHandicap.getTs().longValue(), "MM-dd HH:mm")));

            String priceString = NumberUtils.formatStringOrDash(baseHandicap.getNowPrice(), baseHandicap.getStkType());
            titleView.setText(priceString);

            // 价格涨跌，加号，减号
            if(JFUtils.toDouble(baseHandicap.getChange()) > 0.0) {
                // A '+' is added only for a positive change. A negative value carries its own
                // sign, and zero is shown without a sign.
                priceView.setText("+"+NumberUtils.formatStringByType(baseHandicap.getChange(), baseHandicap.getStkType()));
            } else {
                priceView.setText(NumberUtils.formatStringByType(baseHandicap.getChange(), baseHandicap.getStkType()));
            }
            // 计算百分比
            double changepct = JFUtils.toDouble(baseHandicap.getChangePct());
            // changePct is treated as a fraction. For example, 0.0123 times 100 gives 1.23, which
            // is formatted to two decimals and shown as +1.23%.
            if (changepct > 0) {
                changeView.setText("+" + NumberUtils.formatFixed(changepct * 100, 2, true) + "%");
            } else {
                changeView.setText(NumberUtils.formatFixed(changepct * 100, 2, true) + "%");
            }

            // 通知变化
            if(getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener)getParentFragment()).onTextsChanged(titleView.getText(), priceView.getText(), changeView.getText());
            }

            // 最高、最低
            turnoverView.setText(NumberUtils.formatStringOrDash(baseHandicap.getHightPrice(), baseHandicap.getStkType()));
            highView.setText(NumberUtils.formatStringOrDash(baseHandicap.getLowPrice(), baseHandicap.getStkType()));

            // 成交额、成交量
            String totalAmount = NumberUtils.formatChineseUnitsString(baseHandicap.getTotalAmount(), 2, true);
            totalAmountText.setText(totalAmount);

            String totalVolume = NumberUtils.formatChineseUnits(Double.parseDouble(baseHandicap.getTotalVolume()), 2, true);
            totalVolumeText.setText(totalVolume);

            // 更新颜色
            updatePriceColors();

        } else {
            // Keeps this snapshot object. Later real-time calls merge into it, and
            // updatePriceColors reads from it.
            handicapBean = (StockHkBbcHandicapBean) baseHandicap;

            if(handicapBean.getLotSize() != -1) {
                lotSize = handicapBean.getLotSize();
            }

            // An empty money type leaves the previously stored value in place.
            if(!TextUtils.isEmpty(handicapBean.getMoneyType())) {
                moneyType = handicapBean.getMoneyType();
            }

            // 特殊类型使用不同的标题
            int stkType = stockBean.getStkType();
            // Type codes 90, 91 and 92 switch both labels and, further down, the values shown in
            // shj and gg_ratio, so the labels and the values stay paired.
            boolean isSpecial = isSpecialStockType(stkType);
            if(isSpecial) {
                shj_label.setText(R.string.yxgg_label);
                ggbl_label.setText(R.string.ysbd_label);
            } else {
                shj_label.setText(R.string.shj_label);
                ggbl_label.setText(R.string.ggbl_label);
            }


            // A status code outside 3 to 8 leaves the status text as it was. A null status would
            // throw here, because a switch on a null String throws.
            switch (handicapBean.getAssetStatus()) {
                case "8":// 闭市
                    statusText.setText(R.string.quotation_stock_status_closed);
                    break;
                case "7":// 交易中
                    statusText.setText(R.string.quotation_stock_status_trading);
                    break;
                case "6":// 未开市
                    statusText.setText(R.string.quotation_stock_status_unopen);
                    break;
                case "5":// 新股上市
                    statusText.setText(R.string.quotation_stock_status_ipo);
                    break;
                case "4":// 退市
                    statusText.setText(R.string.quotation_stock_status_delist);
                    break;
                case "3":// 停牌
                    statusText.setText(R.string.quotation_stock_status_suspended);
                    break;
                default:
                    break;

            }

            // 更新时间
            timeText.setText(getString(R.string.hk_stock_time,
                    DateTimeUtils.formatTimestamp(handicapBean.getTs().longValue(), "MM-dd HH:mm")));

            // This branch formats with the type from stockBean, while the real-time branch uses
            // the type carried by the incoming bean.
            String priceString = NumberUtils.formatStringOrDash(handicapBean.getNowPrice(), stkType);
            titleView.setText(priceString);

            // 价格涨跌
            if(JFUtils.toDouble(handicapBean.getChange()) > 0.0) {
                priceView.setText("+"+NumberUtils.formatStringByType(handicapBean.getChange(), stkType));
            } else {
                priceView.setText(NumberUtils.formatStringByType(handicapBean.getChange(), stkType));
            }

            // 计算百分比
            double changepct = JFUtils.toDouble(handicapBean.getChangePct());
            if (changepct > 0) {
                changeView.setText("+" + NumberUtils.formatFixed(changepct * 100, 2, true) + "%");
            } else {
                changeView.setText(NumberUtils.formatFixed(changepct * 100, 2, true) + "%");
            }

            // 通知变化
            if(getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener)getParentFragment()).onTextsChanged(titleView.getText(), priceView.getText(), changeView.getText());
            }

            // 今开
            changePercentView.setText(NumberUtils.formatStringOrDash(handicapBean.getOpenPrice(), stkType));

            // 昨收
            volumeView.setText(NumberUtils.formatStringOrDash(handicapBean.getClosePrice(), stkType));

            PagerFragments.referencePrice = handicapBean.getClosePrice();// 这里要保存未更新的昨收给图

            // The event carries no fields, so receivers get the price only through shared state
            // such as referencePrice. That is why the assignment above must come first.
            StockChartEvent stockChartEvent = new StockChartEvent();
            EventBus.getDefault().post(stockChartEvent);//昨收要在Handicap数据更新以后，才能给图表部分，所以在这里post

            // 最高、最低
            turnoverView.setText(NumberUtils.formatStringOrDash(handicapBean.getHightPrice(), stkType));
            highView.setText(NumberUtils.formatStringOrDash(handicapBean.getLowPrice(), stkType));

            // 恢复颜色
            int commonColor = ThemeColorHelper.getColorInt(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
            // Resets the four session fields to the neutral theme color. updatePriceColors, at the
            // end of this branch, then colors them against the previous close.
            changePercentView.setTextColor(commonColor);
            volumeView.setTextColor(commonColor);
            turnoverView.setTextColor(commonColor);
            highView.setTextColor(commonColor);

            // 成交额、成交量
            String totalAmount = NumberUtils.formatChineseUnitsString(handicapBean.getTotalAmount(), 2, true);
            totalAmountText.setText(totalAmount);

            String totalVolume = NumberUtils.formatChineseUnits(Double.parseDouble(handicapBean.getTotalVolume()), 2, true);
            totalVolumeText.setText(totalVolume);

            // 基础数据

            if (!"null".equals(handicapBean.getHbj()) && !TextUtils.isEmpty(handicapBean.getHbj())) {
                // Each field below is written only when its value is neither empty nor the literal
                // text "null". Otherwise the view keeps whatever it showed before, even when the
                // value came from an earlier instrument's snapshot.
                hbj.setText(NumberUtils.formatFixedString(handicapBean.getHbj(), 2, true) + "%");
            }
            if (!"null".equals(handicapBean.getXsj()) && !TextUtils.isEmpty(handicapBean.getXsj())) {
                xsj.setText(NumberUtils.formatFixedString(handicapBean.getXsj(), 2, true));
            }
            if (!"null".equals(handicapBean.getYjl()) && !TextUtils.isEmpty(handicapBean.getYjl())) {
                yj.setText(NumberUtils.formatFixedString(handicapBean.getYjl(), 2, true) + "%");
            }
            if (!"null".equals(handicapBean.getDhd()) && !TextUtils.isEmpty(handicapBean.getDhd())) {
                dhd.setText(NumberUtils.formatFixedString(handicapBean.getDhd(), 2, true));
            }

            if (!"null".equals(handicapBean.getLtd()) && !TextUtils.isEmpty(handicapBean.getLtd())) {
                // Shown exactly as received, with no number or date formatting.
                zhjy.setText(handicapBean.getLtd());//最后交易
            }
            // Written on every snapshot straight from the bean, so a -1 from the bean appears here
            // as -1, unlike lotSize above, which skips -1.
            ms.setText(String.valueOf(handicapBean.getLotSize()));


            if (!"null".equals(handicapBean.getDqr()) && !TextUtils.isEmpty(handicapBean.getDqr())) {
                // dqr arrives as a timestamp string and is reformatted as year/month/day.
                dqr.setText(DateTimeUtils.formatTimestampString(handicapBean.getDqr(),"yyyy/MM/dd"));
            }

            String hsj = handicapBean.getHsj();
            String yxgg = handicapBean.getYxgg();
            // For the special types shj shows yxgg instead of hsj, matching the label chosen
            // above. A missing value leaves the old text.
            if(isSpecial) {
                if(!"null".equals(yxgg) && !TextUtils.isEmpty(yxgg)) {
                    shj.setText(yxgg);
                }
            } else {
                if(!"null".equals(hsj) && !TextUtils.isEmpty(hsj)) {
                    shj.setText(handicapBean.getHsj());
                }
            }

            if (!"null".equals(handicapBean.getHgbl()) && !TextUtils.isEmpty(handicapBean.getHgbl())) {
                hgbl.setText(NumberUtils.formatFixedString(handicapBean.getHgbl(), 2, true));
            }

            String ggbl = handicapBean.getGgbl();
            String ysbf = handicapBean.getYsbf();
            // Same pairing as shj: the special types show ysbf formatted to two decimals, and the
            // others show ggbl.
            if(isSpecial) {
                if(!"null".equals(ysbf) && !TextUtils.isEmpty(ysbf)) {
                    gg_ratio.setText(NumberUtils.formatFixedString(ysbf, 2, true));
                }
            } else {
                if(!"null".equals(ggbl) && !TextUtils.isEmpty(ggbl)) {
                    gg_ratio.setText(NumberUtils.formatFixedString(ggbl, 2, true));
                }
            }

            // 更新颜色
            updatePriceColors();
        }
    }

    /**
     * Colors high, low and open by comparing each with the previous close, all read from the
     * stored handicapBean, so it needs a stored snapshot first. Status 0 means above close, 1
     * below and 2 equal; for example, open 1.05 against close 1.00 gives 0. QuotationUtils maps
     * each status to a theme color.
     */
    private void updatePriceColors() {
        double close = JFUtils.toDouble(handicapBean.getClosePrice());
        double open = JFUtils.toDouble(handicapBean.getOpenPrice());
        double high = JFUtils.toDouble(handicapBean.getHightPrice());
        double low = JFUtils.toDouble(handicapBean.getLowPrice());
        double change = JFUtils.toDouble(handicapBean.getChange());

        // 今开
        int openStatus = (open > close) ? 0 : ((open < close) ? 1 : 2);
        // 低
        int lowStatus = (low> close) ? 0 : ((low < close) ? 1 : 2);
        // 高
        int hightStatus = (high > close) ? 0 : ((high < close) ? 1 : 2);

        // 最高、最低、今开颜色
        int highColor = QuotationUtils.getPriceTextColor(hightStatus, baseActivity);
        int lowColor = QuotationUtils.getPriceTextColor(lowStatus, baseActivity);
        int opencolor = QuotationUtils.getPriceTextColor(openStatus, baseActivity);
        turnoverView.setTextColor(highColor);
        highView.setTextColor(lowColor);
        changePercentView.setTextColor(opencolor);

        // The three price views use the sign of change rather than comparing the price with the
        // close. A zero change gives status 2, the neutral color.
        int status = (change > 0) ? 0 : ((change < 0) ? 1 : 2);
        int color =  QuotationUtils.getPriceTextColor(status, baseActivity);
        priceView.setTextColor(color);
        titleView.setTextColor(color);// 现价
        changeView.setTextColor(color);
    }

    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(2);
        return ids;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 收藏相关
            case R.id.add_stock:
                showStockMenu();
                break;

            // 行情权限
            case R.id.market_hk_a_icon:
            case R.id.market_hk_icon:
            case R.id.live_icon:
                showStockMenu();
                break;

            case R.id.switch_hide_area:
            case R.id.show_hide_area:
            case R.id.expanded_icon_area:
                // When areaExpanded is true, the previous click hid the area, so this click shows
                // it, sets the collapsed icon and sets the flag to false. Starting from false, a
                // click hides show_hide_area with GONE and sets the expanded icon.
                if(areaExpanded) {
                    expanded_icon.setImageResource(ThemeColorHelper.getAttrResId(baseActivity, R.attr.benben_collapsed_icon));
                    show_hide_area.setVisibility(View.VISIBLE);
                    areaExpanded = false;
                } else {
                    expanded_icon.setImageResource(ThemeColorHelper.getAttrResId(baseActivity, R.attr.benben_expanded_icon));
                    show_hide_area.setVisibility(View.GONE);
                    areaExpanded = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 行情说明、行情等级及添加删除自选的菜单
     */
    private void showStockMenu() {
        // Builds three options in order: the market help page, the market level page, and
        // watchlist add or remove. The popup is anchored to the status text.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.market_hk_label, R.drawable.market_hk_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
            }
        });
        // The label and icon reflect isHkLive at the moment the menu is built.
        boolean hkLive = ((JFApplication)getActivity().getApplication()).isHkLive();
        builder.addOption(hkLive ? R.string.l2_label:R.string.l1_label, hkLive ? R.drawable.l2_icon:R.drawable.l1_icon,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The URL is chosen again when the option is tapped: level1 by default,
                        // replaced by level2 only if the application reports live data at that
                        // time.
                        String url1 = APIConfig.buildNewsUrl("/webstatic/marketLevel/level1.html");
                        String url2 = url1;
                        if(JFApplication.getApplication().isHkLive()) {
                            url2 = APIConfig.buildNewsUrl("/webstatic/marketLevel/level2.html");
                        }
                        openWebView(getActivity(), url2);
                    }
        });

        // 添加自选或删除自选
        final boolean isOptional = OptionalUtils.containsAsset(baseActivity, stockBean.getAssetId());
        builder.addOption(isOptional ? R.string.del_optional_stock_label : R.string.add_optional_stock_label,
                isOptional ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (isOptional) {
                            removeOptionalStock();
                        } else {
                            addOptionalStock();
                        }
                    }
                }).setAnchor(statusText).show();
    }

    private void removeOptionalStock() {
        // Only the asset id is set on the request bean.
        OptionalStockBean optionalStock = new OptionalStockBean();
        optionalStock.setAssetId(stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, optionalStock, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // Local removal runs only after the server call succeeds. The event and the toast
                // follow only if local removal reports a change and the fragment is still
                // attached, because the callback can arrive after the fragment has been detached.
                if (OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId())) {
                    if (!isAdded()) return;
                    EmptyEvent emptyEvent = new EmptyEvent();
                    // Value 5 is the code posted after a removal; addOptionalStock posts 4 after a
                    // successful add.
                    emptyEvent.value = 5;
                    EventBus.getDefault().post(emptyEvent);
                    CommonUtils.showToast(baseActivity, "删除成功");
                }
            }

            @Override
            public void onFailure(int returnCode, String jfReturnCode, JSONObject response) {
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }

        });
    }
    private void addOptionalStock() {
        long optionalCount = OptionalUtils.getOptionalCount(baseActivity);
        // At 100 or more saved items nothing is added and a limit message is shown. With 99 saved,
        // the stock is added locally first and then uploaded.
        if (optionalCount >= 100L) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
        } else if (OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(), stockBean.getAssetId(),
                stockBean.getStkType(), application.getMyInfo().getUserId())) {
            // The upload starts only when the local add returns true. If the local add does not
            // succeed, no request is sent and no message is shown.
            OptionalUtils.uploadOptionalStocks(baseActivity, false, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    EmptyEvent emptyEvent = new EmptyEvent();
                    // Listeners receive 4 only after the upload succeeds. A failed upload shows a
                    // toast but leaves the local entry in place.
                    emptyEvent.value = 4;
                    EventBus.getDefault().post(emptyEvent);
                    CommonUtils.showToast(baseActivity, R.string.optional_already);
                }

                @Override
                public void onFailure(int returnCode, String jfReturnCode, JSONObject response) {
                    CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                }
            });
        }
    }

    /**
     * 股票特殊类型
     */
    private boolean isSpecialStockType(int stkType) {
        // Codes 90, 91 and 92 select the alternate labels and fields in updateHandicap. Every
        // other code takes the default path.
        return (91 == stkType) || (92 == stkType) || (90 == stkType);
    }

    // 主题切换
    @Override
    public void updateTheme() {
        // Base theming runs first. Then the instrument fields, the totals and the previous-close
        // view are reset to the neutral text color, which clears price coloring only on those
        // views.
        super.updateTheme();

        int commonColor = ThemeColorHelper.getColorInt(getContext(), ThemeItems.COMMON_TEXT_COLOR);
        hbj.setTextColor(commonColor);
        totalVolumeText.setTextColor(commonColor);
        xsj.setTextColor(commonColor);
        totalAmountText.setTextColor(commonColor);
        dhd.setTextColor(commonColor);
        ms.setTextColor(commonColor);
        hgbl.setTextColor(commonColor);
        yj.setTextColor(commonColor);
        dqr.setTextColor(commonColor);
        zhjy.setTextColor(commonColor);
        volumeView.setTextColor(commonColor);

        shj.setTextColor(commonColor);
        gg_ratio.setTextColor(commonColor);

        // 主题背景
        int bgColor = ThemeColorHelper.getColorInt(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        // The panel background and the bottom divider take separate theme colors, so the divider
        // stays visible against the panel.
        rootView.setBackgroundColor(bgColor);

        // 底部分隔背景
        int dividerColor = ThemeColorHelper.getColorInt(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        bottomDivider.setBackgroundColor(dividerColor);


        // The icon follows areaExpanded, so after a theme change the icon matches the last toggle,
        // now taken from the new theme's attribute.
        if(!areaExpanded) {
            // 图标
            expanded_icon.setImageResource(ThemeColorHelper.getAttrResId(baseActivity, R.attr.benben_collapsed_icon));
        } else {
            // 图标
            expanded_icon.setImageResource(ThemeColorHelper.getAttrResId(baseActivity, R.attr.benben_expanded_icon));
        }
    }
}
