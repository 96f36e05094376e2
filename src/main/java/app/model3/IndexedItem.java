/*
 * BaseItem subclass built from a column alone, so row stays zero.
 */
package app.model3;

/**
 * 数据结构：每一项都有下标
 */

public class IndexedItem extends BaseItem {
    public IndexedItem(int column){
        super(column);
    }
}
