/*
 * Shows a single fragment, found by a router path, inside a container under a title bar. start
 * packs the stock, the route and the title into the intent, and initView reads them back. If the
 * route is empty or the stock is missing, the screen closes. The route also serves as the fragment
 * tag, so a fragment already in the manager is reused or reattached instead of being added again.
 */
package com.braritor.quotes.detail

import com.braritor.quotes.BR

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivitySingleHostBinding

class SingleHostActivity : EthBaseActivity<ActivitySingleHostBinding>() {

    override fun getBindingVariable() = BR.activity

    override fun getViewBinding() = ActivitySingleHostBinding.inflate(layoutInflater)

    override fun initView() {
        findViewById<View>(R.id.ic_back).setOnClickListener { onBackClicked(it) }
        val fragRoute = intent.getStringExtra("HOST_ROUTE")
        val quoteVo = intent.getParcelableExtra<BaseStockInfo>("CURRENT_SELECTED_STOCK")
        val title = intent.getStringExtra("HOST_TITLE")
        findViewById<TextView>(R.id.title).text = title

        // If either extra is missing, the activity finishes without touching the fragment manager.
        if (fragRoute.isNullOrEmpty() || quoteVo == null) finish()
        else {
            // Reuse the fragment tagged with the route or create it through the router, then detach the others in the host
            val targetId = R.id.fragment_host
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val targetFragment = fragmentManager.findFragmentByTag(fragRoute)
            // An existing fragment is attached again only if it was detached; one that is already
            // attached is left as it is.
            if (targetFragment != null && targetFragment.isDetached) {
                fragmentTransaction.attach(targetFragment)
            }
            if (targetFragment == null) {
                // The router result is cast to Fragment, and the cast throws if the route resolves
                // to anything else.
                val fragment = ARouter.getInstance().build(fragRoute)
                    .withParcelable("CURRENT_SELECTED_STOCK", quoteVo)
                    .navigation() as Fragment
                fragmentTransaction.add(targetId, fragment, fragRoute)
            }
            // Only other fragments in the same container that are still attached get detached,
            // which leaves the route's fragment as the only one shown.
            for (fragment in fragmentManager.fragments) {
                if (fragment.id == targetId && fragment.tag != fragRoute && !fragment.isDetached) {
                    fragmentTransaction.detach(fragment)
                }
            }
            // This commits synchronously and still runs after state has been saved.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    companion object {

        fun start(context: Context?, quoteVo: BaseStockInfo?, title: String?, fragRoute: String?) {
            // A null context returns without building or starting an intent.
            if (context == null) return
            val intent = Intent(context, SingleHostActivity::class.java)
            intent.putExtra("CURRENT_SELECTED_STOCK", quoteVo)
            intent.putExtra("HOST_ROUTE", fragRoute)
            intent.putExtra("HOST_TITLE", title)
            context?.startActivity(intent)
        }
    }
}
