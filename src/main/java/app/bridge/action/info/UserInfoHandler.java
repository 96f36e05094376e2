/*
 * Bridge listener that answers a user-info request with a JSON success payload built from the user
 * manager singleton's account, profile and session values; the request data is ignored.
 */
package app.bridge.action.info;

import app.bridge.bean.UserInfoBean;
import app.user.UserManager;
import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class UserInfoHandler implements WebRequestListener {
    public final InfoBridge owner;

    public UserInfoHandler(final InfoBridge owner) {
        this.owner = owner;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        // A fresh bean is built on each call, so the values reflect the manager's state at the
        // moment of the request.
        UserInfoBean infoBean = new UserInfoBean();
        infoBean.userId = UserManager.getInstance().getUserId();
        infoBean.mobile = UserManager.getInstance().getMobile();
        infoBean.email = UserManager.getInstance().getEmail();
        infoBean.riskLevel = UserManager.getInstance().getRiskLevel();
        infoBean.brokerId = UserManager.getInstance().getBrokerId();
        infoBean.accountType = UserManager.getInstance().getAccountType();
        infoBean.loginName = UserManager.getInstance().getLoginName();
        infoBean.nickname = UserManager.getInstance().getNickname();
        infoBean.status = UserManager.getInstance().getStatus();
        infoBean.statusDetail = UserManager.getInstance().getStatusDetail();

        // These four fields go through getProfile(), so each one dereferences the profile object
        // rather than reading the manager directly.
        infoBean.jpushId = UserManager.getInstance().getProfile().getJpushId();
        infoBean.customerId = UserManager.getInstance().getProfile().getCustomerId();
        infoBean.sessionId = UserManager.getInstance().getSessionId();
        infoBean.sensorsId = UserManager.getInstance().getProfile().getSensorsId();
        infoBean.accountId = UserManager.getInstance().getProfile().getAccountId();
        // Login state is sent as the string "1" when logged in and "0" otherwise, not as a
        // boolean.
        infoBean.login = UserManager.getInstance().isLogin() ? "1" : "0";

        // response
        String result = JsonUtils.toSuccessJson(infoBean);
        BridgeLog.logTagged("==============" + JsActionNames.GET_USER_INFO, result);
        response.onCallBack(result);
    }

    @Override
    public void onFinish() {

    }
}
