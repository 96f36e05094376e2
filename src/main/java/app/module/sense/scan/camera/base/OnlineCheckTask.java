package app.module.sense.scan.camera.base;

import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.valbetor.openmodule.R;

/**
 * Run on the UI thread when the SDK starts checking the card online: the scan screen shows the
 * waiting tip until the check answers.
 */
public class OnlineCheckTask implements Runnable {

    private final OnIdCardScanListener listener;

    public OnlineCheckTask(OnIdCardScanListener listener) {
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
