/*
 * Runs after the server answers a pre-trade check and decides whether the trade may go ahead for
 * the trade type captured at construction. A server error only shows a toast. A non-null reply
 * inside trading time leads to one of two paths: if the user has already agreed, the presenter's
 * prepareTrade is called at once; otherwise an agreement dialog is shown, and its right button
 * starts the same trade. Outside trading time, a one-button notice is shown and no trade starts.
 * The nested dialog reads the presenter and trade type back through this listener.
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

class TradeAnpanCheckListener extends HttpResponseListener<AnpanVo> {
    /**
     * Shared with AgreeDialog, which reaches the presenter only through this field.
     */
    final TradeModulePresenter presenter;
    final TradeTypeVO tradeType;

    TradeAnpanCheckListener(final TradeModulePresenter presenter, final TradeTypeVO tradeType) {
        super();
        this.presenter = presenter;
        this.tradeType = tradeType;
    }

    @Override
    public void onErrorCode(final ApiException ex) {
        ToastUtil.showToast(this.presenter.mContext, ex.getMessage());
    }

    @Override
    public void onSuccess(final AnpanVo vo) {
        // A null reply shows nothing and starts no trade.
        if (vo == null) {
            return;
        }
        // Any exception while building or showing a dialog is only logged, so the user then sees
        // nothing.
        try {
            if (vo.isTradeTime()) {
                if (!vo.isAgree()) {
                    // The dialog body is the agreement text from the global info, not a string
                    // resource; the trade starts only from the dialog's right button.
                    final AgreeDialog dialog = new AgreeDialog(this, this.presenter.mContext, this.presenter.mContext.getString(R.string.tra_anpan_agree_title), GlobalUtil.getGlobalInfoVo(this.presenter.mContext).getAnpanAgree(), 2, this.presenter.mContext.getString(R.string.tra_anpan_agree_left), this.presenter.mContext.getString(R.string.tra_anpan_agree_right), false, false);
                    dialog.show();
                }
                else {
                    this.presenter.prepareTrade(this.tradeType);
                }
            }
            else {
                // The notice has only left-button text and an empty right text; its right() does
                // nothing, so dismissing is the only action.
                final JFPopDialog dialog2 = new JFPopDialog(this.presenter.mContext, this.presenter.mContext.getString(R.string.tra_no_trade_time_title), this.presenter.mContext.getString(R.string.tra_no_trade_time_content), 1, this.presenter.mContext.getString(R.string.tra_no_trade_time_btn), "", false) {
                    @Override
                    public void left() {
                        this.dismiss();
                    }

                    @Override
                    public void right() {
                    }
                };
                dialog2.show();
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Static nested class, so it holds the listener explicitly rather than an implicit outer
     * reference.
     */
    static class AgreeDialog extends JFPopDialog {
        final TradeAnpanCheckListener listener;

        AgreeDialog(final TradeAnpanCheckListener listener, final Context context, final String title, final String content, final int type, final String leftText, final String rightText, final boolean first, final boolean second) {
            super(context, title, content, type, leftText, rightText, first, second);
            this.listener = listener;
        }

        @Override
        public void left() {
            this.dismiss();
        }

        @Override
        public void right() {
            // prepareTrade is called right after fetchAgreeStatue returns; it does not wait on any
            // result that call may bring.
            this.listener.presenter.fetchAgreeStatue();
            this.listener.presenter.prepareTrade(this.listener.tradeType);
            this.dismiss();
        }
    }
}
