/*
 * New-stock reminder dialog in the home popup flow. Both buttons record the popup time through the
 * presenter. Closing continues the chain by fetching the home ad, while the detail button opens
 * the IPO info center.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import app.dialog.NewStockRemindDialog;

import java.util.List;

public class IpoCenterDialog extends NewStockRemindDialog {
  public final HomePopupPresenter owner;
  public final Activity activity;

  public IpoCenterDialog(HomePopupPresenter owner,
      Context context, List list, Activity activity) {
    super(context, list);
    this.owner = owner;
    this.activity = activity;
  }

  @Override public void onCloseClick(boolean isCheckedDontRemindAgain) {
    // The checkbox flag is not read, so the popup time is saved on every close.
    HomePopupPresenter.saveNewStkPopTimeFor(owner, activity);
    dismiss();
    HomePopupPresenter.fetchHomeAdFor(owner, activity);
  }

  @Override public void onDetailClick(boolean isCheckedDontRemindAgain) {
    HomePopupPresenter.saveNewStkPopTimeFor(owner, activity);
    ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
    dismiss();
  }
}
