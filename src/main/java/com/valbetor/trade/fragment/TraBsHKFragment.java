/*
 * Shows a stock's bid and ask depth in two lists of rows, of which 1, 5 or 10 are visible,
 * arranged in one of two ways chosen by orientation. updatePresenterForStock uses the stock type
 * to pick a depth, a type code and whether the count switch is visible, and it creates or
 * retargets the StockQuoteHandler. That handler calls back into showScreenerResult, which fills
 * the rows and the ratio bar and posts the first prices on EventBus. setBsCount and
 * updateOrientation both change which rows and views are shown, then ask the handler for depth
 * again. The precision field is shared state: it is passed with every request and read as the
 * session state when titles are chosen.
 */
package com.valbetor.trade.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

import app.ui.UiUtils;
import app.dialog2.OptionPopup;
import app.quote.callback.ScreenerCallback;
import app.quote.market.StockQuoteHandler;
import app.quote.support.WebViewHelper;
import app.trade.data.SummaryHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TraBsHKFragment extends BaseTraBsFragment implements ScreenerCallback {

    public TextView buyLabel;
    public TextView sellLabel;
    public LinearLayout buyLayout;

    public LinearLayout sellLayout;
    public LinearLayout buySellLayout;
    public LinearLayout rootView;

    public LinearLayout buySellTitle;
    public TextView plateSwitch;
    /**
     * Built in code rather than found in the layout; updateOrientation adds it to sellLayout with
     * weight 1 in horizontal mode when only one row shows, and otherwise leaves it out.
     */
    public Space spacer;

    public StockQuoteHandler presenter;
    public View bsRadio;
    public TextView sellTitle;
    public TextView buyTitle;

    public JFNestedScrollView buyScrollView;
    public JFNestedScrollView sellScrollView;
    public View fragmentView;
    /**
     * Passed with every quote and depth request and read as the session state by
     * updateTitleByMarketSession; the default 2 is neither 0 nor 1, so titles start with
     * regular-session labels.
     */
    public int precision = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.tra_fragment_bs_hk;
    }

    @Override
    public void initData() {
        super.initData();
        updatePresenterForStock();
        presenter.register(activity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        fragmentView = view;

        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        buySellTitle = (LinearLayout) view.findViewById(R.id.buy_sell_title);
        bsRadio = view.findViewById(R.id.bs_radio);
        buyLabel = (TextView) view.findViewById(R.id.buy_label);
        sellLabel = (TextView) view.findViewById(R.id.sell_label);
        plateSwitch = (TextView) view.findViewById(R.id.plate_switch);
        plateSwitch.setOnClickListener(this::onPlateSwitchClick);
        spacer = new Space(activity.getBaseContext());
        buySellLayout = (LinearLayout) view.findViewById(R.id.buy_sell_layout);
        buyLayout = (LinearLayout) view.findViewById(R.id.buy_layout);
        sellLayout = (LinearLayout) view.findViewById(R.id.sell_layout);
        buyScrollView = (JFNestedScrollView) view.findViewById(R.id.buyScrollView);
        sellScrollView = (JFNestedScrollView) view.findViewById(R.id.sellScrollView);
        buyScrollView.setNestedScrollingEnabled(false);
        sellScrollView.setNestedScrollingEnabled(false);
        // Title views must exist before updateOrientation, which calls setBsCount to set their
        // text and adds them to rootView.
        createTitleViews();
        // setBsCount reads children 0 to 9 of both layouts, so each needs at least ten rows; ten
        // is the count given here.
        initBsView(buyLayout, sellLayout, 10);
        // Passing true sets the visible depth to 5 on first layout, whatever currentBsCount held.
        updateOrientation(currentOrientation, true);
    }

    private void onPlateSwitchClick(View view){
        showBsCountMenu(view);
    }

    private void onSelectOne(View view){
        setBsCount(1);
    }

    private void onSelectFive(View view){
        setBsCount(5);
    }

    private void onSelectTen(View view){
        setBsCount(10);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        buyLabel.setTextColor(titleColor);
        sellLabel.setTextColor(titleColor);
        rootView.setBackgroundColor(foregroundColor);
        // buyTitle and sellTitle exist only after createTitleViews, so theming must come after
        // initView.
        buyTitle.setTextColor(titleColor);
        sellTitle.setTextColor(titleColor);

        int resId = themeManager.getResourceId(activity, R.attr.quo_shape_stk_switch_txt_bg, WebViewHelper.getThemeStyle(themeManager));
        plateSwitch.setBackgroundResource(resId);
        int color = themeManager.getColor(activity, R.attr.quo_bs_stk_switch_txt_color, WebViewHelper.getThemeStyle(themeManager));
        plateSwitch.setTextColor(color);
    }

    @Override
    public void showScreenerResult(List<String> askPrices, List<String> askVolumes, List<String> bidPrices, List<String> bidVolumes, List<String> auPrices, List<String> auVolumes, boolean screenByMarket, double effectDecimalCount, int precision) {
        try {
            // Stored so later refreshes, depth requests and setBsCount title choices reuse the
            // value the handler last reported.
            this.precision = precision;
            // Only stocks for which isCode120To140 holds get session titles: 0 gives pre-market
            // labels, 1 gives after-hours labels, and any other value gives regular labels.
            if (MarketUtils.isCode120To140(stockVo.getStkType())) {
                updateTitleByMarketSession(precision);
            }
            // Both lists must be non-empty before index 0 is read; the first ask and first bid
            // prices are posted for other listeners.
            if(askPrices.size() > 0 && bidPrices.size() > 0) {
                SummaryHolder data = new SummaryHolder(askPrices.get(0), bidPrices.get(0));
                EventBus.getDefault().post(data);
            }
            updateBsView(buyLayout, sellLayout, askPrices, askVolumes, bidPrices, bidVolumes, auPrices, auVolumes, currentBsCount, screenByMarket, effectDecimalCount
            );
            // The order of the two volumes flips with orientation, matching how updateOrientation
            // swaps radioView's left and right colors.
            if (askVolumes.size() > 0 && bidVolumes.size() > 0) {
                if (currentOrientation == HORIZONTAL) {
                    updateRatioView(bidVolumes.get(0), askVolumes.get(0));
                } else {
                    updateRatioView(askVolumes.get(0), bidVolumes.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showError(int errorCode, String errorMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unregister(activity);
    }

    public List<Integer> getAvailableCounts() {
        // Always starts with the handler's own code; stocks for which isCode120To140 holds also
        // get 42 and 52. It needs presenter to be non-null.
        List<Integer> counts = new ArrayList<>();
        counts.add(presenter.getProtocolCode2());
        if (stockVo != null && MarketUtils.isCode120To140(stockVo.getStkType())) {
                counts.add(42);
                counts.add(52);
        }
        return counts;
    }

    @Override
    public void refresh() {
        presenter.requestQuoteByFields(activity, precision);
    }

    /**
     * Asks for the book again in the given trading period (0 pre-market, 1 after-hours, other
     * values the regular session).
     */
    public void loadBSData(int periodType) {
        // The period is stored in precision, so each later refresh, depth request and session
        // title uses it until showScreenerResult stores another value.
        precision = periodType;
        refresh();
    }

    /**
     * Branches are tried in order: group F, then isCode120To140, then range L. A type that matches
     * none leaves the count, type and handler unchanged. Each branch creates the handler on the
     * first call and otherwise retargets it with switchStock. On the first call setBsCount runs
     * before the handler exists, so its refreshDepth is skipped.
     */
    public final void updatePresenterForStock() {
        if (MarketUtils.isCodeGroupF(stockVo.getStkType())) {
            setBsCount(5);
            type = 1;
            plateSwitch.setVisibility(View.VISIBLE);
            if (presenter == null) {
                presenter = new StockQuoteHandler(activity, this, stockVo, type);
            } else {
                presenter.switchStock(stockVo, type);
            }
        } else if (MarketUtils.isCode120To140(stockVo.getStkType())) {
            setBsCount(1);
            currentBsCount = 1;
            type = 2;
            plateSwitch.setVisibility(View.GONE);
            if (presenter == null) {
                presenter = new StockQuoteHandler(activity, this, stockVo, type);
            } else {
                presenter.switchStock(stockVo, type);
            }
        } else if (MarketUtils.isCodeRangeL(stockVo.getStkType())) {
            setBsCount(5);
            currentBsCount = 5;
            type = 3;
            plateSwitch.setVisibility(View.GONE);
            if (presenter == null) {
                presenter = new StockQuoteHandler(activity, this, stockVo, type);
            } else {
                presenter.switchStock(stockVo, type);
            }
        }
    }

    public void onStockChanged(JFStockVo stockVo) {
        // subscribe is called while the handler still targets the old stock, before stockVo is
        // replaced and updatePresenterForStock retargets it.
        if (presenter != null) {
            presenter.subscribe(activity);
        }
        this.stockVo = stockVo;
        updatePresenterForStock();
    }

    public final void updateTitleByMarketSession(int state) {
        if (state == 0) {
            buyLabel.setText(R.string.quo_us_before_buy);
            sellLabel.setText(R.string.quo_us_before_sell);
            buyTitle.setText(R.string.quo_us_before_buy);
            sellTitle.setText(R.string.quo_us_before_sell);
        } else if (state == 1) {
            buyLabel.setText(R.string.quo_us_after_buy);
            sellLabel.setText(R.string.quo_us_after_sell);
            buyTitle.setText(R.string.quo_us_after_buy);
            sellTitle.setText(R.string.quo_us_after_sell);
        } else {
            buyLabel.setText(R.string.tra_buy_label_1);
            sellLabel.setText(R.string.tra_sell_label_1);
            buyTitle.setText(R.string.tra_buy_label_1);
            sellTitle.setText(R.string.tra_sell_label_1);
        }
    }

    /**
     * Both views share one LayoutParams object, full width and 30dp high, so a change to it
     * affects both. They are not attached here; only updateOrientation's horizontal branch adds
     * them to rootView.
     */
    public final void createTitleViews() {
        TextView asset = new TextView(activity.getBaseContext());
        buyTitle = asset;
        asset.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 30.0F));
        asset.setLayoutParams(layoutParams);
        asset.setPadding(UiUtils.dpToPx(activity, 6.0F), asset.getPaddingTop(), asset.getPaddingRight(), asset.getPaddingBottom());
        asset.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(activity, R.dimen.quo_asset_size));
        asset.setTextColor(titleColor);

        TextView liability = new TextView(activity.getBaseContext());
        sellTitle = liability;
        liability.setGravity(Gravity.CENTER_VERTICAL);
        liability.setLayoutParams(layoutParams);
        liability.setPadding(UiUtils.dpToPx(activity, 6.0F), liability.getPaddingTop(), liability.getPaddingRight(), liability.getPaddingBottom());
        liability.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimensionPx(activity, R.dimen.quo_asset_size));
        liability.setTextColor(titleColor);
        liability.setText(R.string.tra_sell_label_5);

        asset.setText(R.string.tra_buy_label_5);
    }

    /**
     * Index 1 is the "5" option. The option matching the current count is highlighted.
     */
    public final void showBsCountMenu(View view){
        // Each option routes through its onSelect handler to setBsCount. Any count other than 1 or
        // 10 highlights index 1.
        new OptionPopup.Builder(activity)
                .setAnchor(view)
                .addOption("1", ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 50.0F), (_view)->onSelectOne(_view))
                .addOption("5", ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 50.0F), (_view)->onSelectFive(_view))
                .addOption("10", ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(activity, 50.0F), (_view)->onSelectTen(_view))
                .setSelectedIndex(currentBsCount == 1 ? 0 : (currentBsCount == 10 ? 2 : 1))
                .showBelowAnchor();
    }

    /**
     * Sets labels, then shows or hides rows by comparing count with the old currentBsCount, then
     * requests depth again. For counts above 1 only the difference is toggled: going from 10 to 5
     * hides rows 5 to 9, and going from 1 to 5 shows rows 1 to 4. Rows past currentBsCount are
     * taken to be hidden already. A count other than 1, 5 or 10 gets the single-row labels but
     * still takes the delta path.
     */
    public final void setBsCount(int count){
        if (count == 10) {
            buyLabel.setText(R.string.tra_buy_label_10);
            sellLabel.setText(R.string.tra_sell_label_10);
            sellTitle.setText(R.string.tra_sell_label_10);
            buyTitle.setText(R.string.tra_buy_label_10);
        } else if (count == 5) {
            buyLabel.setText(R.string.tra_buy_label_5);
            sellLabel.setText(R.string.tra_sell_label_5);
            sellTitle.setText(R.string.tra_sell_label_5);
            buyTitle.setText(R.string.tra_buy_label_5);
        } else {
            // For stocks in the isCode120To140 group the single-row labels depend on the session
            // value kept in precision.
            if (MarketUtils.isCode120To140(stockVo.getStkType())) {
                updateTitleByMarketSession(precision);
            } else {
                buyLabel.setText(R.string.tra_buy_label_1);
                sellLabel.setText(R.string.tra_sell_label_1);
                sellTitle.setText(R.string.tra_sell_label_1);
                buyTitle.setText(R.string.tra_buy_label_1);
            }
        }
        plateSwitch.setText(String.valueOf(count));
        // A count of 1 resets all ten rows instead of toggling a difference, so row 0 ends up
        // visible and rows 1 to 9 hidden, whatever the previous count was.
        if (count == 1) {
            // In horizontal mode rows 1..9 are hidden on both sides.
            if (currentOrientation == HORIZONTAL) {
                for (int i = 0; i < 10; i++) {
                    if (i == 0) {
                        buyLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        sellLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else if (i == 4) {
                        buyLayout.getChildAt(i).setVisibility(View.GONE);
                        sellLayout.getChildAt(i).setVisibility(View.GONE);
                    } else if (i < 4) {
                        buyLayout.getChildAt(i).setVisibility(View.GONE);
                        sellLayout.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        buyLayout.getChildAt(i).setVisibility(View.GONE);
                        sellLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    if (i == 0) {
                        buyLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        sellLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        buyLayout.getChildAt(i).setVisibility(View.GONE);
                        sellLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (currentBsCount > count) {
                for (int i = count; i < currentBsCount; i++) {
                    buyLayout.getChildAt(i).setVisibility(View.GONE);
                    sellLayout.getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                for (int i = currentBsCount; i < count; i++) {
                    buyLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    sellLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        // Updated only after the loops, which need the old value.
        currentBsCount = count;

        // Null during the first updatePresenterForStock call, before the handler is created.
        if (presenter != null) {
            presenter.refreshDepth(precision);
        }
    }

    public void updateOrientation(int orientation, boolean resetBsCount) {
        // rootView is rebuilt from scratch on every call; emptying it first frees its children to
        // be re-added in the new order.
        rootView.removeAllViews();
        currentOrientation = orientation;
        if (currentOrientation == HORIZONTAL) {
            // resetBsCount true forces 5 rows; false keeps the current count. Labels and rows are
            // set before the views are re-added.
            setBsCount(resetBsCount ? 5 : currentBsCount);
            // buySellLayout must release the scroll views before they go into rootView, since
            // Android refuses to add a view that still has a parent.
            buySellLayout.removeAllViews();
            radioView.setLeftColor(ContextCompat.getColor(activity, R.color.com_blue_color));
            radioView.setRightColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
            radioView.setMiddleDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_buy_sell_tra2), 18);
            // Removed first so it can never be added twice; with one row it takes the leftover
            // height of sellLayout.
            this.sellLayout.removeView(spacer);
            if (currentBsCount == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params.weight = 1;
                this.sellLayout.addView(spacer, params);
            } else {
                this.sellLayout.removeView(spacer);
            }
            this.sellLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
            rootView.addView(sellTitle);
            rootView.addView(sellScrollView);
            rootView.addView(bsRadio);
            rootView.addView(buyTitle);
            rootView.addView(buyScrollView);
            // Posted so it runs after the next layout pass, when the scroll view knows its content
            // height; it shows the bottom of the sell list.
            sellScrollView.post(new Runnable() {
                @Override
                public void run() {
                    sellScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            setBsCount(resetBsCount ? 5 : currentBsCount);
            rootView.addView(buySellTitle);
            rootView.addView(bsRadio);
            radioView.setLeftColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
            radioView.setRightColor(ContextCompat.getColor(activity, R.color.com_blue_color));
            radioView.setMiddleDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_buy_sell), 18);
            // Emptied and refilled so the buy list comes first and the sell list second inside
            // buySellLayout.
            buySellLayout.removeAllViews();
            this.buySellLayout.addView(buyScrollView);
            this.buySellLayout.addView(sellScrollView);
            rootView.addView(buySellLayout);
        }

        if (presenter != null) {
            presenter.refreshDepth(precision);
        }

        // Runs last, after setBsCount has given currentBsCount its final value for this layout.
        changeUpdateBsView(buyLayout, sellLayout, currentBsCount);
    }
}
