/*
 * Closes the selector dialog, reached through the listener's view holder, and is posted 50 ms
 * after an item is chosen.
 */
package app.ui.dialog;

public class DismissRunnable implements Runnable {
    public final SelectorItemClickListener listener;

    public DismissRunnable(SelectorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.viewHolder.dialog.dismiss();
    }
}
