/*
 * Builds a share image by joining a QR card (the QR bitmap plus the user's job position on the
 * theme foreground colour) with a screen bitmap, or by drawing the card below a set of views, then
 * opens a share sheet for the given channels. fetchQrCodeForViews and fetchQrCodeAndShare post the
 * session id to the user QR endpoint and let callback objects continue through the static
 * accessors; createQrAndShare instead encodes the QR locally from a URL. Bitmap loading runs on
 * the work executor, while composing and sharing run on the main executor. When the app-wide
 * BaseApplication.USER_BITMAP is null, the user icon is loaded and stored there first. Failures
 * reach view.onFailure.
 */
package app.quote.market;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.R;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;

import app.quote.callback.RefreshRequestCallback;
import app.quote.callback.RequestCallback;
import app.quote.support.UrlBuilder;
import app.theme.ThemeManager;
import app.thread.ThreadPoolManager;
import app.ui.AppUtils;
import app.ui.BitmapUtils;
import app.ui.ImageLoader2;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.util.List;

import org.json.JSONObject;

public class ShareQrHelper {

    /**
     * Receives onFailure for every failed compose or compression, and also receives onRefresh
     * before each share attempt when it is a RefreshRequestCallback.
     */
    public RequestCallback view;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by fetchQrCodeForViews and read by renderShareCard, which draws the views top to bottom;
     * it must be non-empty by then, or the render returns null.
     */
    public List<View> shareViews;
    /**
     * Passed unchanged to ShareHelper.shareContent with each share.
     */
    public List<String> shareChannels;

    /**
     * When open user info is not loaded, this requests it so renderQrCard can fill in the job
     * position; the card shows the position only if the info is present when the card is drawn.
     */
    public ShareQrHelper(Context context, RequestCallback view, List<String> shareChannels) {
        this.view = view;
        this.shareChannels = shareChannels;
        if (UserSession.getOpenUserInfo() == null) {
            UserSession.fetchUserInfoExt(context);
        }
    }

    // Accessors used by the request and share callbacks.
    public static RequestCallback getView(ShareQrHelper helper) {
        return helper.view;
    }

    public static void startCompose(ShareQrHelper helper, BaseActivity activity, String weblUrl, Bitmap bitmap) {
        helper.composeInBackground(activity, weblUrl, bitmap);
    }

    public static void startQrGeneration(ShareQrHelper helper, BaseActivity activity, String weblUrl) {
        helper.generateQrAsync(activity, weblUrl);
    }

    /**
     * Reads shareViews, so call it only after fetchQrCodeForViews has stored them.
     */
    public static Bitmap renderShareCardFor(ShareQrHelper helper, Activity activity, Bitmap bitmap) {
        return helper.renderShareCard(activity, bitmap);
    }

