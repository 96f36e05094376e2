/*
 * Collects a title, HTML or plain message, custom view and close listener in public fields, then
 * build turns them into a NoticeDialog without showing it.
 */
package app.alert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class AlertBuilder {

    public Context context;

    public String title = "";
    public String htmlMessage = "";
    public String message = "";
    public View customView = null;

    public View.OnClickListener confirmListener = null;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /**
     * Order matters: setContent with a null customView hides the message view, and the message
     * setters show it again only when their text is non-empty. A non-empty plain message then
     * overwrites any HTML message, because both write the same view.
     */
    public NoticeDialog build() {
        NoticeDialog dialog = new NoticeDialog(context);
        dialog.setTitle(title).setContent(customView);
        if (!TextUtils.isEmpty(this.htmlMessage)) {
            dialog.setHtmlMessage(this.htmlMessage);
        }
        if (!TextUtils.isEmpty(this.message)) {
            dialog.setMessage(this.message);
        }

        dialog.setCloseListener(confirmListener);
        return dialog;
    }


    public AlertBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertBuilder setHtmlMessage(String message) {
        this.htmlMessage = message;
        return this;
    }

}
