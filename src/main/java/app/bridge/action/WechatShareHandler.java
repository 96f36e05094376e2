/*
 * Bridge listener for sharing to WeChat friends: it stores the page's callback on the owner,
 * parses the payload into a ShareBean and, only when checkWechatInstalled passes, calls the
 * owner's share with the Wechat share type and a WechatShareCallback for this request.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.utility.SharedUtils.SharedType;

import app.bridge.model.ShareBean;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WechatShareHandler implements WebRequestListener {


    public final DialogActionHandler owner;

    public WechatShareHandler(DialogActionHandler owner) {
        this.owner = owner;
    }


    @Override
    public void onFinish() {


    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        owner.callback = jsCallback;
        BridgeLog.logAction(JsActionNames.SHARE_TO_WECHAT_FRIENDS, data);
        ShareBean baseBean = JsonUtils.fromJson(ShareBean.class, data);
        // When WeChat is missing, checkWechatInstalled has already replied with code 000003, so
        // nothing more is sent here.
        if(owner.checkWechatInstalled(jsCallback)){
            owner.share(owner.activity, baseBean, SharedType.Wechat, new WechatShareCallback(this, jsCallback));
        }
    }


}
