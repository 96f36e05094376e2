/*
 * Success handler for group creation. It builds a local group record from the typed name and the
 * server's new group id, stores it, posts it on the event bus, hands it to the caller, shows a
 * success toast and closes the name dialog.
 */
package app.optional.group

import android.app.Dialog
import android.content.Context
import app.ui.EventBusUtils
import app.widget.ToastHelper
import com.braritor.quotes.R
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroupAddResult
import com.braritor.quotes.optional.model.OptionalGroupInfo

internal class OnGroupAddedHandler(private val onSuccess: ((OptionalGroupInfo?) -> Unit)?,
                                   private val context: Context,
                                   private val dialog: Dialog,
                                   private val groupName: String) : (OptionalGroupAddResult?) -> Unit {
    override fun invoke(result: OptionalGroupAddResult?) {
        onGroupAdded(result)
    }

    fun onGroupAdded(result: OptionalGroupAddResult?) {
        // A null result does nothing: no record is stored, no callback runs and the dialog stays
        // open.
        if (result != null) {
            val group = OptionalGroupInfo().apply {
                this.groupName = this@OnGroupAddedHandler.groupName
                groupId = result.groupId
                // New groups start visible, and groupType is set to false.
                isShowing = true
                this.groupType = false
            }
            EthOptionalDBManagaer.getInstance()?.groupDao?.insert(group)
            EventBusUtils.post(group)
            onSuccess?.invoke(group)
            ToastHelper.get(context).showMessage(R.string.optional_group_new_success)
            dialog.dismiss()
        }
    }
}
