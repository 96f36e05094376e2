/*
 * Binds order data to TextViews in an order list and adds the encrypted trade password to a
 * request JSONObject. bindOrderStatus and bindOperateButtons apply the same rules to the cancel
 * and change buttons: only a flag equal to "1" enables a button. bindOrderStatus first disables
 * both buttons for non-today orders, then turns the entrust status code into a label and a color.
 * setDirectionView turns the buy/sell code into text and a background. putEncryptedPassword picks
 * a password source by login type, encrypts it through SignManager, falls back to a saved
 * preference and then a fixed placeholder, and writes "key" and "password" into the object it
 * returns.
 */
package app.quote.format

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import app.sign.handler.SignManager
import app.theme.ThemeManager
import app.ui.SpHelper
import app.quote.ui.ThemeUtils
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.base.ext.setDrawableByGravity
import com.braritor.litecommonlib.data.OrderListBean
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import app.util.UiUtils

/**
 * 订单辅助类
 */
object OrderViewHelper {

  /**
   * 设置委托状态
   */
  fun bindOrderStatus(context: Context, orderListBean: OrderListBean, quoTextView: TextView, changeView: TextView, cancelView: TextView) {
    // This code picks the label and color in the when below; codes it does not list leave the
    // label empty and keep the default color.
    val entrustStatus = orderListBean.entrustStatus
    var statusName = ""
    // Default color for statuses "2", "6", "G" and "9" and for any code the when does not list.
    var colorId = R.color.app_bottom_tab_unselect_color
    //委托状态 0 已报、1 部分成交、2 已成交、3 部分撤销、4 已撤销、5 部撤、E 未报、 6 已拒绝、7 已过期、8 待触发、9 取消(只用于查询表示未知，下单不传)、A 全部成交、G 无效单

    val themeManager = ThemeManager.getInstance()
    // The status color set at the end of this method always replaces this theme color.
    quoTextView.setTextColor(themeManager.getColor(context,R.attr.text_color_title,ThemeUtils.getThemeStyleFor(themeManager)))

    // When toDay is 0, both buttons are disabled whatever cancelable and modifiable say; any other
    // value defers to those flags.
    if ( orderListBean.toDay == 0){
      //历史订单 不可撤单
      changeView.setDrawableByGravity(R.mipmap.ic_un_change_order,Gravity.TOP)
      changeView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
      // Every branch sets the drawable, the color, isClickable and isEnabled, so a view that was
      // bound to another order keeps no stale state.
      changeView.isClickable = false
      changeView.isEnabled = false
      cancelView.setDrawableByGravity(R.mipmap.ic_un_withdraw_order,Gravity.TOP)
      cancelView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
      cancelView.isClickable = false
      cancelView.isEnabled = false
    } else {
      //当日订单 可以根据后台返回的可撤可改进行。
      if (orderListBean.cancelable == "1") {
        cancelView.setDrawableByGravity(R.mipmap.ic_withdraw_order,Gravity.TOP)
        cancelView.setTextColor(context.resources.getColor(R.color.app_sub_txt))
        cancelView.isClickable = true
        cancelView.isEnabled = true
      } else {
        cancelView.setDrawableByGravity(R.mipmap.ic_un_withdraw_order,Gravity.TOP)
        cancelView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
        cancelView.isClickable = false
        cancelView.isEnabled = false
      }
      if (orderListBean.modifiable == "1") {
        changeView.setDrawableByGravity(R.mipmap.ic_change_order,Gravity.TOP)
        changeView.setTextColor(context.resources.getColor(R.color.app_sub_txt))
        changeView.isClickable = true
        changeView.isEnabled = true
      } else {
        changeView.setDrawableByGravity(R.mipmap.ic_un_change_order,Gravity.TOP)
        changeView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
        changeView.isClickable = false
        changeView.isEnabled = false
      }
    }

    // For example, "4" shows lite_tra_status_5 in color_FE9D2C, and "1" shows the same text and
    // color as "0".
    when (entrustStatus) {
      "0" -> {
        statusName = context.getString(R.string.lite_tra_status_0)
        colorId = R.color.color_4C7EFC
      }
      "2" -> {
        statusName = context.getString(R.string.lite_tra_status_2)
      }
      "3" -> {
        statusName = context.getString(R.string.lite_tra_status_3)
        colorId = R.color.color_4C7EFC

      }
      "4" -> {
        statusName = context.getString(R.string.lite_tra_status_5)
        colorId = R.color.color_FE9D2C
      }
      "E" -> {
        statusName = context.getString(R.string.lite_tra_status_E) //未报
        colorId = R.color.color_4C7EFC
      }
      "6" -> {
        statusName = context.getString(R.string.lite_tra_status_6) // 已拒绝
      }
      "G" -> {
        statusName = context.getString(R.string.lite_tra_status_6) // 无效
      }
      "7" -> {
        statusName = context.getString(R.string.lite_tra_status_7) // 已过期
        colorId = R.color.color_FE9D2C
      }
      "9" -> {
        statusName = context.getString(R.string.lite_tra_status_9) // 取消
      }
      "5" -> {
        statusName = context.getString(R.string.trade004) //部撤
        colorId = R.color.color_FE9D2C
      }
      "1" -> {
        statusName = context.getString(R.string.lite_tra_status_0)
        colorId = R.color.color_4C7EFC

      }
      "8" -> {
        statusName = context.getString(R.string.lite_tra_status_8) // 待触发
        colorId = R.color.color_FE9D2C
      }
      "A" -> {
        statusName = context.getString(R.string.lite_tra_status_A)
        colorId = R.color.color_4C7EFC
      }

      else -> {
      }
    }
    // An unknown code gives empty text in the default color.
    quoTextView.text = statusName
    quoTextView.setTextColor(UiUtils.getColor2(colorId))
  }


