package app.model3;

/**
 * 业务状态码
 *
 */

public class StatusCode {
    public int code;
    public String areaCode;

    /**
     * Pairs a numeric business code with the chosen area code; both fields stay mutable.
     */
    public StatusCode(int code, String areaCode) {
        this.code = code;
        this.areaCode = areaCode;
    }
}
