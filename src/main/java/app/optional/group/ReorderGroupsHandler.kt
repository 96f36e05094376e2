/*
 * After the server accepts a new group order, replaces every stored group row with the given list
 * and then reports true.
 */
package app.optional.group

import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroupInfo

internal class ReorderGroupsHandler(
    private val callback: (Boolean) -> Unit,
    private val groups: List<OptionalGroupInfo>
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        EthOptionalDBManagaer.getInstance()?.groupDao?.run {
            deleteAllRows()
            // Sort values count down from the list size: three groups get 3, 2, 1, so the first
            // group in the list has the highest value.
            groups.forEachIndexed { index, group -> group.sort = groups.size - index }
            insertAll(groups)
        }
        callback(true)
    }
}
