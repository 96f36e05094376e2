/*
 * Binds subscription items to rows. Tapping a row opens a web view for the item's tuyere page,
 * built by UrlBuilder from a fixed path plus query parameters.
 */
package com.braritor.litehomemodule.adapter

import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.http.databean.SubscribeData
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.AdapterSubscribleItemBinding

import app.data.WebViewNavigator
import app.api.UrlBuilder

class HomeSubscribleAdapter : BaseRecyclerAdapter<SubscribeData,AdapterSubscribleItemBinding>(null){

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_subscrible_item
    }

    override fun bindItem(binding: AdapterSubscribleItemBinding?, t: SubscribeData?, position: Int) {
        binding!!.setData(t)
        binding.root.setOnClickListener {
            // A null item puts the text null into both id and tuyereName, because Kotlin string
            // concatenation renders null as null.
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/acme/lite-h5/#/tuyere?id="+t?.tuyereId + "&subscribe=true&tuyereName="+t?.tuyereName))
        }
    }
}
