package app.discover;

import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import org.jetbrains.annotations.Nullable;

/**
 * 水平滚动视图回调接口
 */
public interface HorizontalScrollCallback {
    /**
     * 滚动视图准备完成回调
     * @param scrollView 水平滚动视图，可为null
     */
    void onScrollViewReady(@Nullable HorizontalScrollView scrollView);
    
    /**
     * 滚动视图触摸事件回调
     * @param event 触摸事件，可为null
     */
    void onTouchEvent(@Nullable MotionEvent event);
}
