/*
 * Callbacks to show account details, close the screen, and report whether clearing the account
 * worked.
 */
package app.usercenter.view;

public interface AccountView {

	public void showAccountInfo();

	public void close();

	public void onAccountCleared();

	public void onAccountError();
}
