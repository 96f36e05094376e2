/*
 * Shows the popup ad fragment for a home-ad reply. It does so only when the requesting activity is
 * neither destroyed nor finishing, is still at the top of the activity stack, and the reply lists
 * at least one ad position.
 */
package app.home.popup;

import com.valbetor.android.valbetor.dialog.PopAdFragment;
import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.ActivityStack;

import java.util.List;

public class PopAdListener extends HttpResponseListener<AdTradeTabVo> {
  public final HomePopupPresenter owner;
  public final BaseActivity activity;

  public PopAdListener(HomePopupPresenter owner, BaseActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onSuccess(AdTradeTabVo result) {
    try {
      // The reply arrives asynchronously, so by now the activity may be gone or covered by another
      // screen.
      if (activity.isDestroyed() || activity.isFinishing()) {
        return;
      }
      if (ActivityStack.getInstance().getTopActivity() != activity) {
        return;
      }
      List<AdTradeTabVo.TradTabVo> adList = result.getPosCodes();
      if (adList == null || adList.isEmpty()) {
        return;
      }
      PopAdFragment dialog = new PopAdFragment();
      dialog.setAds(adList);
      // Item clicks go through PopAdItemClickListener, which calls the presenter's closeAd with
      // this listener's activity.
      dialog.setOnItemClickListener(new PopAdItemClickListener(this));
      dialog.show(activity.getSupportFragmentManager(), "PopAdFragment");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
