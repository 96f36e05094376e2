/*
 * Applies each update-check result from the server to the shared red-point counts, then posts the
 * updated counts on the event bus so listeners can refresh their badges.
 */
package app.home.popup;

import com.valbetor.android.valbetor.presenter.CommonPresenter;
import com.valbetor.android.valbetor.vo.UpdInfoVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.comm.JFApiCheckRstVo;
import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

import app.data.RedPointUtil;

import lib.eventbus.core.EventBusWrapper;

public class CommonUpdateListener extends HttpResponseListener<UpdInfoVo> {
  public final CommonPresenter presenter;

  public CommonUpdateListener(CommonPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onSuccess(UpdInfoVo result) {
    // A null response or a null update list returns before anything is posted.
    if (result == null) return;
    if (result.getUpdInfo() == null) return;
    JFRedPointNumVo rpNumVo = RedPointUtil.getRedPointNumVo();
    for (JFApiCheckRstVo checkRstVo : result.getUpdInfo()) {
      CommonPresenter.applyCheckResult(checkRstVo, rpNumVo);
    }
    // One event carries every change because all check results mutate the same counts object; an
    // empty list still posts it unchanged.
    EventBusWrapper.getDefault().post(rpNumVo);
  }

  @Override public void onErrorCode(ApiException e) {
  }
}
