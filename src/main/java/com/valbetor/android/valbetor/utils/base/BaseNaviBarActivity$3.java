package com.valbetor.android.valbetor.utils.base;

import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;

/**
 * Same as the other grid listener: run the step, then close the popup.
 */
class BaseNaviBarActivity$3 implements ChannelInfoBean.onGridViewItemClickListener {
    BaseNaviBarActivity activity;

    @Override
    public void ongvItemClickListener(int position) {
        activity.showStep(position);
        ((BaseNaviBarActivity) activity).popupWindow.dismiss();
    }

}
