/*
 * Applies a successful group delete locally: it removes the group from the shared list, replaces
 * every stored group row with what remains, then tells the adapter which row was removed. On
 * failure it only shows a toast.
 */
package optional.group.callback

import app.widget.ToastHelper
import com.braritor.quotes.R
import com.braritor.quotes.optional.activity.OptionalGroupEditActivity
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroupInfo

class DeleteGroupCallback(val groups: MutableList<OptionalGroupInfo>,
                          val group: OptionalGroupInfo,
                          val activity: OptionalGroupEditActivity): (Boolean) -> Unit{

    override fun invoke(p1: Boolean) {
        handleResult(p1)
    }

    fun handleResult(result: Boolean){
        if(result){
            // Index is read before removal, since notifyItemRemoved needs the old position; if the
            // group is not in the list it is -1.
            val index = groups.indexOf(group)
            groups.remove(group)
            EthOptionalDBManagaer.getInstance()?.groupDao()?.let { groupDao ->
                // Rewrite the stored groups with descending sort values
                groupDao.deleteAllRows()
                // Sort counts down from size to 1: with three groups left, positions 0, 1 and 2
                // get sort 3, 2 and 1.
                groups.forEachIndexed { index, optionalGroupInfo ->
                    optionalGroupInfo.sort = groups.size - index
                }
                groupDao.insertAll(groups)
            }
            // Runs even when the database manager or DAO is null, so the list and screen update
            // without the stored rows changing.
            activity.adapter?.notifyItemRemoved(index)
            ToastHelper.get(activity).show(R.string.option_edit_delete_succeed)
        }else{
            ToastHelper.get(activity).show(R.string.option_edit_delete_fail)
        }
    }
}
