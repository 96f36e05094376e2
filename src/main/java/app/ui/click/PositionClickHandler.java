/*
 * Click listener that passes the clicked view, together with a position fixed at construction, to
 * a PositionClickListener.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickHandler implements View.OnClickListener {

    public final int position;

    public final PositionClickListener listener;

    public interface PositionClickListener {

        void _internalCallbackOnItemClick(int position, View view);
    }

    public PositionClickHandler(PositionClickListener listener, int position) {
        this.listener = listener;
        // The position is final, so it does not follow the item if the item later moves.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener._internalCallbackOnItemClick(position, v);
    }
}
