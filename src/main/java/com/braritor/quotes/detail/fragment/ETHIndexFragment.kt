/*
 * Shows a list of index entries for the stock passed in the arguments, with two sort headers over
 * a list that loads page by page. A header click advances that column's sort state, redraws both
 * headers and sets pendingReload before calling refresh. refresh asks the view model either for
 * the first page or for the items after the last asset id shown. The observer of the view model's
 * index data replaces the adapter contents when a reload is pending and appends otherwise, then
 * clears the flag. initView sets up the adapter before refresh runs, because refresh reads the
 * adapter's data.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.quote.format.StockNavigator
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.IndexDataBean
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthIndexBinding
import com.braritor.quotes.detail.model.ETHIndexViewModel
import com.valbetor.common.widget.EmptyTipsView
import com.valbetor.litequo.adapter.ETHIndexAdapter

class ETHIndexFragment: EthBaseFragment2<FragmentEthIndexBinding, ETHIndexViewModel>() {
    var selectedStock: BaseStockInfo? = null
    var adapter: ETHIndexAdapter? = null
        private set
    var emptyTipsView: EmptyTipsView? = null

    // Sort states: 2 -> 4 -> 3 -> 2 on each click; 3 sorts ascending, the others descending
    var marketValueSortState = 2
    var increasingSortState = 2

    /**
     * Holds the active header, which decides which sort state getSortType uses and what
     * getSortDirection returns.
     */
    private var sortColumn = 2 // 0 = left | 2 = right
    /**
     * When true, the next result replaces the list instead of being appended. It starts true so
     * the first load replaces, and the observer clears it after each emitted result, empty ones
     * included.
     */
    var pendingReload = true


     override fun getBindingVariableId(): Int = BR.fragment

    override fun createViewModel(): ETHIndexViewModel {
        return ViewModelProvider(this).get(ETHIndexViewModel::class.java)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentEthIndexBinding {
        return FragmentEthIndexBinding.inflate(inflater,container,false)
    }

    override fun initView() {
        initAdapter()
        initSortHeaders()
        // Read before refresh, which sends its assetId (null if the argument is missing).
        selectedStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        refresh()
    }

    fun initAdapter() {
        binding.listView.layoutManager = LinearLayoutManager(context)
        adapter = ETHIndexAdapter(context)
        emptyTipsView = EmptyTipsView(context)
        adapter!!.setEmptyView(emptyTipsView)
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as IndexDataBean
            StockNavigator.openStockIfValid(item.assetId, item.stkType, item.stkName,"")
        }
        binding.listView.adapter = adapter
    }

    fun initSortHeaders() {
        binding.sortRight.setSortName(getString(R.string.sto_increasing))
        binding.sortLeft.setSortName(getString(R.string.acc_market_value))
        // Each click makes this header active and advances only its own state: 2 becomes 4 (code
        // "D"), then 3 ("A"), then 2 again. The left state is kept, so the left header resumes
        // from where it was when it is chosen again.
        binding.sortRight.setOnClickListener {
            setSortColumn(2)
            increasingSortState =
                when (increasingSortState) {
                    2 -> 4
                    3 -> 2
                    4 -> 3
                    else -> increasingSortState
                }
            updateSortHighlight()
            pendingReload = true
            refresh()
        }

        binding.sortLeft.setOnClickListener {
            setSortColumn(0)
            marketValueSortState =
                when (marketValueSortState) {
                    2 -> 4
                    3 -> 2
                    4 -> 3
                    else -> marketValueSortState
                }
            updateSortHighlight()
            pendingReload = true
            refresh()
        }
            binding.refreshLayout.U {
                refresh()
            }
    }

    fun setSortColumn(colIndex: Int) {
        if (sortColumn != colIndex) sortColumn = colIndex
    }

    /**
     * The inactive header is set to type 2, and the active one shows its own state. A sortColumn
     * other than 0 or 2 changes neither header.
     */
    fun updateSortHighlight() {
        when (sortColumn) {
            0 -> {
                binding.sortRight.setSortType(2)
                binding.sortLeft.setSortType(marketValueSortState)
            }
            2 -> {
                binding.sortLeft.setSortType(2)
                binding.sortRight.setSortType(increasingSortState)
            }
        }
    }

    fun getSortType(): String {
        return if (sortColumn != 0) toSortCode(increasingSortState) else toSortCode(marketValueSortState)
    }

    /**
     * Returns 0 while the right header is active and 2 while the left one is. This value goes to
     * loadIndex together with the sort code.
     */
    fun getSortDirection(): Int {
        return if (sortColumn != 0) 0 else 2
    }

    fun toSortCode(type:Int):String {
        return when (type) {
            0,2 -> "D"
            3 -> "A"
            4 -> "D"
            else -> "D"
        }
    }



    // Reloads from the start, or loads the items after the last shown one
    fun refresh() {
            // For example, after a header click pendingReload is true, so the request carries an
            // empty cursor and its result replaces the list. On a later refresh with 20 items
            // shown, the 20th item's assetId is sent as the cursor and the result is appended.
            if (adapter?.data.isNullOrEmpty() || pendingReload) {
            viewModel.loadIndex(context,selectedStock?.assetId,getSortDirection(),getSortType(),"")
        } else {
            viewModel.loadIndex(
                context,
                selectedStock?.assetId,
                getSortDirection(),
                getSortType(),
                adapter?.data?.last()?.assetId!!
            )
        }
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.indexData.observe(this) { data ->
            data?.let {
                // A null or empty result leaves the list and the root layout's visibility
                // unchanged, but it still clears pendingReload and hides the loading dialog.
                if (it.isNotEmpty()) {
                    binding.rootLayout.visibility = View.VISIBLE
                    if (pendingReload) {
                        adapter!!.setNewData(it)
                    } else {
                        adapter?.addData(it)
                    }
                }
            }
            pendingReload = false
            binding.refreshLayout.b()
            hideLoadingDialog()
        }
    }
}
