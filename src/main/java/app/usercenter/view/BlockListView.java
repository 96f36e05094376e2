/*
 * Single callback asking the implementer to reload its list of blocked users.
 */
package app.usercenter.view;

public interface BlockListView {

    void refreshBlockList();
}
