/*
 * Builds the overlay for scanning one side of an ID card and runs recognition on the IDCardManager
 * singleton. The constructor loads the default tips, and the setters must run before init(), which
 * inflates the views and applies the album and take flags. start(side) fills in the tips and
 * frame, restarts the scan-line animation and opens the scanner; stop() and release() end
 * recognition and the engine. Recognition callbacks arrive in CustomViewEvent, which reads the
 * side stored by start(). Depending on the result it shows a tip, hands the result to the
 * ScannerEventListener, keeps scanning, or closes the camera activity.
 */
package com.jalvirex.mobile.account.idscaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.open.base.common.Common;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;
import dalravex.idcard.ViewEvent;

public class IDScannerHolder {
    private Activity activity;
    private boolean useTake = false;//初始化为不能手动拍照
    private boolean useAlbum;//初始化为不使用相册
    private ImageView scannerFrame;
    private View back;
    private View take;
    private TextView tvTopTips;
    private TextView tvBottomTips;
    private TextView toastTips;
    private Button btnAlbum;
    private ScannerEventListener viewEvent;
    private View customView;
    private View scanLine;
    private String defFrontIDTopTips;
    private String defFrontIDBottomTips;
    private String defBackIDTopTips;
    private String defBackIDBottomTips;

    private String topTips;
    private String bottomTips;
    /**
     * false 扫描国徽面
     * true 扫描身份证人像面
     */
    private boolean isFont;
    /**
     * 设置是否使用相册
     *
     * @param useAlbum true则允许使用相册，false则禁止使用相册
     */
    public void setUseAlbum(boolean useAlbum) {
        this.useAlbum = useAlbum;
    }

    /**
     * 设置是否可以拍照
     *
     * @param canTakephoto true：可以拍照，false：不可以拍照
     */
    public void setUseTake(boolean canTakephoto) {
        this.useTake = canTakephoto;
    }

    public boolean isUseAlbum() {
        return useAlbum;
    }

    public boolean isUseTake() {
        return useTake;
    }

    /**
     * TranslateAnimation values are offsets from the scan line's own position: with the frame at
     * window x 40 and right 1000, the line slides from 40 to 1030 over 3 s, and a repeat count of
     * -1 repeats it without end.
     */
    private Animation createScanAnim() {
        int[] location = new int[2];
        scannerFrame.getLocationInWindow(location);
        float x = (float) location[0];

        float toX = (float) (location[0] + scannerFrame.getRight() - 10);

        Animation anim = new TranslateAnimation(x, toX, 0.0F, 0.0F);
        anim.setDuration(3000L);
        anim.setRepeatCount(-1);

        return anim;
    }

