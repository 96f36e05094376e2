/*
 * Runs when the selected group changes: for a non-null group it refreshes the fragment's view
 * model, and in every case it resets the group list's height.
 */
package optional.fragment.callback

import app.util.ScreenUtils
import com.braritor.quotes.optional.fragment.EthOptionalMainFragment
import com.braritor.quotes.optional.model.OptionalGroupInfo

class GroupListHeightCallback(val fragment: EthOptionalMainFragment,
                              val maxVisibleRows: Int): (OptionalGroupInfo?) -> Unit{


    /**
     * The row count is clamped before use: with maxVisibleRows = 10 the height is the pixels for
     * 16dp plus 7 times the pixels for 44dp, and with 0 or a negative value it is one row.
     */
    fun onGroupChanged(group: OptionalGroupInfo?){
        if(group != null) {
            fragment.viewModel.refresh()
        }
        // Height holds between 1 and 7 rows of groups
        fragment.binding.radioButtonGroup.layoutParams.height = ScreenUtils.dpToPx(16f) + ScreenUtils.dpToPx(44f) * Math.max(1, Math.min(maxVisibleRows, 7))
    }

    override fun invoke(p1: OptionalGroupInfo?) {
        onGroupChanged(p1)
    }
}
