/*
 * Provides trade helpers: joining a list into a comma-separated string, and checking whether the
 * last trade-password unlock is still within a window configured in minutes.
 */
package app.quote.format

import android.content.Context
import android.text.TextUtils
import app.ui.SpHelper
import app.user.UserSession

/**
 * 交易工具类
 */
object TradeUtils  {
  /**
   * List 转String [222,3333]  ->222,3333
   */
  fun join(funIds: List<*>): String? {
    val result = StringBuffer()
    // An empty list gives the range 0..-1, which runs no iterations, so the result is "".
    for (i in 0..(funIds.size - 1)) {
      result.append(funIds[i])
      if (i != funIds.size - 1) {
        result.append(",")
      }
    }
    return result.toString()
  }


  /**
   * 交易密码解锁是否仍在有效期内
   *
   * @return true:未过期; false:已过期
   */
  fun isTradePwdExpired(context:Context?): Boolean {
    val lastUnlockTimeFv = SpHelper.getIntOrDefault(context,"sp_config","security_settings_trade_pwd_cycle", 60)
    // With the default of 60 minutes, the window is 3,600,000 ms.
    val lastUnlockTime = lastUnlockTimeFv * 60L * 1000L
    val lastTradeUnlockTime = UserSession.getLastTradeUnlockTime()
    // Returns true only when an unlock time was recorded, it falls within the window, and a trade
    // password is stored.
    if (lastTradeUnlockTime != -1L &&  System.currentTimeMillis() - lastTradeUnlockTime < lastUnlockTime &&!TextUtils.isEmpty(UserSession.getTradePassword())) {
      return true
    }
    return false
  }
}
