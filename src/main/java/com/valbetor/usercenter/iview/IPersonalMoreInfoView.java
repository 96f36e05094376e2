/*
 * View contract for a level value and user info updates, with or without a JFUserInfoVo.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.bean.JFUserInfoVo;

public interface IPersonalMoreInfoView {
	void showL2View(int level);

	void updateUserInfo(UserInfoMoreVO userInfoVO);

	void updateUserInfo(UserInfoMoreVO userInfoVO, JFUserInfoVo jfUserInfoVo);
}
