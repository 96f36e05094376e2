/*
 * Confirm action of the group-name dialog. A null name reports null at once. Otherwise it starts
 * the create-group request in OptionalGroupManager's scope, routing success to OnGroupAddedHandler
 * and failure to GroupCreateErrorHandler.
 */
package app.optional.group

import android.app.Dialog
import android.content.Context
import com.braritor.quotes.optional.model.OptionalGroupInfo

internal class GroupNameConfirmHandler(
    private val callback: ((OptionalGroupInfo?) -> Unit)?,
    private val context: Context
) : (String?, Dialog) -> Unit {
    override fun invoke(name: String?, dialog: Dialog) {
        if (name == null) {
            callback?.invoke(null)
            return
        }
        // The dialog goes only to the success handler, so it stays open after a failure.
        requestBaseInScope(
            scope = OptionalGroupManager.instance,
            requestBlock = { CreateGroupRequest(name).invoke() },
            successBlock = OnGroupAddedHandler(callback, context, dialog, name),
            errorBlock = GroupCreateErrorHandler(context, callback)
        )
    }
}
