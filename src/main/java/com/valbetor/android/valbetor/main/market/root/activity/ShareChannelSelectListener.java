/*
 * Checks a share channel choice for JFFinTechDetailActivity, showing a toast when the share info
 * has no thumbnail.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.DialogInterface;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;

class ShareChannelSelectListener implements ShareUtils.OnShareListener {

    WeiboShareInfo shareInfo;

    JFFinTechDetailActivity activity;

    @Override
    public boolean onChannelSelected(DialogInterface dialog, String value) {
        value.hashCode();

        // Both fields must be set before this runs. A null thumbnail shows the failure toast and
        // returns true; otherwise the method returns false, whatever the channel value.
        if (shareInfo.getThumbnail() == null) {
            CommonUtils.showToast(activity, R.string.get_stock_share_bitmap_failed);
            return true;
        }

        return false;
    }
}
