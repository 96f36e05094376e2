package app.refresh.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新布局状态监听器
 */
public interface RefreshLayoutListener {

    /**
     * 刷新布局状态回调
     * @param refreshDecor 执行响应的刷新装饰布局
     */
    void onRefreshLayoutAction(RefreshLayout refreshDecor);
}
