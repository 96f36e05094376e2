/*
 * Result payload holding two public string fields, first and second.
 */
package app.bridge.bean;

public class PairBean extends BaseBean {
    public String first;

    public String second;
}
