/*
 * Receives the fetch_account_data reply that EmailBindPresenter posts, and passes a non-null
 * EmailPhoneVo to the presenter's view through showEmailPhone.
 */
package app.user.request;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.vo.EmailPhoneVo;

public class AccountDataListener extends HttpResponseListener<EmailPhoneVo> {
    public final EmailBindPresenter presenter;

    public AccountDataListener(EmailBindPresenter emailBindPresenter) {

        this.presenter = emailBindPresenter;

    }

    @Override
    public void onSuccess(EmailPhoneVo vo) {

        // A null body is dropped without touching the view.
        if (vo == null) {
            return;
        }

        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().showEmailPhone(vo);
        }
    }

    /**
     * Errors are ignored, and the view gets no callback.
     */
    @Override
    public void onErrorCode(ApiException e) {

    }
}
