/*
 * Builds a suspend task that posts the ref's group list to the view model's groupInfos; the ref is
 * read when the task runs, not when it is built.
 */
package app.optional.task

import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.viewmodel.OptionalMainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun postGroupsAction(
    viewModel: OptionalMainViewModel,
    groups: Ref.ObjectRef<List<OptionalGroupInfo>>
): suspend CoroutineScope.() -> Unit = {
    viewModel.groupInfos.postValue(groups.element)
}
