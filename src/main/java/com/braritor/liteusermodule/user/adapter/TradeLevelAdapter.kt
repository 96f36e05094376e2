/*
 * Shows, in a single RecyclerView row built on a pre-inflated view, whether four trade permissions
 * are open, and routes taps to trading screens. setTradePermission swaps in a new
 * TradePermissionBean and rebinds the whole row, so status text, background and color always
 * follow the latest bean. Until then the row shows whatever a default-constructed bean holds. The
 * bean is also passed on as a serializable extra when the more-business entry opens the
 * trade-level screen.
 */
package com.braritor.liteusermodule.user.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.UiUtils
import app.common.base.util.res.getString2
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.TradePermissionBean
import com.braritor.liteusermodule.R

class TradeLevelAdapter(var itemView: View) : RecyclerView.Adapter<TradeLevelAdapter.SingleViewHolder>(),View.OnClickListener {

    /**
     * Nullable but never set to null here, since setTradePermission takes a non-null bean.
     */
    private var tradePermission: TradePermissionBean? = TradePermissionBean()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        return SingleViewHolder(itemView)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: SingleViewHolder, position: Int) {
        // Each status label follows one flag, openHkMarket, openCBBC, openUsMarket or openAMarket;
        // true gives has_open, false gives no_open.
        holder.hkOpenStatus.text =
            UiUtils.getStringRes(if (tradePermission?.openHkMarket == true) R.string.has_open else R.string.no_open)
        holder.turbineOpenStatus.text =
            UiUtils.getStringRes(if (tradePermission?.openCBBC == true) R.string.has_open else R.string.no_open)
        holder.usOpenStatus.text =
            UiUtils.getStringRes(if (tradePermission?.openUsMarket == true) R.string.has_open else R.string.no_open)
        holder.aOpenStatus.text =
            UiUtils.getStringRes(if (tradePermission?.openAMarket == true) R.string.has_open else R.string.no_open)

        // An open market gets ic_trade_level_status_bg with color_999999, a closed one gets
        // ic_trade_level_status_open_bg with color_015FFF; for example openUsMarket false shows
        // no_open on the open_bg pill in color_015FFF.
        holder.hkOpenStatus.setBackgroundResource(if (tradePermission == null || tradePermission!!.openHkMarket) R.mipmap.ic_trade_level_status_bg else R.mipmap.ic_trade_level_status_open_bg)
        holder.turbineOpenStatus.setBackgroundResource(if (tradePermission == null || tradePermission!!.openCBBC) R.mipmap.ic_trade_level_status_bg else R.mipmap.ic_trade_level_status_open_bg)
        holder.usOpenStatus.setBackgroundResource(if (tradePermission == null || tradePermission!!.openUsMarket) R.mipmap.ic_trade_level_status_bg else R.mipmap.ic_trade_level_status_open_bg)
        holder.aOpenStatus.setBackgroundResource(if (tradePermission == null || tradePermission!!.openAMarket) R.mipmap.ic_trade_level_status_bg else R.mipmap.ic_trade_level_status_open_bg)

        holder.hkOpenStatus.setTextColor(UiUtils.getColor2(if (tradePermission == null || tradePermission!!.openHkMarket)R.color.color_999999 else R.color.color_015FFF))
        holder.turbineOpenStatus.setTextColor(UiUtils.getColor2(if (tradePermission == null || tradePermission!!.openCBBC)R.color.color_999999 else R.color.color_015FFF))
        holder.usOpenStatus.setTextColor(UiUtils.getColor2(if (tradePermission == null ||  tradePermission!!.openUsMarket)R.color.color_999999 else R.color.color_015FFF))
        holder.aOpenStatus.setTextColor(UiUtils.getColor2(if (tradePermission == null ||  tradePermission!!.openAMarket)R.color.color_999999 else R.color.color_015FFF))


        holder.itemView.findViewById<View>(R.id.more_business).setOnClickListener { openTradeLevel(it) }
        // The Hong Kong, US and futures cards share this adapter's onClick, so all three open the
        // same stock-trade route.
        holder.hkTradePermission.setOnClickListener(this)
        holder.usTradePermission.setOnClickListener(this)
        // The A-share card is hidden yet still wired, through the single-click helper, to
        // TradeEntryAction.
        holder.aTradePermission.visibility = View.INVISIBLE
        holder.aTradePermission.setSingleClickListener(TradeEntryAction)
        holder.futuresTradePermission.setOnClickListener(this)
    }

    /**
     * Replaces the bean used by every later bind and by the trade-level extra, then redraws the
     * single row.
     */
    fun setTradePermission(tradePermission: TradePermissionBean) {
        this.tradePermission = tradePermission
        notifyDataSetChanged()
    }

    /**
     * Looks each view up once per holder; with a single shared itemView these fields stay valid
     * across rebinds.
     */
    inner class SingleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** 港股开通状态 */
        val hkOpenStatus = itemView.findViewById<TextView>(R.id.hk_open_status)

        /** 牛熊证开通状态 */
        val turbineOpenStatus = itemView.findViewById<TextView>(R.id.turbine_open_status)

        /** 美股开通状态 */
        val usOpenStatus = itemView.findViewById<TextView>(R.id.us_open_status)

        /** A股开通状态 */
        val aOpenStatus = itemView.findViewById<TextView>(R.id.a_open_status)

        /** 港股交易权限 */
        val hkTradePermission: RelativeLayout = itemView.findViewById(R.id.hk_trade_permission)
        /** 期货交易权限 */
        val futuresTradePermission: RelativeLayout = itemView.findViewById(R.id.futures_trade_permission)
        /** 美股交易权限 */
        val usTradePermission: RelativeLayout = itemView.findViewById(R.id.us_trade_permission)
        /** A股交易权限 */
        val aTradePermission: RelativeLayout = itemView.findViewById(R.id.a_trade_permission)
    }

    /** 打开业务等级 */
    private fun openTradeLevel(v: View) {
        ARouter.getInstance()
            .build("/ethUer/TradeLevelActivity")
            .withSerializable("TRADE_PERMISSION", tradePermission)
            .navigation()
    }

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/ethMain/stockTrade").navigation()
    }

    /**
     * A stateless singleton function, so the same instance serves every bind. Sessions with any
     * Bcan go straight to stock trading; otherwise DealTradeActivity opens with TARGET_MARKET set
     * to the acc_A_stock text.
     */
    private object TradeEntryAction : () -> Unit {
        override fun invoke() {
            if (UserSession.hasAnyBcan())
                ARouter.getInstance().build("/ethMain/stockTrade").navigation()
            else ARouter.getInstance().build("/ethUer/DealTradeActivity")
                .withString("TARGET_MARKET", R.string.acc_A_stock.getString2())
                .navigation()
        }
    }

}
