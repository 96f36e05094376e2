/*
 * Keeps only the trade-tab ad positions marked as bottom tabs and, when any remain, asks the
 * presenter to open the trade-tab dialog with them.
 */
package app.home.popup;

import android.app.Activity;

import com.valbetor.android.valbetor.vo.AdTradeTabVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class TradeTabListener extends HttpResponseListener<AdTradeTabVo> {
  public final HomePopupPresenter owner;
  public final Activity activity;

  public TradeTabListener(HomePopupPresenter owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onSuccess(AdTradeTabVo result) {
    if (result == null) return;
    try {
      // A null position list throws here and is caught, so no dialog opens.
      if (result.getPosCodes().size() > 0) {
        List<AdTradeTabVo.TradTabVo> tradTabs = new ArrayList<>();
        for (AdTradeTabVo.TradTabVo tabVo : result.getPosCodes()) {
          if (tabVo == null) continue;
          if (tabVo.isBottomTab()) tradTabs.add(tabVo);
        }
        // For example, three positions of which one is a bottom tab give a one-item list and open
        // the dialog; zero bottom tabs open nothing.
        if (tradTabs.size() > 0) {
          HomePopupPresenter.openTradeTabDialogFor(owner, activity, tradTabs);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
