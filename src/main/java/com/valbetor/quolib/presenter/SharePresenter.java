/*
 * Builds a shareable image of the current screen or a supplied bitmap, with a footer card showing
 * the user's QR code, avatar, VIP badge, name and job title, then hands it to ShareUtils for the
 * configured channels. The list-based flow stores the views, fetches the user's QR code URL from
 * the server, and loads the QR image and avatar on a background thread. It then composes and
 * shares the image on the main thread. The bitmap-based flows append the same footer below a given
 * image, either from a fetched QR code or one encoded locally from a URL. The class also routes a
 * stock-analysis card to an in-app chat.
 */
package com.valbetor.quolib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ImageUtility;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.vo.StockAnalysisShareInfo;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IShareView2;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.VipInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SharePresenter {

    /**
     * Receives every failure and channel callback; `IShareView2` implementations additionally get
     * `shareSuccess` once a bitmap is ready.
     */
    private IShareView view;
    /**
     * Views stacked top to bottom in the shared image; set only by the list overload of
     * `fetchUserQrcode` and read by `createBitmap`, so that method needs it set first.
     */
    private List<View> shareView;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Channel keys passed to `ShareUtils.share`; the caller-supplied constructors use the given
     * list as is.
     */
    private List<String> shareChannels;

    /**
     * Uses a default list of six channels and starts a fetch of the open user info when none is
     * cached, so the job title can later appear in the footer.
     */
    public SharePresenter(Context context, IShareView view) {
        this.view = view;
        shareChannels=new ArrayList<>();
        shareChannels.add("circle");
        shareChannels.add("wechat");
        shareChannels.add("timeline");
        shareChannels.add("qq");
        shareChannels.add("weibo");
        shareChannels.add("twitter");

        // The fetch is only started here, not awaited, so a share made before it completes simply
        // leaves the job title unset.
        JFOpenUserInfoVo userInfo = UserInfoManager.getOpenUserInfoVo();
        if (userInfo == null){
            UserInfoManager.fetchOpenUserInfo(context);
        }
    }
    /**
     * Same as the default constructor but with caller-chosen channels.
     */
    public SharePresenter(Context context, IShareView view,List<String> shareChannels) {
        this.view = view;
        this.shareChannels=shareChannels;

        JFOpenUserInfoVo userInfo = UserInfoManager.getOpenUserInfoVo();
        if (userInfo == null){
            UserInfoManager.fetchOpenUserInfo(context);
        }
    }
    /**
     * Unlike the other constructors, this one neither uses `context` or `qrcode` nor triggers the
     * open user info fetch.
     */
    public SharePresenter(Context context, IShareView view,List<String> shareChannels,String qrcode) {
        this.view = view;
        this.shareChannels=shareChannels;
    }
    /**
     * Renders every view in `shareView` into one bitmap with the QR footer below, sized to the
     * first view's measured width and the sum of measured heights plus the footer. Any exception,
     * including an empty `shareView` or missing user info, is caught and yields null, which
     * callers report as a share error.
     */
    private Bitmap createBitmap(Activity context, Bitmap bitmap) {
        try {
            View qrcodeView = null;
            int widthSpec = 0;
            int heightSpec = 0;

            // Fixed footer height of 103 dp, converted to pixels for this device, and used both
            // for the bitmap height and the footer's exact measure spec.
            int qrcodeHeight = UIUtils.dip2px(context,103);

            int height = 0;
            // The first view sets the width for the whole image; wider views later in the list are
            // clipped to it.
            int width = this.shareView.get(0).getMeasuredWidth();
            for (int i = 0; i < this.shareView.size(); i++) {
                View view = this.shareView.get(i);
                height += view.getMeasuredHeight();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so it is never attached to a window and must be measured
            // and laid out by hand before it can draw.
            qrcodeView = inflater.inflate(R.layout.com_share_qrcode_view, null);

            ImageView qrcodeImg = qrcodeView.findViewById(R.id.share_qcode_icon);
            if (bitmap != null) {
                qrcodeImg.setImageBitmap(bitmap);
            }

            RoundedImageView roundedImageView=qrcodeView.findViewById(R.id.user_icon);
            // Uses the process-wide cached avatar; when it is null the layout's own default image
            // stays.
            if (BaseApplication.USER_BITMAP != null){
                roundedImageView.setImageBitmap(BaseApplication.USER_BITMAP);
            }
            AppCompatImageView vipImage = qrcodeView.findViewById(R.id.image_vip);
            VipInfo vipInfo = UserInfoManager.getVipInfo();
            if (vipInfo != null && vipInfo.isVip()){
                vipImage.setImageResource(com.valbetor.common.R.drawable.user_info_vip_2);
            }
            TextView userName=qrcodeView.findViewById(R.id.user_name);
            JFUserInfoVo vo=UserInfoManager.getUserInfo(context);
            // Falls back to the user code when the nickname is empty, so the footer always shows
            // some identifier.
            String name=vo.getNickname();
            if (TextUtils.isEmpty(name)){
                name=vo.getUserCode();
            }
            userName.setText(name);
            JFOpenUserInfoVo vo1=UserInfoManager.getOpenUserInfoVo();
            if (vo1 != null){
                TextView userPosition=qrcodeView.findViewById(R.id.user_position);
                userPosition.setText(vo1.getJobPosition());
            }

            // Example: two views of 800 and 400 px plus a 103 dp footer (about 309 px at density
            // 3) give a 1509 px tall bitmap.
            height += qrcodeHeight;
            // EXACTLY specs force the footer to the content width and fixed height, and `layout`
            // then gives it real bounds; without both, `draw` would paint nothing.
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(qrcodeHeight, View.MeasureSpec.EXACTLY);
            qrcodeView.measure(widthSpec, heightSpec);
            qrcodeView.layout(0, 0, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight());

            // RGB_565 has no alpha, so the canvas is filled with the theme's foreground color
            // first to give transparent areas of the views a solid background.
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            ThemeManager themeManager= ThemeManager.getInstance();
            int themeType=UIUtils.getTheme(themeManager);
            c.drawColor(themeManager.getThemeColor(context,com.valbetor.common.R.attr.com_foreground_color,themeType));
            // Reset so it now serves as the running y offset for drawing each view in order.
            height = 0;

            for (int i = 0; i < this.shareView.size(); i++) {

                View itemView = this.shareView.get(i);

                c.save();
                c.translate(0, height);

                itemView.draw(c);
                c.restore();

                // Each view is shifted down by the laid-out heights of those above it, and the
                // footer is drawn at the final offset.
                height += itemView.getHeight();
            }

            c.save();
            c.translate(0, height);
            qrcodeView.draw(c);
            c.restore();

            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Renders only the QR footer at the given pixel width and the fixed 103 dp height, filled with
     * the theme foreground color. It fills the footer the same way `createBitmap` does and returns
     * null on any exception.
     */
    private Bitmap getQrcodeBmp(Activity context, Bitmap bitmap, int width) {


        try {
            View qrcodeView = null;
            int widthSpec = 0;
            int heightSpec = 0;

            int qrcodeHeight = UIUtils.dip2px(context,103);


            LayoutInflater inflater = LayoutInflater.from(context);
            qrcodeView = inflater.inflate(R.layout.com_share_qrcode_view, null);

            ImageView qrcodeImg = qrcodeView.findViewById(R.id.share_qcode_icon);
            if (bitmap != null) {
                qrcodeImg.setImageBitmap(bitmap);
            }

            RoundedImageView roundedImageView=qrcodeView.findViewById(R.id.user_icon);
            if (BaseApplication.USER_BITMAP != null){
                roundedImageView.setImageBitmap(BaseApplication.USER_BITMAP);
            }
            AppCompatImageView vipImage = qrcodeView.findViewById(R.id.image_vip);
            VipInfo vipInfo = UserInfoManager.getVipInfo();
            if (vipInfo != null && vipInfo.isVip()){
                vipImage.setImageResource(com.valbetor.common.R.drawable.user_info_vip_2);
            }
            TextView userName=qrcodeView.findViewById(R.id.user_name);
            JFUserInfoVo vo= UserInfoManager.getUserInfo(context);
            String name=vo.getNickname();
            if (TextUtils.isEmpty(name)){
                name=vo.getUserCode();
            }
            userName.setText(name);
            JFOpenUserInfoVo vo1=UserInfoManager.getOpenUserInfoVo();
            if (vo1 != null){
                TextView userPosition=qrcodeView.findViewById(R.id.user_position);
                userPosition.setText(vo1.getJobPosition());
            }

            // The width comes from the caller so the footer matches the image it will be merged
            // with.
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(qrcodeHeight, View.MeasureSpec.EXACTLY);
            qrcodeView.measure(widthSpec, heightSpec);
            qrcodeView.layout(0, 0, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight());

            ThemeManager themeManager=ThemeManager.getInstance();
            int themeType=UIUtils.getTheme(themeManager);
            int color=themeManager.getThemeColor(context,com.valbetor.common.R.attr.com_foreground_color,themeType);
            // The footer is the whole bitmap here, so its height is exactly `qrcodeHeight` and it
            // is drawn at the origin.
            Bitmap b = Bitmap.createBitmap(width, qrcodeHeight, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            c.drawColor(color);

            c.save();
            c.translate(0, 0);
            qrcodeView.draw(c);
            c.restore();

            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows the progress dialog, posts the session id to the QR code endpoint, and on success
     * continues with `loadShareIcon`. Every failure path closes the dialog and calls
     * `shareFailed`.
     */
    public void fetchUserQrcode(BaseActivity baseActivity, List<View> shareView) {
        baseActivity.showProgressDialog();
        // Stored before the request so `createBitmap` can read it once the asynchronous load
        // finishes.
        this.shareView = shareView;

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(baseActivity));
        final JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                baseActivity.cancelProgressDialog();
                view.shareFailed(baseActivity.getString(R.string.share_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    String desc = json.optString("message");
                    // Code 0 means success; any other code shows the server's `message` text to
                    // the user.
                    if (code == 0) {
                        JSONObject result = json.optJSONObject("result");
                        // If `result` is absent, `optJSONObject` returns null and the next call
                        // throws; the catch below turns that into the generic share error.
                        String qrCode = result.optString("qrCode");
                        loadShareIcon(baseActivity, qrCode);
                    } else {
                        baseActivity.cancelProgressDialog();
                        view.shareFailed(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.cancelProgressDialog();
                    view.shareFailed(baseActivity.getString(R.string.share_error));
                }
            }
        });
    }
    /**
     * Same request flow as the list overload, but the footer is appended below the given bitmap
     * instead of the stored views.
     */
    public void fetchUserQrcode(BaseActivity baseActivity, Bitmap bitmap) {
        // Rejected before the progress dialog is shown, so nothing needs closing.
        if (bitmap == null){
            ToastUtil.showToast(baseActivity, R.string.share_error);
            return;
        }
        baseActivity.showProgressDialog();


        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(baseActivity));
        final JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/fetch_user_qrcode"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                baseActivity.cancelProgressDialog();
                view.shareFailed(baseActivity.getString(R.string.share_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    String desc = json.optString("message");
                    if (code == 0) {
                        JSONObject result = json.optJSONObject("result");
                        String qrCode = result.optString("qrCode");
                        loadShareIcon(baseActivity, qrCode, bitmap);
                    } else {
                        baseActivity.cancelProgressDialog();
                        view.shareFailed(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.cancelProgressDialog();
                    view.shareFailed(baseActivity.getString(R.string.share_error));
                }
            }
        });
    }
    /**
     * Downloads the QR image and, if not yet cached, the avatar on a background thread, then
     * composes and shares on the main thread, where views can be measured and drawn.
     */
    private void loadShareIcon(BaseActivity baseActivity, String qrcodeUrl){

        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // A failed download still continues; `createBitmap` then keeps the layout's
                // default QR image.
                Bitmap qrcodeBmp = GlideUtil.loadImageBitmap(baseActivity,qrcodeUrl);
                // The avatar is fetched only once per process; later shares reuse
                // `BaseApplication.USER_BITMAP`.
                if (null == BaseApplication.USER_BITMAP) {
                    JFUserInfoVo userInfoVo = UserInfoManager.getUserInfo(baseActivity);
                    Bitmap bitmap = GlideUtil.getBitmap(baseActivity,
                            userInfoVo.getUserIcon(), com.valbetor.usercenter.R.drawable.com_ic_default_header);
                    // The cache is written on the main thread before composing, so `createBitmap`
                    // reads the freshly loaded avatar.
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                        BaseApplication.USER_BITMAP = bitmap;
                        Bitmap shareBmp = createBitmap(baseActivity, qrcodeBmp);
                        if (shareBmp == null){
                            baseActivity.cancelProgressDialog();
                            view.shareFailed(baseActivity.getString(R.string.share_error));
                            return;
                        }
                        share(baseActivity, shareBmp);
                    });
                } else {

                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                        Bitmap shareBmp = createBitmap(baseActivity, qrcodeBmp);
                        if (shareBmp == null){
                            baseActivity.cancelProgressDialog();
                            view.shareFailed(baseActivity.getString(R.string.share_error));
                            return;
                        }
                        share(baseActivity, shareBmp);
                    });
                }
            }
        });
    }
    /**
     * Counterpart of `loadShareIcon` for the bitmap flow: the same download and cache steps, but
     * the result comes from `mergeQrcodeBmp` with the given bitmap.
     */
    private void loadShareIcon(BaseActivity baseActivity, String qrcodeUrl,Bitmap bitmap){

        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap qrcodeBmp = GlideUtil.loadImageBitmap(baseActivity,qrcodeUrl);
                if (null == BaseApplication.USER_BITMAP) {
                    JFUserInfoVo userInfoVo = UserInfoManager.getUserInfo(baseActivity);
                    Bitmap bitmapUser = GlideUtil.getBitmap(baseActivity,
                            userInfoVo.getUserIcon(), com.valbetor.usercenter.R.drawable.com_ic_default_header);
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                        BaseApplication.USER_BITMAP = bitmapUser;
                        // The supplied bitmap sets the footer width, so the merged image keeps the
                        // original width.
                        Bitmap shareBmp = mergeQrcodeBmp(baseActivity,qrcodeBmp,bitmap);
                        if (shareBmp == null){
                            baseActivity.cancelProgressDialog();
                            view.shareFailed(baseActivity.getString(R.string.share_error));
                            return;
                        }
                        share(baseActivity, shareBmp);
                    });
                } else {

                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                        Bitmap shareBmp = mergeQrcodeBmp(baseActivity,qrcodeBmp,bitmap);
                        if (shareBmp == null){
                            baseActivity.cancelProgressDialog();
                            view.shareFailed(baseActivity.getString(R.string.share_error));
                            return;
                        }
                        share(baseActivity, shareBmp);
                    });
                }
            }
        });
    }
    /**
     * Entry point for sharing a bitmap with a QR code made locally from a URL; a null bitmap is
     * silently ignored, with no toast or callback.
     */
    public void setIcon(BaseActivity baseActivity,String qrcodeUrl,Bitmap bitmap){
        if (bitmap == null)return;
        loadShareIconForText(baseActivity,qrcodeUrl,bitmap);
    }
    /**
     * Encodes the QR code on the calling thread with no network request and no progress dialog,
     * then shares with the URL attached. The background hop happens only when the avatar still has
     * to be loaded.
     */
    private void loadShareIconForText(BaseActivity baseActivity, String qrcodeUrl,Bitmap bitmap){

        // Encoded at 200 px; the footer layout then scales it into its image view.
        Bitmap qrcodeBmp = QRCodeEncoder.syncEncodeQRCode(qrcodeUrl, 200);
        // When the avatar is cached, composing and sharing happen right away on the calling
        // thread, so callers are expected to be on the main thread.
        if (null == BaseApplication.USER_BITMAP) {
            ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
                JFUserInfoVo userInfoVo = UserInfoManager.getUserInfo(baseActivity);
                Bitmap bitmapUser = GlideUtil.getBitmap(baseActivity,
                        userInfoVo.getUserIcon(), com.valbetor.usercenter.R.drawable.com_ic_default_header);
                ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
                    BaseApplication.USER_BITMAP = bitmapUser;
                    Bitmap shareBmp = mergeQrcodeBmp(baseActivity,qrcodeBmp,bitmap);
                    if (shareBmp == null){
                        view.shareFailed(baseActivity.getString(R.string.share_error));
                        return;
                    }
                    share(baseActivity, shareBmp,qrcodeUrl);
                });
            });
        } else {
                // Failure paths here only call `shareFailed`, since this flow never opened a
                // progress dialog.
                Bitmap shareBmp = mergeQrcodeBmp(baseActivity,qrcodeBmp,bitmap);
                if (shareBmp == null){
                    view.shareFailed(baseActivity.getString(R.string.share_error));
                    return;
                }
                share(baseActivity, shareBmp,qrcodeUrl);
        }
    }
    /**
     * Builds a footer as wide as `bitmap` and joins the two with `JFUtils.mergeBitmap_TB`; a null
     * footer makes the whole result null.
     */
    private Bitmap mergeQrcodeBmp(BaseActivity baseActivity,Bitmap qrcodeBmp,Bitmap bitmap){
        // Throws if `bitmap` is null; the public entry points reject a null bitmap before reaching
        // here.
        Bitmap bmp = getQrcodeBmp(baseActivity ,qrcodeBmp,bitmap.getWidth());
        if (bmp == null) return null;
        return JFUtils.mergeBitmap_TB(bitmap, bmp, true);
    }
    /**
     * Image-only share: the empty URL fails the `isEmpty` check in the three-argument version, so
     * no share URL is set.
     */
    private void share(BaseActivity baseActivity, Bitmap shareBmp) {
        share(baseActivity,shareBmp,"");
    }

    /**
     * 分享到好友或群聊
     */
    public void shareToJFFriends(Activity activity, boolean isGroup, String userInfo, String stockShortSelling,
                                 String holdRatio, String isShowBrokerHold, String isShowBeforeTenBroker, JFBaseStkVo stkVo) {
        // The route receives chat type, target id and title, a source marker, and a serialized
        // stock snapshot built from `stkVo`.
        Postcard postcard = ARouter.getInstance().build("/find/ChatGroupActivity");
        // `userInfo` is JSON for an `ImGroup` when sharing to a group and for a `UserFriends`
        // otherwise; chat type 2 marks a group, 1 a single friend.
        if (isGroup) {
            ImGroup group = GsonManager.getInstance().fromJson(userInfo, ImGroup.class);
            postcard.withInt("extra_chat_type", 2);
            if (null != group) {
                postcard.withString("extra_user", group.getGroupId());
                postcard.withString("title", group.getGroupName());
            }
        } else {
            UserFriends userFriends = GsonManager.getInstance().fromJson(userInfo, UserFriends.class);
            postcard.withInt("extra_chat_type", 1);
            // With no parsed friend or an empty IM id, the route gets no target or title extras
            // and carries only the chat type.
            if (null != userFriends && !TextUtils.isEmpty(userFriends.getImId())){
                postcard.withString("extra_user", userFriends.getImId());
                postcard.withString("title", userFriends.getNickname());
            }
        }

        // Source marker value 9, passed to the chat screen alongside the share payload.
        postcard.withInt("extra_from", 9);

        long ts = stkVo.getTs();
        String new_price = stkVo.getPrice();
        double stkChgPct = stkVo.getStkChgPct();
        // The fraction is scaled by 100 before formatting; for example, 0.0123 becomes 1.23 and
        // gets a leading plus sign because it is positive, giving a value such as "+1.23%". Zero
        // gets no plus sign.
        String chg = ((stkChgPct > 0 ? "+" : "") + NumberUtils.format(stkChgPct * 100, 2, false)) + "%";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        // `ts` is formatted as epoch milliseconds in the pattern above, using the China locale.
        String dateString = sdf.format(ts);

        StockAnalysisShareInfo shareInfo = new StockAnalysisShareInfo();
        shareInfo.setAssetId(stkVo.getAssetId());
        shareInfo.setType(stkVo.getStkType());
        shareInfo.setCode(stkVo.getStkCode());
        shareInfo.setMarket(stkVo.getStkMarket());
        shareInfo.setName(stkVo.getStkName());
        shareInfo.setChangePercent(chg);
        shareInfo.setPrice(MarketUtils.formatPriceString(new_price, stkVo.getStkType()));
        shareInfo.setTime(dateString);
        shareInfo.setHoldRatio(holdRatio);
        shareInfo.setStockShortSelling(stockShortSelling);
        shareInfo.setIsShowBrokerHold(isShowBrokerHold);
        shareInfo.setIsShowBeforeTenBroker(isShowBeforeTenBroker);

        // The snapshot travels as a Serializable extra, so `StockAnalysisShareInfo` must stay
        // Serializable for navigation to work.
        postcard.withSerializable("extra_share_stock_analysis", shareInfo);
        postcard.navigation(activity);
    }

    /**
     * Compresses the composed image, closes the progress dialog, and opens the share sheet; a URL
     * is attached only when non-empty. The listener sends friend and circle choices back to the
     * view and stops other channels when the bitmap is missing.
     */
    private void share(BaseActivity baseActivity, Bitmap shareBmp,String shareUrl) {
        // The result, not the uncompressed `shareBmp`, is what gets shared.
        final Bitmap bitmap = ImageUtility.compressBitmap2(shareBmp,30);
        // Closed before any outcome so every path through this method leaves no dialog open.
        baseActivity.cancelProgressDialog();
        // A null or recycled compression result is reported with the stock-specific failure
        // message instead of the generic share error.
        if (bitmap == null || bitmap.isRecycled()) {
            this.view.shareFailed(baseActivity.getString(R.string.quo_get_stock_share_bitmap_failed));
            return;
        }
        // Signals success once a usable bitmap exists, before the user picks a channel.
        if(view instanceof IShareView2){
            ((IShareView2)view).shareSuccess();
        }

        // 1 = image share
        final ShareInfo shareInfo = new ShareInfo(1);
        shareInfo.setShareBitmap(bitmap);
        if(!JFUtils.isEmpty(shareUrl)){
            shareInfo.setShareUrl(shareUrl);
        }

        // Selection handling: the two in-app types call back to the view and return true; any
        // other type returns false if a bitmap is present.
        ShareUtils.share(baseActivity, shareInfo,shareChannels,new ShareUtils.OnShareListener() {
            @Override
            public boolean onShare(DialogInterface dialog, String type) {
                // Keys compared here must match the strings that `ShareUtils` passes as `type`.
                switch (type){

                    case "friend":
                        view.shareFriends();
                        return true;

                    case "circle":
                        view.shareCircle();
                        return true;

                    // Covers the external channels; a missing bitmap shows a toast and returns
                    // true instead of letting the share proceed.
                    default:
                        if(shareInfo.getShareBitmap()==null){
                            ToastUtil.showToast(baseActivity, R.string.quo_get_stock_share_bitmap_failed);
                            return true;
                        }
                        return false;
                }
            }
        });
    }
}
