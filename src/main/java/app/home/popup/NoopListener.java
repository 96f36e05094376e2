/*
 * Response listener with empty success and error handlers, for presenter requests whose reply
 * needs no handling.
 */
package app.home.popup;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class NoopListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;

  public NoopListener(HomePopupPresenter owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String result) {
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
