/*
 * One notification that carries a single boolean, named isDrop, through onFlagChanged.
 */
package app.quote.callback;

public interface FlagCallback {
    void onFlagChanged(boolean isDrop);
}
