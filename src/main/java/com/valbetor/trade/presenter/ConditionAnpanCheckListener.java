/*
 * Runs the checks that gate the start of a trade once the check request answers, and reports
 * request errors as a toast. onSuccess checks the AnpanVo in a fixed order: the trade-time flag
 * first, then the agreement flag, and only when both pass does it call the presenter's
 * prepareTrade with the stored tradeType. The presenter is shared with the nested AgreeDialog. It
 * supplies the context for every dialog and toast, and it also receives the follow-up calls when
 * the user confirms the agreement.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.AnpanVo;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.userlib.util.GlobalUtil;

/**
 * Decides whether a trade of tradeType may start. Outside trading time it shows a notice,
 * without agreement it shows the agreement dialog, and otherwise it prepares the trade.
 */
class ConditionAnpanCheckListener extends HttpResponseListener<AnpanVo> {
    /**
     * Package-private so AgreeDialog can reach the same presenter and its mContext.
     */
    final TradeConditionModulePresenter presenter;
    final TradeTypeVO tradeType;

    ConditionAnpanCheckListener(final TradeConditionModulePresenter presenter, final TradeTypeVO tradeType) {
        super();
        this.presenter = presenter;
        this.tradeType = tradeType;
    }

    @Override
    public void onErrorCode(final ApiException e) {
        // Request failures show only the exception message; no dialog opens and no trade is
        // prepared.
        ToastUtil.showToast(this.presenter.mContext, e.getMessage());
    }

    @Override
    public void onSuccess(final AnpanVo anpanVo) {
        if (anpanVo == null) {
            // A null body ends here with no feedback to the user.
            return;
        }
        try {
            // Trade time is checked before agreement, so outside trading time the agreement dialog
            // never appears.
            if (!anpanVo.isTradeTime()) {
                // Only the left button does anything: it closes the notice. right() is left empty.
                new JFPopDialog(this.presenter.mContext, this.presenter.mContext.getString(R.string.tra_no_trade_time_title), this.presenter.mContext.getString(R.string.tra_no_trade_time_content), 1, this.presenter.mContext.getString(R.string.tra_no_trade_time_btn), "", false) {
                    @Override
                    public void left() {
                        this.dismiss();
                    }

                    @Override
                    public void right() {
                    }
                }.show();
                return;
            }
            if (!anpanVo.isAgree()) {
                // The dialog body comes from the global info's anpan agreement text, and both
                // boolean flags are passed as false.
                new AgreeDialog(this, this.presenter.mContext, this.presenter.mContext.getString(R.string.tra_anpan_agree_title), GlobalUtil.getGlobalInfoVo(this.presenter.mContext).getAnpanAgree(), 2, this.presenter.mContext.getString(R.string.tra_anpan_agree_left), this.presenter.mContext.getString(R.string.tra_anpan_agree_right), false, false).show();
                return;
            }
            // Reached only when the response is both inside trade time and already agreed.
            this.presenter.prepareTrade(this.tradeType);
        }
        catch (Exception ex) {
            // Any exception thrown while building the dialogs is only printed, so the user sees
            // nothing.
            ex.printStackTrace();
        }
    }

    /**
     * A static nested class that keeps an explicit listener reference to reach the presenter and
     * tradeType.
     */
    static class AgreeDialog extends JFPopDialog {
        final ConditionAnpanCheckListener listener;

        AgreeDialog(final ConditionAnpanCheckListener listener, final Context context, final String title, final String content, final int buttonCount, final String leftText, final String rightText, final boolean cancelable, final boolean outsideCancelable) {
            super(context, title, content, buttonCount, leftText, rightText, cancelable, outsideCancelable);
            this.listener = listener;
        }

        @Override
        public void left() {
            this.dismiss();
        }

        @Override
        public void right() {
            // Confirming calls fetchAgreeStatue and then prepareTrade in the same click, so the
            // trade is prepared without re-checking the agreement flag.
            this.listener.presenter.fetchAgreeStatue();
            this.listener.presenter.prepareTrade(this.listener.tradeType);
            this.dismiss();
        }

    }
}
