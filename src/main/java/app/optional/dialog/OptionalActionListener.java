/*
 * Callback set with one method per action: edit, share, group, delete and dismiss.
 */
package app.optional.dialog;

public interface OptionalActionListener {

    void onEdit();

    void onShare();

    void group();

    void onDelete();

    void onDismiss();
}
