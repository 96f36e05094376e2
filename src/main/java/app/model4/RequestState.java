/*
 * Mutable request outcome: status starts as successCode, then listeners set it along with result
 * or message.
 */
package app.model4;

public class RequestState {
    public String message;
    public Object result;
    public String label = "unset";
    public Object payload = null;
    public int code;
    public int status;

    public RequestState(int code, int successCode) {
        this.code = code;
        this.status = successCode;
    }
}
