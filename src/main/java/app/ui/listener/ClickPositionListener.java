/*
 * View click listener that captures an item position when it is built and, on each click, passes
 * that position and the clicked view to an OnItemClickListener.
 */
package app.ui.listener;

import android.view.View;

public final class ClickPositionListener implements View.OnClickListener {
    public final OnItemClickListener listener;
    public final int position;

    public ClickPositionListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
