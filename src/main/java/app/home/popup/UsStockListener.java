/*
 * When the account holds US stock, investors get the US quote state shown directly, and other
 * users get the presenter's US quote dialog. A null reply, a false flag or an API error does
 * nothing.
 */
package app.home.popup;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.usercenter.vo.IsExistUsStockVO;

import app.user.UserSession;

public class UsStockListener extends HttpResponseListener<IsExistUsStockVO> {
  public final HomePopupPresenter owner;
  public final BaseActivity activity;

  public UsStockListener(HomePopupPresenter owner, BaseActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onSuccess(IsExistUsStockVO result) {
    if (result == null) return;
    try {
      if (result.isExistUsStock()) {
        // Exceptions from this user-info lookup, such as a null result, are caught and logged, and
        // nothing is shown.
        if (UserSession.getUserInfo(activity).isInvestor()) {
          UsMarketShowUtil.getInstance().showUsQuoState(activity, 0);
        } else {
          owner.showUsQuoteDialog(activity);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
