package app.refresh.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新动作监听器
 */
public interface RefreshStartListener {

    /**
     * 上下拉刷新动作监听器
     * @param refreshDecor 具体的装饰布局 刷新事件
     */
    void onRefreshStart(RefreshLayout refreshDecor);
}
