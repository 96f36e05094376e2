package app.refresh.callback;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 实现刷新状态监听
 */
public interface RefreshStateChangeListener {
    /**
     * 刷新状态改变调用
     * @param refreshDecor 执行的刷新实例装饰布局
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    void onStateChanged(RefreshLayout refreshDecor,
                        RefreshState oldState,
                        RefreshState newState);
}
