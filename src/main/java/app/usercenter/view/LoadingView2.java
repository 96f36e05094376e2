/*
 * Minimal show and hide loading contract. BasePresenter requires its view to implement it, and
 * several view interfaces here extend it.
 */
package app.usercenter.view;

public interface LoadingView2 {

	public void hideLoading();

	void showLoading();
}
