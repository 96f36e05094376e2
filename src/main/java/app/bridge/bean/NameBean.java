/*
 * Result payload with one public name field, null until assigned.
 */
package app.bridge.bean;

public class NameBean extends BaseBean {
    public String name;
}
