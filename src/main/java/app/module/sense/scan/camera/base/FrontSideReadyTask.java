package app.module.sense.scan.camera.base;

import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.valbetor.openmodule.R;

/**
 * Posted on the tip view when one side of the card has been read: the scan screen that is showing
 * tells the user to hold still while the side is taken.
 */
public class FrontSideReadyTask implements Runnable {

    private final OnIdCardScanListener listener;

    public FrontSideReadyTask(OnIdCardScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SenseBaseActivity activity = SenseBaseActivity.current();
        if (activity != null && activity.tipView != null) {
            activity.tipView.setTip(R.string.oa_scan_tip, -1);
        }
    }
}
