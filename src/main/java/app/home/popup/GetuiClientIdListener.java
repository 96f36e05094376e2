/*
 * Confirms a push client-id registration. When the server answers with code 0, the client id given
 * to the constructor is saved in preferences under "sp_device_data" / "getui_client_id". Any other
 * code or an API error leaves the stored value as it was.
 */
package app.home.popup;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;
import app.ui.SpHelper;

public class GetuiClientIdListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;
  public final Context context;
  public final String clientId;

  public GetuiClientIdListener(HomePopupPresenter owner, Context context, String clientId) {
    this.owner = owner;
    this.context = context;
    this.clientId = clientId;
  }

  @Override public void onSuccess(String result) {
    try {
      ResultVO resultVO = GsonHolder.getGson().fromJson(result, ResultVO.class);
      if (resultVO.getCode() == 0) {
        SpHelper.putString2(context, "sp_device_data", "getui_client_id", clientId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
