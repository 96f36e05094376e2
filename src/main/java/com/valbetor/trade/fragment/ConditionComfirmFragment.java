/*
 * Shows a read-only summary of a condition order and submits it when the confirm button is tapped.
 * initData takes the ConditionVo from the "CONDITION" argument and closes the activity if the
 * arguments or the object are missing. fillConditionViews then copies the object's fields into the
 * bound views. The click handler shows a progress dialog and calls submitOrder, which posts the
 * order fields to the strategy create-order endpoint and dismisses the dialog in both callbacks.
 * Code 0 posts two sticky events and finishes the activity; any other code shows a dialog or a
 * toast and leaves the screen open.
 */
package com.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.event.ConditionBuyEvent;
import com.valbetor.trade.vo.ConditionVo;

import app.ui.AppUtils;
import app.ui.LogUtil;
import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.core.common.event.bus.CloseEvent;

import org.json.JSONObject;

public class ConditionComfirmFragment extends BaseFragment {

    @BindView(8016)
    public View line1;
    @BindView(9037)
    public RelativeLayout rlRootView;
    @BindView(8028)
    public View line2;
    @BindView(8035)
    public View line3;
    @BindView(8042)
    public View line4;
    @BindView(8046)
    public View line5;
    @BindView(8049)
    public View line6;
    @BindView(8052)
    public View line7;
    @BindView(9991)
    public TextView tvConditionDirection;
    @BindView(9992)
    public TextView tvConditionDirectionTitle;
    @BindView(6967)
    public TextView comfirm;

    @BindView(9978)
    public TextView tvCodeNameTitle;
    @BindView(9988)
    public TextView tvConditionAmoutTitle;
    @BindView(9990)
    public TextView tvConditionDateTitle;
    @BindView(10004)
    public TextView tvConditionTypeTitle;
    @BindView(9996)
    public TextView tvConditionNumberTitle;
    @BindView(9998)
    public TextView tvConditionPriceTitle;
    @BindView(10000)
    public TextView tvConditionStartTitle;
    @BindView(9977)
    public TextView tvCodeName;
    @BindView(9987)
    public TextView tvConditionAmout;
    @BindView(9989)
    public TextView tvConditionDate;
    @BindView(10002)
    public TextView tvConditionType;
    @BindView(9995)
    public TextView tvConditionNumber;
    @BindView(9997)
    public TextView tvConditionPrice;
    @BindView(9999)
    public TextView tvConditionStart;

