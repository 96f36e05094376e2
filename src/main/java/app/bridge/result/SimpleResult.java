/*
 * Result payload with one integer code, set by its only constructor.
 */
package app.bridge.result;

import app.bridge.bean.BaseBean;

public class SimpleResult extends BaseBean {
    public int code;

    public SimpleResult(int code) {
        this.code = code;
    }
}
