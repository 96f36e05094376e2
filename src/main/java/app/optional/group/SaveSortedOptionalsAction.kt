/*
 * Saves a reordered group locally: it clears the group's rows, numbers the items, reinserts them,
 * and reports success with the list.
 */
package app.optional.group

import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalInfo

class SaveSortedOptionalsAction(
        private val groupId: String,
        private val optionalInfos: List<OptionalInfo>,
        private val callback: ((Boolean, List<OptionalInfo>) -> Unit)?
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        EthOptionalDBManagaer.instance?.optionalDao()?.deleteByGroupId(groupId)
        var size = optionalInfos.size
        // The first item gets the list size and the last gets 1; for three items that is 3, 2, 1.
        optionalInfos.forEach { it.sortIndex = size-- }
        OptionalGroupManager.instance.runCatching {
            EthOptionalDBManagaer.instance?.optionalDao()?.insertAll(optionalInfos)
        }
        callback?.invoke(true, optionalInfos)
    }
}
