/*
 * Profile screen callbacks: full user details, a block state change paired with the affected
 * user's info, and an integer user status.
 */
package app.usercenter.view;

import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;

public interface UserInfoView {

    void showUserInfo(UserInfoMoreVO userInfoMoreVO);

    void onBlockStateChanged(UserInfoMoreVO userInfoMoreVO, final JFUserInfoVo userInfo);

    void onUserStatusChanged(int userStatus);

}
