/*
 * Shows a dialog for changing an existing order, or re-submitting it when the order's session type
 * is "2", and passes the user's edited amount and price to a registered ConfirmListener. The flow
 * runs in a set order. onAttach stores the activity. onCreateView reads the order and position
 * from the arguments, then calls bindViews (view lookup, theming and click wiring) and initData
 * (fills the views, then requests quote data). onResume sizes the window. The quote callback fills
 * marketType, amountStep, priceStep and priceLimit, and the +/- buttons and the confirm check read
 * them. Until that response arrives, they keep their field defaults or whatever a caller assigned.
 */
package com.valbetor.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.widget.DecimalInputTextWatcher;

import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.CenterPopDialog;
import app.quote.support.MarketSubscribeApi;
import app.quote.ui.TradeHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects arguments holding a Serializable ChangeOrderVo under "data" and an int under "position".
 * Without arguments, orderData stays null, so initData fills nothing and no quote is requested.
 */
public class ChangeOrderDialog extends DialogFragment {

    /**
     * Set in onAttach and used for strings, toasts and theme lookups, so it is null before the
     * fragment is attached.
     */
    public Activity activity;

    public EditText amountEdit;
    public EditText priceEdit;

    public TextView cancelView;
    public TextView confirmView;
    /**
     * Receives the amount and price exactly as typed, as unparsed strings, plus the position taken
     * from the arguments. The listener has to parse them itself.
     */
    public interface ConfirmListener{
        void onConfirm(String amount, String price, int position);
    }

    /**
     * May stay null; notifyConfirm then does nothing and the edit is dropped silently.
     */
    public ConfirmListener confirmListener;
    //委托编号
    public TextView mEnturstNoText;
    public TextView mAssetIdText;
    public TextView mStockNameText;
    public TextView mBsFlagText;
    public TextView mPriceText;
    public TextView mAmountText;
    public TextView mEntrustStyleText;
    public TextView mDealAmountText;
    public ImageView mPricePlusImage;
    public ImageView mPriceAddImage;
    public ImageView mNumPlusImage;
    public ImageView mNumAddImage;
    public TextView mChangeTitleText;

    public LinearLayout mRootLayout;
    public LinearLayout mContentLayout;

    public LinearLayout mPriceLayout;
    public LinearLayout mPriceLayoutPrice;
    public TextView mAmountEtTitle;
    public TextView mPriceEtTitle;
    public TextView mEnturstNoTitle;
    public TextView mAssetIdTitle;
    public TextView mStockNameTitle;
    public TextView mBsFlagTitle;
    public TextView mPriceTitle;
    public TextView mAmountTitle;
    public TextView mEntrustStyleTitle;
    public TextView mDealAmountTitle;

    //一次改单步长
    public int amountStep = 0;
    //交易板块
    public int marketType;
    //价格步长
    public String priceStep;
    //价格限制,涨跌停
    public String priceLimit;
    //订单信息
    public ChangeOrderVo orderData = null;
    //用于改单返回操作的索引
    public int position;

    /**
     * Closes the dialog without calling the listener.
     */
    private void onCancelClick(View view){
        dismiss();
    }

    /**
     * Both fields must be non-empty; otherwise a toast is shown and the dialog stays open for
     * correction.
     */
    private void onConfirmClick(View view) {
        final String amount = amountEdit.getText().toString();
        final String price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastHelper.showToastText(activity, activity.getString(R.string.tra_empty_amount));
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastHelper.showToastText(activity, activity.getString(R.string.tra_empty_price));
            return;
        }

