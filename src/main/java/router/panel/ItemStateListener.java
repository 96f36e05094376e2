/*
 * Callback reporting a change in a position's selected state.
 */
package router.panel;

public interface ItemStateListener {
    void onSelectedChanged(int position, boolean isSelected);
}
