/*
 * Loads three sets of deal data (asset detail, gain and positions) through DealViewModel and
 * merges them into one flat list of DealModel rows for a DealListCallback. At construction, each
 * LiveData from the view model is observed on the hosting activity, and every emission goes
 * through handleRequest to a callback built around this helper. updateType stores the query
 * arguments, resets the loaded flags and starts the requests. tryComplete builds the list and
 * passes it to completeListener only once all three flags are true, so setCompleteListener must be
 * called before that point or the result is dropped.
 */
package com.braritor.liteusermodule.user

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.user.callback.DealAssetCallback
import app.user.callback.DealGainCallback
import app.user.callback.DealListCallback
import app.user.callback.DealPositionCallback
import app.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.http.databean.DealGainModel
import com.braritor.litecommonlib.http.databean.DealModel
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.user.model.DealViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.refresh.JFRefreshLayout
import java.util.concurrent.atomic.AtomicBoolean

class DealPresenterHelp(private var context: Context?) {


    var refreshLayout: JFRefreshLayout? = null
    var refreshing = false
        private set


    /**
     * Property initializers run in declaration order, so this view model already exists when the
     * init block below calls initRequest.
     */
    var viewModel: DealViewModel? = DealViewModel(context)

    /**
     * Any value other than 2, including this default of -1, makes buildDataList produce the full
     * list.
     */
    private var type: Int? = -1
    private var gainType: Int? = 2
    private var positionId: String? = null
    var assetDetail: DealModel? = null
    var gainDeal: DealModel? = null
    var gainModel: DealGainModel? = null
    var positionModel: DealPositionModel? = null
    /**
     * tryComplete proceeds only when all three are true; updateType clears them before requesting
     * again.
     */
    var gainLoaded = AtomicBoolean(false)
    var assetLoaded = AtomicBoolean(false)
    var positionLoaded = AtomicBoolean(false)
    private val dataList = mutableListOf<DealModel>()
    /**
     * Fixed rows told apart only by their type value, added between the data rows and the
     * positions.
     */
    private var placeholderType3: DealModel? = DealModel().apply { this.type = 3 }
    private var placeholderType4: DealModel? = DealModel().apply { this.type = 4 }
    private var placeholderType6: DealModel? = DealModel().apply { this.type = 6 }

    var completeListener: DealListCallback? = null

    companion object {}

    init {
        initRequest()
    }

    fun applyMarginStatus(status: TextView) {
        viewModel?.getMarginStatus(status)
    }

    private fun initRequest() {
        val isLoading = false

        viewModel?.mDealAssetDetailModel?.let { liveData ->
            val activity = context as EthBaseActivity<*>
            val monoCb = DealAssetCallback(this@DealPresenterHelp)
            liveData.observe(activity, Observer { data ->
                handleRequest(activity, isLoading, data, monoCb)
            })
        }

        viewModel?.mDealPositionModel?.let { liveData ->
            val activity = context as EthBaseActivity<*>
            val monoCb = DealPositionCallback(this@DealPresenterHelp)
            liveData.observe(activity, Observer { data ->
                handleRequest(activity, isLoading, data, monoCb)
            })
        }

        viewModel?.mDealGainModel?.let { liveData ->
            val activity = context as EthBaseActivity<*>
            val monoCb = DealGainCallback(this@DealPresenterHelp)
            liveData.observe(activity, Observer { data ->
                handleRequest(activity, isLoading, data, monoCb)
            })
        }

    }

