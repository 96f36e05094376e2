/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the bank card scan screen. Without the native engine there is nothing to scan with: the
 * screen ends the scan as failed (-1) and closes.
 */
package dalravex.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class CardRecoActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BankManager manager = BankManager.getInstance();
        manager.setStatus(-1);
        manager.notifyRecognizeResult();
        finish();
    }

    public Handler getHandler() {
        return handler;
    }
}
