package app.refresh.callback;

/**
 * 组合刷新动作与刷新布局两个监听接口
 */
public interface RefreshListenerBase
        extends
        RefreshStartListener,
        RefreshLayoutListener {
}
