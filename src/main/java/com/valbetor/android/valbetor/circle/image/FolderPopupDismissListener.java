/*
 * Sets the owning activity's navigation bar center text to style 2 whenever the attached popup is
 * dismissed; the activity field must be assigned before that happens.
 */
package com.valbetor.android.valbetor.circle.image;

import android.widget.PopupWindow;

/**
 * @描述: 文件夹列表的dismiss回调
 */
class FolderPopupDismissListener implements PopupWindow.OnDismissListener {

	ImageSelectorActivity activity;

	@Override
	public void onDismiss() {
        activity.headNaviBar.setTvCenterStyle(2);
	}

}