        // A price that fails the step and limit check is not rejected outright. The user is asked
        // through a popup whether to cancel or to continue with it anyway.
        if(!TradeHelper.isValidPriceStep(marketType, AppUtils.toDouble(priceLimit), AppUtils.toDouble(price), priceStep)) {
            new CenterPopDialog(activity, getString(R.string.tra_remind),TradeHelper.buildPriceStepHint(activity,marketType, orderData.getStockName(),
                    orderData.getAssetId(), priceStep, AppUtils.toDouble(price)), 2, getString(R.string.btn_cancel),
                    getString(R.string.btn_continue), false) {

                // Inside this anonymous subclass, the unqualified dismiss() resolves to the
                // popup's own method, because this.dismiss() below compiles. Cancel therefore
                // closes only the popup and leaves the order dialog open for editing.
                @Override
                public void onLeftClick() {
                    dismiss();
                }

                @Override
                public void onRightClick() {
                    // Confirm is disabled first so the order cannot be sent again. Both dialogs
                    // close before the listener runs.
                    confirmView.setEnabled(false);
                    this.dismiss();
                    ChangeOrderDialog.this.dismiss();
                    notifyConfirm(amount, price, position);
                }
            }.show();
        }else{
            // On a valid price, the listener runs before this dialog is dismissed, which is the
            // reverse of the popup path.
            confirmView.setEnabled(false);
            notifyConfirm(amount, price, position);
            dismiss();
        }
    }

    /**
     * Style "u" always steps by 1. Other styles step by amountStep from the quote, which stays 0
     * until the quote arrives and becomes, for example, 100 if the quote reports 100.
     */
    private void onAmountAddClick(View view) {
        if(isStyleU()){
            TradeHelper.incrementAmount(amountEdit, 1);
        }else {
            TradeHelper.incrementAmount(amountEdit, amountStep);
        }
    }

    /**
     * Uses the same step choice as onAmountAddClick, through decrementAmount.
     */
    private void onAmountMinusClick(View view) {
        if(isStyleU()){
            TradeHelper.decrementAmount(amountEdit, 1);
        }else {
            TradeHelper.decrementAmount(amountEdit, amountStep);
        }
    }

    /**
     * Price stepping depends on marketType and priceStep, so before the quote loads, TradeHelper
     * receives marketType 0 and a null priceStep.
     */
    private void onPriceAddClick(View view) {
        TradeHelper.incrementPrice(priceEdit, marketType, priceStep);
    }

    /**
     * Bound to mPricePlusImage, which shows the order_less icon, so this handler lowers the price.
     */
    private void onPricePlusClick(View view) {
        TradeHelper.decrementPrice(priceEdit, marketType, priceStep);
    }

    /**
     * 调整Dialog宽度为屏幕宽度减去两侧边距
     */
    public final void adjustDialogWidth(Context context){
        // Leaves 60dp in total, 30dp per side. For example, if 60dp converts to 180px, a 1080px
        // wide display gives a 900px dialog.
        int availableWidth = AppUtils.getDisplayWidth(context) - UiUtils.dpToPx(context, 60.0F);
        // Requires the dialog's window to exist, which holds by the time onResume calls this.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = availableWidth;
        getDialog().getWindow().setAttributes(params);
    }

    public void setConfirmListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read again each time the view is created, so orderData and position always
        // reflect the arguments.
        Bundle args = getArguments();
        if (args != null) {
            orderData = (ChangeOrderVo) args.getSerializable("data");
            position = args.getInt("position");
        }
        // This must run before the dialog's content is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tra_dialog_change_order, container);
        // bindViews must come first because initData writes into the views it finds.
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the width follows the current display size.
        adjustDialogWidth(activity);
    }

    public final void updateTheme() {
        // Every colour and drawable is resolved from attributes of the current theme. Values and
        // edit fields get the main colour, and labels get the title colour. The bs flag, price,
        // amount, style and deal amount value texts are not recoloured here.
        ThemeManager t = ThemeManager.getInstance();
        int textColorMain = t.getColor(activity, com.valbetor.common.R.attr.text_color_main, UiUtils.getThemeResIdFor(t));
        int textColorTitle = t.getColor(activity, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(t));
        int comProtocolContentBg = t.getColor(activity, com.valbetor.common.R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(t));

        amountEdit.setTextColor(textColorMain);
        priceEdit.setTextColor(textColorMain);
        mEnturstNoText.setTextColor(textColorMain);
        mAssetIdText.setTextColor(textColorMain);
        mStockNameText.setTextColor(textColorMain);
        mChangeTitleText.setTextColor(textColorMain);

        mAmountEtTitle.setTextColor(textColorTitle);
        mPriceEtTitle.setTextColor(textColorTitle);
        mEnturstNoTitle.setTextColor(textColorTitle);
        mAssetIdTitle.setTextColor(textColorTitle);
        mStockNameTitle.setTextColor(textColorTitle);
        mBsFlagTitle.setTextColor(textColorTitle);
        mPriceTitle.setTextColor(textColorTitle);
        mAmountTitle.setTextColor(textColorTitle);
        mEntrustStyleTitle.setTextColor(textColorTitle);
        mDealAmountTitle.setTextColor(textColorTitle);

        // Icons are chosen by ID: the price_plus and num_plus images get order_less, and the *_add
        // images get order_add.
        mPricePlusImage.setImageDrawable(t.getDrawable3(activity, R.attr.order_less, UiUtils.getThemeResIdFor(t)));
        mPriceAddImage.setImageDrawable(t.getDrawable3(activity, R.attr.order_add, UiUtils.getThemeResIdFor(t)));
        mNumPlusImage.setImageDrawable(t.getDrawable3(activity, R.attr.order_less, UiUtils.getThemeResIdFor(t)));
        mNumAddImage.setImageDrawable(t.getDrawable3(activity, R.attr.order_add, UiUtils.getThemeResIdFor(t)));
        mRootLayout.setBackgroundDrawable(t.getDrawable3(activity, com.valbetor.common.R.attr.dialog_bg, UiUtils.getThemeResIdFor(t)));
        mContentLayout.setBackgroundColor(comProtocolContentBg);
    }

    /**
     * Returns without doing anything when orderData is null. Because loadQuote is called only from
     * here, no quote request is made in that case either.
     */
    public void initData() {
        if (orderData != null) {
            amountEdit.setText(orderData.getEntrustAmount());
            // Places the cursor after the prefilled text so the user can edit from the end.
            amountEdit.setSelection(orderData.getEntrustAmount().length());
            priceEdit.setText(orderData.getEntrustPrice());
            priceEdit.setSelection(orderData.getEntrustPrice().length());

            // The original price and amount are also shown as read-only values next to the
            // editable copies.
            mPriceText.setText(orderData.getEntrustPrice());
            mAmountText.setText(orderData.getEntrustAmount());
            mEnturstNoText.setText(orderData.getEntrustNo());
            mAssetIdText.setText(orderData.getAssetId());
            mStockNameText.setText(orderData.getStockName());
            
            TradeHelper.setDirectionText(activity, orderData.getBsFlag(), mBsFlagText);
            mDealAmountText.setText(orderData.getDealAmount());
            String entrustStyleStr = null;
            String entrustStyle = orderData.getEntrustStyle();
            // Maps the style code to its label, and "0" and "h" share the same label. An unmatched
            // code leaves the string null, which clears the label.
            switch (entrustStyle) {
                case "0":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_h);
                    break;
                case "d":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_d);
                    // Style "d" hides both price rows. priceEdit still holds the original price,
                    // so confirm still validates and sends it.
                    mPriceLayout.setVisibility(View.GONE);
                    mPriceLayoutPrice.setVisibility(View.GONE);
                    break;
                case "e":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_e);
                    break;
                case "g":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_g);
                    break;
                case "h":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_h);
                    break;
                case "j":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_j);
                    break;
                case "u":
                    entrustStyleStr = activity.getString(R.string.tra_entrust_prop_sc_u);
                    break;
            }
            mEntrustStyleText.setText(entrustStyleStr);
            

            String sessionType = orderData.getSessionType();
            // Session type "2" switches the title and button text to the re-order wording; any
            // other value, including null, gets the modify wording.
            if("2".equals(sessionType)){
                mChangeTitleText.setText(getString(R.string.tra_re_order));
                confirmView.setText(getString(R.string.tra_ok));
            }else{
                mChangeTitleText.setText(getString(R.string.tra_modify_order));
                confirmView.setText(getString(R.string.tra_modify));
            }
            
            // Requested last so the asynchronous response always arrives after the views are
            // filled.
            loadQuote();
        }

    }

    public final void notifyConfirm(String amount, String price, int position) {
        if(confirmListener != null){
            confirmListener.onConfirm(amount, price, position);
        }
    }

    /**
     * The order of the field IDs fixes the order of the values in the response row. Index 0
     * becomes marketType, 1 becomes amountStep, 2 becomes priceStep and 3 becomes priceLimit, so
     * reordering these adds breaks the parsing below.
     */
    public final void loadQuote(){
        List<Integer> fields = new ArrayList<>();
        fields.add(36);
        fields.add(105);//交易单位
        fields.add(153);
        fields.add(2);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Only this one asset is requested, so the response's first data row belongs to it.
        jsonArray.put(orderData.getAssetId());
        JsonRequestUtil.putJsonArray(jsonObject,"assetIds", jsonArray);
        JsonRequestUtil.putString(jsonObject,"fields", MarketSubscribeApi.joinWithComma(fields));
        JsonRequestUtil.putString(jsonObject,"sessionId", UserSession.getSessionId(activity));

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        // The response arrives asynchronously through the listener; confirm and the +/- buttons
        // can be used before it lands.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost9001Url("/mktinfo_api/get_quot"),
                params, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        // On an error code, the message is shown and all step fields keep their
                        // current values.
                        ToastHelper.showToastText(activity, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            int code = rootJson.optInt("code");
                            // Any other code is ignored without feedback.
                            if(code == 0){
                                JSONObject content = rootJson.optJSONObject("result");
                                JSONArray dataArray = content.optJSONArray("data").optJSONArray(0);

                                if (dataArray != null) {
                                    // Fallbacks apply when a column is missing: marketType becomes
                                    // 64 and amountStep 0, while optString yields an empty string
                                    // for priceStep and priceLimit.
                                    marketType = dataArray.optInt(0,64);
                                    amountStep = dataArray.optInt(1, 0); //委托数量步长
                                    priceStep = dataArray.optString(2);
                                    priceLimit = dataArray.optString(3);

                                    // The decimal-place limit for the price input exists only
                                    // after a successful quote; before that, any number of
                                    // decimals can be typed.
                                    priceEdit.addTextChangedListener(new DecimalInputTextWatcher(
                                            DecimalInputTextWatcher.Type.decimal, TradeHelper.getDecimalPlaces(marketType)));
                                }
                            }
                        }catch (Exception communicateWithTradeServer){
                            // Parse failures, including a missing result object or data array, end
                            // here. They are only printed, and the earlier field values remain.
                            communicateWithTradeServer.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs once per view creation and must finish before initData, since every later method uses
     * these references.
     */
    public void bindViews(View view) {
        amountEdit = (EditText) view.findViewById(R.id.amount_et);
        priceEdit = (EditText) view.findViewById(R.id.price_et);

        cancelView = (TextView) view.findViewById(R.id.cancel);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        mEnturstNoText = view.findViewById(R.id.enturst_no);
        mAssetIdText = view.findViewById(R.id.asset_id);
        mStockNameText = view.findViewById(R.id.stock_name);
        mBsFlagText = view.findViewById(R.id.bs_flag);
        mPriceText = view.findViewById(R.id.price);
        mAmountText = view.findViewById(R.id.amount);
        mEntrustStyleText = view.findViewById(R.id.entrust_style);
        mDealAmountText = view.findViewById(R.id.deal_amount);
        mPricePlusImage = view.findViewById(R.id.price_plus);
        mPriceAddImage = view.findViewById(R.id.price_add);
        mNumPlusImage = view.findViewById(R.id.num_plus);
        mNumAddImage = view.findViewById(R.id.num_add);
        mChangeTitleText = view.findViewById(R.id.change_title);

        mAmountEtTitle = view.findViewById(R.id.amount_et_title);
        mPriceEtTitle = view.findViewById(R.id.price_et_title);
        mEnturstNoTitle = view.findViewById(R.id.enturst_no_title);
        mAssetIdTitle = view.findViewById(R.id.asset_id_title);
        mStockNameTitle = view.findViewById(R.id.stock_name_title);
        mBsFlagTitle = view.findViewById(R.id.bs_flag_title);
        mPriceTitle = view.findViewById(R.id.price_title);
        mAmountTitle = view.findViewById(R.id.amount_title);
        mEntrustStyleTitle = view.findViewById(R.id.entrust_style_title);
        mDealAmountTitle = view.findViewById(R.id.deal_amount_title);

        mRootLayout = view.findViewById(R.id.root_view);
        mContentLayout = view.findViewById(R.id.ll_content);
        
        mPriceLayout = view.findViewById(R.id.ll_price_layout);
        mPriceLayoutPrice = view.findViewById(R.id.ll_price_layout_price);
        // Theming runs after all lookups because it touches almost every view found above.
        updateTheme();

        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
        mNumAddImage.setOnClickListener(v -> onAmountAddClick(v));
        // The num_plus image lowers the amount, matching its order_less icon.
        mNumPlusImage.setOnClickListener(v -> onAmountMinusClick(v));
        mPriceAddImage.setOnClickListener(v -> onPriceAddClick(v));
        mPricePlusImage.setOnClickListener(v -> onPricePlusClick(v));
    }
    
    /**
     * Reports false when there is no order, so amount stepping then uses amountStep.
     */
    public final boolean isStyleU(){
        if(orderData != null){
            return "u".equals(orderData.getEntrustStyle());
        }
        return false;
    }
}
