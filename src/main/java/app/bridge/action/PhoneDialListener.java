/*
 * Listener for the right button of the phone-call alert. It builds an ACTION_DIAL intent from the
 * request's number and starts it from the owning handler's activity.
 */
package app.bridge.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PhoneCallReq;

import app.dialog.OnRightClickListener;

public class PhoneDialListener implements OnRightClickListener {
    public final PhoneCallHandler phoneCallHandler;
    public final PhoneCallReq req;

    public PhoneDialListener(PhoneCallHandler phoneCallHandler, PhoneCallReq req) {
        this.phoneCallHandler = phoneCallHandler;
        this.req = req;
    }

    @Override
    public void onRightClick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. A
        // null phoneNumber becomes the text "null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + req.phoneNumber));
        phoneCallHandler.nativeActionHandler.activity.startActivity(intent);
    }
}
