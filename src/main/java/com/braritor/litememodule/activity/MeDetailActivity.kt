/*
 * A routed screen that only inflates ActivityMeDetailBinding. Its binding variable hook returns
 * -1, and initView does nothing, so the layout is shown as inflated.
 */
package com.braritor.litememodule.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litememodule.databinding.ActivityMeDetailBinding

@Route(path = "/ethMe/MeDetailActivity")
class MeDetailActivity : EthBaseActivity<ActivityMeDetailBinding>(){

    override fun getViewBinding(): ActivityMeDetailBinding {
        return ActivityMeDetailBinding.inflate(layoutInflater)
    }

    override fun getBindingVariable(): Int {
       return -1
    }

    override fun initView() {
    }
}
