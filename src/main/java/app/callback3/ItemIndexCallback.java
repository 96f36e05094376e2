package app.callback3;

/**
 * 带索引的数据项回调接口
 */
public interface ItemIndexCallback<T> {
    /**
     * 数据项回调
     * @param item 数据项
     * @param index 项索引
     */
    void onItemClick(T item, int index);
}
