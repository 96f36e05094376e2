/*
 * Receives ShareSDK authorization callbacks for one platform and forwards them to the owner's
 * handler as what codes: 1 for completion, 2 for error and 3 for cancel.
 */
package app.account.ui

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import java.util.HashMap

class TripartiteLoginCallback(private val owner: TripartiteLoginHelper, private val platformName: String) :
    PlatformActionListener {

    override fun onCancel(platform: Platform?, i: Int) {
        owner.handler.sendEmptyMessage(3)
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // authData is stored before the message is sent, so dispatchLoginData finds it; a null
        // platform stores null.
        owner.authData = platform?.db?.exportData()
        // Only Wechat.NAME and QQ.NAME post 1, and any other name keeps the data but sends
        // nothing.
        when (platformName) {
            Wechat.NAME -> {
                owner.handler.sendEmptyMessage(1)
            }

            QQ.NAME -> {
                owner.handler.sendEmptyMessage(1)
            }
        }
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        owner.handler.sendEmptyMessage(2)
    }
}
