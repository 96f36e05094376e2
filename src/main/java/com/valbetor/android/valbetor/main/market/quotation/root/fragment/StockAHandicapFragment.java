/*
 * Shows the quote header for an A-share stock and keeps it in step with incoming handicap data.
 * initViews binds the inherited header views and the local views, then calls ButterKnife.inject
 * for the annotated fields. After that, each updateHandicap call formats the bean into those
 * views, recolors prices against the previous close, and refreshes the linked H-share row. Taps
 * either open a popup menu, toggle the collapsible detail area, or open the linked stock. The menu
 * adds or removes the stock from the local optional list and syncs that change remotely.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockAHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockChartEvent;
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
 * 股票详情页面-a股盘口
 */
public class StockAHandicapFragment extends BaseHandicapHkFragment implements View.OnClickListener {

    /**
     * Latest bean passed to updateHandicap, and null until the first call, which is why the click
     * handler checks it before use.
     */
    private StockAHandicapBean handicapBean;
    /**
     * Captured only from non-refresh updates, so a refresh cannot flip it. It controls the H-share
     * icon and the extra menu option.
     */
    private boolean isAhStock;
    /**
     * Replaced only when a bean carries a non-empty money type, so an empty value leaves the
     * earlier one in place.
     */
    private String moneyType;

    private TextView hslView = null;
    private TextView totalMarketValueView = null;
    private TextView peView = null;
    @InjectView(R.id.amplitude)
    TextView amplitude;
    @InjectView(R.id.profit_value)
    TextView profit_value;
    @InjectView(R.id.net_asset)
    TextView net_asset;
    @InjectView(R.id.shijinnv)
    TextView shijinnv;
    @InjectView(R.id.average_price)
    TextView average_price;
    @InjectView(R.id.circulation_value)
    TextView circulation_value;
    @InjectView(R.id.stock_detial_committee)
    TextView stock_detial_committee;
    @InjectView(R.id.stock_detial_count_proportion)
    TextView stock_detial_count_proportion;

    private TextView statusView = null;
    private TextView textClockView = null;
    private TextView aHandValue;
    private View marketHkAIcon;

