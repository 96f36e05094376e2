/*
 * Runs a WeChat or QQ login through ShareSDK and hands the result to a StringPairCallback as an id
 * and a token. login builds a chain from b_2 with READ_PHONE_STATE, and the lambda given to j
 * calls authorizePlatform when allGranted is true. TripartiteLoginCallback then stores the
 * platform data in authData and posts to handler. That LoginResultHandler calls dispatchLoginData,
 * which parses the data.
 */
package app.account.ui

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.braritor.liteusermodule.R
import com.mob.MobSDK
import app.ui.ShareAppUtils
import app.ui.ToastHelper
import f.u.a.b_2
import org.json.JSONObject

class TripartiteLoginHelper(internal var activity: AppCompatActivity) {

    companion object

    /**
     * 登录的监听
     */
    private var listener: StringPairCallback? = null

    /** 处理登录结果的Handler */
    internal val handler: LoginResultHandler

    /**
     * 授权后的数据
     */
    internal var authData: String? = null

    init {
        // The handler holds this helper, so its messages reach dispatchLoginData and activity of
        // this same instance.
        handler = LoginResultHandler(this)
    }

    /**
     * 设置登录信息监听
     * @param listener 监听
     */
    fun setOnTripartiteLoginListener(listener: StringPairCallback) {
        // The listener is read only in dispatchLoginData, so setting it after login() works if it
        // is done before the success message is handled.
        this.listener = listener
    }

    /**
     * 分发登录后信息
     */
    fun dispatchLoginData(loginType:Int) {
        try {
            val authData = this.authData
            if (authData.isNullOrBlank()) {
                return
            }
            // Malformed data throws here and the catch drops it, so the listener is not called.
            val data = JSONObject(authData)
            var userName: String? = null
            val token = data.optString("token")
            // Type 1 takes the id from openid and other types take it from userID; for example
            // {"token":"t1","openid":"o9"} with type 1 gives onResult("o9", "t1").
            if (loginType == 1) {
                userName = data.optString("openid")
            } else {
                userName = data.optString("userID")
            }
            listener?.let {
                it.onResult(userName ?:"",token)
            }
        } catch (e: Exception) {
            //错误的不管
        }


    }

    /**
     * 登录
     * @param platform 授权平台
     */
    fun login(platform: String) {
        b_2.a(activity)
            .b(Manifest.permission.READ_PHONE_STATE)
            .g { scope, deniedList ->
                scope.a(
                    deniedList,
                    "第三方登录需要设备信息或电话权限",
                    "允许", "取消"
                )
            }
            .h { scope, deniedList ->
                scope.a(
                    deniedList,
                    "您需要去应用程序设置当中手动开启权限",
                    "开启", "取消"
                )
            }
            .j { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // When MobSDK.isForb() is true, a granted policy result is submitted before
                    // authorization starts.
                    if (MobSDK.isForb()) {
                        //                  同意申请隐私权限时调用：
                        MobSDK.submitPolicyGrantResult(true, null)
                    }
                    authorizePlatform(platform)
                }
            }
    }

    /**
     * 授权第三方平台
     * @param platformName
     */
    private fun authorizePlatform(platformName: String) {
        // isPlatformInstalled has already shown a toast for a missing WeChat or QQ app; other
        // platform names stop here with no toast.
        if (!isPlatformInstalled(platformName)) {
            return
        }

        ShareSDK.setEnableAuthTag(true)
        val authLogin = ShareSDK.getPlatform(platformName)
        if (authLogin.isAuthValid) {
            authLogin.removeAccount(true)
        }

        // The listener is attached before showUser starts authorization, so its outcome reaches
        // TripartiteLoginCallback.
        authLogin.setPlatformActionListener(TripartiteLoginCallback(this, platformName))
        authLogin.SSOSetting(false)
        authLogin.showUser(null)
    }

    /**
     * 检测是否安装了目标平台
     * @param platformName
     * @return 未安装返回false
     */
    private fun isPlatformInstalled(platformName: String): Boolean {
        var status = false
        when (platformName) {
            Wechat.NAME -> {
                status = ShareAppUtils.isWeChatInstalled(activity)
                if (!status) {
                    ToastHelper.showToast(activity, R.string.lite_user_not_installed_wechat)
                }
            }
            QQ.NAME -> {
                status = ShareAppUtils.isQqInstalled(activity)
                if (!status) {
                    ToastHelper.showToast(activity, R.string.lite_user_not_installed_qq)
                }

            }
        }
        return status
    }
}
