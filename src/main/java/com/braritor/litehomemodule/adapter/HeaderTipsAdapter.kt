/*
 * Binds Entrance items into header tip tiles through data binding, picking the night or day icon,
 * and shows an empty placeholder for a null item. Taps are routed with ARouter. A type 1 entry
 * that requires login opens the user screen, with the main activity passed as the route to follow
 * after login. Any other entry opens its url in a web view started from activity.
 */
package com.braritor.litehomemodule.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.NightModeUtil
import app.util.UiUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.http.databean.Entrance
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.AdapterHeaderTipsItemBinding

class HeaderTipsAdapter protected constructor() : BaseRecyclerAdapter<Entrance, AdapterHeaderTipsItemBinding>(null) {
    /**
     * When set, the web view is started from this activity with request code 10001, so its result
     * comes back there.
     */
    var activity: FragmentActivity? = null
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_header_tips_item
    }

    override fun bindItem(binding: AdapterHeaderTipsItemBinding?, item: Entrance?, position: Int) {
        if (item != null) {
            binding!!.emptyView.visibility = View.GONE
            binding.contentView.visibility = View.VISIBLE
            binding!!.entrance = item
            if (NightModeUtil.isNightMode(context)) {
                UiUtils.loadImage(binding.classIcon, item.iconDark)
            } else {
                UiUtils.loadImage(binding.classIcon, item.icon)
            }
            // Exposes the row position to the layout as emptyCount.
            binding!!.emptyCount = position
            if (item!!.type == 1 && item!!.loginRequired) {
                binding!!.root.setOnClickListener { openUserMainActivity(it) }
            } else {
                // The listener captures the item just bound, so a recycled root always opens the
                // current entry's url.
                binding!!.root.setOnClickListener { openEntryWebPage(item, this, it) }
            }
        } else {
            binding!!.emptyView.visibility = View.VISIBLE
            binding!!.contentView.visibility = View.GONE
        }
    }

    private fun openUserMainActivity(view: View) {
        // The tapped view is not used; only the fixed routes are passed.
        ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router", "/app/MainActivity").navigation()
    }

    private fun openEntryWebPage(item: Entrance?, adapter: HeaderTipsAdapter, view: View) {
        ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", item!!.url).withBoolean("isNeedHeader", true).withBoolean("isCloseBtn", true).withBoolean("backHeader", true).withBoolean("isGoback", true).navigation(adapter.activity, 10001)
    }


}
