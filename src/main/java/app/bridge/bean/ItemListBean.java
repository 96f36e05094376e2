/*
 * Result payload holding a list of ItemBean entries; the list starts null.
 */
package app.bridge.bean;

import java.util.ArrayList;

public class ItemListBean extends BaseBean {
    public ArrayList<ItemBean> items;
}
