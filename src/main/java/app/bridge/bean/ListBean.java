/*
 * Result payload holding a public list of strings, null until assigned.
 */
package app.bridge.bean;

import java.util.ArrayList;

public class ListBean extends BaseBean {
    public ArrayList<String> items;
}
