/*
 * Shows a stock's name taken from the launching intent, with tab titles for stock info and
 * announcements. initView reads the STK_NAME_KEY extra, puts it on the name view and then calls
 * the afterTextSet hook. Any exception during these steps is swallowed.
 */
package com.valbetor.litequo.activity

import androidx.fragment.app.Fragment

import com.braritor.litecommonlib.base.EthBaseActivity
import com.valbetor.quolib.R
import com.valbetor.quolib.databinding.ActivityEthMoreStockNewsBinding

import app.config2.Constants
import app.util.UiUtils

class ETHMoreStockNewsActivity  : EthBaseActivity<ActivityEthMoreStockNewsBinding>(){
    /**
     * The titles are resolved from string resources when the activity object is built.
     */
    var tabTitles = arrayListOf<String>(
        UiUtils.getStringRes(R.string.sto_info),
        UiUtils.getStringRes(R.string.sto_announcement)
    )
    var fragments = arrayListOf<Fragment>()
    override fun getBindingVariable(): Int {
        return Constants.TYPE_ONE
    }

    override fun getViewBinding(): ActivityEthMoreStockNewsBinding {
        return  ActivityEthMoreStockNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        try {
            // A missing extra gives null here.
            var stkName = intent.getStringExtra(STK_NAME_KEY)

            binding.stockNameView.setText(stkName)

            afterTextSet()
        }catch (e : Exception){}
    }

    fun afterTextSet(){
    }

    companion object{
        val STK_NAME_KEY = "STK_NAME"
        val ASSET_ID_KEY = "ASSET_ID"
        val GROUP_KEY = "GROUP"
    }



}
