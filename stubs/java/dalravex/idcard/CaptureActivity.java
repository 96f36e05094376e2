/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the ID card scan screen. Without the native engine there is nothing to scan with: the
 * screen ends the recognition as failed (IDCardManager.IDCallBack.CARD_CODE_FAIL) and closes.
 */
package dalravex.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IDCardManager manager = IDCardManager.getInstance();
        manager.setStatus(IDCardManager.IDCallBack.CARD_CODE_FAIL);
        manager.finishRecognition();
        finish();
    }

    public Handler getHandler() {
        return handler;
    }
}