    /**
     * Set once in initData. fillConditionViews and submitOrder read it without null checks, so
     * they rely on initData having passed its checks.
     */
    public ConditionVo condition;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one is kept.
     */
    public ConditionComfirmFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_condition_confirm;
    }

    @Override
    public void initData() {
        // Missing arguments close the hosting activity instead of showing an empty form.
        if (getArguments() == null) {
            activity.finish();
            return;
        }

        condition = (ConditionVo) getArguments().getSerializable("CONDITION");
        if (condition == null) {
            activity.finish();
            return;
        }

        fillConditionViews();
    }

    @Override
    public void initView(View rootView) {
        // ButterKnife fills every @BindView field here. fillConditionViews and updateTheme write
        // to those fields, so binding has to run before them.
        ButterKnife.bind(this, rootView);
    }


    public final void fillConditionViews() {
        // Shows the name followed, in parentheses, by the asset id as AppUtils.formatAssetId
        // renders it.
        tvCodeName.setText(condition.getName() + "(" + AppUtils.formatAssetId(condition.getAssetId())+")");
        tvConditionAmout.setText(condition.getOrderPrice());

        // Fills trad_condition_date_oooooo with the day count as text and the condition's day
        // string.
        String dayStr = getString(R.string.trad_condition_date_oooooo, String.valueOf(condition.getDay()),
              condition.getDayString());
        tvConditionDate.setText(dayStr);

        tvConditionType.setText(R.string.trad_condition_type_name);
        // Order action 1 shows the buy label, and any other value shows sell. The same 1-or-other
        // rule picks the price-up or price-down text for the strategy action below.
        tvConditionDirection.setText(condition.getOrderAction() == 1 ? R.string.quo_buy_label : R.string.quo_sell_label);
        tvConditionNumber.setText(getString(R.string.trad_condition_numbers_format, condition.getOrderQty()));
        tvConditionPrice.setText(condition.getInputPrice());
        tvConditionStart.setText(condition.getStrategyAction() == 1 ? getString(R.string.trad_condition_price_up, condition.getStrategyAmount())
                : getString(R.string.trad_condition_price_down, condition.getStrategyAmount()));
    }

    public final void submitOrder() {
        JSONObject logonMap = new JSONObject();
        // With entrust type 1, the input price is sent without its last three characters; an
        // eight-character input sends its first five. The input must be at least three characters
        // long, or substring throws. Any other entrust type sends "0".
        JsonRequestUtil.putString(logonMap, "orderPrice",
                condition.getEntrustType() == 1 ? condition.getInputPrice().substring(0, condition.getInputPrice().length() - 3)
                        : "0");
        JsonRequestUtil.putString(logonMap, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(logonMap, "assetId", condition.getAssetId());
        JsonRequestUtil.putString(logonMap, "orderQty", condition.getOrderQty());
        JsonRequestUtil.putString(logonMap, "strategyAmount", condition.getStrategyAmount());
        JsonRequestUtil.putIntAsString(logonMap, "entrustType", condition.getEntrustType());
        JsonRequestUtil.putIntAsString(logonMap, "orderAction", condition.getOrderAction());
        JsonRequestUtil.putIntAsString(logonMap, "orderType", condition.getOrderAction());
        JsonRequestUtil.putIntAsString(logonMap, "day", condition.getDay());
        JsonRequestUtil.putIntAsString(logonMap, "strategyAction", condition.getStrategyAction());
        JsonRequestUtil.putString(logonMap, "discType", condition.getDiscType());
        // The parameters are wrapped first, and serverType is then added to the wrapped object,
        // not to the inner map.
        JSONObject signedMap = JsonRequestUtil.wrapParams(logonMap);
        JsonRequestUtil.putString(signedMap, "serverType", "");
        HttpServer.getInstance().postJson(UrlBuilder.buildWebUrl("/strategy/create_order"), signedMap, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String jsonObj) {
                // The progress dialog shown by onViewClicked is dismissed before the reply is
                // read, here and in onErrorCode.
                dismisProgressDialog();
                try {
                    JSONObject json = new JSONObject(jsonObj);
                    // Code 0 is the success path. It posts, as sticky events, a CloseEvent with
                    // all three codes set to 297 and a ConditionBuyEvent for the asset, then
                    // finishes the activity.
                    if (json.optInt("code") == 0) {
                        CloseEvent event = new CloseEvent();
                        event.resultCode = 297;
                        event.requestCode = 297;
                        event.code = 297;
                        EventBusUtils.postSticky(event);
                        EventBusUtils.postSticky(new ConditionBuyEvent(condition.getAssetId()));
                        activity.finish();
                    } else if (json.optInt("code") == 10107) {
                        new ErrorDialog.Builder(activity).setMessage(json.optString("message"))
                                .setTitle(getString(R.string.tra_condition_order_fail)).show();
                    } else {
                        String message = json.optString("message");
                        ToastHelper.showToastText(activity, TextUtils.isEmpty(message) ? getString(R.string.ipo_load_error) : message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastText(activity, e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                dismisProgressDialog();
                LogUtil.logDebug(e.getDisplayMessage());
                // Request failures toast the display message, falling back to ipo_load_error when
                // it is empty.
                String errorMsg = e.getDisplayMessage();
                ToastHelper.showToastText(activity,
                        TextUtils.isEmpty(errorMsg) ? getString(R.string.ipo_load_error) : errorMsg);

            }
        });
    }
    /**
     * Only a click on R.id.comfirm submits. The progress dialog is shown first because both
     * callbacks of submitOrder dismiss it.
     */
    @OnClick(6967)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.comfirm){
            showProgressDialog();
            submitOrder();
        }
    }

    @Override
    public void updateTheme() {
        // Separator lines take lineColor, field titles subColor, values textColor and the
        // container foregroundColor, all read after the base update.
        super.updateTheme();
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);
        line5.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);

        tvCodeNameTitle.setTextColor(subColor);
        tvConditionAmoutTitle.setTextColor(subColor);
        tvConditionDateTitle.setTextColor(subColor);
        tvConditionTypeTitle.setTextColor(subColor);
        tvConditionDirectionTitle.setTextColor(subColor);
        tvConditionNumberTitle.setTextColor(subColor);
        tvConditionPriceTitle.setTextColor(subColor);
        tvConditionStartTitle.setTextColor(subColor);

        tvCodeName.setTextColor(textColor);
        tvConditionAmout.setTextColor(textColor);
        tvConditionDate.setTextColor(textColor);
        tvConditionType.setTextColor(textColor);
        tvConditionDirection.setTextColor(textColor);
        tvConditionNumber.setTextColor(textColor);
        tvConditionPrice.setTextColor(textColor);
        tvConditionStart.setTextColor(textColor);

        rlRootView.setBackgroundColor(foregroundColor);
    }
}
