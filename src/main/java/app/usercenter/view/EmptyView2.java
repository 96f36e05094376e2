/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.usercenter.view;

public interface EmptyView2 {
}
