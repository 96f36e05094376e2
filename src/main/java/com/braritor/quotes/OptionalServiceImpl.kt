/*
 * Adds or removes an asset in the "ALL" group and reports membership from a local database.
 * toggleOptional asks isOptional for the current state, then calls OptionalGroupManager to remove
 * or add the asset in that group. It shows the outcome as a toast and, on success, through the
 * callback. isOptional reads the local optional DAO, so its answer is whatever that database holds
 * when it is called. refreshOptional passes through to the group manager, and clearDb passes
 * through to the two DAOs.
 */
package com.braritor.quotes

import android.content.Context
import app.optional.group.OptionalGroupManager
import app.base.common.widget.toast.ToastHelper
import app.base.common.util.log.logVerbose
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.server.OptionalService
import com.valbetor.common.base.BaseApplication

@Route(path = "/ethQuotes/expose/OptionalServiceImpl")
public class OptionalServiceImpl : OptionalService() {
    override fun init(context: Context?) {

    }

    /**
     * The callback runs only on success and gets a fresh isOptional read, not a fixed value. On
     * failure only the failure toast is shown and action is never invoked.
     */
    override fun toggleOptional(context: Context, assestId: String, action: ((optional: Boolean) -> Unit)?) {
        if (isOptional(assestId)) {
            // 删除
            OptionalGroupManager.removeStockFromGroup("ALL", assestId) { success ->
                if (success) {
                    ToastHelper.getInstance(BaseApplication.mApplication).show(R.string.optional_delete_sucess)
                    action?.invoke(isOptional(assestId))
                } else {
                    ToastHelper.getInstance(BaseApplication.mApplication).show(R.string.optional_group_delete_to_group_fault)
                }
            }
        } else {
            OptionalGroupManager.addStockToGroup("ALL", assestId) { success ->
                if (success) {
                    // On add the callback fires before the success toast; on removal the toast
                    // comes first.
                    action?.invoke(isOptional(assestId))
                    ToastHelper.getInstance(BaseApplication.mApplication).show(R.string.optional_add_sucess)
                } else {
                    ToastHelper.getInstance(BaseApplication.mApplication).show(R.string.optional_group_add_to_group_fault)
                }
            }
        }
    }

    override fun isOptional(assestId: String): Boolean {
        // If the manager instance or its DAO is null, the chain yields null and the result is
        // false. An asset counts as optional when it belongs to at least one group: ids ["ALL"]
        // give true, an empty list gives false.
        val groupIdList = EthOptionalDBManagaer.getInstance()?.optionalDao()?.findGroupIdsByAssetId(assestId)
        return groupIdList != null && groupIdList.isNotEmpty()
    }

    override fun refreshOptional() {
        OptionalGroupManager.syncStockCounts()
    }

    override fun clearDb() {
        logVerbose(this, "clearDb deleteAll")
        // Optional rows are deleted before group rows, and a null manager instance turns each call
        // into a no-op.
        EthOptionalDBManagaer.getInstance()?.optionalDao()?.deleteAll()
        EthOptionalDBManagaer.getInstance()?.groupDao()?.deleteAll()
    }
}
