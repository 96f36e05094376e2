/*
 * Parses the new-stock list reply and shows the new-stock reminder dialog when the list is
 * non-empty. An empty list or an API error moves on to fetching the home ad, so the popup chain
 * goes on.
 */
package app.home.popup;

import android.app.Activity;

import com.google.gson.Gson;
import com.valbetor.common.vo.NewStkVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

public class NewStkListener extends HttpResponseListener<String> {
  public final HomePopupPresenter owner;
  public final Activity activity;

  public NewStkListener(HomePopupPresenter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onErrorCode(ApiException e) {
    HomePopupPresenter.fetchHomeAdFor(owner, activity);
  }

  @Override public void onSuccess(String result) {
    try {
      Gson gson = GsonHolder.getGson();
      // The TypeToken subclass gives Gson the NewStkVo type through reflection.
      Type type = new NewStkTypeToken(this).getType();
      NewStkVo vo = gson.fromJson(result, type);
      // A nonzero code or a parse exception ends the chain here, with neither the dialog nor the
      // ad.
      if (vo.getCode() == 0) {
        List<NewStkVo.NewStk> stkList = vo.getResult();
        if (stkList != null && stkList.size() > 0) {
          HomePopupPresenter.showNewStockDialogFor(owner, activity, stkList);
        } else {
          HomePopupPresenter.fetchHomeAdFor(owner, activity);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
