/*
 * Replaces the locally stored rows of group ALL with a fetched stock list, then reports success.
 */
package app.optional.group

import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.Optionals

class OptionalsLoadedHandler(private val callback: ((Boolean) -> Unit)?) : (Optionals?) -> Unit {
    override fun invoke(optionals: Optionals?) {
        optionals?.assetInfoList?.let {
            // runCatching swallows write errors and a null list skips the write, so the callback
            // always gets true.
            OptionalGroupManager.instance.runCatching {
                it.forEach { it.groupId = "ALL" }
                EthOptionalDBManagaer.instance?.optionalDao()?.deleteByGroupId("ALL")
                EthOptionalDBManagaer.instance?.optionalDao()?.insertAll(it)
            }
        }
        callback?.invoke(true)
    }
}
