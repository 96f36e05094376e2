/*
 * After a trade unlock succeeds, refreshes the info center's presenter data if a presenter exists.
 * The verify-start and finished callbacks do nothing.
 */
package app.ipo.listener;

import com.valbetor.ipo.activity.IpoInfoCenterActivity;

import app.dialog.TradeUnlockDialogs;

public class IpoInfoCenterCallback implements TradeUnlockDialogs.TradeUnlockListener {

    public final IpoInfoCenterActivity.Holder holder;

    public IpoInfoCenterCallback(IpoInfoCenterActivity.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnlockSuccess() {
        // A null presenter skips the refresh instead of failing.
        if (IpoInfoCenterActivity.getPresenter(holder.activity) != null) {
            IpoInfoCenterActivity.getPresenter(holder.activity).refreshData();
        }
    }

    @Override
    public void onVerifyStart() {

    }

    @Override
    public void onUnlockFinished() {
    }
}
