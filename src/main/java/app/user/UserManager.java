package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.userinfo.UserInfo;
import com.google.gson.Gson;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.common.util.ConfigManager;

/**
 * 网页桥接读取的当前用户
 * The signed-in user as the web bridge reads it: the profile the lite modules save under
 * "key_user_info" (UserInfo) joined with the main app's session (UserSession). A value the profile
 * lacks is taken from the session; one that neither holds reads as null.
 */
public class UserManager {

    private static final String KEY_USER_INFO = "key_user_info";

    private static volatile UserManager instance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return BaseApplication.getInstance();
    }

    private JFUserInfoVo sessionUser() {
        return UserSession.getUserInfo(context());
    }

    private static String firstNonEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    /** The saved profile; an empty one when none is saved. */
    public UserInfo getProfile() {
        String json = ConfigManager.getInstance().getString(KEY_USER_INFO);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserInfo info = new Gson().fromJson(json, UserInfo.class);
                if (info != null) {
                    return info;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UserInfo();
    }

    public String getSessionId() {
        return UserSession.getSessionId(context());
    }

    public String getToken() {
        return firstNonEmpty(getProfile().getToken(), UserSession.getToken(context()));
    }

    public boolean isLogin() {
        return UserSession.isLoggedIn(context()) || !TextUtils.isEmpty(getProfile().getToken());
    }

    public String getUserId() {
        long userId = sessionUser().getUserId();
        return firstNonEmpty(getProfile().getUserId(), userId == 0 ? null : String.valueOf(userId));
    }

    public String getMobile() {
        return firstNonEmpty(getProfile().getMobile(), sessionUser().getPhoneNum());
    }

    public String getEmail() {
        return sessionUser().getEmail();
    }

    public String getNickname() {
        return firstNonEmpty(getProfile().getNickName(), sessionUser().getNickname());
    }

    public String getLoginName() {
        return sessionUser().getUsername();
    }

    /** 实名状态 */
    public String getStatus() {
        return getProfile().getRealStatus();
    }

    /** 实名状态的说明（未通过的原因） */
    public String getStatusDetail() {
        return getProfile().getReason();
    }

    public String getBrokerId() {
        String broker = UserSession.getBrokerInfo();
        return TextUtils.isEmpty(broker) ? null : broker;
    }

    /** 账户类型：用户资料与会话都不含此项 */
    public String getAccountType() {
        return null;
    }

    /** 风险等级：用户资料与会话都不含此项 */
    public String getRiskLevel() {
        return null;
    }
}
