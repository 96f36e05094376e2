/*
 * Each instance ties one callback to one position set in the constructor. onClick passes that
 * position and the clicked view straight on, so the callback must not be null.
 */
package app.config.click;

import android.view.View;

/**
 * 带位置的点击监听器，将View点击转换为带位置信息的回调
 */
public final class PositionClickListener implements View.OnClickListener {
    public final PositionClickCallback callback;
    public final int position;
    
    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        callback.onPositionClick(position, v);
    }
    
    public interface PositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
