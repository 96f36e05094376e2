/*
 * Switches the trade tab between an account-opening page and the trade detail page, both hosted as
 * child fragments in trade_main_root. updateTradeContent picks one from
 * UserSession.hasTradeAccount and runs on every onResume and on each IntHolder event. A NoOpEvent
 * always forces the opening page. Each show method adds or reattaches its own tagged fragment and
 * detaches the other fragments in the container, so pages that were switched away from stay in the
 * manager for reuse. EventBus delivery is turned on in initData2.
 */
package com.braritor.liteusermodule.user.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentTradeMainBinding
import com.valbetor.common.base.BaseApplication
import app.model.event.NoOpEvent
import app.trade.data.IntHolder
import app.ui.NightModeUtil
import app.user.UserSession
import app.widget.bar.status.helper.StatusBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TradeMainFragment : EthBaseFragment<FragmentTradeMainBinding>() {

    var userDetailFragment: TradeUserDetailFragment? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTradeMainBinding {
        return FragmentTradeMainBinding.inflate(inflater, container, false)
    }

    private fun updateTradeContent() {
        if (!UserSession.hasTradeAccount(context)) {
            showOpenAccount()
        } else {
            showTradeDetail()
        }
    }

    private fun showOpenAccount() {
        val tagOpen = "open_account"
        val root = R.id.trade_main_root
        childFragmentManager.beginTransaction().apply {
            var openAccount = childFragmentManager.findFragmentByTag(tagOpen)
            if (openAccount == null) {
                add(root, OpenAccountWebFragment(), tagOpen)
            } else if (openAccount.isDetached) {
                attach(openAccount)
            }
            // Detaching rather than removing keeps the other page's fragment under its tag, so the
            // next switch can reattach it instead of creating a new one.
            for (fragment in childFragmentManager.fragments) {
                if (fragment.id == root && fragment.tag != tagOpen && !fragment.isDetached) {
                    detach(fragment)
                }
            }
            // Applies the transaction at once and is allowed even after state is saved, so the
            // swap is in place when the method returns.
            commitNowAllowingStateLoss()
        }
    }

    private fun showTradeDetail() {
        userDetailFragment = TradeUserDetailFragment()
        val tagDetail = "trade_detail"
        val root = R.id.trade_main_root
        childFragmentManager.beginTransaction().apply {
            var detail = childFragmentManager.findFragmentByTag(tagDetail)
            if (detail == null) {
                add(root, userDetailFragment!!, tagDetail)
            } else if (detail.isDetached) {
                attach(detail)
            }
            for (fragment in childFragmentManager.fragments) {
                if (fragment.id == root && fragment.tag != tagDetail && !fragment.isDetached) {
                    detach(fragment)
                }
            }
            commitNowAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: IntHolder) {
        updateTradeContent()
    }

    override fun initData2() {
        setEventEnabled(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(loginOut: NoOpEvent) {
        showOpenAccount()
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // The status bar gets light styling only outside night mode, so it stays readable on
            // the window background.
            StatusBarHelper
                .create(this)
                .fitsSystemWindows(true)
                .setBackgroundColor(R.color.app_window_bg)
                .setLightStatusBar(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                .setTitleColor(R.color.app_main_txt)
                .apply()
        }
        // Rechecked on each resume, so an account opened elsewhere shows the detail page on
        // return.
        updateTradeContent()
    }
}
