/*
 * Holds one recommended-friend entry in public fields: contact id, boxed user id that can be null,
 * nickname, icon, adviser type and whether adding needs verification, all printed by toString.
 */
package com.valbetor.android.valbetor.main.user.vo;

public class RecommandFriendsVo {
	public String contId;
	public Long userId;
	public String nickName;
	public String userIcon;
	public String adviserType;
	public boolean isWaitVerify; //是否需要验证

	@Override
	public String toString() {
		return "RecommandFriendsVo{" +
				"contId='" + contId + '\'' +
				", userId=" + userId +
				", nickname='" + nickName + '\'' +
				", userIcon='" + userIcon + '\'' +
				", adviserType=" + adviserType +
				", isWaitVerify=" + isWaitVerify +
				'}';
	}
}
