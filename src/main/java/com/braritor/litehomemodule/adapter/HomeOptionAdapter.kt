/*
 * Lists option stock groups. Each row gets a ViewPager holding one OptionStockFragment for its
 * group and an expand icon that shows or hides that pager. Only one group is auto-expanded: the
 * first position bound with a nonzero stock count, tracked in expanded and expandedPosition.
 * Tapping a row, or the jump view shown when an open group has more than 20 stocks, goes through
 * openOptionDetail. activity must be set before any row binds.
 */
package com.braritor.litehomemodule.adapter

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.BasePageAdapter
import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.http.databean.OptionGroupData
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.AdapterHomeOptionItemBinding
import com.braritor.litehomemodule.fragment.OptionStockFragment

import app.user.UserSession

class HomeOptionAdapter : BaseRecyclerAdapter<OptionGroupData,AdapterHomeOptionItemBinding>(null){
    var activity: FragmentActivity? = null
    /**
     * Holds the latest binding for each position, replaced whenever that position is bound again.
     */
    var bindings = HashMap<Int,AdapterHomeOptionItemBinding>()
    var expanded = false
    /**
     * Position of the auto-expanded group. -1 means none yet, and rebinding that same position
     * keeps it open.
     */
    private var expandedPosition = -1

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_home_option_item
    }

    override fun bindItem(binding: AdapterHomeOptionItemBinding?, t: OptionGroupData?, position: Int) {
        binding!!.setAdapter(this)
        binding?.setOptionGroup(t)
        bindings.put(position,binding!!)

        // A new pager adapter and fragment are created on every bind.
        val adapter = BasePageAdapter(activity!!)
        val fragments = ArrayList<Fragment>()
        fragments.add(OptionStockFragment.newInstance(t!!.groupId,t.groupName,0))
        adapter.addFragments(fragments)
        binding?.optionViewPager?.adapter = adapter

        // Example: groups with stock counts 0, 5 and 8, bound in order, give position 0 no icon,
        // expand position 1, and leave position 2 collapsed with a down icon.
        if ((expanded == false || position == expandedPosition) && t?.stockCount!! > 0){
            expanded = true
            expandedPosition = position
            binding?.optionViewPager?.visibility = View.VISIBLE
            binding?.expandIcon?.setImageResource(R.mipmap.icon_expandable_listview_up)
            binding?.expandDivider?.visibility = View.GONE
        }else if (t?.stockCount!! > 0){
            binding?.optionViewPager?.visibility = View.GONE
            binding?.expandIcon?.visibility = View.VISIBLE
            binding?.expandIcon?.setImageResource(R.mipmap.icon_expandable_listview_down)
            binding?.expandDivider?.visibility = View.VISIBLE
        }else{
            binding?.optionViewPager?.visibility = View.GONE
            binding?.expandIcon?.visibility = View.GONE
            binding?.expandDivider?.visibility = View.VISIBLE
        }

        // The click toggles only this row's views and leaves expanded and expandedPosition
        // unchanged, so a later rebind applies the auto-expansion rule again.
        binding?.expandIcon?.setOnClickListener(View.OnClickListener {
            if (binding?.optionViewPager?.visibility == View.VISIBLE) {
                binding?.expandDivider?.visibility = View.VISIBLE
                binding?.optionViewPager?.visibility = View.GONE
                binding?.expandIcon?.setImageResource(R.mipmap.icon_expandable_listview_down)
                binding?.groupJumpView?.visibility = View.GONE
            } else if (t?.stockCount!! > 0) {
                binding?.optionViewPager?.visibility = View.VISIBLE
                if (t.stockCount > 20) {
                    binding?.groupJumpView?.visibility = View.VISIBLE
                    binding?.groupJumpView?.setOnClickListener(View.OnClickListener {
                        openOptionDetail(t)
                    })
                }else{
                    binding?.groupJumpView?.visibility = View.GONE
                }
                binding?.expandDivider?.visibility = View.GONE
                binding?.expandIcon?.setImageResource(R.mipmap.icon_expandable_listview_up)
            }
        })

        // Exactly 20 stocks keeps the jump view hidden. It needs more than 20 and an open pager.
        if (t?.stockCount!! > 20 && binding?.optionViewPager?.visibility == View.VISIBLE){
            binding?.groupJumpView?.visibility = View.VISIBLE
            binding?.groupJumpView?.setOnClickListener(View.OnClickListener {
                openOptionDetail(t)
            })
        }else{
            binding?.groupJumpView?.visibility = View.GONE
        }

        binding?.parentItem?.setOnClickListener(View.OnClickListener {
            openOptionDetail(t)
        })

    }

    /**
     * Individual users go to /user/UserMainActivity. Everyone else reaches the group detail, which
     * receives the group id as a long and its name.
     */
    private fun openOptionDetail(data: OptionGroupData) {
        if(UserSession.isIndividualUser(activity)){
            ARouter.getInstance().build("/user/UserMainActivity").navigation()
        }else{
            ARouter.getInstance().build("/ethHome/optionDetail")
                    .withLong("id",data.groupId)
                    .withString("name",data.groupName)
                    .navigation()
        }
    }

}
