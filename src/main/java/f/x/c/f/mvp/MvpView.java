/*
 * Loading-indicator contract that a view offers its BasePresenter.
 */
package f.x.c.f.mvp;

public interface MvpView {

    public void showLoading();

    public void hideLoading();
}
