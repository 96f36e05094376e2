/*
 * Generic message holding a type, text and a typed payload.
 */
package app.web.model;

public class WebMessage<T> {
    public String type;
    public String message;
    public T payload;
}
