package app.lib.common.widget.action;

import android.content.Intent;
import android.view.View;

import com.valbetor.common.widget.notification.GlobalNotification;

/**
 * Action of a GlobalNotification that opens the given intent from the tapped view's context.
 * GlobalNotification closes itself after the action runs.
 */
public class IntentClickListener implements View.OnClickListener {

    public final GlobalNotification notification;
    public final Intent intent;

    public IntentClickListener(GlobalNotification notification, Intent intent) {
        this.notification = notification;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(intent);
    }
}
