/*
 * Replaces the text of three text views with a keyword-highlighted version, once per fragment
 * instance, using a string array resource as the keyword list; the view binding made in
 * createBinding is reached through mBinding.
 */
package com.braritor.quotes.detail.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.quote.format.KeywordHighlighter
import app.util.getStringArray2
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentWhatIsSalesProfitBinding

@Route(path = "/ethQuotes/fragment/WhatSalesProfitFragment")
class WhatSalesProfitFragment :EthBaseFragment<FragmentWhatIsSalesProfitBinding>(){

    /**
     * Cleared on the first initData2 call, so any later call skips the highlighting block.
     */
    @JvmField
    var firstLoad=true

    override fun initData2() {
        if(firstLoad){
            firstLoad=false

            //词条高亮
            val hardArrays = getStringArray2(R.array.qo_text_hard)
            // Each view's current text is read back as a plain string and replaced by the
            // highlighter's result, using the same keyword array for all three views.
            mBinding.textView14.text=KeywordHighlighter.highlightKeywords(mBinding.textView14.text.toString(), hardArrays)
            mBinding.textView15.text=KeywordHighlighter.highlightKeywords(mBinding.textView15.text.toString(), hardArrays)
            mBinding.textView16.text=KeywordHighlighter.highlightKeywords(mBinding.textView16.text.toString(), hardArrays)
        }
    }



    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?): FragmentWhatIsSalesProfitBinding {
       // The container is not passed to inflate, so the binding root is not attached to a parent
       // here.
       return FragmentWhatIsSalesProfitBinding.inflate(inflater)
    }
}
