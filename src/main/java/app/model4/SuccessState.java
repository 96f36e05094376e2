/*
 * Subclass of RequestState that adds nothing beyond its own type.
 */
package app.model4;

public class SuccessState extends RequestState {
    public SuccessState(int code, int successCode) {
        super(code, successCode);
    }
}
