/*
 * Applies a successful rename locally: it rewrites the stored groups with renumbered sort values
 * and the new name, redraws the group's row and dismisses the dialog. A false result changes
 * nothing and leaves the dialog open.
 */
package optional.group.callback

import android.app.Dialog
import com.braritor.quotes.optional.activity.OptionalGroupEditActivity
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroupInfo

class RenameGroupCallback(val groups: MutableList<OptionalGroupInfo>,
                          val group: OptionalGroupInfo,
                          val activity: OptionalGroupEditActivity,
                          val dialog: Dialog,
                          val name: String): (Boolean) -> Unit{

    override fun invoke(p1: Boolean) {
        handleResult(p1)
    }

    fun handleResult(result: Boolean){
        if(result){
            // The group stays in the list, so this is its current row; it is -1 if the group is
            // not in the list.
            val index = groups.indexOf(group)
            EthOptionalDBManagaer.getInstance()?.groupDao()?.let { groupDao ->
                // Rewrite the stored groups with descending sort values and the new name
                groupDao.deleteAllRows()
                groups.forEachIndexed { index, optionalGroupInfo ->
                    optionalGroupInfo.sort = groups.size - index
                }
                // The group object is also in groups, so setting its name here makes insertAll
                // store the new name. This runs only when the DAO is available; otherwise the row
                // is redrawn with the old name.
                group.groupName = name
                groupDao.insertAll(groups)
            }
            activity.adapter?.notifyItemChanged(index)
            // The dialog is dismissed only after a success, so after a failure the user can try
            // again.
            dialog.dismiss()
        }
    }
}
