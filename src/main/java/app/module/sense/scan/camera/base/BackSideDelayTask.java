package app.module.sense.scan.camera.base;

import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.valbetor.openmodule.R;

/**
 * Posted one second after FrontSideReadyTask: tells the user which side to show next (the back
 * after the front was read, the front after the back).
 */
public class BackSideDelayTask implements Runnable {

    private final OnIdCardScanListener listener;
    private final IdCardInfo info;

    public BackSideDelayTask(OnIdCardScanListener listener, IdCardInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        SenseBaseActivity activity = SenseBaseActivity.current();
        if (activity == null || activity.tipView == null || info == null) {
            return;
        }
        if (info.getSide() == 2) {
            activity.tipView.setTip(R.string.oa_scan_tip_front, -1);
        } else {
            activity.tipView.setTip(R.string.oa_scan_tip_back, -1);
        }
    }
}
