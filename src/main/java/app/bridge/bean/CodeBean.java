/*
 * Result payload carrying one integer code, set at construction.
 */
package app.bridge.bean;

public class CodeBean extends BaseBean {
    public int code;

    public CodeBean(int _code) {
        code = _code;
    }
}
