/*
 * Shows the ETFs of one tab in a RecyclerView. initView reads the tab bean and tab type from the
 * arguments and sets up the adapter with a footer. It then either shows the bean's preloaded
 * assetList or asks the view model to load the list. Loaded results come back through
 * etfListResult, which observeUiChangeEvents turns into view-status changes and an ApiCallback. A
 * successful load is stored back into tabBean.assetList. Tapping a row opens that stock, and
 * tapping the footer opens the full ETF list for the label.
 */
package com.braritor.litehomemodule.fragment

import com.braritor.litehomemodule.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.ext.createDivider
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.data.EtfTabBean
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.adapter.EtfListAdapter
import com.braritor.litehomemodule.databinding.FragmentEtfListBinding
import com.braritor.litehomemodule.view.EtfTabDialog
import com.braritor.litehomemodule.viewmodel.EtfListViewModel
import com.valbetor.common.base.BaseApplication

import app.callback2.ApiCallback
import app.quote.format.StockNavigator
import app.lite.common.vm.ext.requestWithListener
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult

class EtfListFragment : EthBaseFragment2<FragmentEtfListBinding,EtfListViewModel>(){

    var adapter:EtfListAdapter?=null
    /**
     * Comes from the "etfTab" argument and supplies labelId, name and an optional preloaded
     * assetList.
     */
    var tabBean: EtfTabBean? = null
    var footerView:View?=null
    /**
     * Sent with loadEtfList. If the argument is missing it defaults to the string form of
     * EtfTabDialog.EtfTab.LATEST.
     */
    var tabType:String?=null
    override fun initView() {

        val etfTab = arguments?.getSerializable("etfTab")
        // The "etfTab" argument is required, because this non-null cast throws if it is absent or
        // of another type.
        tabBean = etfTab as EtfTabBean
        tabType = arguments?.getString("tabType",EtfTabDialog.EtfTab.LATEST.toString())
        // All list setup and loading run only while an activity is attached.
        activity?.let {
            binding.etfList.setLinearLayoutManager(it)
            binding.etfList.addItemDecoration(createDivider(it))
            adapter = EtfListAdapter()
            binding.etfList.invalidateItemDecorations()
            footerView = LayoutInflater.from(it).inflate(R.layout.item_etf_list_bottom, container, false)
            adapter?.addFooterView(footerView)
            binding.etfList.adapter = adapter
            // The third lambda argument is used as the item position for getItem.
            adapter?.setOnItemClickListener { adapter, view, id ->

                this@EtfListFragment.adapter?.getItem(id)?.let {
                    StockNavigator.openStockIfValid(it.assetId,it.secSType,it.stkName,null)
                }
            }
            // A null or empty assetList triggers a network load keyed by the labelId text and
            // tabType. A non-empty list is shown directly and nothing is requested.
            if(null == tabBean?.assetList || tabBean?.assetList!!.isEmpty()) {
                viewModel.loadEtfList(tabBean?.labelId.toString(),tabType!!)

            }else{
                adapter?.setNewData(tabBean?.assetList)
            }
            bindFooterClick()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEtfListBinding {

        return FragmentEtfListBinding.inflate(inflater,container,false)
    }

    override fun createViewModel(): EtfListViewModel {
        return  ViewModelProvider(this).get(EtfListViewModel::class.java)
    }

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    fun bindFooterClick(){
        footerView?.setOnClickListener {
            // Sends the tab's name and labelId to the "/ethHome/etfList" route. labelId!! throws
            // if tabBean or its labelId is null when the footer is tapped.
            ARouter
                .getInstance()
                .build("/ethHome/etfList")
                .withString("name",tabBean?.name)
                .withInt("labelId",tabBean?.labelId!!)
                .navigation()
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.etfListResult.observe(this,object :Observer<Any>{
            override fun onChanged(t: Any?) {
                // A new callback is built for each emission, and only onSuccess is overridden.
                val getEtfListCallBack = object : ApiCallback<List<EtfDetailsBean>>() {
                    override fun onSuccess(data: List<EtfDetailsBean>?) {
                        // Null or empty data removes the footer and shows the no-data view. Later
                        // results do not add the footer back.
                        if(data==null || data.isEmpty()){
                            adapter?.removeFooterView(footerView)
                            binding.noDataAvailable.visibility = View.VISIBLE
                        }else{
                            binding.noDataAvailable.visibility = View.GONE
                            tabBean?.assetList = data
                            adapter?.setNewData(tabBean?.assetList)
                        }
                    }


                }
                // The LiveData is observed as Any, so each emission is cast to Result2. A null
                // emission matches no branch and lands in the empty else branch.
                val dataState: Result2<List<EtfDetailsBean>>? = t as Result2<List<EtfDetailsBean>>?
                when (dataState) {
                    is EmptyState -> {
                        // EmptyState stands for a request in flight and switches the page to
                        // LOADING.
                        if (true) dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                    is SuccessResult -> {
                        getEtfListCallBack.onComplete()
                        if (true) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        getEtfListCallBack.onSuccess(dataState.data)
                    }
                    is ErrorResult -> {
                        getEtfListCallBack.onComplete()
                        // Errors dispatch SUCCESS too, the same status a successful load uses.
                        if (true) dispatchViewStatus(EBaseViewStatus.SUCCESS)
                        // Codes "000005", "-9999" and "1006" show the session-invalid dialog with
                        // the server message. "E0001" or "10122" pass the callback to
                        // requestWithListener. Any other code goes to onError; for example "42"
                        // calls onError("42", msg).
                        if (dataState.error.errorCode == "000005"
                            || dataState.error.errorCode == "-9999"
                            || dataState.error.errorCode == "1006"
                        ) {
                            BaseApplication.getInstance()
                                .showSessionInvalidDialog(dataState.error.errorMsg)
                        } else if (dataState.error.errorCode == "E0001" || dataState.error.errorCode == "10122") {
                            requestWithListener(getEtfListCallBack)
                        } else {
                            getEtfListCallBack.onError(dataState.error.errorCode, dataState.error.errorMsg)
                        }
                    }
                    else -> {}
                }
            }

        })
    }

}
