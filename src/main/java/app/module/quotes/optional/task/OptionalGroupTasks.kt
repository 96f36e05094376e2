package app.module.quotes.optional.task

import app.optional.task.loadGroupsAction
import app.optional.task.postGroupsAction
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.viewmodel.OptionalMainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Used when no showing group is stored: stores the built-in group layout and posts its showing
 * groups to the view model. The groups passed in (none stored) are replaced by those.
 */
suspend fun CoroutineScope.loadGroups(groups: List<OptionalGroupInfo>?, viewModel: OptionalMainViewModel) {
    val groupsRef = Ref.ObjectRef<List<OptionalGroupInfo>>()
    groups?.let { groupsRef.element = it }
    loadGroupsAction(groupsRef, viewModel).invoke(this)
}

/**
 * Posts the stored showing groups to the view model.
 */
suspend fun CoroutineScope.postGroups(viewModel: OptionalMainViewModel, groups: List<OptionalGroupInfo>) {
    val groupsRef = Ref.ObjectRef<List<OptionalGroupInfo>>()
    groupsRef.element = groups
    postGroupsAction(viewModel, groupsRef).invoke(this)
}
