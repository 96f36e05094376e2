package app.model3;

/**
 * 业务状态码
 *
 */

public class StatusCode {
    public int code;
    public String message;

    /**
     * Pairs a numeric business code with its message; both fields stay mutable.
     */
    public StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
