/*
 * Fills an index quote panel from the feed and handles its taps. initViews binds the layout's
 * views and click targets, then each updateHandicap call casts the bean to StockIndexHandicapBean,
 * writes the status, price, change, timestamp, price levels, amount, volume and counts, passes the
 * headline texts to a parent that implements IViewChangeListener, and ends with applyPriceColors.
 * A tap on the add, market or live icon opens a popup with two web pages and an add-or-remove
 * option for the optional list. The switch and icon areas toggle a hideable section, and
 * updateTheme reapplies theme colors and the icon that matches that toggle.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import app.theme.ThemeColorHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockIndexHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * a股指数盘口
 */
public class IndexAHandicapFragment extends BaseHandicapFragment2 implements View.OnClickListener {

    /**
     * Filled straight from the bean's up, even and down strings with no formatting.
     */
    private TextView upNumText = null;
    private TextView evenNumText = null;
    private TextView downNumText = null;

    /**
     * Shows the quote timestamp, or stays empty when the bean's ts is below 1.
     */
    private TextView clockText = null;

    /**
     * Shows the text mapped from the asset status code; it is also the anchor the action popup is
     * shown against.
     */
    private TextView statusText = null;

    /**
     * Set only when the bean's volrate is non-empty, so an empty value leaves the previous text in
     * place.
     */
    private TextView proportionText;

    /**
     * Like proportionText, updated only for a non-empty amplitude, so an empty or failing value
     * keeps the last shown text.
     */
    private TextView amplitudeText;
    private View rootView;

    private View bottomMarginView;

    /**
     * True while showHideArea is hidden (GONE); onClick flips it and updateTheme reads it to pick
     * the icon.
     */
    private boolean expanded = false;
    private ImageButton expandedIcon;

