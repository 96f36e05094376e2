/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package app.optional.api;

public interface RefreshListener {

    void onRefresh();
}
