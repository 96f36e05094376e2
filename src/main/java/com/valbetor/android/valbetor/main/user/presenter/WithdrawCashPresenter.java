/*
 * Drives a cash withdrawal screen from a check result fetched before the presenter is created.
 * showCheckResult selects the first channel and enables submit for a positive balance, and
 * showChannelPicker swaps channels when there is more than one. onAmountChanged parses the typed
 * amount and works out the fee and the amount paid out. confirmWithdraw needs a selected channel
 * and a positive amount before submitWithdraw posts both amounts and the channel ids to the
 * payment API. selectedChannel, amount and actualAmount are the state these steps share.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.user.view.IWithdrawCashView;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashChannel;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawCashPresenter {

    private Context context;
    private IWithdrawCashView view;

    /**
     * Must be non-null; every method reads it without a check.
     */
    private WithdrawCashCheckResult checkResult;
    private WithdrawCashChannel selectedChannel;
    /**
     * Set only by onAmountChanged and 0 until then, which confirmWithdraw rejects.
     */
    private double amount, actualAmount;

    public WithdrawCashPresenter(Context context, IWithdrawCashView view, WithdrawCashCheckResult checkResult) {
        this.context = context;
        this.view = view;
        this.checkResult = checkResult;
    }

    /**
     * 显示检测结果
     */
    public void showCheckResult() {
        List<WithdrawCashChannel> channelList = checkResult.channelList;
        // With no channels, selectedChannel stays null, so a later confirm only logs.
        if (channelList != null && channelList.size() > 0) {
            selectChannel(channelList.get(0));
        }
        if (view != null) {
            view.showFee(UIUtil.getString4(R.string.withdraw_cash_amount_value, checkResult.availableBalance));

            try {
                // Submit is enabled only for a non-empty balance other than "--" that parses above
                // zero. "100.5" enables it, "0" or null disables it, and "abc" throws, is caught,
                // and leaves the button as it was.
                if (!TextUtils.equals(checkResult.availableBalance, "--") &&
                        !TextUtils.isEmpty(checkResult.availableBalance)
                        && !(Double.parseDouble(checkResult.availableBalance) <= 0)) {
                    view.setSubmitEnabled(true);
                } else {
                    view.setSubmitEnabled(false);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * 显示渠道
     */
    private void selectChannel(WithdrawCashChannel channel) {
        this.selectedChannel = channel;
        if (view != null) {
            // selectedChannel changes even without a view; only the display is skipped.
            view.showAmountError(channel.channelName);
            view.showBankName(channel.bindInfo);
            view.showAccountNo(channel.fundTimeDesc);
        }
    }

    /**
     * 选择渠道
     */
    public void showChannelPicker() {
        final List<WithdrawCashChannel> channels = checkResult.channelList;
        // With a single channel there is nothing to pick, because showCheckResult already chose
        // it.
        if (channels != null && channels.size() > 1) {
            String[] items = new String[channels.size()];
            for (int index = 0; index < channels.size(); index++) {
                // Labels join channelName and bindInfo with no separator; the selected position
                // indexes the same list.
                items[index] = channels.get(index).channelName + channels.get(index).bindInfo;
            }

            SelectDialog selectDialog = new SelectDialog(context);
            selectDialog.setItems(items, new SelectDialog.OnSelectedItemListener() {
                @Override
                public void onItemSelected(int position, SelectDialog.ItemVO itemVO) {
                    selectChannel(channels.get(position));
                }
            });
            selectDialog.show();
        }
    }


    /**
     * 确认提现
     */
    public void confirmWithdraw() {
        // A missing channel is only logged; the user sees no message.
        if (selectedChannel == null) {
            Logger.error(getClass().getSimpleName(), "没有找到提现的渠道");

        } else if (amount <= 0) {
            CommonUtils.showToast(context, "没有输入有效的金额");

        } else {
            // No password is passed, so the request leaves out the password field.
            submitWithdraw(null);
        }
    }

    /**
     * 提交提现
     */
    private void submitWithdraw(String inputPsw) {

        if (view != null) {
            view.showLoading();
        }
        JSONObject map = new JSONObject();
        ReqParamUtils.putString(map, "channelType", selectedChannel.channelType);
        ReqParamUtils.putString(map, "channelTypeId", selectedChannel.channelTypeId);
        ReqParamUtils.putDouble(map, "amount", amount);
        // actualAmount is the figure computed on the client in onAmountChanged, sent next to the
        // typed amount.
        ReqParamUtils.putDouble(map, "actualAmount", actualAmount);
        if (!TextUtils.isEmpty(inputPsw)) {
            ReqParamUtils.putString(map, "password", inputPsw);
        }
        JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(map);

        HttpUtils.request(context, APIConfig.buildPaymentUrl("/cash_app/withdraw"), reqParams,
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        if (response != null && view != null) {
                            // The server message, or empty text when there is none, goes to the
                            // success display.
                            view.showWithdrawSuccess(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject response) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(errorCode, message);
                        }
                    }
                }, this);

    }

    /**
     * 输入提现金额
     */
    public void onAmountChanged(String value) {
        try {
            // With no fee, both amounts equal the input: "200" gives 200 and 200.
            if (checkResult.feeRate == 0) { //没有手续费
                actualAmount = amount = Double.parseDouble(value);
                if (view != null) {
                    view.showHint("");
                }

            } else {
                amount = Double.parseDouble(value);
                // With amount 200 and feeRate 0.01, the fee is 2 and actualAmount is 198.
                double fee = ArithmeticUtil.multiply2(amount, checkResult.feeRate);
                actualAmount = ArithmeticUtil.subtract2(amount, fee);

                if (view != null) {
                    String actualStr = JFDataManager.formatPrice(actualAmount);
                    String feeStr = JFDataManager.formatPrice(fee);
                    String hit = UIUtil.getString4(R.string.withdraw_cash_commission_tip, actualStr, feeStr);

                    SpannableString spanStr = new SpannableString(hit);
                    // The first place the formatted actual amount appears in the tip is colored.
                    // If it does not appear, indexOf returns -1, setSpan throws, and the catch
                    // below resets both amounts.
                    int indexStart = hit.indexOf(actualStr);
                    int indexEnd = indexStart + actualStr.length();
                    spanStr.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.btn_orange)),
                            indexStart, indexEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Assumes the tip text ends with the formatted fee, so the last
                    // feeStr.length() characters are colored.
                    int feeStart = hit.length() - feeStr.length();
                    int feeEnd = hit.length();
                    spanStr.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.btn_orange)),
                            feeStart, feeEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    view.showHint(spanStr);
                }
            }

        } catch (Exception e) {
            // Empty or non-numeric input, such as "" or "abc", lands here and clears both amounts
            // and the hint.
            actualAmount = amount = 0;
            if (view != null) {
                view.showHint("");
            }
        }
    }
}
