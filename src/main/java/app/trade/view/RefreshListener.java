/*
 * A single no-argument callback; implementers decide what onRefresh reloads.
 */
package app.trade.view;

public interface RefreshListener {

    void onRefresh();
}
