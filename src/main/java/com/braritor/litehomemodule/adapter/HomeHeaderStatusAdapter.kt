/*
 * Binds novice progress steps into cells half the screen wide. Each step's state picks a status
 * icon and the colours of its left and right connecting lines. Every non-null cell also loads its
 * header image through ImageLoader2, using iconDark in night mode and icon otherwise. States 1, 2,
 * 3333 and 4 also fix the header image size before loading, while states 0, 3 and any other value
 * do not.
 */
package com.braritor.litehomemodule.adapter

import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.http.databean.NoviceProgress
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.databinding.AdapterHomeHeaderstatusItemBinding

import app.util.ScreenUtils
import app.ui.NightModeUtil
import app.ui.ImageLoader2
import app.quote.format.ImageSizer

class HomeHeaderStatusAdapter : BaseRecyclerAdapter<NoviceProgress,AdapterHomeHeaderstatusItemBinding>(null){

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_home_headerstatus_item
    }

    /**
     * A null item gets only the half-width setting and a null progress binding. Its height, icons
     * and lines are left untouched.
     */
    override fun bindItem(binding: AdapterHomeHeaderstatusItemBinding?, t: NoviceProgress?, position: Int) {
        if (t == null){
            var params = binding?.root?.layoutParams
            params?.width = ScreenUtils.getScreenWidth() / 2
            binding!!.progress = t
            return
        }
        // Width is half the screen width by integer division, so a 1081 px screen gives 540 px.
        // Height is 140 dp converted to pixels.
        var params = binding?.root?.layoutParams
        params?.width = ScreenUtils.getScreenWidth() / 2
        params?.height = ScreenUtils.dpToPx(140f)
        binding!!.progress = t

        // State 0 shows a gray point with both lines in the disabled colour. It is the only state
        // whose left line is disabled.
        if(t.state == 0){
            binding?.statusIcon?.setImageResource(R.drawable.shape_gray_point)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))

            // Night mode is checked at every bind, so a rebound cell picks the icon for the
            // current theme.
            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else if (t.state == 1){
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_next)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageSizer.applyFixedSize(binding.statusHeaderImg)
            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else if (t.state == 2){
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_refuse)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageSizer.applyFixedSize(binding.statusHeaderImg)
            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else if (t.state == 3){
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_ok)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else if (t.state == 3333){
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_opening)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageSizer.applyFixedSize(binding.statusHeaderImg)
            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else if (t.state == 4){
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_wait)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.app_disabled_bg))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageSizer.applyFixedSize(binding.statusHeaderImg)
            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }else {
            binding?.statusIcon?.setImageResource(R.mipmap.ic_novice_progress_ok)
            binding?.rightLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))
            binding?.leftLine?.setBackgroundColor(context.resources.getColor(R.color.indicator_color))

            ImageLoader2.loadDefaultImage(context,binding.statusHeaderImg,if (NightModeUtil.isNightMode(context)) t?.iconDark else t?.icon)
        }


    }
}