    /**
     * isLoading is false for every observer in initRequest, so the view-status changes here are
     * skipped.
     */
    private inline fun <reified T> handleRequest(activity: EthBaseActivity<*>, isLoading: Boolean, data: Result2<T>?, monoCb: ResultCallback<T>) {
        when(data) {
            is EmptyState -> {
                if (isLoading) activity.changeViewStatus(EBaseViewStatus.LOADING)
            }
            is SuccessResult -> {
                // onComplete is called before every other callback method, including on the error
                // paths that return early.
                monoCb.onComplete()
                if (isLoading) {
                    activity.changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                monoCb.onSuccess(data.data)
            }

            is ErrorResult -> {
                monoCb.onComplete()
                if (isLoading) {
                    activity.changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                when (data.error.errorCode) {
                    // Invalid session: ask the user to log in again
                    "000005", "-9999", "1006" -> {
                        BaseApplication.getInstance().showSessionInvalidDialog(data.error.errorMsg)
                        return
                    }
                    "E0001", "10122" -> {
                        // For these codes the request is retried through the callback and onError
                        // is not called.
                        requestWithListener(monoCb)
                        return
                    }
                }
                monoCb.onError(data.error.errorCode, data.error.errorMsg)
            }
            else -> {
            }
        }

    }

    private fun isAllLoaded(): Boolean {
        return assetLoaded.get() && gainLoaded.get() && positionLoaded.get()
    }

    private fun resetLoaded() {
        assetLoaded.set(false)
        positionLoaded.set(false)
        gainLoaded.set(false)
    }

    /**
     * Example with type 0, asset and gain rows present and two positions: asset, gain, type 3,
     * type 4, then two type 5 rows, six in all; with no positions the two type 5 rows become a
     * single type 6 row, five in all. Type 2 adds nothing.
     */
    private fun buildDataList() {
        if (type != 2) {
            assetDetail?.let {
                // The latest gain model is attached to the asset row rather than getting a row of
                // its own.
                it.gainModel = gainModel
                dataList.add(it)
            }

            gainDeal?.let {
                dataList.add(it)
            }

            if (type!=2) {
                placeholderType3?.let { dataList.add(it) }
            }

            if (type!=2) {
                placeholderType4?.let { dataList.add(it) }
            }

            val listOfPosition = positionModel?.data
            if (listOfPosition.isNullOrEmpty()) {
                // No positions: show the empty-position item instead
                if (type!=2) {
                    placeholderType6?.let { dataList.add(it) }
                }
            } else {
                for(d in listOfPosition){
                    // Each position is wrapped in a new type 5 row.
                    val position = DealModel()
                    position.type = 5
                    position.positionModel = d
                    dataList.add(position)
                }
            }


        }
    }

    fun setCompleteListener(completeListener: DealListCallback, refresh: JFRefreshLayout?) {
        this.completeListener = completeListener
        this.refreshLayout = refresh
    }

    fun setRefreshing(state: Boolean) {

        this.refreshing = state

    }

    fun tryComplete() {
        if (isAllLoaded()) {
            // Rows are appended, and dataList is cleared only in updateType, so calling this again
            // without an update adds the rows a second time.
            buildDataList()
            completeListener?.onDealLoaded(type, dataList)
        }
    }

    // ================= 请求方法 =================

    private fun requestData() {
        viewModel?.getDealGain(context, gainType)
        // The asset request also takes gainType; only the position request uses positionId.
        viewModel?.getDealAssetDetail(context, gainType)
        viewModel?.getDealPosition(context, positionId)
    }



    /**
     * Type 0 clears the list but keeps the models, type 1 clears both first, type 2 refetches
     * positions only, and any other type just stores the arguments.
     */
    fun updateType(type: Int?, gainType: Int?, positionId: String?) {
        this.type = type
        this.gainType = gainType
        this.positionId = positionId

        when (this.type) {
            0 -> {
                dataList.clear()
                resetLoaded()
                requestData()
            }
            1 -> {
                dataList.clear()
                clearModels()
                resetLoaded()
                requestData()
            }


            // Only the position request is sent, and only the gain flag is reset, so the asset and
            // position flags keep their earlier values.
            2 -> {
                dataList.clear()
                gainLoaded.set(false)
                viewModel?.getDealPosition(context, positionId)
            }
        }
    }

    private fun clearModels() {
        assetDetail = null
        gainDeal = null
        positionModel = null
    }

    fun typeLabel(type: Int) = when (type) {
        0 -> "K"
        1 -> "P"
        2 -> "tv"
        else -> ""
    }

    /**
     * Maps 2 to 0 and 1 to 1; every other value, 0 included, maps to 2.
     */
    fun mapType(type: Int) = when (type) {
        2 -> 0
        1 -> 1
        else -> 2
    }
}
