/*
 * Turns OnCancelListener.cancel into ResultCallback.onCancel; a null callback makes cancel do
 * nothing.
 */
package app.util;

import app.callback2.ResultCallback;
import app.dialog.OnCancelListener;

/**
 * Description: 将取消操作转换成一个回调
 */

public final class CancelListenerAdapter implements OnCancelListener
{
    public final ResultCallback handler;

    public CancelListenerAdapter(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public void cancel() {
        if (handler != null) handler.onCancel();
    }
}
