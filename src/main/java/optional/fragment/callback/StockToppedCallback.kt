/*
 * Handles the boolean result of a stock-topping request. On success it shows a toast and reloads
 * the group by groupId through the fragment's view model; otherwise it shows a failure toast.
 */
package optional.fragment.callback

import app.widget.ToastHelper
import com.braritor.quotes.R
import com.braritor.quotes.optional.fragment.EthOptionalFragment
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.OptionalInfo
import com.valbetor.common.base.BaseApplication

class StockToppedCallback(val fragment: EthOptionalFragment, val group: OptionalGroupInfo): (Boolean, List<OptionalInfo>) -> Unit {

    fun handleResult(result: Boolean, stocks: List<OptionalInfo>){
        if(result){
            // Toasts use the application instance rather than the fragment's context, because
            // Fragment.getContext returns null once the fragment is detached.
            ToastHelper.get(BaseApplication.getInstance()).show(R.string.optional_toped)
            fragment.viewModel.refreshGroup(group.groupId)
        }else{
            ToastHelper.get(BaseApplication.getInstance()).show(R.string.optional_toped_fault)
        }
    }

    override fun invoke(p1: Boolean, p2: List<OptionalInfo>) {
        handleResult(p1, p2)
    }

}
