/*
 * Listener given loaded user information, or an error code with message.
 */
package app.find.callback;

import com.valbetor.userlib.bean.JFUserInfoVo;

public interface UserInfoCallback {

    void onUserInfoLoaded(JFUserInfoVo vo);

    void onError(int code, String msg);

}
