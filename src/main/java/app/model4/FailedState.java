/*
 * Subclass of RequestState that adds no fields or behavior of its own.
 */
package app.model4;

public class FailedState extends RequestState {
    public FailedState(int code, int successCode) {
        super(code, successCode);
    }
}
