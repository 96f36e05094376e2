package app.account.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * 第三方登录的入口
 */
object TripartiteLoginLauncher {
    /**
     * 启动第三方登录
     * @param activity Activity
     * @param type 登录的平台
     * @param listener 登录监听
     */
    fun startLogin(activity: AppCompatActivity, type: String, listener: StringPairCallback? = null) {
        val loginHelper = TripartiteLoginHelper(
            activity
        )
        loginHelper.login(type)
        // The result reaches the listener only through a message posted to the helper's Handler,
        // so setting it right after login still comes before dispatch.
        if (listener != null) {
            loginHelper.setOnTripartiteLoginListener(listener)
        }
    }
}
