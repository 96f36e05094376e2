/*
 * Result payload with a string list field and a helper that returns a new one-element list. The
 * helper leaves the values field untouched.
 */
package app.bridge.bean;

import java.util.ArrayList;

public class StringListBean extends BaseBean {
    public ArrayList<String> values;

    public ArrayList<String> wrapInList(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
