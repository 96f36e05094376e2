/*
 * Shows a choice dialog for adding a photo: the first option opens NewFeedActivity's image
 * selector, the second goes through the camera permission dispatcher, and any other position does
 * nothing.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;

class SelectPhotoRunnable implements Runnable {

    /**
     * Must be set before run is called, because it is both the dialog's context and the target of
     * both options.
     */
    NewFeedActivity activity;

    @Override
    public void run() {
        final SelectDialog selectDialog = new SelectDialog(activity);
        selectDialog.setItemsFromResource(
                R.array.options_select_photo,
                new SelectDialog.OnSelectedItemListener() {

                    @Override
                    public void onItemSelected(int position, SelectDialog.ItemVO itemVO) {
                        if (position == 0) {
                            activity.openImageSelector();
                        }
                        else if (position == 1) {
                            NewFeedActivityPermissionsDispatcher.showCameraWithPermissionCheck(activity);
                        }
                    }
                });
        selectDialog.show();
    }
}
