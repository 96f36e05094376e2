/*
 * Dialog that edits the amount, price and trigger price of an order record and reports the new
 * values. onAttach stores the host context. onCreateView reads the record and its list position
 * from the arguments, binds and themes the views, and fills them from the record. requestSettings
 * then fills marketCode, unitFlag, boardCode and accountCode asynchronously, and the step buttons
 * and the confirm check depend on them. Confirm either reports the inputs to the OnConfirmListener
 * and closes, or opens a reminder dialog when the price fails the step check; onResume sets the
 * window width.
 */
package com.valbetor.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EF01180005VO;

import app.optional.api.StockQuoteFetcher;
import app.quote.support.MarketSubscribeApi;
import app.quote.ui.TradeHelper;
import app.theme.ThemeManager;
import app.trade.dialog.ChangeConditionConfirmDialog;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.ToastHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChangeConditionDialog extends DialogFragment {
    public EditText amountEt;
    public EditText priceEt;
    public EditText priceConditionEt;

    public TextView cancelView;
    public TextView confirmView;

    public TextView entrustNoView;
    public TextView assetIdView;
    public TextView stockNameView;
    public TextView bsFlagView;
    public TextView limitTimeFlagView;
    public TextView priceView;
    public TextView amountView;
    public TextView entrustStyleView;
    public TextView dealAmountView;

    public TextView changeTitleView;

    public TextView assetIdTitleView;
    public TextView stockNameTitleView;
    public TextView bsFlagTitleView;

    public ImageView pricePlusView;
    public ImageView priceAddView;
    public ImageView numPlusView;
    public ImageView numAddView;
    public ImageView conditionAddView;
    public ImageView conditionPlusView;

    public TextView priceTitleView;
    public TextView priceConditionTitleView;
    public TextView priceEtTitleView;
    public TextView amountEtTitleView;

    public TextView touchPlusView;
    public TextView touchAddView;

    public TextView entrustPlusView;
    public TextView entrustAddView;

    public TextView entrustNumPlusView;
    public TextView entrustNumAddView;

    public LinearLayout rootLayout;
    public LinearLayout contentLayout;

    /**
     * Set in onAttach and used for theming, toasts and the quote request; it has to be set before
     * onCreateView runs.
     */
    public Context hostContext;

    /**
     * This and the next three fields stay at their defaults (0, null, null, 0) until the quote
     * response in requestSettings sets them, and both the step buttons and the confirm check read
     * them.
     */
    public int marketCode;
    public String boardCode;
    public String accountCode;
    public int unitFlag = 0;

    public EF01180005VO entrustData = null;

    /**
     * The list position read from the arguments, passed back unchanged to the listener.
     */
    public int position;

    public OnConfirmListener confirmListener;

    public ChangeConditionDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            // The argument keys are "data" and "position"; with no arguments entrustData stays
            // null, position stays 0 and initData fills nothing.
            entrustData = (EF01180005VO) args.getSerializable("data");
            position = args.getInt("position");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tra_codition_change_dialog, container);

        // bindViews sets and themes the view fields that initData then writes into, so this order
        // is required.
        bindViews(view);

        initData();


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;

    }

    /**
     * The width becomes the screen width minus 30dp: on a 1080px screen where 30dp converts to
     * 90px, the dialog is 990px wide. The other window attributes are kept.
     */
    public final void resizeDialog(Context hostContext) {
        int w = UiUtils.getScreenWidth(hostContext);
        w -= UiUtils.dpToPx(hostContext, 30.0F);
        Window win = ChangeConditionDialog.this.getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = w;
        ChangeConditionDialog.this.getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the width is applied again whenever the dialog comes back to
        // the foreground.
        resizeDialog(hostContext);
    }

    public void initData() {
        if (entrustData != null) {
            amountEt.setText(entrustData.getEntrustAmount());
            // Each setSelection puts the cursor after the prefilled text, so typing appends to it.
            amountEt.setSelection(entrustData.getEntrustAmount().length());
            priceEt.setText(entrustData.getEntrustPrice());
            priceEt.setSelection(entrustData.getEntrustPrice().length());

            // The trigger price goes through NumberFormats with 3 and true before it is shown, and
            // the cursor goes to the end of that formatted text.
            String priceS = NumberFormats.formatDecimalString(entrustData.getTouchPrice(), 3, true);
            priceConditionEt.setText(priceS);
            priceConditionEt.setSelection(priceS.length());

            priceView.setText(entrustData.getEntrustPrice());
            amountView.setText(entrustData.getEntrustAmount());
            entrustNoView.setText(entrustData.getEntrustNo());
            // The asset row shows the id and the name joined by one space; stockNameView gets the
            // name alone.
            assetIdView.setText(entrustData.getAssetId() + " " + entrustData.getStockName());
            stockNameView.setText(entrustData.getStockName());

            TradeHelper.setDirectionText(hostContext, entrustData.getEntrustBs(), bsFlagView);

            limitTimeFlagView.setText(DateUtils.reformatDateOrDash(entrustData.getStrategyEnddate(), "yyyyMMdd", "yyyy/MM/dd"));
            dealAmountView.setText(entrustData.getBusinessAmount());

            // The style label is a fixed string resource, not read from the record.
            entrustStyleView.setText(getString(R.string.entrust_prop_sc_l));

            // Only reached when there is a record, since the request needs its asset id.
            requestSettings();
        }

    }

    public interface OnConfirmListener {
        /**
         * Receives the raw edited texts and the list position from the arguments.
         */
        void onConfirm(String amount, String price, String priceCondition, int position);
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyConfirm(String amount, String price, String priceCondition, int position) {
        if (confirmListener != null) {
            confirmListener.onConfirm(amount, price, priceCondition, position);
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Requests four numbered fields for the record's asset as one comma-joined code string. The
     * callback reads the first row of the response by position: index 0 into marketCode (64 if
     * absent), 1 into unitFlag (0 if absent), 2 into boardCode and 3 into accountCode. It then
     * shows the price steps for the current entrust price.
     */
    public final void requestSettings() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(36);
        codes.add(105);
        codes.add(153);
        codes.add(2);

        String code = MarketSubscribeApi.joinWithComma(codes);

        StockQuoteFetcher.fetchQuotes(hostContext, code, entrustData.getAssetId(), new StockQuoteFetcher.QuoteCallback() {
            @Override
            public void onSuccess(JSONArray json) {
                JSONArray vs = json.optJSONArray(0);

                marketCode = vs.optInt(0, 64);
                unitFlag = vs.optInt(1, 0);
                boardCode = vs.optString(2);
                accountCode = vs.optString(3);

                try {
                    // The first two step values label both the trigger price and the entrust price
                    // controls, and unitFlag labels both quantity controls. If anything here
                    // throws, such as a list with fewer than two entries, the trace is printed and
                    // those labels keep their previous text.
                    List<Float> limitRate = TradeHelper.getPriceSteps(marketCode, AppUtils.parseDouble(entrustData.getEntrustPrice()), boardCode);
                    touchPlusView.setText(String.valueOf(limitRate.get(0)));
                    touchAddView.setText(String.valueOf(limitRate.get(1)));
                    entrustPlusView.setText(String.valueOf(limitRate.get(0)));
                    entrustAddView.setText(String.valueOf(limitRate.get(1)));
                    entrustNumPlusView.setText(String.valueOf(unitFlag));
                    entrustNumAddView.setText(String.valueOf(unitFlag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the settings fields keep their defaults and the step labels
            // keep their inflated text.
            @Override
            public void onError(int errCode, String errMessage) {
            }
        });
    }

    /**
     * Ids ending in _plus step down and ids ending in _add step up. Amount steps use unitFlag, and
     * both price fields step under marketCode and boardCode, so before the quote response arrives
     * they use the defaults.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.num_plus) {
                TradeHelper.decrementAmount(amountEt, unitFlag);
            } else if (id == R.id.num_add) {
                TradeHelper.incrementAmount(amountEt, unitFlag);
            } else if (id == R.id.price_plus) {
                TradeHelper.decrementPrice(priceEt, marketCode, boardCode);
            } else if (id == R.id.price_add) {
                TradeHelper.incrementPrice(priceEt, marketCode, boardCode);
            } else if (id == R.id.condition_plus) {
                TradeHelper.decrementPrice(priceConditionEt, marketCode, boardCode);
            } else if (id == R.id.condition_add) {
                TradeHelper.incrementPrice(priceConditionEt, marketCode, boardCode);
            }
        }
    };

    /**
     * Looks up all views, applies the theme, then wires the buttons. updateTheme needs
     * hostContext, which onAttach sets before onCreateView calls this.
     */
    public void bindViews(View view) {
        amountEt = (EditText) view.findViewById(R.id.amount_et);
        priceEt = (EditText) view.findViewById(R.id.price_et);
        priceConditionEt = (EditText) view.findViewById(R.id.price_condition);

        cancelView = (TextView) view.findViewById(R.id.cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm);

        entrustNoView = (TextView) view.findViewById(R.id.enturst_no);
        assetIdView = (TextView) view.findViewById(R.id.asset_id);
        stockNameView = (TextView) view.findViewById(R.id.stock_name);
        bsFlagView = (TextView) view.findViewById(R.id.bs_flag);
        limitTimeFlagView = (TextView) view.findViewById(R.id.limit_time_flag);
        priceView = (TextView) view.findViewById(R.id.price);
        amountView = (TextView) view.findViewById(R.id.amount);
        entrustStyleView = (TextView) view.findViewById(R.id.entrust_style);
        dealAmountView = (TextView) view.findViewById(R.id.deal_amount);

        pricePlusView = (ImageView) view.findViewById(R.id.price_plus);
        priceAddView = (ImageView) view.findViewById(R.id.price_add);
        numPlusView = (ImageView) view.findViewById(R.id.num_plus);
        numAddView = (ImageView) view.findViewById(R.id.num_add);
        conditionAddView = (ImageView) view.findViewById(R.id.condition_add);
        conditionPlusView = (ImageView) view.findViewById(R.id.condition_plus);

        changeTitleView = (TextView) view.findViewById(R.id.change_title);

        assetIdTitleView = (TextView) view.findViewById(R.id.asset_id_title);
        stockNameTitleView = (TextView) view.findViewById(R.id.stock_name_title);
        bsFlagTitleView = (TextView) view.findViewById(R.id.bs_flag_title);

        priceTitleView = (TextView) view.findViewById(R.id.price_title);
        priceConditionTitleView = (TextView) view.findViewById(R.id.price_condition_title);
        priceEtTitleView = (TextView) view.findViewById(R.id.price_et_title);
        amountEtTitleView = (TextView) view.findViewById(R.id.amount_et_title);


        touchPlusView = (TextView) view.findViewById(R.id.touch_plus);
        touchAddView = (TextView) view.findViewById(R.id.touch_add);

        entrustPlusView = (TextView) view.findViewById(R.id.entrust_plus);
        entrustAddView = (TextView) view.findViewById(R.id.entrust_add);

        entrustNumPlusView = (TextView) view.findViewById(R.id.entrust_num_plus);
        entrustNumAddView = (TextView) view.findViewById(R.id.entrust_num_add);

        rootLayout = (LinearLayout) view.findViewById(R.id.root_view);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);

        updateTheme();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is a ChangeConditionDialogHolder, so it carries a reference to this dialog
        // for the reminder dialog opened below.
        confirmView.setOnClickListener(new ChangeConditionDialogHolder(this) {
            @Override
            public void onClick(View v) {
                String amountS = amountEt.getText().toString();
                String priceS = priceEt.getText().toString();
                String conditionS = priceConditionEt.getText().toString();
                // The checks run in the order trigger price, price, amount; only the first empty
                // one is reported, and the dialog stays open.
                if (TextUtils.isEmpty(conditionS)) {
                    ToastHelper.showToastText(hostContext, hostContext.getString(R.string.tra_condition_empty_price));
                } else if (TextUtils.isEmpty(priceS)) {
                    ToastHelper.showToastText(hostContext, hostContext.getString(R.string.tra_empty_price));
                } else if (TextUtils.isEmpty(amountS)) {
                    ToastHelper.showToastText(hostContext, hostContext.getString(R.string.tra_empty_amount));
                } else if (!TradeHelper.isValidPriceStep(marketCode, AppUtils.parseDouble(accountCode), AppUtils.parseDouble(priceS), boardCode)) {
                    SpannableStringBuilder message = TradeHelper.buildPriceStepHint(hostContext, marketCode,
                            entrustData.getStockName(), entrustData.getAssetId(), boardCode, AppUtils.parseDouble(priceS));
                    // Here this is the holder listener, not the dialog; the reminder reaches the
                    // dialog through the holder's dialog field.
                    ChangeConditionConfirmDialog dialog = new ChangeConditionConfirmDialog(this,
                            hostContext,
                            getString(R.string.tra_remind),
                            message,
                            2,
                            getString(R.string.btn_cancel),
                            getString(R.string.btn_continue),
                            false,
                            amountS,
                            priceS,
                            conditionS);
                    dialog.show();
                } else {
                    // The listener receives the values before the dialog closes.
                    notifyConfirm(amountS, priceS, conditionS, position);
                    dismiss();
                }
            }
        });

        numAddView.setOnClickListener(clickListener);
        numPlusView.setOnClickListener(clickListener);
        priceAddView.setOnClickListener(clickListener);
        pricePlusView.setOnClickListener(clickListener);

        conditionAddView.setOnClickListener(clickListener);
        conditionPlusView.setOnClickListener(clickListener);
    }

    /**
     * Colours come from the shared common attributes and icons from this module's attributes, all
     * resolved for ThemeManager's current theme. Every view field must already be set by
     * bindViews.
     */
    public final void updateTheme() {
        ThemeManager tm = ThemeManager.getInstance();

        int mainColor = tm.getColor(hostContext, com.valbetor.common.R.attr.text_color_main, UiUtils.getThemeResIdFor(tm));
        int subColor = tm.getColor(hostContext, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(tm));
        int bgColor = tm.getColor(hostContext, com.valbetor.common.R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(tm));

        amountEt.setTextColor(mainColor);
        priceEt.setTextColor(mainColor);
        priceConditionEt.setTextColor(mainColor);

        entrustNoView.setTextColor(mainColor);
        assetIdView.setTextColor(mainColor);
        stockNameView.setTextColor(mainColor);
        changeTitleView.setTextColor(mainColor);

        priceTitleView.setTextColor(subColor);
        priceEtTitleView.setTextColor(subColor);
        amountEtTitleView.setTextColor(subColor);

        assetIdTitleView.setTextColor(subColor);
        stockNameTitleView.setTextColor(subColor);
        bsFlagTitleView.setTextColor(subColor);
        priceConditionTitleView.setTextColor(subColor);


        // Every _plus control gets the order_less icon and every _add control gets order_add,
        // matching the step directions in clickListener.
        conditionPlusView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_less, UiUtils.getThemeResIdFor(tm)));
        conditionAddView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_add, UiUtils.getThemeResIdFor(tm)));
        pricePlusView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_less, UiUtils.getThemeResIdFor(tm)));
        priceAddView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_add, UiUtils.getThemeResIdFor(tm)));
        numPlusView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_less, UiUtils.getThemeResIdFor(tm)));
        numAddView.setImageDrawable(tm.getDrawable3(hostContext, R.attr.order_add, UiUtils.getThemeResIdFor(tm)));

        // The root takes a themed drawable and the inner content a flat themed colour.
        rootLayout.setBackgroundDrawable(tm.getDrawable3(hostContext, com.valbetor.common.R.attr.dialog_bg, UiUtils.getThemeResIdFor(tm)));
        contentLayout.setBackgroundColor(bgColor);
    }
    /**
     * The confirm button's click listener: it knows the dialog it belongs to, so the reminder
     * dialog it opens (ChangeConditionConfirmDialog) can close it and hand the values on.
     */
    public abstract static class ChangeConditionDialogHolder implements View.OnClickListener {
        /**
         * Set once, at construction.
         */
        public final ChangeConditionDialog dialog;

        public ChangeConditionDialogHolder(ChangeConditionDialog dialog) {
            this.dialog = dialog;
        }
    }

    /** Hands the values to the dialog's listener, as a direct confirm does. */
    public static void invokeConfirm(ChangeConditionDialog dialog, String amount, String price, String priceCondition, int position) {
        dialog.notifyConfirm(amount, price, priceCondition, position);
    }

    /** The list position read from the arguments. */
    public static int getPosition(ChangeConditionDialog dialog) {
        return dialog.position;
    }
}