    public static void shareBitmapFor(ShareQrHelper helper, BaseActivity activity, Bitmap bitmap) {
        helper.shareBitmap(activity, bitmap);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void generateQrAsync(final BaseActivity activity, String weburlParam) {
        // SharePosterTask runs on the work executor, so this returns before any QR work is done.
        ThreadPoolManager.getInstance().getWorkExecutor().execute(new SharePosterTask(this, activity, weburlParam));
    }

    public final void composeInBackground(BaseActivity activity, String weblUrl, Bitmap bitmap) {
        // Loading bitmaps by URL stays off the calling thread; composeWithUserIcon then posts the
        // view work to the main executor.
        ThreadPoolManager.getInstance().getWorkExecutor().execute(() -> composeWithUserIcon(activity, weblUrl, bitmap));
    }


    private void composeWithUserIcon(BaseActivity activity, String weblUrl, Bitmap bitmap) {
        // If this comes back null, renderQrCard keeps the layout's default icon and does not fail.
        final Bitmap qr_bmp = ImageLoader2.loadBitmap(activity, weblUrl);
        // The user icon is loaded only when none is cached app-wide. The load stays on this work
        // thread and falls back to the default header drawable, while storing it waits for the
        // main thread.
        if (BaseApplication.USER_BITMAP == null) {
            Bitmap user_bmp = ImageLoader2.loadBitmapWithFallback(activity,
                    UserSession.getUserInfo(activity).getUserIcon(),
                    com.valbetor.usercenter.R.drawable.com_ic_default_header);
            ThreadPoolManager.getInstance().getMainExecutor().execute(
                    () -> setUserBitmapAndShare(user_bmp, activity, qr_bmp, bitmap));
        } else {
            ThreadPoolManager.getInstance().getMainExecutor().execute(
                    () -> composeAndShare(activity, qr_bmp, bitmap));
        }
    }

    private void setUserBitmapAndShare(Bitmap user_bmp, BaseActivity activity, Bitmap qr_bmp, Bitmap bitmap) {
        BaseApplication.USER_BITMAP = user_bmp;
        Bitmap shareBitmap = composeQrWithCard(activity, qr_bmp, bitmap);
        // A null result means renderQrCard failed, so no share sheet opens.
        if (shareBitmap == null) {
            view.onFailure(activity.getString(R.string.share_error));
            return;
        }
        shareBitmap(activity, shareBitmap);
    }


    private void composeAndShare(BaseActivity activity, Bitmap qr_bmp, Bitmap bitmap) {
        Bitmap shareBitmap = composeQrWithCard(activity, qr_bmp, bitmap);
        if (shareBitmap == null) {
            view.onFailure(activity.getString(R.string.share_error));
            return;
        }
        shareBitmap(activity, shareBitmap);
    }


    public final void createQrAndShare(BaseActivity act, String weblUrl, Bitmap bitmap) {
        // Encodes on the calling thread: a 200 px black QR code with the share logo decoded from
        // resources.
        Bitmap qr_bmp = QRCodeEncoder.syncEncodeQRCode(weblUrl, 200, Color.BLACK,
                BitmapFactory.decodeResource(act.getResources(), R.drawable.ic_lite_share_logo));

        // With no cached icon, the icon loads on the work executor and the dialog is shown from
        // the main executor; with an icon cached, composing and showing happen on the calling
        // thread.
        if (BaseApplication.USER_BITMAP == null) {
            ThreadPoolManager.getInstance().getWorkExecutor().execute(
                    () -> loadUserIconAndShow(act, qr_bmp, bitmap, weblUrl));
        } else {
            Bitmap shareBitmap = composeQrWithCard(act, qr_bmp, bitmap);
            if (shareBitmap == null) {
                view.onFailure(act.getString(R.string.share_error));
                return;
            }
            showShareDialog(act, shareBitmap, weblUrl);
        }
    }

    private void loadUserIconAndShow(BaseActivity act, Bitmap qr_bmp, Bitmap bitmap, String weblUrl) {
        Bitmap user_bmp = ImageLoader2.loadBitmapWithFallback(act,
                UserSession.getUserInfo(act).getUserIcon(),
                com.valbetor.usercenter.R.drawable.com_ic_default_header);
        ThreadPoolManager.getInstance().getMainExecutor().execute(
                () -> setUserBitmapAndShowDialog(user_bmp, act, qr_bmp, bitmap, weblUrl));
    }

    private void setUserBitmapAndShowDialog(Bitmap user_bmp, BaseActivity act, Bitmap qr_bmp, Bitmap bitmap, String weblUrl) {
        BaseApplication.USER_BITMAP = user_bmp;
        Bitmap shareBitmap = composeQrWithCard(act, qr_bmp, bitmap);
        if (shareBitmap == null) {
            view.onFailure(act.getString(R.string.share_error));
            return;
        }
        showShareDialog(act, shareBitmap, weblUrl);
    }

    public void fetchQrCodeForViews(BaseActivity activity, List<View> views) {
        // The progress dialog opens before the request; showShareDialog cancels it only when the
        // compressed bitmap is usable.
        activity.showProgressDialog();
        shareViews = views;
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(activity));
        JSONObject params = JsonRequestUtil.wrapParams(json);
        // ShareLinkCallback gets the QR reply here, while fetchQrCodeAndShare uses
        // ShareBitmapCallback for the same endpoint.
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9000Url("/user_api/fetch_user_qrcode"),
                params, new ShareLinkCallback(this, activity));
    }

    public void fetchQrCodeAndShare(final BaseActivity activity, final Bitmap bitmap) {
        // A null bitmap shows a toast and sends nothing, so no progress dialog is left open.
        if (bitmap == null) {
            ToastHelper.showToast(activity, R.string.share_error);
            return;
        }
        activity.showProgressDialog();
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(activity));
        JSONObject params = JsonRequestUtil.wrapParams(json);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9000Url("/user_api/fetch_user_qrcode"),
                params, new ShareBitmapCallback(this, activity, bitmap));
    }

    public final Bitmap composeQrWithCard(BaseActivity activity, Bitmap qr_bmp, Bitmap bitmap) {
        // The card is rendered as wide as bitmap so both parts match in width before
        // AppUtils.mergeBitmaps joins them; bitmap must not be null.
        Bitmap qr_card = renderQrCard(activity, qr_bmp, bitmap.getWidth());
        if (qr_card == null) {
            return null;
        } else {
            return AppUtils.mergeBitmaps(bitmap, qr_card, true);
        }
    }


    public final void shareBitmap(BaseActivity activity, Bitmap shareBitmap) {
        // An empty URL means no text is attached to the share content.
        showShareDialog(activity, shareBitmap, "");
    }


    public void shareQrBitmap(BaseActivity act, String weblUrl, Bitmap shareBitmap) {
        // A null bitmap returns silently, with no toast and no onFailure call.
        if (shareBitmap == null) return;
        createQrAndShare(act, weblUrl, shareBitmap);
    }

    public final void showShareDialog(BaseActivity activity, Bitmap shareBitmap, String weblUrl) {
        // A null or recycled result from compressAndDecode counts as failure, and only the
        // compressed copy is shared.
        Bitmap cpsBitmap = BitmapUtils.compressAndDecode(shareBitmap, 30);
        // onRefresh runs before the result is checked, so it fires on both success and failure.
        if (view instanceof RefreshRequestCallback) {
            ((RefreshRequestCallback) view).onRefresh();
        }
        if (cpsBitmap == null || cpsBitmap.isRecycled()) {
            view.onFailure(activity.getString(R.string.quo_get_stock_share_bitmap_failed));
        } else {
            // The progress dialog is cancelled only on this branch.
            activity.cancelProgressDialog();
            ShareContent content = new ShareContent(1);
            content.setImage(cpsBitmap);
            if (!AppUtils.isEmpty(weblUrl)) {
                // The URL becomes the share text only when it is non-empty.
                content.setText(weblUrl);
            }
            ShareHelper.shareContent(activity, content, shareChannels, new ShareChannelListener(this, content, activity));
        }
    }

    /**
     * Returns a card width pixels wide and 85 dp high, or null on any exception. For example, at 3
     * px per dp the card is about 255 px high, so a 1080 px wide screen bitmap gets a 1080 by 255
     * card.
     */
    public final Bitmap renderQrCard(Activity act, Bitmap shareBitmap, int width) {
        try {
            int shareContentHeight = UiUtils.dpToPx(act, 85.0F);
            Bitmap shareContentBitmap = null;
            View shareContentView = LayoutInflater.from(act).inflate(R.layout.com_share_qrcode_view, null);
            ImageView qr_icon = (ImageView) shareContentView.findViewById(R.id.share_qcode_icon);
            if (shareBitmap != null) {
                qr_icon.setImageBitmap(shareBitmap);
            }
            JFOpenUserInfoVo userInfoVo = UserSession.getOpenUserInfo();
            if (userInfoVo != null) {
                TextView positionTextView = (TextView) shareContentView.findViewById(R.id.user_position);
                positionTextView.setText(userInfoVo.getJobPosition());
            }
            // The inflated view is never attached to a window, so it has no size until it is
            // measured and laid out here with exact specs.
            shareContentView.measure(View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec
                    .makeMeasureSpec(shareContentHeight, View.MeasureSpec.EXACTLY));

            shareContentView.layout(0, 0, shareContentView.getMeasuredWidth(),
                    shareContentView.getMeasuredHeight());
            ThemeManager tm = ThemeManager.getInstance();
            int color = tm.getColor(act, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(tm));
            // RGB_565 has no alpha channel, and the canvas is filled with the theme foreground
            // colour before the view draws, which gives the card an opaque background.
            shareContentBitmap = Bitmap.createBitmap(width, shareContentHeight,
                    Bitmap.Config.RGB_565);
            Canvas shareContentCanvas = new Canvas(shareContentBitmap);
            shareContentCanvas.drawColor(color);
            shareContentCanvas.save();
            shareContentCanvas.translate(0, 0);
            shareContentView.draw(shareContentCanvas);
            shareContentCanvas.restore();
            return shareContentBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Bitmap renderShareCard(Activity act, Bitmap shareBitmap) {
        try {
            // The height is the card's 85 dp plus each shared view's measured height, and the
            // width is the first view's measured width. For example, views of 1080 by 600 and 1080
            // by 400, with 85 dp at 255 px, give a 1080 by 1255 bitmap.
            int qrViewHeight = UiUtils.dpToPx(act, 85.0F);
            int shareContentHeight = qrViewHeight;
            int shareContentWidth = 0;

            Bitmap shareContentBitmap = null;

            // An empty list leaves the width at 0, so createBitmap throws and the catch returns
            // null; a null list also ends in null through the catch.
            for (int i = 0; i < shareViews.size(); i++) {
                shareContentWidth = shareViews.get(0).getMeasuredWidth();
                shareContentHeight += shareViews.get(i).getMeasuredHeight();
            }

            View shareContentView = LayoutInflater.from(act).inflate(R.layout.com_share_qrcode_view, null);

            ImageView qr_icon = (ImageView) shareContentView.findViewById(R.id.share_qcode_icon);
            if (shareBitmap != null) {
                qr_icon.setImageBitmap(shareBitmap);
            }
            JFOpenUserInfoVo userInfoVo = UserSession.getOpenUserInfo();
            if (userInfoVo != null) {
                TextView positionTextView = (TextView) shareContentView.findViewById(R.id.user_position);
                positionTextView.setText(userInfoVo.getJobPosition());
            }
            shareContentView.measure(View.MeasureSpec.makeMeasureSpec(shareContentWidth,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec
                    .makeMeasureSpec(qrViewHeight, View.MeasureSpec.EXACTLY));

            shareContentView.layout(0, 0, shareContentView.getMeasuredWidth(),
                    shareContentView.getMeasuredHeight());
            ThemeManager tm = ThemeManager.getInstance();
            int color = tm.getColor(act, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(tm));
            shareContentBitmap = Bitmap.createBitmap(shareContentWidth, shareContentHeight,
                    Bitmap.Config.RGB_565);

            Canvas shareContentCanvas = new Canvas(shareContentBitmap);
            shareContentCanvas.drawColor(color);

            int topValue = 0;
            // Each view is drawn at the running top offset, which grows by the view's laid-out
            // height, so the views stack downward in list order and the QR card is drawn last,
            // below them.
            for (int i = 0; i < shareViews.size(); i++) {
                View view = shareViews.get(i);
                shareContentCanvas.save();
                shareContentCanvas.translate(0, topValue);
                view.draw(shareContentCanvas);
                shareContentCanvas.restore();

                topValue += view.getHeight();

            }

            shareContentCanvas.save();
            shareContentCanvas.translate(0, topValue);
            shareContentView.draw(shareContentCanvas);
            shareContentCanvas.restore();

            return shareContentBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Variant that does not load the open user info; the extra argument is not used.
    public ShareQrHelper(Context context, RequestCallback view, List<String> shareChannels, String ignored) {
        this.view = view;
        this.shareChannels = shareChannels;
    }
}
