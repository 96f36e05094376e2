/*
 * Lets the user set or clear price alerts for one stock. There are four conditions, a target rise
 * price, a target fall price, a daily rise percent and a daily fall percent, each an edit box with
 * its own toggle, plus how often to be reminded. initView finds the views and wires the focus,
 * frequency and pull-to-refresh handlers. initData then reads the stock from the intent and asks
 * the presenter for the saved alert and the current quote, which showRemind and showStockDetail
 * display. The title bar's right button validates the toggled fields and sends an update or a
 * delete, and onIndexChanged reports the result and closes the screen.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

import app.dialog2.BottomSelectDialog;
import app.quote.callback.StockRemindCallback;
import app.quote.market.PriceReminderRequest;
import app.quote.support.WebViewHelper;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;

import java.util.Arrays;

public class StockRemindActivity extends BaseTitleActivity implements StockRemindCallback {

    /**
     * Sends every request; onRightIconClick reads the current price for its checks from this
     * presenter's getStock().
     */
    public PriceReminderRequest presenter;
    public EditText priceRiseEdit, priceDownEdit, dayRiseEdit, dayDownEdit;

    public ToggleButton priceRiseToggle, priceDownToggle, dayRiseToggle, dayDownToggle;

    public TextView remindContentView;

    public TextView stockNameView, nowPriceView, changeView, changePctView;
    public ImageView marketTagView;
    public ImageView arrowView;

    public JFRefreshLayout refreshLayout;
    public JFStockVo stockVo;

    // 当前提醒频率
    public int frequencyIndex = 1;

    /** Opens the alerts of stockVo (read back in initData under "key_stk"). */
    public static void start(Activity activity, JFStockVo stockVo) {
        Intent intent = new Intent(activity, StockRemindActivity.class);
        intent.putExtra("key_stk", stockVo);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_stock_remind;
    }

    /**
     * Runs after initView and fills its views. The stock name is set at once, while the saved
     * alert and the quote arrive later through showRemind and showStockDetail.
     */
    @Override
    public void initData() {
        presenter = new PriceReminderRequest(this);
        stockVo = (JFStockVo) getIntent().getSerializableExtra("key_stk");
        stockNameView.setText(stockVo.getStkName());
        presenter.fetchReminder(this, stockVo.getAssetId());
        presenter.requestPrice(this, stockVo.getAssetId());
        String stkMarket = stockVo.getStkMarket();
        // Only HK, US, SH and SZ stocks get a market tag; for any other market the tag image is
        // left as the layout set it.
        if (TextUtils.equals(stkMarket, EMarketType.HK.toString())) {
            marketTagView.setImageResource(R.drawable.ic_tag_hk);
        } else if (TextUtils.equals(stkMarket, EMarketType.US.toString())) {
            marketTagView.setImageResource(R.drawable.ic_tag_us);
        } else if (TextUtils.equals(stkMarket, EMarketType.SH.toString())) {
            marketTagView.setImageResource(R.drawable.ic_tag_sh);
        } else if (TextUtils.equals(stkMarket, EMarketType.SZ.toString())) {
            marketTagView.setImageResource(R.drawable.ic_tag_sz);
        }
        // Shows the default frequency, index 1, until a saved alert replaces it.
        showFrequency();
    }

    @Override
    public void initView() {
        setStatusBar(false);
        setTitleBarStyle();

        titleBar.setTitleTxt(R.string.quo_stock_remind_label);
        titleBar.setRightButtonText(R.string.quo_commit_label);

        priceRiseEdit = findViewById(R.id.et_price_rise_to);
        priceDownEdit = findViewById(R.id.et_price_down_to);
        dayRiseEdit = findViewById(R.id.et_day_rise_percent);
        dayDownEdit = findViewById(R.id.et_day_down_percent);

        priceRiseToggle = findViewById(R.id.cb_price_rise_to);
        priceDownToggle = findViewById(R.id.cb_price_down_to);
        dayRiseToggle = findViewById(R.id.cb_day_rise_percent);
        dayDownToggle = findViewById(R.id.cb_day_down_percent);

        remindContentView = findViewById(R.id.remind_content);

        stockNameView = findViewById(R.id.stock_name);
        nowPriceView = findViewById(R.id.now_price);
        changeView = findViewById(R.id.change);
        changePctView = findViewById(R.id.change_prc);
        marketTagView = findViewById(R.id.tag);

        refreshLayout = findViewById(R.id.refreshLayout);
        remindRateLayout = findViewById(R.id.layout_remind_rate2);

        // Focusing a box turns its toggle on, so typing a value arms that alert without a separate
        // tap.
        priceRiseEdit.setOnFocusChangeListener(focusChangeListener);
        priceDownEdit.setOnFocusChangeListener(focusChangeListener);
        dayRiseEdit.setOnFocusChangeListener(focusChangeListener);
        dayDownEdit.setOnFocusChangeListener(focusChangeListener);
        remindRateLayout.setOnClickListener(v -> {
            showFrequencyDialog();
        });

        refreshLayout.g(false);
        // Pulling down only re-requests the quote; the saved alert and any edits in the form are
        // left alone.
        refreshLayout.V(this::refreshRemindInfo);

        arrowView = findViewById(R.id.ivArrow);
    }

    private void refreshRemindInfo(RefreshLayout rl) {
        presenter.requestPrice(this, stockVo.getAssetId());
    }

    public View remindRateLayout;

    /**
     * Colours the price, change and percent by the sign of the change, and positive values get a
     * leading plus. The percent arrives as a fraction, so 0.0123 shows as +1.23%. Prices are
     * formatted by the stock type from the launching intent, not from the quote.
     */
    @Override
    public void showStockDetail(JFStockVo stkPrice) {
        refreshLayout.d();

        double change = stkPrice.getStkChange();
        double changePct = stkPrice.getStkChgPct();
        int color = MarketUtils.getChangeColor(this, change);

        nowPriceView.setTextColor(color);
        changeView.setTextColor(color);
        changePctView.setTextColor(color);
        int stkType = stockVo.getStkType();

        if (change > 0) {
            changeView.setText("+" + MarketUtils.formatPriceByCode(change, stkType));
        } else {
            changeView.setText(MarketUtils.formatPriceByCode(change, stkType));
        }

        if (changePct > 0) {
            changePctView.setText("+" + NumberFormats.formatDecimal(changePct * 100, 2, true) + "%");
        } else {
            changePctView.setText(NumberFormats.formatDecimal(changePct * 100, 2, true) + "%");
        }

        nowPriceView.setText(MarketUtils.formatPriceString(stkPrice.getPrice(), stkType));


        ThemeManager themeManager = this.themeManager;
        int theme = WebViewHelper.getThemeStyle(themeManager);
        int arrowIncreaseResId = themeManager.getResourceId(this, R.attr.quo_ic_index_quo_up, theme);
        int arrowDownResId = themeManager.getResourceId(this, R.attr.quo_ic_index_quo_down, theme);
        // With stock_color_setting at its default of 0, a rise gets the up arrow and a fall the
        // down arrow; any other value swaps the two. A zero change and the missing-value marker
        // show no arrow.
        int intColor = SpHelper.getIntOrDefault(this, "sp_data", "stock_color_setting", 0);
        // -999999.99 marks a missing change value
        if (intColor == 0) {
            if (change > 0) {
                arrowView.setImageResource(arrowIncreaseResId);
            } else if (change == 0) {
                arrowView.setImageDrawable(null);
            } else if (change == -999999.99) {
                arrowView.setImageDrawable(null);
            } else {
                arrowView.setImageResource(arrowDownResId);
            }
        } else {
            if (change > 0) {
                arrowView.setImageResource(arrowDownResId);
            } else if (change == 0) {
                arrowView.setImageDrawable(null);
            } else if (change == -999999.99) {
                arrowView.setImageDrawable(null);
            } else {
                arrowView.setImageResource(arrowIncreaseResId);
            }
        }
    }

    /**
     * Leaving a box empty turns its toggle off, but leaving one that holds text keeps the toggle
     * as it is.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int id = view.getId();
            if (id == R.id.et_price_rise_to) {
                if (hasFocus) {
                    priceRiseToggle.setToggle(true);
                } else if (TextUtils.isEmpty(priceRiseEdit.getText().toString())) {
                    priceRiseToggle.setToggle(false);
                }
            } else if (id == R.id.et_price_down_to) {
                if (hasFocus) {
                    priceDownToggle.setToggle(true);
                } else if (TextUtils.isEmpty(priceDownEdit.getText().toString())) {
                    priceDownToggle.setToggle(false);
                }
            } else if (id == R.id.et_day_rise_percent) {
                if (hasFocus) {
                    dayRiseToggle.setToggle(true);
                } else if (TextUtils.isEmpty(dayRiseEdit.getText().toString())) {
                    dayRiseToggle.setToggle(false);
                }
            } else if (id == R.id.et_day_down_percent) {
                if (hasFocus) {
                    dayDownToggle.setToggle(true);
                } else if (TextUtils.isEmpty(dayDownEdit.getText().toString())) {
                    dayDownToggle.setToggle(false);
                }
            }
        }
    };

    /**
     * Each empty field leaves its alert off; a filled one turns the toggle on, shows the value and
     * puts the cursor after it.
     */
    @Override
    public void showRemind(StockRemindVo remind) {
        if (TextUtils.isEmpty(remind.getPriceDownTo())) {
            priceDownToggle.setToggle(false);
        } else {
            priceDownToggle.setToggle(true);
            priceDownEdit.setText(remind.getPriceDownTo());
            priceDownEdit.setSelection(remind.getPriceDownTo().length());
        }

        if (TextUtils.isEmpty(remind.getPriceUpTo())) {
            priceRiseToggle.setToggle(false);
        } else {
            priceRiseToggle.setToggle(true);
            priceRiseEdit.setText(remind.getPriceUpTo());
            priceRiseEdit.setSelection(remind.getPriceUpTo().length());
        }

        if (TextUtils.isEmpty(remind.getChangePctUpTo())) {
            dayRiseToggle.setToggle(false);
        } else {
            dayRiseToggle.setToggle(true);
            dayRiseEdit.setText(remind.getChangePctUpTo());
            dayRiseEdit.setSelection(remind.getChangePctUpTo().length());
        }

        if (TextUtils.isEmpty(remind.getChangePctDownTo())) {
            dayDownToggle.setToggle(false);
        } else {
            dayDownToggle.setToggle(true);
            // The fall percent is shown as a positive number: a saved value of -5 appears as 5.0,
            // matching the 0 to 100 range checked on submit.
            dayDownEdit.setText(String.valueOf(Math.abs(AppUtils.parseDouble(remind.getChangePctDownTo()))));
            dayDownEdit.setSelection(String.valueOf(Math.abs(AppUtils.parseDouble(remind.getChangePctDownTo()))).length());
        }

        if (remind.getReminderRate() != null) {
            // The saved rate is one-based while frequencyIndex counts from zero, so rate 3 selects
            // index 2. A rate of 0 or below is clamped to index 0.
            frequencyIndex = AppUtils.parseInt(remind.getReminderRate()) - 1;
            frequencyIndex = Math.max(frequencyIndex, 0);
            showFrequency();
        }
    }

    /**
     * Any index other than 1 is taken as a cleared alert and shows the cancel toast; both cases
     * close the screen.
     */
    @Override
    public void onIndexChanged(int index) {
        cancelProgressDialog();
        if (index == 1) {
            ToastHelper.showToast(this, R.string.quo_set_remind_success);
        } else {
            ToastHelper.showToast(this, R.string.quo_set_remind_cancel);
        }
        finish();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void onRightIconClick() {
        // Only toggled-on fields are read. A toggled field left blank counts as unset, the same as
        // a toggled-off one.
        String priceUpTo = null;
        String priceDownTo = null;
        String pctUpTo = null;
        String pctDownTo = null;
        if (priceDownToggle.isToggleOn()) {
            priceDownTo = priceDownEdit.getText().toString();
        }

        if (priceRiseToggle.isToggleOn()) {
            priceUpTo = priceRiseEdit.getText().toString();
        }

        if (dayDownToggle.isToggleOn()) {
            pctDownTo = dayDownEdit.getText().toString();
        }

        if (dayRiseToggle.isToggleOn()) {
            pctUpTo = dayRiseEdit.getText().toString();
        }

        // With no field set, the whole alert for the stock is deleted instead of updated.
        if (TextUtils.isEmpty(priceDownTo) && TextUtils.isEmpty(priceUpTo)
                && TextUtils.isEmpty(pctUpTo) && TextUtils.isEmpty(pctDownTo)) {
            presenter.deleteReminder(this, stockVo.getAssetId());
        } else {
            // 找出是否存在错误
            double currentPrice = AppUtils.parseDouble(presenter.getStock().getPrice());
            // Checks run in order, and the first failure shows an error dialog and returns without
            // a request. With a current price of 10.00, a fall target of 10.50 or a rise target of
            // 9.80 is rejected, while 10.00 passes both.
            if (!(TextUtils.isEmpty(priceDownTo))) {
                if (AppUtils.parseDouble(priceDownTo) > currentPrice) {
                    new ErrorDialog.Builder(this).setMessage(R.string.quo_remind_down_price_invalid).show();
                    return;
                }
            }
            if (!(TextUtils.isEmpty(priceUpTo))) {
                if (AppUtils.parseDouble(priceUpTo) < currentPrice) {
                    new ErrorDialog.Builder(this).setMessage(R.string.quo_remind_rise_price_invalid).show();
                    return;
                }
            }

            // The rise percent must be above 0, so 0 itself is rejected.
            if (!(TextUtils.isEmpty(pctUpTo))) {
                if (AppUtils.parseDouble(pctUpTo) <= 0) {
                    new ErrorDialog.Builder(this).setMessage(R.string.quo_remind_percent_rise_invalid).show();
                    return;
                }
            }

            // The fall percent, entered as a positive number, must lie strictly between 0 and 100,
            // so both 0 and 100 are rejected.
            if (!(TextUtils.isEmpty(pctDownTo))) {
                if (AppUtils.parseDouble(pctDownTo) >= 100 || AppUtils.parseDouble(pctDownTo) <= 0) {
                    new ErrorDialog.Builder(this).setMessage(R.string.quo_remind_percent_down_invalid).show();
                    return;
                }
            }

            // The progress dialog stays up until onIndexChanged, or showError with code -3,
            // cancels it. The frequency goes out one-based, so index 0 is sent as 1.
            showProgressDialog();
            presenter.updateReminder(this, stockVo.getAssetId(),
                    priceUpTo, priceDownTo,
                    pctUpTo, pctDownTo,
                    frequencyIndex + 1);
        }
    }


    /**
     * Code -3 is handled as a failed save: the progress dialog is closed, a failure toast is shown
     * and the screen finishes. Any other code only calls refreshLayout.d() and leaves the screen
     * open.
     */
    @Override
    public void showError(int code, String msg) {
        if (code == -3) {
            cancelProgressDialog();
            ToastHelper.showToast(this, R.string.quo_set_remind_failed);
            finish();
        } else {
            refreshLayout.d();
        }
    }

    public final void showFrequency() {
        // frequencyIndex must be a valid index into the quo_stock_remind_frequency array, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        final String[] array = getResources().getStringArray(R.array.quo_stock_remind_frequency);
        remindContentView.setText(array[frequencyIndex]);
    }

    public final void showFrequencyDialog() {
        final String[] array = getResources().getStringArray(R.array.quo_stock_remind_frequency);
        // The sheet opens with the current frequency preselected and reports the chosen position
        // back through selectFrequency.
        final BottomSelectDialog dialog = new BottomSelectDialog(this,
                com.valbetor.openmodule.R.style.SheetDialogStyle, Arrays.asList(array),
                frequencyIndex, index -> selectFrequency(array, index));
        dialog.show();
    }

    private void selectFrequency(String[] array, int index) {
        // The choice is kept only on this screen until the next submit sends it.
        frequencyIndex = index;
        remindContentView.setText(array[frequencyIndex]);
    }

}
