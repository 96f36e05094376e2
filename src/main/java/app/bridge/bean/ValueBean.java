/*
 * Result payload pairing a string key with an untyped Object value.
 */
package app.bridge.bean;

public class ValueBean extends BaseBean {
    public String key;

    public Object value;
}
