/*
 * Setters an editing screen implements to show a user's name, user type, avatar and signature. The
 * avatar is passed as a string.
 */
package app.usercenter.view;

public interface UserInfoEditView {

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName);

	/**
	 * 设置用户类型
	 */
	public void setUserType(int userType);

	/**
	 * 设置头像
	 */
	public void setAvatar(String avatar);

	/**
	 * 设置签名
	 */
	public void setSignature(String signature);

}
