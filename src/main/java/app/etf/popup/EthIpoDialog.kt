/*
 * Dialog that lists new-stock entries in a RecyclerView whose height grows with the list up to
 * three rows. The left and right buttons report false or true to action, and both close the
 * dialog.
 */
package app.etf.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialog
import app.ui.AppUtils
import app.util.ScreenUtils
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.EthIpoDialogAdapter
import com.valbetor.common.vo.NewStkVo

class EthIpoDialog constructor(
    context: Context,
    newList: List<NewStkVo.NewStk>,
    val action: (Boolean) -> Unit,
) : BaseDialog(context) {

    init {
        setWidth(AppUtils.getScreenWidth(context) * 0)
        var recylerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        // Each row gets 60dp, capped at three rows. Five entries give 180dp, two give 120dp, and
        // an empty list gives a height of 0.
        recylerView.layoutParams.height =
            ScreenUtils.dpToPx(60f * Math.min(newList.size, 3))
        var adapter = EthIpoDialogAdapter()
        adapter.setNewData(newList)
        recylerView.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.eth_ipo_dialog
    }

    /**
     * Clicks from any view other than the two buttons neither call action nor dismiss the dialog.
     */
    override fun onClick(v: View) {
        if (v.id == com.braritor.litecommonlib.R.id.left_btn) {
            action.invoke(false)
            dismiss()
        } else if (v.id == com.braritor.litecommonlib.R.id.right_btn) {
            action.invoke(true)
            dismiss()
        }
    }
}
