/*
 * A single notification that carries one on/off value through onToggle.
 */
package app.quote.callback;

public interface BooleanCallback {
    void onToggle(boolean enable);
}