  /**
   * 根据买卖方向，设置方向view
   */
  fun setDirectionView(context: Context, bs: String, textView: TextView) {
    //买卖类型 1买入 2卖出
    val dir: String
    // A bs other than "1" or "2" gives empty text and leaves the existing background unchanged.
    when (bs) {
      "1" -> {
        dir = context.getString(R.string.lite_order_direction_buy)
        textView.background = context.resources.getDrawable(R.drawable.lite_drawable_circle_ff5001_2dp)
      }
      "2" -> {
        dir = context.getString(R.string.lite_order_direction_sell)
        textView.background = context.resources.getDrawable(R.drawable.lite_drawable_circle_00c805_2dp)
      }
      else -> {
        dir = ""
      }
    }
    textView.text = dir
  }

  /**
   * Applies the same rules as the today-order branch of bindOrderStatus to a TodayCommissionData,
   * with no toDay check, so a "1" flag always enables its button.
   */
  fun bindOperateButtons(context: Context, orderListBean: TodayCommissionData, cancelView: TextView, changeView: TextView) {
    if (orderListBean.cancelable == "1") {
      cancelView.setDrawableByGravity(R.mipmap.ic_withdraw_order, Gravity.TOP)
      cancelView.setTextColor(context.resources.getColor(R.color.app_sub_txt))
      cancelView.isClickable = true
      cancelView.isEnabled = true
    } else {
      cancelView.setDrawableByGravity(R.mipmap.ic_un_withdraw_order, Gravity.TOP)
      cancelView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
      cancelView.isClickable = false
      cancelView.isEnabled = false
    }
    if (orderListBean.modifiable == "1") {
      changeView.setDrawableByGravity(R.mipmap.ic_change_order, Gravity.TOP)
      changeView.setTextColor(context.resources.getColor(R.color.app_sub_txt))
      changeView.isClickable = true
      changeView.isEnabled = true
    } else {
      changeView.setDrawableByGravity(R.mipmap.ic_un_change_order, Gravity.TOP)
      changeView.setTextColor(context.resources.getColor(R.color.color_C6C6C6))
      changeView.isClickable = false
      changeView.isEnabled = false
    }
  }

  /**
   * 加密密码
   */
  fun putEncryptedPassword(jsonObject: JSONObject, context: Context?): JSONObject {
    // Stays null unless encrypt returns a "key" entry, and is then written as a null "key".
    var key: Any? = null
    var enTradePassword = ""
    val tradePwd: String?
    if (UserSession.getLoginType() == 1 ){
      tradePwd = UserSession.loadTradePwdInput()
      // An empty input, or one of 10 or more characters, returns the object unchanged, with no
      // "key" or "password" added.
      if (tradePwd.isNullOrEmpty() || tradePwd.length >= 10) {
        return jsonObject
      }
      var resultMap: Map<String, Any?> = HashMap()
      if (!tradePwd.isEmpty()) {
        resultMap = SignManager.getInstance(context).encrypt(tradePwd,true)
      }
      // encryptStr and key are both read from the map that SignManager.encrypt returns.
      var encryptStr = resultMap.get("encryptStr") as String?
      if (encryptStr.isNullOrEmpty()) {
        // Falls back to the ciphertext saved under key_trade_pwd in sp_data.
        encryptStr = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "")

      }
      key = resultMap.get("key")
      // 无可用密文时使用占位值
      enTradePassword = if (encryptStr.isNullOrEmpty()) "--------" else encryptStr
    } else{
      tradePwd = UserSession.getTradePassword()

      var resultMap: Map<String, Any?> = HashMap()
      if (!TextUtils.isEmpty(tradePwd)) {
        resultMap = SignManager.getInstance(context).encrypt(tradePwd,true)
      }
      // A missing "encryptStr" entry becomes an empty string, which triggers the saved-value
      // fallback below.
      enTradePassword = resultMap["encryptStr"] as String? ?: ""
      if (TextUtils.isEmpty(enTradePassword)) {
        val savedPwd = SpHelper.getStringOrDefault(context, "sp_data", "key_trade_pwd", "")
        enTradePassword = if (savedPwd.isNullOrEmpty()) "--------" else savedPwd
      }
      key = resultMap.get("key")
    }
    // Because JSONObject is a Map, put replaces any existing "key" or "password" entry.
    jsonObject.put("key", key)
    jsonObject.put("password", enTradePassword)
    return jsonObject
  }
}
