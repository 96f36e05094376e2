/*
 * RequestState subclass with no added fields or behavior; only its type differs.
 */
package app.model4;

public class PendingState extends RequestState {
    public PendingState(int code, int successCode) {
        super(code, successCode);
    }
}
