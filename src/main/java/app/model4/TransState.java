/*
 * RequestState that adds an order id and a transId defaulting to -1.
 */
package app.model4;

public class TransState extends RequestState {
    public long transId = -1L;
    public long orderId;
    
    public TransState(long orderId, int code, int successCode) {
        super(code, successCode);
        this.orderId = orderId;
    }
}