    /**
     * Reads useAlbum and useTake once, so setUseAlbum and setUseTake only change the buttons if
     * called before init().
     */
    private void initScannerView() {
        customView = View.inflate(activity, R.layout.lc_fxc_kh_id_scan_customview, null);

        back = customView.findViewById(R.id.btn_back_id);
        take = customView.findViewById(R.id.btn_take_id);
        scannerFrame = (ImageView) customView.findViewById(R.id.fxc_kh_photograph_main_bg);
        tvTopTips = (TextView) customView.findViewById(R.id.tips1);
        tvBottomTips = (TextView) customView.findViewById(R.id.tips2);
        toastTips = (TextView) customView.findViewById(R.id.toastTips);
        btnAlbum = (Button) customView.findViewById(R.id.btn_album_id);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The camera activity is closed before the listener is told to switch, so the
                // album flow does not start with the scanner still open.
                Activity IcarCameraActivity = IDCardManager.getInstance().getActivity();
                if (IcarCameraActivity != null) {
                    IcarCameraActivity.finish();
                }

                if (viewEvent != null) {
                    viewEvent.onSwitchAlbum(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (viewEvent != null) {
                    viewEvent.onBack(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        take.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Same order as the album button: close the camera screen first, then hand over to
                // the manual photo flow.
                Activity IcarCameraActivity = IDCardManager.getInstance().getActivity();
                if (IcarCameraActivity != null) {
                    IcarCameraActivity.finish();
                }

                if (viewEvent != null) {
                    viewEvent.onSwitchTake(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置是否使用相册
        if (useAlbum) {
            btnAlbum.setVisibility(View.VISIBLE);
        } else {
            btnAlbum.setVisibility(View.GONE);
        }

        //设置是否可以拍照
        if (useTake) {
            take.setVisibility(View.VISIBLE);
        } else {
            take.setVisibility(View.GONE);
        }

        scanLine = customView.findViewById(R.id.scanline);
    }

    public void alertNotCameraUnSupport(Context context, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog cannot be dismissed by back or an outside touch; the confirm button calls
        // cancel(), which runs onCancelListener, and that listener is the only way out.
        new AlertDialog.Builder(context).setTitle("提示").setMessage("系统检测到您的手机摄像头不支持或被其他应用占用，请先检查或确认关闭相关应用后再重新尝试。")
                .setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setOnCancelListener(onCancelListener).show();
    }

    /**
     * Callbacks handed to recognizeWithSide in openScanner; they share isFont with the holder, so
     * they judge results against the side of the latest start().
     */
    public class CustomViewEvent implements ViewEvent {

        @Override
        public void onBack() {
            if (viewEvent != null) {
                viewEvent.onBack(null);
            }
        }

        @Override
        public void onCardDetected(Parcelable cardInfo) {
            EXIDCardResult result = (EXIDCardResult) cardInfo;
            if (result != null) {
                byte ret = handleResult(result);
                // A result of 1 means the listener already has the result, so the scanner closes;
                // a wrong side (-2) or a blocked image (-3) keeps scanning on the same side.
                if (ret == 1) {
                    Activity IcarCameraActivity = IDCardManager.getInstance().getActivity();
                    if (IcarCameraActivity != null) {
                        IcarCameraActivity.finish();
                    }
                } else {
                    IDCardManager.getInstance().continueRecognizeWithSide(isFont);
                }
            } else {
                // A null result only shows a tip; recognition is neither continued nor closed
                // here.
                Common.tips(activity, "识别失败");
            }
        }

        @Override
        public void onLightChanged(float bright) {

        }

        /**
         * After the tip, a timeout is handled like a back press, so the listener gets onBack with
         * a null view.
         */
        @Override
        public void onTimeOut() {
            Common.tips(activity, "识别失败");
            this.onBack();
        }

        @Override
        public void onRecoErrorWithWrongSide() {
            if (!isFont) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.tips(activity, "请扫描身份证国徽面");

                    }
                });
            }
            if (isFont) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.tips(activity, "请扫描身份证人像面");

                    }
                });
            }

        }

        @Override
        public void refreshScanViewByRecoContnueWithSide(boolean showFrontPage) {
        }

        @Override
        public void onCameraDenied() {
            // When the user confirms, the cancel listener routes to onBack, and the listener then
            // receives a null view.
            alertNotCameraUnSupport(activity, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onBack();
                }
            });
        }

        @Override
        public void onPauseRecognize() {

        }

        /**
         * Returns 1 only when the type matches the side (1 for isFont true, 2 for false) and
         * isComplete is not 1. A mismatched type returns -2 and isComplete equal to 1 returns -3,
         * and each of these only posts a tip.
         */
        private byte handleResult(EXIDCardResult returnObj) {
            byte type = returnObj.type;
            byte isWarnIdAllComplete = returnObj.isComplete;
            Log.e("asos", "handleResult orientation imgType：" + isFont
                    + ", isComplete:" + isWarnIdAllComplete);

            if (!isFont && type != 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.tips(activity, "请扫描身份证国徽面");
                    }
                });
                return -2;
            }

            if (isFont && type != 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.tips(activity, "请扫描身份证人像面");
                    }
                });
                return -2;
            }

            if (isWarnIdAllComplete == 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.tips(activity, "检测到身份证图像有遮挡");
                    }
                });
                return -3;
            } else {
                // The listener gets the result before onCardDetected closes the camera activity.
                if (viewEvent != null) {
                    viewEvent.onResult(returnObj);
                }
                return 1;
            }
        }
    }

    /**
     * 设置自定义配置选项
     *
     * @param idScannerEventListener
     */
    public void setViewEvent(ScannerEventListener idScannerEventListener) {
        this.viewEvent = idScannerEventListener;
    }

    /**
     * 默认构造方法
     *
     * @param actitvity
     */
    public IDScannerHolder(Activity actitvity) {
        // The four default tips are read once here; start() uses them whenever topTips or
        // bottomTips is null.
        this.activity = actitvity;
        defFrontIDTopTips = activity.getResources().getString(R.string.fxc_id_front_toptips);
        defFrontIDBottomTips = activity.getResources().getString(R.string.fxc_id_front_bottomtips);
        defBackIDTopTips = activity.getResources().getString(R.string.fxc_id_back_toptips);
        defBackIDBottomTips = activity.getResources().getString(R.string.fxc_id_back_bottomtips);
    }

    /**
     * 初始化扫描界面
     */
    public void init() {
        // Must run before start(), which uses the views created here.
        initScannerView();
    }

    /**
     * 内部事件处理接口
     */
    public interface ScannerEventListener {
        void onBack(View view);

        void onResult(EXIDCardResult result);

        void onSwitchTake(View view);

        void onSwitchAlbum(View view);
    }


    /**
     * 开启扫码
     *
     * @param customizedView 自定义view
     * @param mayPauseRecog  初始是否是身份证正面
     */
    public void openScanner(View customizedView, boolean mayPauseRecog) {
        // The engine is started on every call, so a scan can open again after release(); the side
        // flag decides which face recognition expects first.
        EngineManager.getInstance().initEngine(activity);
        IDCardManager.getInstance().setView(customizedView);
        IDCardManager.getInstance().setScanLine(activity.getResources(), R.drawable.lc_fxc_kh_idscaner_scanline);
        IDCardManager.getInstance().setScanMode(2, 20);
        IDCardManager.getInstance().recognizeWithSide(new CustomViewEvent(), activity, mayPauseRecog);
    }

    /**
     * 开始扫描
     *
     * @param isFont true 扫描身份证,false 扫描国徽
     */
    public void start(boolean isFont) {
        this.isFont = isFont;
        // Null tips fall back to the defaults of the current side. Whatever is set through the
        // setters stays for later calls even if the side changes.
        String shownTopTips = topTips;
        String shownBottomTips = bottomTips;
        if (shownTopTips == null) {
            shownTopTips = isFont ? defFrontIDTopTips : defBackIDTopTips;
        }
        if (shownBottomTips == null) {
            shownBottomTips = isFont ? defFrontIDBottomTips : defBackIDBottomTips;
        }
        tvTopTips.setText(shownTopTips);
        tvBottomTips.setText(shownBottomTips);
        scannerFrame.setImageResource(isFont ? R.drawable.lc_fxc_kh_new_photograph_main_bg : R.drawable.lc_fxc_kh_new_photograph_emblem_bg);
        // Window positions are only known after layout, so the animation waits for the next layout
        // pass and unregisters itself so that it runs once per start(). An existing animation is
        // reset and restarted instead of a second one being created.
        scanLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scanLine.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Animation anim = scanLine.getAnimation();
                if (anim != null) {
                    anim.cancel();
                    anim.reset();
                } else {
                    anim = createScanAnim();
                    scanLine.setAnimation(anim);
                }
                anim.startNow();
            }
        });
        // Passes the overlay built by init() and the chosen side on to the engine.
        openScanner(customView, isFont);
    }

    /**
     * 停止扫描
     */
    public void stop() {
        // Ends recognition only; the engine stays up until release().
        IDCardManager.getInstance().stopRecognize();
    }

    /**
     * 释放
     */
    public void release() {
        // Shuts down the engine that openScanner started.
        EngineManager.getInstance().finishEngine();
    }


    /**
     * 设置底部提示文案,用以本地配置文案
     *
     * @param bottomTips
     */
    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    /**
     * 设置头部提示文案,用以本地配置文案
     *
     * @param topTips
     */
    public void setTopTips(String topTips) {
        this.topTips = topTips;
    }
}
