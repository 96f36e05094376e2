/*
 * Mutable row and column cell whose selected field starts at -1 until setSelected changes it.
 */
package app.model3;

/**
 * 数据结构: 网格型数据
 */

public class GridCell {
    public int row;
    public int column;
    public int selected=-1;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
