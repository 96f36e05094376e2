/*
 * Displays one message image full screen, taking its URL from the Intent extra stored under the
 * URL key, and hides the base title bar. PhotoViewAttacher makes the image zoomable: a tap on the
 * photo closes the screen and a long press opens a save/cancel action sheet. The bitmap field is
 * filled either when the image loader completes or by decoding the loader's cached file, and the
 * sheet saves it to a file named after the current time once write-external-storage permission is
 * granted. The open sheet is held in dialog so it can be dismissed from its buttons or in onStop.
 */
package com.syteria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.YQBaseActivity;
import com.syteria.dialog.ActionSheet;
import com.syteria.utils.FileUtils;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.utils.Tips;

import java.io.IOException;
import java.util.Locale;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 用于放大显示消息中的图片
 */
public class MsgImgDetailAct extends YQBaseActivity {


    /**
     * Key under which callers put the image URL string in the launching Intent.
     */
    public static String URL = "url";

    private ImageView iv_msg;
    private Dialog dialog;
    /**
     * If the extra is absent getStringExtra returns null, and TextUtils.isEmpty treats null and ""
     * alike, so no load is attempted.
     */
    private String url = "";
    /**
     * Null until the image is obtained, and the save action shows a tip instead of writing while
     * it is still null.
     */
    private Bitmap bitmap;
    private PhotoViewAttacher mAttacher;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_msg_img_detail;
    }

    @Override
    protected void initViews() {
        iv_msg = findViewById(R.id.iv_msg);
        public_title.setVisibility(View.GONE);
        url = getIntent().getStringExtra(URL);

        // Attached before the image arrives, so update() must be called once the loaded drawable
        // is set to recompute the zoom for its size.
        mAttacher = new PhotoViewAttacher(iv_msg);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMdialog();
                return false;
            }
        });

        //加载图片
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.getImageLoader().displayImage(url, iv_msg, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    FailReason.FailType failType = failReason.getType();
                    switch (failType) {
                        case IO_ERROR:
                            break;
                        case DECODING_ERROR:
                            break;
                        case NETWORK_DENIED:
                            break;
                        case OUT_OF_MEMORY:
                            break;
                        case UNKNOWN:
                            break;
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Kept so the save action can write exactly the bitmap being displayed.
                    bitmap = loadedImage;
                    // Recomputes the attacher's scale and matrix for the newly set drawable;
                    // without it the zoom is based on the previous drawable's size.
                    mAttacher.update();
                }

            });
            // Decoded right after the display request unless onLoadingComplete already set it. If the
            // cache has no readable file yet, bitmap stays null until loading completes.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(ImageLoaderUtil.getImageLoader().getCacheBitmap(url));
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open action sheet when the screen leaves view, so it is not left showing.
        dismissDialog();
    }

    /**
     * Clearing the reference after dismissing makes repeated calls harmless and lets showMdialog
     * store a fresh dialog.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @SuppressLint("InflateParams")
    private void showMdialog() {
        LinearLayout view;

        LayoutInflater inflater = LayoutInflater.from(this);
        view = (LinearLayout) inflater.inflate(R.layout.dialog_msg_img_sheet, null);
        view.findViewById(R.id.tv_save_btimap).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The request is asynchronous: onGranted or onDenied runs once permission is
                // already held or after the user answers, possibly after the sheet below is
                // closed.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult
                        (MsgImgDetailAct.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        try {
                                            if (bitmap != null) {
                                                // The file is named from the current epoch
                                                // milliseconds plus ".jpg", so each save gets its
                                                // own name instead of overwriting the last.
                                                FileUtils.saveMyBitmap(MsgImgDetailAct.this, System.currentTimeMillis() + ".jpg", bitmap);
                                            } else {
                                                Tips.instance.tipShort("暂未获取到图片");
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Tips.instance.tipShort("图片保存失败");
                                        }
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        // Inserts the denied permission's name into a fixed
                                        // message formatted with the device's default locale.
                                        String message = String.format( Locale.getDefault(),
                                                "Permission \"%1$s\" has been denied.", permission);
                                        Tips.instance.tipShort(message);
                                    }
                                });
                // The sheet closes right after the permission request is made, without waiting for
                // its result.
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.tv_take_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The returned dialog is stored so dismissDialog can close it from either button or from
        // onStop.
        dialog = ActionSheet.showSheet(this, view);
    }
}
