/*
 * Shows a confirmation dialog for cancelling a condition order. It fills three message lines from
 * the ConditionListVo: order number, the price/side/quantity/name/code summary, and the validity
 * end. The supplied listener is called only when the confirm button is pressed. The class holds no
 * state, so each call inflates and shows a new dialog.
 */
package app.trade.cancel

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import app.ui.AppUtils
import app.ui.DateUtils
import app.util.ScreenUtils
import app.util.UiUtils
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.litecommonlib.util.EthMarketUtils
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.R
import com.valbetor.quolib.utils.MarketUtils
import java.util.Date

class ConditionCancelDialog{

    fun showDeleteConditionDialog(
        activity: Activity?,
        market: Int,
        conditionListVo: ConditionListVo,
        tradeCancelOnClick: CancelClickListener
    ) {
        // Without an activity nothing is shown and the listener is never called.
        if(activity == null) return
        val layoutView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_lite_delete_condition_tip, null)

        val messageContent = layoutView.findViewById<TextView>(R.id.message_content)
        val messageContent2 = layoutView.findViewById<TextView>(R.id.message_content2)
        val messageContent3 = layoutView.findViewById<TextView>(R.id.message_content3)
        val sureBtn = layoutView.findViewById<TextView>(R.id.sure_tv)
        val cancelBtn = layoutView.findViewById<TextView>(R.id.cancel_tv)

        messageContent.text = UiUtils.getStringRes(R.string.condition_sheet) + ":" + conditionListVo.orderNo
        // Only orderType 1 reads as buy; any other value, including unexpected ones, is shown as
        // sell.
        val orderAction = if(conditionListVo.orderType == 1){
            UiUtils.getStringRes(R.string.tra_buy)
        }else{
            UiUtils.getStringRes(R.string.tra_sell)
        }
        messageContent2.text = String.format(
            UiUtils.getStringRes(R.string.stock_cancel_price_tip),
            conditionListVo.orderPrice,
            orderAction,
            conditionListVo.orderQty,
            conditionListVo.stkName,
            EthMarketUtils.trimExchangeSuffix(conditionListVo.assetId)
        )
        // The end-time wording depends on whether the exchange derived from assetId equals the US
        // market name. The date format below instead follows the market argument, so the two
        // checks can disagree.
        val timeTip = if (TextUtils.equals(EMarketType.US.toString(), AppUtils.getExchangeName(conditionListVo.assetId))) {
            activity.getString(R.string.trad_condition_date_end_2)
        } else {
            activity.getString(R.string.trad_condition_date_end_1)
        }
        val dateTip = if (MarketUtils.isCode120Or140(market)) {
            // deadlineDate is passed to Date(long), so it is read as epoch milliseconds.
            DateUtils.slashDateTimeUs.format(Date(conditionListVo.deadlineDate))
        } else {
            DateUtils.slashDateTime.format(Date(conditionListVo.deadlineDate))
        }
        messageContent3.text = String.format(
            UiUtils.getStringRes(R.string.valid_period_tip2),
            activity.getString(R.string.trad_condition_date_end, timeTip, dateTip)
        )

        val bsDialog = AlertDialog.Builder(activity).setView(layoutView).create()
        bsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        bsDialog.show()
        val layoutParams = bsDialog.window!!.attributes
        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog; the width is applied
        // after show().
        layoutParams.width = (ScreenUtils.getScreenWidth() * 0.8).toInt() // 设置Dialog宽度为屏幕宽的0.8
        bsDialog.window?.attributes = layoutParams
        sureBtn.setOnClickListener {
            // The dialog is dismissed before the cancel callback runs, so the callback sees it
            // already closed.
            bsDialog.dismiss()
            tradeCancelOnClick.onCancelClick()
        }
        cancelBtn.setOnClickListener {
            // Cancelling only closes the dialog; the listener is not notified.
            bsDialog.dismiss()
        }
    }
}
