/*
 * Listener given a user's dynamic data, or an error code with message.
 */
package app.find.callback;

import com.valbetor.find.vo.UserDynamicVo;

public interface UserDynamicCallback {

    void onDynamicLoaded(UserDynamicVo vo);

    void onError(int code, String msg);
}
