/*
 * Shows an order book with five zero-valued placeholder rows on each side, a buy list in normal
 * order and a sell list in reverse order. Both lists get their own adapter, and both adapters are
 * filled from one shared list once data initialisation runs.
 */
package com.braritor.litemainmodule.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.base.ext.setReverseLinearLayoutManager
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.litemainmodule.adapter.HandicapEmptyAdapter
import com.braritor.litemainmodule.databinding.FragmentHandicapBinding

class EmptyHandicapFragment: EthBaseFragment<FragmentHandicapBinding>(){
    override fun initData2() {
        activity?.let {
            mBinding.handicapBuy.setLinearLayoutManager(it)
            mBinding.handicapSell.setReverseLinearLayoutManager(it)
        }
        // The same list object goes to both adapters. It holds five rows with indices 0 to 4 and
        // "0" in every text field.
        val emptyList= mutableListOf<HandicapItemBean>()
        for(i in 0 until 5){
            emptyList.add(HandicapItemBean(i,"0",
                "0","0"))
        }
        // The flag is true for the adapter on the buy list and false for the one on the sell list.
        val bidAdapter=HandicapEmptyAdapter(true)
        mBinding.handicapBuy.adapter=bidAdapter
        val askAdapter=HandicapEmptyAdapter(false)
        mBinding.handicapSell.adapter=askAdapter
        bidAdapter.setNewData(emptyList)
        askAdapter.setNewData(emptyList)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHandicapBinding {
        return FragmentHandicapBinding.inflate(layoutInflater)
    }
}
