/*
 * Shows a market screen as a ViewPager of tab pages whose titles come from a string-array resource
 * and whose fragments TabFactory creates from the page position. initData2 attaches the lazy
 * adapter first, sized from the title list, then binds the titles to the indicator, then listens
 * for page selection. When a user whose info has either investor flag selects the third page, the
 * pager jumps back to the second page and the user service opens afterwards.
 */
package com.braritor.quotes.market.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.pager.attachLazyAdapter
import app.tabindicator.TabIndicatorHelper
import app.user.UserSession
import app.util.getStringArray2
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.quotes.databinding.FragmentEthMarketMainBinding
import com.braritor.server.UserService
import com.valbetor.quolib.R

@Route(path = "/ethQuotes/fragment/EthMarketFragment")
class EthMarketFragment : EthBaseFragment<FragmentEthMarketMainBinding>()  {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthMarketMainBinding {
        return FragmentEthMarketMainBinding.inflate(inflater)
    }

    fun setupTabs(names: ArrayList<String>) {
        TabIndicatorHelper.getInstance()
            .bindViewPagerTabs(names, binding.viewPager, binding.magicIndicator)
        binding.magicIndicator.c(0)
    }

    override fun initData2() {
        // Copied into an ArrayList because setupTabs takes that type.
        val tabs = ArrayList(getStringArray2(R.array.quo_market_tabs).filterNotNull())
        // The page count equals the number of non-null titles, so any titles past the fourth get
        // pages built by TabFactory's fallback branch.
        binding.viewPager.attachLazyAdapter( tabs.size, this, itemFragment = TabFactory)
        setupTabs(tabs)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Investor accounts are moved back to tab 1 and the user service is opened
                if (position == 2) {
                    // Either flag is enough, so a user with only isInvestor set is redirected as
                    // well.
                    val isHGT = UserSession.getUserInfo(activity).isInvestorStmt || UserSession.getUserInfo(activity).isInvestor
                    if (isHGT) {
                        binding.viewPager.setCurrentItem(1)
                        // The delayed post runs on the pager's UI thread 500 ms after the jump
                        // back to page 1, so the service opens after the page switch has begun.
                        binding.viewPager.postDelayed({
                            openUserService()
                        }, 500)
                    }
                }
            }

            private fun openUserService() {
                // Does nothing if the fragment is no longer attached to an activity when the
                // delayed call runs.
                activity?.let { UserService.getInstance()?.open(it, -1) }
            }
        })
    }
    private object TabFactory : Function1<Int, Fragment> {
        override fun invoke(position: Int): Fragment {

            // Positions 0 to 3 map to fixed pages; any other position falls back to the page
            // created for position 0.
            return when(position) {
                0 -> EthHKMarketFragment()
                1 -> EthUSMarketFragment()

                2 -> EthHGTMarketFragment()
                3 -> EthGGTMarketFragment()
                else -> EthHKMarketFragment()
            }
        }
    }

    companion object
}
