/*
 * Confirmation dialog whose right button submits the order for the stored trade type through the
 * page's checked-submit path and whose left button only closes it.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.trade.vo.TradeTypeVO;

import app.trade.dialog.AgreeNoticeDialog;

public class CancelConfirmDialog extends AgreeNoticeDialog {
    public final OrderFragment page;
    public final TradeTypeVO tradeType;

    public CancelConfirmDialog(OrderFragment page, Context context, String noticeTitle, String noticeMessage,
                               String rejectText, String agreeText, TradeTypeVO tradeType) {
        super(context, noticeTitle, noticeMessage, rejectText, agreeText);
        this.page = page;
        this.tradeType = tradeType;
    }

    @Override
    public void onLeftClick() {
        dismiss();
    }

    @Override
    public void onRightClick() {
        // Submission is started before the dialog is dismissed.
        OrderFragment.invokeSubmitOrderChecked(page, tradeType);
        dismiss();
    }
}
