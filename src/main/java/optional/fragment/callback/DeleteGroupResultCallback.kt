/*
 * Handles a delete-group result: on success it removes the group from the fragment's view model by
 * id and shows a toast, and on failure it does nothing.
 */
package optional.fragment.callback

import app.widget.ToastHelper
import com.braritor.quotes.R
import com.braritor.quotes.optional.fragment.EthOptionalFragment
import com.braritor.quotes.optional.model.OptionalGroupInfo

class DeleteGroupResultCallback(val fragment: EthOptionalFragment, val group: OptionalGroupInfo): (Boolean) -> Unit{


    fun handleResult(success: Boolean){
        if(success){
            fragment.viewModel.removeGroup(group.groupId)
            ToastHelper.get(fragment.context).show(R.string.optional_delete_sucess)
        }
    }

    override fun invoke(p1: Boolean) {
        handleResult(p1)
    }

}
