/*
 * Builds a suspend task that seeds the default group layout. A built-in JSON group is parsed with
 * Gson and expanded by format() into group infos. The infos are written to the group table, and
 * the visible ones go to the caller's ref and the view model. If parsing or format() gives null,
 * the task does nothing; if the database manager or its DAO is null, only the table writes are
 * skipped.
 */
package app.optional.task

import app.util.GsonUtils
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroup
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.format
import com.braritor.quotes.optional.viewmodel.OptionalMainViewModel
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun loadGroupsAction(
    groupsRef: Ref.ObjectRef<List<OptionalGroupInfo>>,
    viewModel: OptionalMainViewModel
): suspend CoroutineScope.() -> Unit = {
    val type = object : TypeToken<OptionalGroup>() {}.type
    // Built-in default group layout
    val group: OptionalGroup? = GsonUtils.getGson().fromJson<OptionalGroup>(
        "{\"id\":134,\"userId\":1013841,\"groupOrder\":[\"ALL\",\"HK\",\"US\",\"HS\",\"CC\",\"ETF\",\"WL_NX\"],\"groupName\":[\"\u5168\u90e8\",\"\u6e2f\u80a1\",\"\u7f8e\u80a1\",\"\u6caa\u6df1\",\"\u6301\u4ed3\",\"ETF\",\"\u6da1\u8f6e\u725b\u718a\u8bc1\"],\"showList\":[\"1\",\"1\",\"1\",\"1\",\"1\",\"0\",\"0\"],\"createTime\":\"2022-05-20 15:43:31\",\"updateTime\":\"2022-05-20 15:43:31\"}",
        type
    )
    group?.let { it.format() }?.let { groupInfos ->
        EthOptionalDBManagaer.getInstance()?.groupDao?.apply {
            // Clearing first leaves the table holding only this layout's groups.
            deleteAllRows()
            // Earlier groups get the higher sort value
            groupInfos.forEachIndexed { index, optionalGroupInfo -> optionalGroupInfo.sort = groupInfos.size - index }
            // Sort values are set before inserting, so with three groups the stored sorts are 3,
            // 2, 1.
            insertAll(groupInfos)
        }
        // The ref keeps only the showing groups, so the caller can read them after the task runs.
        groupsRef.element = groupInfos.filter { groupInfo -> groupInfo.isShowing }
        viewModel.groupInfos.postValue(groupsRef.element)
    }
}
