/*
 * Hosts a navigation graph picked at runtime behind the /common/navAct route. initView first has
 * ARouter copy the fragment_type extra into fragmentType, then initNavGraph maps that type to a
 * graph resource and a start destination and sets them on the controller of the main_fragment
 * host. The injection has to come first, or fragmentType still holds its initial value when the
 * graph is chosen.
 */
package com.braritor.litemainmodule.navfragment

import androidx.navigation.Navigation

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.data.NavConfigEnum
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityCommonNavFragmentBinding

import kotlin.jvm.JvmField

@Route(path = "/common/navAct")
class CommonNavFragmentActivity : EthBaseActivity<ActivityCommonNavFragmentBinding>() {

    @Autowired(name = "fragment_type")
    @JvmField
    var fragmentType = ""

    @JvmField
    var navGraphId = 0
    @JvmField
    var startDestinationId = 0

    fun getStartDestinationId(): Int {
        return startDestinationId
    }

    override fun getViewBinding(): ActivityCommonNavFragmentBinding {
        return ActivityCommonNavFragmentBinding.inflate(layoutInflater)
    }

    override fun getBindingVariable(): Int {
        return -1
    }

    fun initNavGraph() {
        binding.titleBar.setLeftBtnIcon(R.mipmap.lite_back)
        binding.titleBar.leftBtn.setOnClickListener {
            finish()
        }
        // Only ORDERLIST_FRAGMENT is mapped here; for any other type, navGraphId and
        // startDestinationId both stay at 0.
        if (fragmentType == NavConfigEnum.ORDERLIST_FRAGMENT.name) {
            navGraphId = R.xml.nav_order_list_fragment
            startDestinationId = R.id.order_list
        }
        val navController = Navigation.findNavController(this, R.id.main_fragment)
        val navGraph = navController.navInflater.inflate(navGraphId)
        navGraph?.run {
            // This overrides the graph's own start destination before the graph is attached, so
            // the order list type begins at order_list.
            startDestination = this@CommonNavFragmentActivity.getStartDestinationId()
            navController?.graph = navGraph
        }
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        initNavGraph()
    }

}
