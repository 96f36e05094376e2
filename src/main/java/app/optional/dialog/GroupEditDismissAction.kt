/*
 * Runs the given edit dialog's dismiss callback, if set, when invoked.
 */
package app.optional.dialog

internal class GroupEditDismissAction(
    private val dialog: OptionalGroupEditDialog
) : () -> Unit {

    override fun invoke() {
        dialog.dismissCallback?.invoke()
    }
}
