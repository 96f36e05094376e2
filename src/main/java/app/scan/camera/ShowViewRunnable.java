/*
 * Makes the owning BankCardActivity's buttonCover visible when run; Android requires views to be
 * changed on the UI thread.
 */
package app.scan.camera;

import android.view.View;

import com.valbetor.openmodule.sense.sensetime.bankcard.BankCardActivity;

public class ShowViewRunnable implements Runnable {
    public final BankCardActivity owner;
    public ShowViewRunnable(BankCardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.buttonCover.setVisibility(View.VISIBLE);
    }
}
