/*
 * Builds and shares a poster image. run loads the picture from picPath and, if no avatar is cached
 * in BaseApplication.USER_BITMAP yet, loads the user's icon as well. Both loads happen on the
 * calling thread. Only rendering the share card through ShareQrHelper and sharing it, or reporting
 * share_error to the view, are posted to the main executor.
 */
package app.quote.market;

import android.graphics.Bitmap;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.quolib.R;

import app.thread.ThreadPoolManager;
import app.user.UserSession;
import app.ui.ImageLoader2;

public class SharePosterTask implements Runnable {
    public final BaseActivity activity;
    public final String picPath;
    public final ShareQrHelper owner;

    public SharePosterTask(ShareQrHelper shareQrHelper, BaseActivity activity, String picPath) {
        this.owner = shareQrHelper;
        this.activity = activity;
        this.picPath = picPath;
    }

    private void shareWithUserBitmap(Bitmap userBitmap, BaseActivity activity, Bitmap picBitmap) {
        // The avatar is stored in the static field on the main thread before rendering; later runs
        // that find it set skip the avatar load.
        BaseApplication.USER_BITMAP = userBitmap;
        Bitmap shareCardBitmap = ShareQrHelper.renderShareCardFor(this.owner, activity, picBitmap);
        if (shareCardBitmap != null) {
            ShareQrHelper.shareBitmapFor(this.owner, activity, shareCardBitmap);
        } else {
            ShareQrHelper.getView(this.owner).onFailure(activity.getString(R.string.share_error));
        }
    }

    /**
     * Same as shareWithUserBitmap without touching the avatar cache: a null card from
     * renderShareCardFor reports share_error through onFailure.
     */
    private void shareWithBitmap(BaseActivity activity, Bitmap picBitmap) {
        Bitmap shareCardBitmap = ShareQrHelper.renderShareCardFor(this.owner, activity, picBitmap);
        if (shareCardBitmap != null) {
            ShareQrHelper.shareBitmapFor(this.owner, activity, shareCardBitmap);
        } else {
            ShareQrHelper.getView(this.owner).onFailure(activity.getString(R.string.share_error));
        }
    }

    @Override
    public void run() {
        Bitmap picBitmap = ImageLoader2.loadBitmap(activity, picPath);
        if (BaseApplication.USER_BITMAP == null) {
            // The default header drawable is passed as the fallback image for the user's icon.
            Bitmap userBitmap = ImageLoader2.loadBitmapWithFallback(activity, UserSession.getUserInfo(activity).getUserIcon(), com.valbetor.usercenter.R.drawable.com_ic_default_header);
            ThreadPoolManager.getInstance().getMainExecutor().execute(() -> shareWithUserBitmap(userBitmap, activity, picBitmap));
            return;
        }

        ThreadPoolManager.getInstance().getMainExecutor().execute(() -> shareWithBitmap(activity, picBitmap));
    }
}
