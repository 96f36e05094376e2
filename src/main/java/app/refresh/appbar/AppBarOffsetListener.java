package app.refresh.appbar;

/**
 * Receives both flags on every offset change of an attached AppBarLayout.
 */
public interface AppBarOffsetListener {

    /**
     * AppBarLayout 偏移变化回调
     * @param isExpanded 偏移量 >= 0，即 AppBarLayout 完全展开
     * @param canRefresh 刷新布局的条件成立且 AppBarLayout 已完全折叠
     */
    void onOffsetStateChanged(boolean isExpanded, boolean canRefresh);

}
