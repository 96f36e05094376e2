/*
 * Highlights the qo_text_hard keywords inside two text views of a routed page, once per fragment
 * instance.
 */
package com.braritor.quotes.detail.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentWhatIsGrowthAbilityBinding
import app.quote.format.KeywordHighlighter
import app.core.base.common.util.stringArrayOf

@Route(path = "/ethQuotes/fragment/WhatGrowthAbilityFragment")
class WhatGrowthAbilityFragment : EthBaseFragment<FragmentWhatIsGrowthAbilityBinding>() {
    /**
     * Guards initData2 so the highlighting runs only on its first call for this instance.
     */
    private var needInit = true
    override fun initData2() {
        if (needInit) {
            needInit = false
            val keywords =
                stringArrayOf(R.array.qo_text_hard)
            // Each view's current text is read as a plain string and replaced by the result of
            // highlightKeywords with the same keyword list.
            binding.thirdText.text = KeywordHighlighter.highlightKeywords(
                binding.thirdText.text.toString(),
                keywords
            )
            binding.fourthText.text = KeywordHighlighter.highlightKeywords(
                binding.fourthText.text.toString(),
                keywords
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWhatIsGrowthAbilityBinding {
        return FragmentWhatIsGrowthAbilityBinding.inflate(inflater)
    }
}
