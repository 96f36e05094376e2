/*
 * Applies the loaded membership of the edited stocks: each listed group already holding them is
 * disabled, each other listed group enabled, and then the dialog's adapter gets the list.
 */
package app.optional.dialog

import com.braritor.quotes.optional.model.StockInGroup
import com.braritor.quotes.optional.model.StockInTopicGroup

internal class GroupsLoadedAction(
    private val dialog: OptionalGroupEditDialog,
    private val topicGroups: List<StockInTopicGroup>?,
    private val groupMap: HashMap<String, StockInTopicGroup>
) : (StockInGroup?) -> Unit {

    override fun invoke(group: StockInGroup?) {
        applyGroupStates(group)
    }

    private fun applyGroupStates(group: StockInGroup?) {
        group?.forEach {
            // The map values are the same objects as topicGroups, so this flag shows up in the
            // list; ids missing from the map are ignored.
            groupMap[it.groupId]?.isEnable = !it.isInGroup
        }
        dialog.adapter?.setNewData(topicGroups)
    }
}
