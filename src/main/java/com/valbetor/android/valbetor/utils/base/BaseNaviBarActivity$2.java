package com.valbetor.android.valbetor.utils.base;

import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;

/**
 * Runs the chosen grid step, then dismisses the activity's popup.
 */
class BaseNaviBarActivity$2 implements ChannelInfoBean.onGridViewItemClickListener {
    BaseNaviBarActivity activity;

    @Override
    public void ongvItemClickListener(int position) {
        activity.showStep(position);
        ((BaseNaviBarActivity) activity).popupWindow.dismiss();
    }

}
