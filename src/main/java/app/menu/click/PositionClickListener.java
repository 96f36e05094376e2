/*
 * Wraps one callback and one fixed position. Each click forwards that position and the clicked
 * view, so list adapters can tell rows apart. The callback must not be null.
 */
package app.menu.click;

import android.view.View;

/**
 * 位置点击监听器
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
