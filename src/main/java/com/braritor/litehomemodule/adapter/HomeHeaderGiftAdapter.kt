/*
 * Shows Mission items as a list in the home header, binding each row to its Mission through data
 * binding. Tapping a row opens the mission's url through Router's /pub/web route.
 */
package com.braritor.litehomemodule.adapter

import android.os.Bundle

import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.http.databean.Mission
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.AdapterHomeHeaderGiftBinding

import app.router.Router

class HomeHeaderGiftAdapter : BaseRecyclerAdapter<Mission,AdapterHomeHeaderGiftBinding>(null){

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_home_header_gift
    }

    override fun bindItem(binding: AdapterHomeHeaderGiftBinding?, t: Mission?, position: Int) {
        binding!!.setMission(t)
        binding.root.setOnClickListener {
            val bundle = Bundle()
            // A null mission or null url stores a null string under the url key.
            bundle.putString("url",t?.url)
            Router.getInstance().open("/pub/web",bundle)
        }
    }
}