    private View showHideArea;
    private View switchHideArea;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_index_a_handicap_module_fragment2;
    }

    @Override
    protected void initViews(View view) {
        // Kept so updateTheme can recolor the whole panel background.
        rootView = view;
        titleView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_nowprice);
        changeView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_change);
        changePercentView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_changePCT);
        // The inherited view fields are bound to ids that do not match their names: volumeView
        // gets the open price, turnoverView the close price, openView the total amount and
        // prevCloseView the total volume, as updateHandicap writes them.
        volumeView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_open);
        turnoverView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_close);
        highView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_hight);
        lowView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_low);
        openView = (TextView) view.findViewById(R.id.stock_detial_index_handicap_totalamount);
        prevCloseView = (TextView) view.findViewById(R.id.stock_detial_a_handicap_totalvol);
        upNumText = (TextView) view.findViewById(R.id.stock_detial_index_handicap_upnum);
        evenNumText = (TextView) view.findViewById(R.id.stock_detial_index_handicap_evennum);
        downNumText = (TextView) view.findViewById(R.id.stock_detial_index_handicap_downnum);

        clockText = (TextView) view.findViewById(R.id.stock_detial_index_handicap_textclock);

        statusText = (TextView) view.findViewById(R.id.stock_detial_a_handicap_stkstatu);

        proportionText = (TextView) view.findViewById(R.id.stock_detial_count_proportion);

        amplitudeText = (TextView) view.findViewById(R.id.amplitude);

        bottomMarginView = view.findViewById(R.id.bottom_margin_view);

        // All three icons lead to the same popup in onClick.
        view.findViewById(R.id.add_stock).setOnClickListener(this);
        view.findViewById(R.id.market_a_icon).setOnClickListener(this);
        view.findViewById(R.id.live_icon).setOnClickListener(this);

        // The title height is only known after layout, so the threshold is read on the first
        // global layout pass.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so scrollThreshold is set once and later
                // layouts do not overwrite it.
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollThreshold = titleView.getHeight();
            }
        });

        expandedIcon = (ImageButton) view.findViewById(R.id.expanded_icon);

        showHideArea = view.findViewById(R.id.show_hide_area);
        switchHideArea = view.findViewById(R.id.switch_hide_area);

        switchHideArea.setOnClickListener(this);
        view.findViewById(R.id.expanded_icon_area).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void updateHandicap(BaseHandicapBean data, boolean isUpdate) {
        StockIndexHandicapBean indexHandicapBean = (StockIndexHandicapBean) data;
        // The stock type from the inherited stockBean, passed to every number formatter below to
        // pick the format for this type.
        int bean = stockBean.getStkType();

        // Status codes "3" to "10" each map to a status string; any other code clears the text.
        switch (indexHandicapBean.getAssetStatus()) {
            case "3":
                statusText.setText(R.string.quotation_stock_status_suspended);
                break;
            case "4":
                statusText.setText(R.string.quotation_stock_status_delist);
                break;
            case "5":
                statusText.setText(R.string.quotation_stock_status_ipo);
                break;
            case "6":
                statusText.setText(R.string.quotation_stock_status_unopen);
                break;
            case "7":
                statusText.setText(R.string.quotation_stock_status_trading);
                break;
            case "8":
                statusText.setText(R.string.quotation_stock_status_closed);
                break;
            case "9":
                statusText.setText(R.string.quotation_stock_status_bidding);
                break;
            case "10":
                statusText.setText(R.string.quotation_stock_status_lunchbreak);
                break;

            default:
                statusText.setText("");
                break;
        }

        titleView.setText(NumberUtils.formatStringByType(indexHandicapBean.getNowPrice(), bean));
        // The pattern joins "MM-dd " and " HH:mm", so the output has two spaces between date and
        // time. The time is shown in the Asia/Shanghai time zone.
        SimpleDateFormat clockFormat = new SimpleDateFormat("MM-dd " + " HH:mm 北京时间");
        clockFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // A ts of zero or below counts as no timestamp and leaves the clock empty instead of
        // showing the epoch.
        String time = indexHandicapBean.getTs() < 1 ? "" : clockFormat.format(indexHandicapBean.getTs());
        clockText.setText(time);

        // Only a value that parses above zero gets a "+" prefix; zero and negative values show the
        // formatted text as is.
        if (JFUtils.parseDouble(indexHandicapBean.getChange()) > 0) {
            changeView.setText("+" + NumberUtils.formatStringByType(indexHandicapBean.getChange(), bean));
        } else {
            changeView.setText(NumberUtils.formatStringByType(indexHandicapBean.getChange(), bean));
        }
        // changePct is a fraction: a raw 0.0123 becomes 1.23 after the multiply by 100, and is
        // shown with a "+" and "%" because it is positive.
        double percent = JFUtils.parseDouble(indexHandicapBean.getChangePct());
        if (percent > 0) {
            changePercentView.setText("+" + NumberUtils.formatFixed(percent * 100, 2, true) + "%");
        } else {
            changePercentView.setText(NumberUtils.formatFixed(percent * 100, 2, true) + "%");
        }

        // Runs after the title and both change texts are set, so the parent receives this update's
        // values; their colors are set later by applyPriceColors.
        if (getParentFragment() instanceof IViewChangeListener) {
            IViewChangeListener viewChangeListener = (IViewChangeListener) getParentFragment();
            viewChangeListener.onTextsChanged(titleView.getText(), changeView.getText(), changePercentView.getText());
        }

        volumeView.setText(NumberUtils.formatStringByType(indexHandicapBean.getOpenPrice(), bean));
        turnoverView.setText(NumberUtils.formatStringByType(indexHandicapBean.getClosePrice(), bean));
        highView.setText(NumberUtils.formatStringByType(indexHandicapBean.getHightPrice(), bean));
        lowView.setText(NumberUtils.formatStringByType(indexHandicapBean.getLowPrice(), bean));

        openView.setText(NumberUtils.formatChineseUnitsString(indexHandicapBean.getTotalAmount(), 2, true));

        upNumText.setText(indexHandicapBean.getUpNum());
        evenNumText.setText(indexHandicapBean.getEvenNum());
        downNumText.setText(indexHandicapBean.getDownNum());

        // The four price views are reset to the common text color on each update, so a view now
        // showing "--" loses an older up or down color; applyPriceColors then recolors the open,
        // high and low views that hold a value. The close view keeps this color.
        int defaultTextColor = ThemeColorHelper.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        volumeView.setTextColor(defaultTextColor);
        turnoverView.setTextColor(defaultTextColor);
        highView.setTextColor(defaultTextColor);
        lowView.setTextColor(defaultTextColor);

        prevCloseView.setText(NumberUtils.formatChineseUnitsString(indexHandicapBean.getTotalVolume(), 2, true));

        // An empty volrate skips the update and keeps the previous text rather than showing a
        // dash.
        if (!TextUtils.isEmpty(indexHandicapBean.getVolrate())) {
            proportionText.setText(NumberUtils.formatStringOrDash(indexHandicapBean.getVolrate(), bean));
        }

        if (!TextUtils.isEmpty(indexHandicapBean.getAmplitude())) {
            try {
                // The fraction is multiplied by 100 and rounded to 4 places before the "%" is
                // added; if anything throws, the stack trace is printed and the old text stays.
                amplitudeText.setText(NumberUtils.roundTo(JFUtils.parseDouble(indexHandicapBean.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called last, so it reads the texts just written to decide which views hold "--".
        applyPriceColors(indexHandicapBean);
    }

    // 移除自选股
    private void removeFromOptional() {
        // Only the asset id is copied into the request bean.
        OptionalStockBean stockBean = new OptionalStockBean();
        stockBean.setAssetId(this.stockBean.getAssetId());
        OptionalUtils.addRemoteOptionalStock(baseActivity, stockBean, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The local entry is removed only after the remote call succeeds; the event and
                // toast follow only if that removal returned true and the fragment is still
                // attached.
                if (OptionalUtils.removeOptionalByAsset(baseActivity, IndexAHandicapFragment.this.stockBean.getAssetId()) && isAdded()) {
                    EmptyEvent event = new EmptyEvent();
                    // Event value 5 is posted here, while addToOptional posts value 4.
                    event.value = 5;
                    EventBus.getDefault().post(event);
                    CommonUtils.showToast(baseActivity, "删除成功");
                }
            }

            @Override
            public void onFailure(int stateCode, String content, JSONObject errorResponse) {
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }
        });

    }

    // 添加到自选
    private void addToOptional() {

        // The local list is capped: at 100 or more entries a limit toast is shown and nothing is
        // added.
        long count = OptionalUtils.getOptionalCount(baseActivity);
        if (count >= 100) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
            return;
        }
        // The upload runs only when the local add returns true; if the upload fails, the failure
        // toast is shown but the local entry added here is not removed.
        if (OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(), stockBean.getAssetId(), stockBean.getStkType(), application.getMyInfo().getUserId())) {
            OptionalUtils.uploadOptionalStocks(baseActivity, false, 1, new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    EmptyEvent event = new EmptyEvent();
                    event.value = 4;
                    EventBus.getDefault().post(event);
                    CommonUtils.showToast(baseActivity, R.string.optional_already);
                }

                @Override
                public void onFailure(int stateCode, String content, JSONObject errorResponse) {
                    CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                }
            });
        }
    }

    /**
     * Colors each price relative to the close price with state 0 when above, 1 when below and 2
     * when equal, and colors the headline texts by the sign of change; QuotationUtils maps the
     * state to a color.
     */
    private void applyPriceColors(StockIndexHandicapBean stockHandicap) {
        // These values go through JFUtils.parseDouble, so a non-numeric value such as "--" in the
        // close, open, high, low or change strings does not throw out of updateHandicap. The "--"
        // checks below only test the text already shown in each view.
        double closePrice = JFUtils.parseDouble(stockHandicap.getClosePrice());
        double openPrice = JFUtils.parseDouble(stockHandicap.getOpenPrice());
        double highPrice = JFUtils.parseDouble(stockHandicap.getHightPrice());
        double lowPrice = JFUtils.parseDouble(stockHandicap.getLowPrice());
        double change = JFUtils.parseDouble(stockHandicap.getChange());

        // A view showing "--" keeps the default color set in updateHandicap. Example: open 3010
        // against close 3000 gives state 0.
        if (!TextUtils.equals("--", volumeView.getText())) {
            int priceState = openPrice > closePrice ? 0 : openPrice < closePrice ? 1 : 2;
            int color = QuotationUtils.getPriceTextColor(priceState, baseActivity);
            volumeView.setTextColor(color);
        }

        if (!TextUtils.equals("--", highView.getText())) {
            int priceState = highPrice > closePrice ? 0 : highPrice < closePrice ? 1 : 2;
            int color = QuotationUtils.getPriceTextColor(priceState, baseActivity);
            highView.setTextColor(color);
        }

        if (!TextUtils.equals("--", lowView.getText())) {
            int priceState = lowPrice > closePrice ? 0 : lowPrice < closePrice ? 1 : 2;
            int color = QuotationUtils.getPriceTextColor(priceState, baseActivity);
            lowView.setTextColor(color);
        }

        // The title, change and percent views share one color from the change sign, so a change of
        // 0 gives state 2 for all three.
        int priceState = change > 0 ? 0 : change < 0 ? 1 : 2;
        int color = QuotationUtils.getPriceTextColor(priceState, baseActivity);
        changeView.setTextColor(color);
        titleView.setTextColor(color);
        changePercentView.setTextColor(color);
    }

    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> types = new ArrayList<>();
        types.add(6);
        return types;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_stock:
            case R.id.market_a_icon:
            case R.id.live_icon:
                showActionDialog();
                break;

            case R.id.switch_hide_area:
            case R.id.expanded_icon_area:
                // Tapping while expanded shows the area and sets the collapsed icon; otherwise the
                // area is hidden and the expanded icon is set.
                if (expanded) {
                    expandedIcon.setImageResource(ThemeColorHelper.getThemeResId(baseActivity, R.attr.benben_collapsed_icon));
                    showHideArea.setVisibility(View.VISIBLE);
                    expanded = false;
                } else {
                    expandedIcon.setImageResource(ThemeColorHelper.getThemeResId(baseActivity, R.attr.benben_expanded_icon));
                    showHideArea.setVisibility(View.GONE);
                    expanded = true;
                }

                break;
        }
    }

    private void showActionDialog() {
        // Builds a new popup on each tap, so the add or remove option always reflects the list at
        // the moment of the tap.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.market_a_label, R.drawable.market_a_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the market introduction page in the in-app web view, with the URL built
                // from the news base by APIConfig.
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/marketLevel/introduction_cn.html"));
            }
        });
        builder.addOption(R.string.l1_label, R.drawable.l1_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/marketLevel/level1_cn.html"));
            }
        });
        // Read once when the popup is built; the option's label, icon and action all use this
        // captured value, even if the list changes while the popup is open.
        final boolean hasOptional = OptionalUtils.containsAsset(baseActivity, stockBean.getAssetId());
        builder.addOption(hasOptional ? R.string.del_optional_stock_label : R.string.add_optional_stock_label, hasOptional ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (hasOptional) {
                    removeFromOptional();
                } else {
                    addToOptional();
                }
            }
        }).setAnchor(statusText).show();
    }

    @Override
    public void updateTheme() {
        // The base class is themed first; the colors below then apply to views this class owns or
        // needs in other colors.
        super.updateTheme();

        int backgroundColor = ThemeColorHelper.getThemeColor(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        rootView.setBackgroundColor(backgroundColor);

        int textColor = ThemeColorHelper.getThemeColor(getContext(), ThemeItems.OSF_HANDICAP_TXT_COLOR);
        statusText.setTextColor(textColor);
        clockText.setTextColor(textColor);

        int valueColor = ThemeColorHelper.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        // These colors hold until the next updateHandicap, which resets the close view
        // (turnoverView) to the common text color.
        prevCloseView.setTextColor(valueColor);
        openView.setTextColor(valueColor);
        turnoverView.setTextColor(valueColor);
        upNumText.setTextColor(valueColor);
        downNumText.setTextColor(valueColor);
        evenNumText.setTextColor(valueColor);
        proportionText.setTextColor(valueColor);
        amplitudeText.setTextColor(valueColor);

        bottomMarginView.setBackgroundColor(ThemeColorHelper.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));

        // Keeps the icon in step with the toggle after a theme change, using the same mapping as
        // onClick.
        if (expanded) {
            expandedIcon.setImageResource(ThemeColorHelper.getThemeResId(baseActivity, R.attr.benben_expanded_icon));
        } else {
            expandedIcon.setImageResource(ThemeColorHelper.getThemeResId(baseActivity, R.attr.benben_collapsed_icon));
        }
    }
}
