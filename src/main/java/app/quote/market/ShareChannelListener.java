/*
 * Decides what a pick in the share dialog does. "friend" and "circle" call the ShareQrHelper
 * view's own share methods. Any other channel first checks that the share content holds an image.
 */
package app.quote.market;

import android.content.DialogInterface;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.quolib.R;

import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.ui.ToastHelper;

public class ShareChannelListener implements ShareHelper.ShareItemListener {
    public final BaseActivity activity;
    public final ShareQrHelper owner;
    public final ShareContent shareInfo;

    public ShareChannelListener(ShareQrHelper shareQrHelper, ShareContent shareInfo, BaseActivity activity) {
        this.owner = shareQrHelper;
        this.shareInfo = shareInfo;
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(DialogInterface dialog, String name) {
        switch (name) {
            case "friend":
                ShareQrHelper.getView(this.owner).shareToFriend();
                return true;
            case "circle":
                ShareQrHelper.getView(this.owner).shareToCircle();
                return true;
            default:
                // Without an image a toast reports the failure and true is returned, so the pick
                // goes no further.
                if (shareInfo.getImage() == null) {
                    ToastHelper.showToast(activity, R.string.quo_get_stock_share_bitmap_failed);
                    return true;
                } else {
                    return false;
                }
        }
    }
}
