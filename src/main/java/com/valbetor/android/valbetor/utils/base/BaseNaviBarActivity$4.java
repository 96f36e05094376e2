package com.valbetor.android.valbetor.utils.base;

import android.widget.PopupWindow;

/**
 * When the popup closes, the center title returns to style 2.
 */
class BaseNaviBarActivity$4 implements PopupWindow.OnDismissListener {
    BaseNaviBarActivity activity;

    @Override
    public void onDismiss() {
        activity.headNaviBar.setTvCenterStyle(2);
    }

}
