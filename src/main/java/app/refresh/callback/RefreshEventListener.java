package app.refresh.callback;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 组合全部刷新回调的监听器
 */
public interface RefreshEventListener
        extends
        RefreshListenerBase,
        RefreshStateChangeListener {

    /**
     * 头部布局 正在完成
     * @param header 前景布局实例
     * @param headerHeight 指定布局高度
     * @param extendHeight 拓展下拉高度
     */
    void onHeaderFinished(RefreshHeader header,
                          int headerHeight,
                          int extendHeight);
    /**
     * 尾部布局 正在完成
     * @param footer 尾部布局实例
     * @param footerHeight footer高度
     * @param extendHeight 拓展上拉高度
     */
    void onFooterFinished(RefreshFooter footer,
                          int footerHeight,
                          int extendHeight);
    /**
     * 头部布局 正在改变
     * @param header 前景布局实例
     * @param headerProportion 下拉百分比
     * @param offset 上下滑动偏移
     * @param headerHeight 指定布局高度
     * @param extendHeight 拓展下拉高度
     */
    void onHeaderMoving(RefreshHeader header,
                        float headerProportion,
                        int offset,
                        int headerHeight,
                        int extendHeight);
    /**
     * footer布局 正在改变
     * @param footer  尾部布局实例
     * @param footerProportion  上拉百分比
     * @param offset 上下尾部偏移
     * @param footerHeight footer布局高度
     * @param extendHeight 拓展上拉高度
     */
    void onFooterMoving(RefreshFooter footer,
                        float footerProportion,
                        int offset,
                        int footerHeight,
                        int extendHeight);
    /**
     * 头部下拉到尽头
     * @param header 前景布局实例
     * @param headerHeight 指定布局高度
     * @param extendHeight 拓展下拉高度
     */
    void onHeaderReleased(RefreshHeader header,
                          int headerHeight,
                          int extendHeight);

    /**
     * 头部开始下拉
     * @param header 前景布局实例
     * @param headerProportion 下拉百分比
     * @param offset 上下滑动偏移
     * @param headerHeight 指定布局高度
     * @param extendHeight 拓展下拉高度
     */
    void onHeaderStarted(RefreshHeader header,
                         float headerProportion,
                         int offset,
                         int headerHeight,
                         int extendHeight);

    /**
     * 上拉尾部
     * @param footer 尾部布局实例
     * @param footerProportion 上拉百分比
     * @param offset 上下尾部偏移
     * @param footerHeight footer布局高度
     * @param extendHeight 拓展上拉高度
     */
    void onFooterStarted(RefreshFooter footer,
                         float footerProportion,
                         int offset,
                         int footerHeight,
                         int extendHeight);

    /**
     * 上拉到尽头
     * @param footer  尾部布局实例
     * @param footerHeight  footer布局高度
     * @param extendHeight  拓展上拉高度
     */
    void onFooterReleased(RefreshFooter footer,
                          int footerHeight,
                          int extendHeight);

    /**
     * 头部状态改变
     * @param header 前景布局实例
     * @param isHeader 状态标志
     */
    void onHeaderStateChanged(RefreshHeader header,
                              boolean isHeader);

    /**
     * 尾部状态改变
     * @param footer 尾部布局实例
     * @param isFooter 状态标志
     */
    void onFooterStateChanged(RefreshFooter footer,
                              boolean isFooter);

}
