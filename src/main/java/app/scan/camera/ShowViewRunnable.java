package app.scan.camera;

import android.view.View;

import com.valbetor.openmodule.sense.sensetime.bankcard.BankCardActivity;

public class ShowViewRunnable implements Runnable {
    public final BankCardActivity.ScanCallback owner;
    public ShowViewRunnable(BankCardActivity.ScanCallback owner) {
        this.owner = owner;
    }

    /**
     * Shows buttonCover; run it on the main thread, since Android views can't change elsewhere.
     */
    @Override
    public void run() {
        // this$0 is the enclosing BankCardActivity of the callback
        this.owner.this$0.buttonCover.setVisibility(View.VISIBLE);
    }
}
