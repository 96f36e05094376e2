/*
 * Hosts one DealFragment, tagged "deal_account", in the deal_fragment container. It reuses the
 * fragment if the fragment manager already holds it and attaches it again if it was detached.
 * Otherwise it creates a new one, passing on the TARGET_MARKET intent extra. Any other attached
 * fragment in the same container is then detached, and all these steps run in one transaction.
 */
package com.braritor.liteusermodule.user.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityTradeAccountBinding
import com.braritor.liteusermodule.user.fragment.DealFragment

@Route(path = "/ethUer/DealTradeActivity")
class DealTradeAccountActivity : EthBaseActivity<ActivityTradeAccountBinding>() {
    override fun getBindingVariable() = -1
    override fun getViewBinding() = ActivityTradeAccountBinding.inflate(layoutInflater)
    override fun initView() {

        val container = R.id.deal_fragment
        val fm = supportFragmentManager
        val tr = fm.beginTransaction()
        var targetFragment = fm.findFragmentByTag("deal_account")

        if (targetFragment != null) {
            if (targetFragment.isDetached) {
                tr.attach(targetFragment)
            }
        }
        if (targetFragment == null) {


            // Only a newly created fragment gets the extra. A fragment found by tag keeps whatever
            // arguments it was created with.
            val slectAssertId = intent.getStringExtra("TARGET_MARKET")
            targetFragment = DealFragment()
            if (slectAssertId != null) {
                val args = Bundle().apply {
                    putString("TARGET_MARKET", slectAssertId)
                }
                targetFragment.arguments = args
            }
            tr.add(container, targetFragment, "deal_account")
        }
        // 分离同一容器中的其他 Fragment
        for (fragment in fm.fragments) {
            if (fragment.id == container && fragment.tag != "deal_account" && !fragment.isDetached) {
                tr.detach(fragment)
            }
        }
        // The transaction runs at once, before initView returns. It goes ahead even after the
        // activity's state has been saved, instead of throwing.
        tr.commitNowAllowingStateLoss()
    }
}
