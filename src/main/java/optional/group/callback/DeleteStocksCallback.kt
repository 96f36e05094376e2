/*
 * After a successful batch delete, it keeps only the adapter's stocks not marked isChoosed and
 * hands them to the adapter. It shows frameLayout when no stock is left and hides it otherwise. On
 * failure it only shows a toast, and the toasts use the passed view's context.
 */
package optional.group.callback

import android.view.View
import app.widget.ToastHelper
import com.braritor.quotes.R
import com.braritor.quotes.optional.activity.OptionalGroupStocksEditActivity
import com.braritor.quotes.optional.model.OptionalInfo

class DeleteStocksCallback(val activity: OptionalGroupStocksEditActivity,
                          val view: View): (Boolean) -> Unit{

    override fun invoke(p1: Boolean) {
        handleResult(p1)
    }

    fun handleResult(success: Boolean){
        if(success){
            activity.adapter?.let {
                val stocks = it.data
                // Survivors go into a fresh list, so the adapter's current list is left as it is
                // until setNewData replaces it.
                val newStocks = mutableListOf<OptionalInfo>()
                stocks.forEach { stock ->
                    if(!stock.isChoosed) {
                        newStocks.add(stock)
                    }
                }
                // Example: if all three stocks were chosen, newStocks is empty and frameLayout
                // becomes visible.
                if(newStocks.isEmpty()){
                    activity.binding.frameLayout.visibility = View.VISIBLE
                }else{
                    activity.binding.frameLayout.visibility = View.GONE
                }
                it.setNewData(newStocks)
            }
            // Shown even when the adapter is null and the list was not updated.
            ToastHelper.get(view.context).show(R.string.optional_delete_sucess)
        }else{
            ToastHelper.get(view.context).show(R.string.optional_group_delete_to_group_fault)
        }
    }

}
