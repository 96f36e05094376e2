/*
 * Receives the picker's chosen group and, when one is given, opens a new edit dialog for the same
 * stocks, scrolled to the end, whose dismissal runs the first dialog's dismissCallback.
 */
package app.optional.dialog

import android.content.Context
import com.braritor.quotes.optional.model.OptionalGroupInfo

internal class ShowGroupEditAction(
    private val dialog: OptionalGroupEditDialog,
    private val context: Context,
    private val stocks: Array<String>
) : (OptionalGroupInfo?) -> Unit {

    override fun invoke(info: OptionalGroupInfo?) {
        onGroupInfoSelected(info)
    }

    private fun onGroupInfoSelected(info: OptionalGroupInfo?) {
        // A null result opens nothing.
        info?.let {
            OptionalGroupEditDialog(
                groupId = dialog.groupId,
                scrollToEnd = true,
                context = context,
                stocks = stocks.clone(),
                dismissCallback = GroupEditDismissAction(dialog)
            ).show()
        }
    }
}