    private View bottomMarginView;
    private ImageButton expandedIcon;
    private View showHideArea;
    /**
     * True while showHideArea is GONE and the expanded icon is shown. onClick and updateTheme both
     * rely on this mapping.
     */
    private boolean isExpanded = false;
    private View switchHideArea;
    private TextView hkAValue;
    private TextView yiJiaLabel;
    private View hkSkSzHandicapView;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_a_handicap_module_fragment3;
    }

    @Override
    protected void initViews(View fragmentView) {
        // These inherited fields receive different data than their names suggest. updateHandicap
        // writes the now price to titleView and the change to priceView. The change percent goes
        // to changeView, open to changePercentView and close to volumeView. High goes to
        // turnoverView, low to highView, total amount to lowView and total volume to openView.
        super.headerLayout = (ViewGroup) fragmentView;
        super.titleView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_nowprice);
        super.priceView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_change);
        super.changeView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_changePCT);
        super.changePercentView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_open);
        super.volumeView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_close);
        super.turnoverView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_hight);
        super.highView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_low);
        super.lowView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_totalamount);
        super.openView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_totalvol);
        hslView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_hsl);
        totalMarketValueView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_total_market_value);
        peView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_pe);
        statusView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_stkstatu);
        textClockView = (TextView) fragmentView.findViewById(R.id.stock_detial_a_handicap_textclock);
        bottomMarginView = fragmentView.findViewById(R.id.bottom_margin_view);

        aHandValue = (TextView) fragmentView.findViewById(R.id.a_hand_value);
        fragmentView.findViewById(R.id.add_stock).setOnClickListener(this);
        fragmentView.findViewById(R.id.market_a_icon).setOnClickListener(this);
        fragmentView.findViewById(R.id.live_icon).setOnClickListener(this);
        marketHkAIcon = fragmentView.findViewById(R.id.market_hk_a_icon);
        // Hidden until updateAhShareInfo sees an A/H stock. It is never hidden again by the shown
        // code.
        marketHkAIcon.setVisibility(View.GONE);
        marketHkAIcon.setOnClickListener(this);
        // The title has no height until it has been laid out. The listener therefore waits for the
        // first layout, records the height as scrollThreshold, and removes itself so it runs only
        // once.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollThreshold = titleView.getHeight();
            }
        });

        // Fills the @InjectView fields through the generated injector. It must run before
        // updateHandicap or updateTheme touch those fields.
        ButterKnife.inject(this, fragmentView);
        expandedIcon = (ImageButton) fragmentView.findViewById(R.id.expanded_icon);
        showHideArea = fragmentView.findViewById(R.id.show_hide_area);
        showHideArea.setOnClickListener(this);
        switchHideArea = fragmentView.findViewById(R.id.switch_hide_area);
        switchHideArea.setOnClickListener(this);
        fragmentView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);

        ((TextView) fragmentView.findViewById(R.id.hk_a_handicap_title)).setText("H股");

        hkSkSzHandicapView = fragmentView.findViewById(R.id.hk_sk_sz_handicap_view);
        hkSkSzHandicapView.setOnClickListener(this);
        // Starts hidden and is shown only when the bean carries linked H-share data.
        hkSkSzHandicapView.setVisibility(View.GONE);
        yiJiaLabel = (TextView) fragmentView.findViewById(R.id.yi_jia_label);
        hkAValue = (TextView) fragmentView.findViewById(R.id.hk_a_handicap_value);
    }

    @Override
    public void initData() {
        // Delegates entirely to the base class.
        super.initData();
    }

    @Override
    public void updateHandicap(BaseHandicapBean bean, boolean isRefresh) {
        this.handicapBean = (StockAHandicapBean) bean;
        if (!isRefresh) {
            isAhStock = handicapBean.isAHStock();
        }
        if (!TextUtils.isEmpty(handicapBean.getMoneyType())) {
            moneyType = handicapBean.getMoneyType();
        }
        // All price formatting in this method uses the stock type to decide how many decimals to
        // show.
        int sktType = stockBean.getStkType();

        // Status codes "0" and "7" both show the trading text. Any code outside "0" to "10" leaves
        // statusView showing its previous text.
        switch (handicapBean.getAssetStatus()) {
            case "1":
                statusView.setText(R.string.quotation_stock_status_up);
                break;
            case "2":
                statusView.setText(R.string.quotation_stock_status_down);
                break;
            case "3":
                statusView.setText(R.string.quotation_stock_status_suspended);
                break;
            case "4":
                statusView.setText(R.string.quotation_stock_status_delist);
                break;
            case "5":
                statusView.setText(R.string.quotation_stock_status_ipo);
                break;
            case "6":
                statusView.setText(R.string.quotation_stock_status_unopen);
                break;
            case "0":
            case "7":
                statusView.setText(R.string.quotation_stock_status_trading);
                break;
            case "8":
                statusView.setText(R.string.quotation_stock_status_closed);
                break;
            case "9":
                statusView.setText(R.string.quotation_stock_status_bidding);
                break;
            case "10":
                statusView.setText(R.string.quotation_stock_status_lunchbreak);
                break;
        }

        // A timestamp that formats to empty is shown as "--" inside the time string.
        String ts = DateTimeUtils.formatTime(handicapBean.getTs(), "MM-dd HH:mm");

        if (TextUtils.isEmpty(ts)) {
            ts = "--";
        }
        textClockView.setText(getString(R.string.hk_stock_time, ts));
        String formatNowPrice = NumberUtils.formatPrice(handicapBean.getNowPrice(), sktType);
        titleView.setText(formatNowPrice);
        // Only a strictly positive change gets a "+" prefix. Zero and negative values are shown
        // exactly as the formatter returns them.
        if (JFUtils.toDouble(handicapBean.getChange()) > 0) {
            priceView.setText("+" + NumberUtils.formatChange(handicapBean.getChange(), sktType));
        } else {
            priceView.setText(NumberUtils.formatChange(handicapBean.getChange(), sktType));
        }

        // The percentage arrives as a fraction. For example, 0.0123 is multiplied to 1.23,
        // formatted to two decimals and shown as "+1.23%".
        double changePct = JFUtils.toDouble(handicapBean.getChangePct());

        if (changePct > 0) {
            changeView.setText("+" + NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");
        } else {
            changeView.setText(NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");
        }
        // The parent receives the three headline texts right after they are set, so it mirrors the
        // current price, change and percent.
        if (getParentFragment() instanceof IViewChangeListener) {
            ((IViewChangeListener) getParentFragment()).onTextsChanged(titleView.getText(),
                    priceView.getText(), changeView.getText());
        }
        changePercentView.setText(NumberUtils.formatPrice(handicapBean.getOpenPrice(), sktType));
        volumeView.setText(NumberUtils.formatPrice(handicapBean.getClosePrice(), sktType));

        if (!isRefresh) {
            // The previous close becomes the chart reference price on full loads only, and
            // StockChartEvent tells EventBus subscribers to pick it up.
            PagerFragments.referencePrice = handicapBean.getClosePrice();
            StockChartEvent stockChartEvent = new StockChartEvent();
            EventBus.getDefault().post(stockChartEvent);
        }

        //所有的价格按小数位数显示
        turnoverView.setText(NumberUtils.formatPrice(handicapBean.getHightPrice(), sktType));
        highView.setText(NumberUtils.formatPrice(handicapBean.getLowPrice(), sktType));

        //获取当前所选主题下文字的默认颜色
        int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        // Open, close, high and low are first reset to the theme's default color.
        // updatePriceColors then recolors those that do not show "--", so a "--" value keeps the
        // neutral color.
        changePercentView.setTextColor(textColor);
        volumeView.setTextColor(textColor);
        turnoverView.setTextColor(textColor);
        highView.setTextColor(textColor);


        //换手率加%
        if (!TextUtils.isEmpty(handicapBean.getHsl())) {
            // A "--" turnover rate is shown as is. Otherwise the fraction is scaled by 100 before
            // formatting, so "0.0345" becomes 3.45 and then gets "%" unless the formatter itself
            // returns "--".
            if ("--".equals(handicapBean.getHsl())) {
                hslView.setText(handicapBean.getHsl());
            } else {
                String hsl = NumberUtils.formatPrice(String.valueOf(Double.valueOf(handicapBean.getHsl()) *
                        100), sktType);
                if ("--".equals(hsl)) {
                    hslView.setText(hsl);
                } else {
                    hslView.setText(hsl + "%");
                }
            }
        }

        String totalAmountTv = NumberUtils.formatLargeNumber(handicapBean.getTotalAmount(), 2, true);
        lowView.setText(totalAmountTv);
        String volume = NumberUtils.formatLargeNumber(handicapBean.getTotalVolume(), 2, true);
        openView.setText(volume);

        // An empty market value leaves the previous text in place, and so do the other
        // empty-guarded fields below. The value is rounded by stock type first, then shortened by
        // formatLargeNumber.
        if (!TextUtils.isEmpty(handicapBean.getTotalMarketValue())) {
            String totalMarketValueTv = NumberUtils.formatLargeNumber(NumberUtils.formatPrice(handicapBean.getTotalMarketValue
                    (), sktType), 2, true);
            totalMarketValueView.setText(totalMarketValueTv);
        }
        if (!TextUtils.isEmpty(handicapBean.getPe())) {
            String peTv = NumberUtils.formatPrice(handicapBean.getPe(), sktType);
            peView.setText(peTv);
        }
        if (!TextUtils.isEmpty(handicapBean.getAmplitude())) {
            try {
                // The amplitude fraction is scaled by 100 and formatted with scale 4 before "%" is
                // appended. Any exception is only printed, leaving the old text.
                amplitude.setText(NumberUtils.formatScale(JFUtils.toDouble(handicapBean.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(handicapBean.getAvgprice())) {
            average_price.setText(NumberUtils.formatPrice(handicapBean.getAvgprice(), sktType));
        }

        // The fields set below this point are written on every update with no emptiness check.
        circulation_value.setText(NumberUtils.formatLargeNumber(NumberUtils.formatPrice(handicapBean.getCmv(), sktType), 2, true));
        String pbTv = NumberUtils.formatPrice(handicapBean.getPb(), sktType);

        shijinnv.setText(pbTv);
        aHandValue.setText(String.valueOf(handicapBean.getLotSize()));
        profit_value.setText(NumberUtils.formatLargeNumber(NumberUtils.formatPrice(handicapBean.getEpsp(), sktType), 2, true));
        net_asset.setText(NumberUtils.formatLargeNumber(NumberUtils.formatPrice(handicapBean.getBps(), sktType), 2, true));
        if (!TextUtils.isEmpty(handicapBean.getCommittee())) {
            double commttee = JFUtils.toDouble(handicapBean.getCommittee());
            // A committee value of exactly zero is shown as "--". Any other value is scaled by 100
            // and shown to two decimals with "%".
            if (commttee == 0) {
                stock_detial_committee.setText("--");
            } else {
                stock_detial_committee.setText(NumberUtils.formatDecimal(commttee * 100, 2, true) + "%");
            }
        }
        if (!TextUtils.isEmpty(handicapBean.getVolrate())) {
            stock_detial_count_proportion.setText(NumberUtils.formatPrice(handicapBean.getVolrate(), sktType));
        }

        // Colors depend on the texts written above, so this must run after them. The H-share row
        // is refreshed last.
        updatePriceColors();
        updateAhShareInfo(isRefresh);
    }

    @Override
    public List<Integer> getSurvivalIds() {
        // Returns a one-element list holding the id 2.
        List<Integer> needRequests = new ArrayList<>();
        needRequests.add(2);
        return needRequests;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_stock:
            case R.id.market_a_icon:
            case R.id.market_hk_a_icon:
            case R.id.live_icon:
                // All four icons open the same popup menu.
                showMoreMenu();
                break;
            case R.id.switch_hide_area:
            case R.id.show_hide_area:
            case R.id.expanded_icon_area:
                // Toggles between two states. From expanded, the collapsed icon is shown and
                // showHideArea becomes visible. From collapsed, the expanded icon is shown and the
                // area is hidden.
                if (isExpanded) {
                    expandedIcon.setImageResource(themeManager.getThemeResId(baseActivity, R.attr
                            .benben_collapsed_icon));
                    showHideArea.setVisibility(View.VISIBLE);
                    isExpanded = false;
                } else {
                    expandedIcon.setImageResource(themeManager.getThemeResId(baseActivity, R.attr
                            .benben_expanded_icon));
                    showHideArea.setVisibility(View.GONE);
                    isExpanded = true;
                }
                break;
            case R.id.hk_sk_sz_handicap_view:
                if (handicapBean != null) {
                    // Passes the raw pipe-separated H-share string, and only once a bean has
                    // arrived.
                    openStockDetail(handicapBean.getHkszsh());
                }
                break;
        }
    }

    private void showMoreMenu() {
        // Menu options appear in the order they are added: market intro, then the A/H option only
        // for A/H stocks, then level 1, then add or remove optional. The menu is anchored to the
        // status text.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.market_a_label, R.drawable.market_a_icon,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        JFNewWebViewActivity.start(baseActivity,
                                APIConfig.buildNewsUrl("/webstatic/marketLevel/introduction_cn.html"));
                    }
                });
        if (isAhStock) {
            // The option title depends on whether the stock type is a Shanghai type; every other
            // type gets the Shenzhen label.
            final int title = QuotationUtils.isShStockType(stockBean.getStkType()) ?
                    R.string.sh_hk_label : R.string.sz_hk_label;
            builder.addOption(title,
                    R.drawable.market_hk_a_icon, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The asset id is read from handicapBean at tap time, so it reflects
                            // the latest update.
                            String url = APIConfig.buildNewsUrl("/webstatic/costHolds/costSearch.html") +
                                    "?stockCode=" + handicapBean.getAssetId();
                            JFNewWebViewActivity.start(baseActivity, url, true);
                        }
                    });
        }
        builder.addOption(R.string.l1_label, R.drawable.l1_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JFNewWebViewActivity.start(baseActivity,
                        APIConfig.buildNewsUrl("/webstatic/marketLevel/level1_cn.html"));
            }
        });

        // Membership is checked once when the menu is built. The last option's label, icon and
        // action follow that snapshot, even if the list changes before the tap.
        final boolean isOptional = OptionalUtils.containsAsset(baseActivity,
                stockBean.getAssetId());
        builder.addOption(isOptional ? R.string.del_optional_stock_label :
                R.string.add_optional_stock_label,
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
                }).setAnchor(statusView).show();
    }

    /**
     * Runs after every update. It only ever makes the A/H icon visible. The H-share row is hidden
     * when the string is blank on a full load, and shown and filled when the string is present.
     */
    private void updateAhShareInfo(boolean isRefresh) {
        if (isAhStock) {
            marketHkAIcon.setVisibility(View.VISIBLE);
        }
        final String hkszsh = handicapBean.getHkszsh();
        if (JFUtils.isBlank(hkszsh)) {
            if (!isRefresh) {
                hkSkSzHandicapView.setVisibility(View.GONE);
            }
        } else {
            if (hkSkSzHandicapView.getVisibility() != View.VISIBLE) {
                hkSkSzHandicapView.setVisibility(View.VISIBLE);
            }
            // H股名称|H股现价|H股涨跌额|H股涨跌幅|H股溢价
            try {
                // String.split drops trailing empty fields, so fewer than five usable parts make a
                // later index throw. The catch below then hides the row.
                final String[] split = hkszsh.split("\\|");
                // Builds "price  change  rate", using two spaces as separators. A positive change
                // or rate gets a "+", and a rate of 0.024 becomes 2.4 before it is formatted to
                // two decimals.
                String hkAInfo = NumberUtils.formatPrice(split[1], handicapBean.getStkType()) + "  ";
                double hkAPChange = JFUtils.toDouble(split[2]);
                if (hkAPChange > 0) {
                    hkAInfo = hkAInfo + "+" + NumberUtils.formatChangeValue(hkAPChange, handicapBean.getStkType()) + "  ";
                } else {
                    hkAInfo = hkAInfo + NumberUtils.formatChangeValue(hkAPChange, handicapBean.getStkType()) + "  ";
                }

                double hkAPChangeRate = JFUtils.toDouble(split[3]);
                if (hkAPChangeRate > 0) {
                    hkAInfo = hkAInfo + "+" + NumberUtils.formatDecimal(hkAPChangeRate * 100, 2, true) + "%";
                } else {
                    hkAInfo = hkAInfo + NumberUtils.formatDecimal(hkAPChangeRate * 100, 2, true) + "%";
                }
                // Color index 0 is used for a rise, 1 for a fall and 2 for no change. This matches
                // the mapping used in updatePriceColors.
                int textColorId = hkAPChange > 0 ? 0
                        : hkAPChange < 0 ? 1 : 2;
                final int priceTextColor = QuotationUtils.getPriceTextColor(textColorId, baseActivity);
                hkAValue.setTextColor(priceTextColor);
                hkAValue.setText(hkAInfo);


                // A positive ratio is shown with "+", a negative one with its scaled value.
                // Exactly zero shows a plain "0" instead of the formatted label.
                double hkRatio = JFUtils.toDouble(split[4]);//溢折价
                if (hkRatio > 0) {
                    yiJiaLabel.setText(getString(R.string.hk_sh_sz_handicap_yijia, "+" + NumberUtils.formatDecimal(hkRatio * 100, 2, true) + "%"));
                } else if (hkRatio < 0) {
                    yiJiaLabel.setText(getString(R.string.hk_sh_sz_handicap_yijia, NumberUtils.formatDecimal(hkRatio * 100, 2, true) + "%"));
                } else {
                    yiJiaLabel.setText("0");
                }
            } catch (Exception e) {
                hkSkSzHandicapView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 更改报价的颜色
     */
    private void updatePriceColors() {
        int textColorId;
        // A non-numeric close, open, high or low such as "--" parses as 0 instead of throwing.
        double closeValue = JFUtils.parseDouble(handicapBean.getClosePrice());
        double openVlaue = JFUtils.parseDouble(handicapBean.getOpenPrice());
        double highValue = JFUtils.parseDouble(handicapBean.getHightPrice());
        double lowValue = JFUtils.parseDouble(handicapBean.getLowPrice());

        // Each price is colored by comparison with the previous close, using index 0 for above, 1
        // for below and 2 for equal. Views showing "--" are skipped and keep the default color set
        // in updateHandicap.
        if (!TextUtils.equals("--", changePercentView.getText())) {
            textColorId = openVlaue > closeValue ? 0
                    : openVlaue < closeValue ? 1 : 2;
            final int priceTextColor = QuotationUtils.getPriceTextColor(textColorId, baseActivity);
            changePercentView.setTextColor(priceTextColor);
        }

        if (!TextUtils.equals("--", turnoverView.getText())) {
            textColorId = highValue > closeValue ? 0
                    : highValue < closeValue ? 1 : 2;
            final int priceTextColor = QuotationUtils.getPriceTextColor(textColorId, baseActivity);
            turnoverView.setTextColor(priceTextColor);
        }

        if (!TextUtils.equals("--", highView.getText())) {
            textColorId = lowValue > closeValue ? 0
                    : lowValue < closeValue ? 1 : 2;

            final int priceTextColor = QuotationUtils.getPriceTextColor(textColorId, baseActivity);
            highView.setTextColor(priceTextColor);
        }
        try {
            // Double.valueOf throws on a non-numeric change. The empty catch then leaves the
            // price, title and percent colors unchanged.
            double priceCange = Double.valueOf(handicapBean.getChange());
            textColorId = priceCange > 0 ? 0
                    : priceCange < 0 ? 1 : 2;
            final int priceTextColor = QuotationUtils.getPriceTextColor(textColorId, baseActivity);
            priceView.setTextColor(priceTextColor);

            titleView.setTextColor(priceTextColor);
            changeView.setTextColor(priceTextColor);
        } catch (Exception e) {
        }

    }

    /**
     * Sends a bean holding only the asset id through OptionalUtils.addRemoteOptionalStock. Only
     * after the server succeeds is the local entry removed.
     */
    private void removeOptionalStock() {
        // 更新自选列表
        OptionalStockBean bean = new OptionalStockBean();
        bean.setAssetId(stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, bean, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The event (value 5) and the toast require both a successful local removal and a
                // fragment that is still attached.
                if (OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId()) && isAdded()) {
                    EmptyEvent event = new EmptyEvent();
                    event.value = 5;
                    EventBus.getDefault().post(event);
                    CommonUtils.showNewToast(baseActivity, "删除成功");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject response) {
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }
        });
    }

    /**
     * The local insert happens first and the upload follows. Nothing is uploaded if the insert
     * returns false.
     */
    private void addOptionalStock() {
        // 更新自选列表
        if (OptionalUtils.getOptionalCount(baseActivity) >= 100L) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
        } else {
            if (OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(),
                    stockBean.getAssetId(),
                    stockBean.getStkType(),
                    application.getMyInfo().getUserId())) {
                // On success an EmptyEvent with value 4 is posted before the confirmation toast.
                OptionalUtils.uploadOptionalStocks(baseActivity, false, 1 , new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        EmptyEvent event = new EmptyEvent();
                        event.value = 4;
                        EventBus.getDefault().post(event);
                        CommonUtils.showToast(baseActivity, R.string.optional_already);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, JSONObject response) {
                        CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                    }
                });
            }
        }

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Uses headerLayout and the views found or injected in initViews, so it must not run
        // before that.
        int backgroundColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerLayout.setBackgroundColor(backgroundColor);
        int colorStateTime = themeManager.getThemeColor(getContext(), ThemeItems.OSF_HANDICAP_TXT_COLOR);
        statusView.setTextColor(colorStateTime);
        textClockView.setTextColor(colorStateTime);
        int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        amplitude.setTextColor(textColor);
        openView.setTextColor(textColor);
        peView.setTextColor(textColor);
        lowView.setTextColor(textColor);
        hslView.setTextColor(textColor);
        totalMarketValueView.setTextColor(textColor);
        stock_detial_committee.setTextColor(textColor);
        stock_detial_count_proportion.setTextColor(textColor);
        average_price.setTextColor(textColor);
        volumeView.setTextColor(textColor);
        circulation_value.setTextColor(textColor);
        profit_value.setTextColor(textColor);
        aHandValue.setTextColor(textColor);
        net_asset.setTextColor(textColor);
        shijinnv.setTextColor(textColor);
        bottomMarginView.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        // The icon is chosen from isExpanded, so a theme change keeps the current expand state
        // instead of resetting it.
        if (!isExpanded) {
            expandedIcon.setImageResource(themeManager.getThemeResId(baseActivity, R.attr
                    .benben_collapsed_icon));
        } else {
            expandedIcon.setImageResource(themeManager.getThemeResId(baseActivity, R.attr
                    .benben_expanded_icon));
        }
        // Every static label in the header is recolored with the secondary text color.
        int colorCmp = themeManager.getThemeColor(getContext(), ThemeItems
                .COMMON_TEXT_9966_COLOR);
        ((TextView) headerLayout.findViewById(R.id.today_open)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.yesterday_close)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_hight_label)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_low_label)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.a_handicap_hsl)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_total_market_value_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_totalvol_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_totalamount_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.circulation_value_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.profit_value_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.a_hand_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_a_handicap_pe_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.net_asset_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.shijinnv_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.amplitude_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.average_price_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_committee_lab)).setTextColor(colorCmp);
        ((TextView) headerLayout.findViewById(R.id.stock_detial_count_proportion_lab)).setTextColor(colorCmp);

    }
}
