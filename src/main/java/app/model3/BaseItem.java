/*
 * Abstract row-and-column record that subclasses extend; the one-argument constructor sets only
 * the column, leaving row at zero.
 */
package app.model3;

/**
 * 基础数据结构：行列结构
 */

public abstract class BaseItem {
    public String tag="unset";
    public int row;
    public int column;
    public Object payload=null; //携带其它的数据对象

    public BaseItem(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public BaseItem(int column) {
        this.column = column;
    }
}
