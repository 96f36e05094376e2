/*
 * A singleton that holds the settings for a bank-card scanning screen, starts that screen and
 * routes its results back. With no custom view set, the setters style the built-in screen and
 * results go to a DataCallBack through notifyRecognizeResult. After setView with a non-null view,
 * control calls post handler messages to the bound CardRecoActivity, and events go to a ViewEvent.
 * recognize first probes the camera, then launches the activity, which reads settings through the
 * package-private getters and reports back through setManageCardInfo, setStatus and the notify
 * methods. QueryBankInfo separately asks the native library about a card number and decodes
 * fixed-width GBK fields.
 */
package dalravex.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * 开发中使用的管理类
 * 单例模式，请使用getInstance()获取唯一实例
 */


public class BankManager {
    private static final String TAG = BankManager.class.getSimpleName();

    /**
     * 屏幕方向枚举类<br>
     *
     * <p>仅支持竖屏</p>
     * onlyPortrait,
     * <p>仅支持左横屏</p>
     * onlyLandscapeLeft,
     * <p>支持所有方向</p>
     * allSupport
     */
    public enum supportOrientations {onlyPortrait, onlyLandscapeLeft, allSupport}


    //以下四个静态常量为屏幕方向
    public static final int ORIENTATION_PORTRAIT = 1;            //正竖屏
    public static final int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 2;//反向竖屏
    public static final int ORIENTATION_LANDSCAPE_LEFT = 3;      //左横屏
    public static final int ORIENTATION_LANDSCAPE_RIGHT = 4;     //右横屏


    /**
     * This is the context from the latest recognize call. startDeteted launches the activity from
     * it, and notifyRecognizeResult clears it.
     */
    private Context mContext;
    private View mView = null;
    private boolean bCamera = false;      //定义是否获取到摄像头，没有获取到不会进入下一个Activity
    private boolean hasBackIcon = false;
    private Bitmap backIcon = null;
    private boolean hasPhotoIcon = false;
    private Bitmap photoIcon = null;
    private boolean hasFlashIcon = false;
    private Bitmap flashIcon = null;
    private Bitmap flashOnIcon = null;
    /**
     * Set true when a card is detected or recognition is paused. Set false by stopRecognize and
     * continueRecognize. Read through isPause.
     */
    private boolean Pause = false;
    private boolean stopStream = false;
    private boolean statusLightMode = false;
    private boolean showStatusBar = false;
    private boolean useLog = false;
    private boolean photoRecUseOriginalImg = false;
    private BankManager.supportOrientations supportOrientation = BankManager.supportOrientations.allSupport;
    /**
     * This value is kept independently of useTimeOut, so getTimeOut returns this default even
     * while isUseTimeOut is false.
     */
    private long timeOut = 10000L;
    private boolean useTimeOut = false;
    private boolean autoFlash = true;
    private boolean useView = false;
    private String packageName = null;
    /**
     * Colours are stored exactly as given; their getters force full opacity.
     */
    private int scanFrameColor = 0xff1a6cc7;
    private int scanTipColor = 0xff1a6cc7;
    private String scanTipText = "请将扫描线对准银行卡号";
    private int laserColor = 0xff1a6cc7;
    private boolean showLogo = true;
    private boolean showPhoto = true;
    private boolean bFilt = false;  //定义是否开启切边，默认不开启
    private int status = -1;        //-1：尚未识别，0：识别成功，1：取消识别,-2: 识别失败

    //识别回调接口
    private DataCallBack mDataCallBack;
    //自定义View接口
    private ViewEvent mViewEvent;
    //保存银行卡识别结果
    private EXBankCardInfo manageCardInfo;
    /**
     * A weak reference keeps the singleton from holding a finished recognition activity reachable;
     * getActivity reads through it.
     */
    private WeakReference<CardRecoActivity> weakReference;
    /**
     * The bound activity's handler. Every custom-view control method posts to it, so bindActivity
     * must first have been called with a non-null activity.
     */
    private Handler recoHandler;

    //懒加载线程安全的单例模式
    public static BankManager getInstance() {
        return LazyHolder.INSTANE;
    }

    private static class LazyHolder {
        private static BankManager INSTANE = new BankManager();
    }

    private BankManager() {
    }

    /**
     * Decodes three zero-padded GBK fields laid out back to back: the bank name in bytes 0 to 63,
     * the card name in 64 to 95, and the card type in 96 to 127. Result must therefore hold at
     * least 128 bytes.
     */
    private static boolean DecodeResultV2(byte[] Result, int nResultBufSteps, EXBankCardInfo BankCardInfo) {
        if (null == BankCardInfo) {
            return false;
        }

        byte[] szGBAnsi = new byte[72];
        int nBegin = 0;
        // 最后一个非零字节的下标
        int nLast = -1;

        // Only trailing zero bytes are dropped, by cutting at nLast. For example, nonzero bytes at
        // 0 to 7 give nLast 7 and an 8-byte string, while an all-zero field gives nLast -1 and an
        // empty string.
        for (int i = 0; i < 64; i++, nBegin++) {
            szGBAnsi[i] = Result[nBegin];
            if (0 != szGBAnsi[i]) {
                nLast = i;
            }
        }
        try {
            BankCardInfo.strBankName = new String(szGBAnsi, 0, nLast + 1, "GBK");
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        // nBegin carries over from 64, so this field reads bytes 64 to 95 into the first 32 slots
        // of the reused buffer.
        nLast = -1;
        for (int i = 0; i < 32; i++, nBegin++) {
            szGBAnsi[i] = Result[nBegin];
            if (0 != szGBAnsi[i]) {
                nLast = i;
            }
        }
        try {
            BankCardInfo.strCardName = new String(szGBAnsi, 0, nLast + 1, "GBK");
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        // Card type comes from bytes 96 to 127, ending the 128 bytes read in total.
        nLast = -1;
        for (int i = 0; i < 32; i++, nBegin++) {
            szGBAnsi[i] = Result[nBegin];
            if (0 != szGBAnsi[i]) {
                nLast = i;
            }
        }
        try {
            BankCardInfo.strCardType = new String(szGBAnsi, 0, nLast + 1, "GBK");
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
        // Only a non-empty bank name counts as success; an empty card name or card type still
        // returns true.
        return !BankCardInfo.strBankName.equals("");
    }

    private void startDeteted() {
        // Created lazily because notifyRecognizeResult nulls it after each result, so each run
        // starts with a fresh object.
        if (null == manageCardInfo) {
            manageCardInfo = new EXBankCardInfo();
        }
        // The probe result is kept for isCamera.
        bCamera = hardwareSupportCheck();

        if (bCamera) {
            Intent intent = new Intent(mContext, CardRecoActivity.class);
            mContext.startActivity(intent);
        } else {
            //摄像头获取问题
            if (null != mDataCallBack)
                mDataCallBack.onCameraDenied();
            // Each registered callback is told about the denial, whichever recognize overload
            // registered it.
            if (null != mViewEvent)
                mViewEvent.onCameraDenied();

        }
    }

    /**
     * 检查摄像头
     *
     * @return 是否可用
     */
    private boolean hardwareSupportCheck() {
        Camera mCamera = null;
        boolean bRet = true;
        try {
            // Camera.open opens the first back-facing camera and returns null when there is none.
            // It throws when the camera cannot be connected.
            mCamera = Camera.open();
            // Writing back the camera's own parameters checks that parameter calls are accepted. A
            // throw here leaves mCamera non-null with bRet false.
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            bRet = false;
        }
        if (mCamera == null) {
            return false;
        }
        // The camera is released so the recognition activity can open it itself.
        mCamera.release();
        return bRet;

    }


    /**
     * 通过银行卡号来查询所属银行的基本信息
     *
     * @param CardNumber 银行卡号
     * @return 返回EXBankCardInfo对象
     * bankName(所属银行的名字)
     * cardName(银行卡名)
     * cardType(银行卡类型)
     * 当识别号错误时返回null
     */

    public EXBankCardInfo QueryBankInfo(String CardNumber) {

        // getBytes uses the platform default charset, and the byte count, not the character count,
        // is passed on.
        byte[] byteNumber = CardNumber.getBytes();
        // The native call fills this output buffer, and DecodeResultV2 reads only its first 128
        // bytes.
        byte[] byteResult = new byte[1024];

        EXBankCardReco.nativeQueryBankInfo(byteNumber, byteNumber.length, byteResult, byteResult.length);

        EXBankCardInfo mCardInfo = new EXBankCardInfo();
        // This local status shadows the field and leaves it unchanged.
        boolean status = DecodeResultV2(byteResult, byteResult.length, mCardInfo);
        if (status)
            return mCardInfo;
        else
            return null;

    }

    public EXBankCardInfo QueryBankInfo(String CardNumber, Context mContext) {
        byte[] byteNumber = CardNumber.getBytes();
        byte[] byteResult = new byte[1024];
        // A failed signature check is only logged; the lookup still runs and is decoded as in the
        // single-argument overload.
        if (EXBankCardReco.nativeCheckSignature(mContext) == -1)
            Log.i(TAG, "BankCardSDK-QueryBankInfo授权失败");
        EXBankCardReco.nativeQueryBankInfo(byteNumber, byteNumber.length, byteResult, byteResult.length);

        EXBankCardInfo mCardInfo = new EXBankCardInfo();
        boolean status = DecodeResultV2(byteResult, byteResult.length, mCardInfo);
        if (status)
            return mCardInfo;
        else
            return null;
    }

    /**
     * 获取当前识别接口的版本
     */

    public String getSDKVersion() {

        return "4.0.1_20190301";

    }


    /*********************************
     * 默认组件
     *******************************/
    //设置默认样式下相册按钮的图标
    public void setPhotoIcon(Resources res, int photoIcon) {
        // Default-screen setters are ignored once a custom view is set, so they must be called
        // before setView with a non-null view.
        if (!useView) {
            try {
                this.photoIcon = BitmapFactory.decodeResource(res, photoIcon);
                // The flag turns on only when decoding yields a bitmap, and an exception turns it
                // off.
                if (this.photoIcon != null)
                    hasPhotoIcon = true;
            } catch (Exception e) {
                hasPhotoIcon = false;
            }
        }
    }

    //设置默认样式下闪光灯开关按钮的图标
    public void setFlashIcon(Resources res, int flashIconOn, int flashIconOff) {
        if (!useView) {
            try {
                this.flashOnIcon = BitmapFactory.decodeResource(res, flashIconOn);
                this.flashIcon = BitmapFactory.decodeResource(res, flashIconOff);
                // Both states must decode before the flash pair is marked usable.
                if (this.flashIcon != null && this.flashOnIcon != null)
                    hasFlashIcon = true;
            } catch (Exception e) {
                hasFlashIcon = false;
            }
        }
    }

    //设置默认样式下返回按钮的图标
    public void setBackIcon(Resources res, int backIcon) {
        if (!useView) {
            try {
                this.backIcon = BitmapFactory.decodeResource(res, backIcon);
                if (this.backIcon != null)
                    hasBackIcon = true;
            } catch (Exception e) {
                hasBackIcon = false;
            }
        }
    }

    //设置内部状态栏的亮色模式
    public void setStatusLightMode(boolean statusLightMode) {
        // Status-bar options apply only in custom-view mode, the reverse of the default-screen
        // setters.
        if (useView) {
            this.statusLightMode = statusLightMode;
        }
    }

    //设置状态栏显示或者隐藏
    public void setShowStatusBar(boolean showStatusBar) {
        if (useView) {
            this.showStatusBar = showStatusBar;
        }
    }

    //设置sdk是否使用log
    public void setUseLog(boolean useLog) {
        this.useLog = useLog;
    }

    /*********************************
     * 默认相册组件
     *******************************/

    //设置相册是否使用原图
    public void setPhotoRecUseOriginalImg(boolean photoRecUseOriginalImg) {
        if (!useView) {
            this.photoRecUseOriginalImg = photoRecUseOriginalImg;
        }
    }

    //设置识别支持的屏幕方向
    public void setRecoSupportOrientation(BankManager.supportOrientations supportOrientation) {
        this.supportOrientation = supportOrientation;
    }

    //设置自定义扫描超时时间
    public void setTimeOut(long timeOut) {
        // Any call enables the timeout, and no setter turns it back off.
        useTimeOut = true;
        this.timeOut = timeOut;
    }

    //设置是否自动开启闪光灯
    public void setAutoFlash(boolean autoFlash) {
        this.autoFlash = autoFlash;
    }

    //设置扫描框的颜色
    public void setScanFrameColor(int scanFrameColor) {
        if (!useView) {
            this.scanFrameColor = scanFrameColor;
        }
    }

    //设置扫描框提示语的颜色
    public void setScanTipColor(int scanTipColor) {
        if (!useView) {
            this.scanTipColor = scanTipColor;
        }
    }

    //设置扫描框提示语的提示语
    public void setScanTipText(String scanTipText) {
        if (!useView) {
            this.scanTipText = scanTipText;
        }
    }

    //设置激光的颜色
    public void setLaserColor(int laserColor) {
        if (!useView) {
            this.laserColor = laserColor;
        }
    }

    //设置包名
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    //设置底部logo是否显示
    public void showLogo(boolean showLogo) {
        if (!useView) {
            this.showLogo = showLogo;
        }
    }

    public void setShowPhoto(boolean showPhoto) {
        if (!useView) {
            this.showPhoto = showPhoto;
        }
    }

    /**
     * 使用自定义的View进行识别前需要设置识别的activity
     *
     * @param activity 识别的activity
     */
    void bindActivity(CardRecoActivity activity) {
        this.weakReference = new WeakReference<>(activity);
        // A null activity clears the cached handler as well.
        if (activity != null)
            this.recoHandler = activity.getHandler();
        else
            this.recoHandler = null;
    }

    /************************************
     * 自定义View的组件
     ************************************/

    /**
     * 自定义View中设置控制界面图层
     *
     * @param jxView 控制界面
     */
    public void setView(View jxView) {
        // A non-null view switches to custom-view mode, which gates the setters and decides which
        // recognize overload proceeds. Passing null returns to the built-in screen.
        this.mView = jxView;
        if (jxView != null)
            useView = true;
        else
            useView = false;
    }

    /**
     * 使用自定义View进行识别时，设置闪光灯开关
     *
     * @param recognize 是否打开闪光灯
     */
    public void setFlash(boolean recognize) {
        if (useView) {
            // 1003：设置闪光灯
            Message msg1 = recoHandler.obtainMessage(1003, recognize);
            recoHandler.sendMessage(msg1);
        }
    }

    /**
     * 使用自定义View时，绑定识别事件开始识别，并获取返回值
     *
     * @param event 事件回调接口，识别回调，相机被占用，返回，自定义View事件
     */
    public void recognize(ViewEvent event, Context context) {
        if (useView) {
            this.mContext = context;
            mViewEvent = event;
            // A null context still stores the event but starts nothing.
            if (mContext != null)
                startDeteted();
        } else {
            Log.d(TAG, "调用自定义视图识别前需调用setView(view)接口设置自定义视图");
        }
    }

    /**
     * 使用自定义的View，停止识别
     */
    public void stopRecognize() {
        if (useView) {
            // Stopping clears Pause just as continuing does, so isPause reads false afterwards.
            this.Pause = false;//识别状态
            // 1002：停止识别
            Message msg = recoHandler.obtainMessage(1002);
            recoHandler.sendMessage(msg);
        }
    }

    /**
     * 使用自定义View，继续识别
     */
    public void continueRecognize() {
        if (useView) {
            this.Pause = false;//识别状态
            // 1004：继续识别
            Message msg0 = recoHandler.obtainMessage(1004);
            recoHandler.sendMessage(msg0);
        }
    }

    /**
     * 使用自定义View，打开相册
     */
    public void openPhoto() {
        if (useView) {
            // 1006：打开相册
            Message msg3 = recoHandler.obtainMessage(1006);
            recoHandler.sendMessage(msg3);
        }
    }

    /**
     * 使用自定义View进行识别,设置识别状态，
     *
     * @param stopPreview 设置预览继续和停止
     */
    public void pauseRecognizeWithStopStream(boolean stopPreview) {
        if (useView) {
            this.Pause = true;
            // The recognition side reads this through isStopStream. Pause stays true until
            // stopRecognize or continueRecognize.
            this.stopStream = stopPreview;
            // 1005：暂停识别
            Message msg0 = recoHandler.obtainMessage(1005);
            recoHandler.sendMessage(msg0);

        }
    }

    /**
     * 相册功能，识别传入的图片
     *
     * @param openPhoto 相册结果的回调接口
     * @param context   上下文
     */

    public void recPhoto(Bitmap bitmap, PhotoCallBack openPhoto, Context context) {
        BankPhoto mPhoto = new BankPhoto(context);

        // Recognition runs on the calling thread and returns its result directly.
        EXBankCardInfo tCardInfo = mPhoto.photoRec(bitmap);

        // Success is judged only by strNumbers being non-null. On failure, the caller's own bitmap
        // is handed back.
        if (tCardInfo.strNumbers != null) {
            if (null != openPhoto)
                openPhoto.onPhotoRecSuccess(tCardInfo);
        } else {
            if (null != openPhoto)
                openPhoto.onPhotoRecFailed(bitmap);

        }
    }

    /**
     * 使用默认识别界面进行识别
     *
     * @param event   识别结果的回调
     * @param context 调用的当前上下文
     */
    public void recognize(DataCallBack event, Context context) {
        if (!useView) {
            mContext = context;
            mDataCallBack = event;
            if (mContext != null) {
                // The activity's result later arrives through notifyRecognizeResult, which clears
                // this callback.
                startDeteted();
            }
        } else {
            Log.d(TAG, "调用setView(view)接口后，不能调用默认扫描页识别，可以传入空值以关闭自定义扫描页接口");
        }
    }

    //设置识别结果是否进行切边
    public void bankFilt(boolean filt) {
        if (!useView)
            this.bFilt = filt;
    }


    //分发返回事件并释放自定义View回调
    void dispatchBack() {
        if (null != mViewEvent) {
            mViewEvent.onBack();
            // Clearing the event after onBack stops later detection, invalidate, timeout and light
            // events from reaching the custom view, and makes getScanRect return null.
            mViewEvent = null;
        }
    }

    //模块内部从view到control接口以获得用户设置
    public Activity getActivity() {
        // Returns null in default mode, or once the bound activity has been garbage-collected.
        if (useView && weakReference.get() != null) {
            return weakReference.get();
        } else {
            return null;
        }
    }

    View getView() {
        return mView;
    }

    boolean isCamera() {
        return bCamera;
    }

    boolean isFilt() {
        return bFilt;
    }

    boolean isStopStream() {
        return stopStream;
    }

    //是否显示logo
    boolean isShowLogo() {
        return showLogo;
    }

    //是否显示photo
    boolean isShowPhoto() {
        return showPhoto;
    }

    //调用相册是否使用原图
    boolean isPhotoRecUseOriginalImg() {
        return photoRecUseOriginalImg;
    }

    //是否自动开启闪光灯
    boolean isAutoFlash() {
        return autoFlash;
    }

    //识别状态
    boolean isPause() {
        return Pause;
    }

    //是否使用自定义View
    boolean isUseView() {
        return useView;
    }

    //是否使用日志
    boolean isUseLog() {
        return useLog;
    }


    //是否设置了自定义图标
    boolean hasBackIcon() {
        return hasBackIcon;
    }

    boolean hasPhotoIcon() {
        return hasPhotoIcon;
    }

    boolean hasFlashIcon() {
        return hasFlashIcon;
    }

    //获取指定的图片资源
    Bitmap getBackIcon() {
        return backIcon;
    }

    Bitmap getPhotoIcon() {
        return photoIcon;
    }

    Bitmap getFlashIcon() {
        return flashIcon;
    }

    Bitmap getFlashOnIcon() {
        return flashOnIcon;
    }

    //获取状态栏是否显示和状态栏内部颜色
    boolean isStatusLightMode() {
        return statusLightMode;
    }

    boolean isShowStatusBar() {
        return showStatusBar;
    }

    //获取支持的屏幕方向
    supportOrientations getSupportOrientation() {
        return supportOrientation;
    }

    //获取自定义的扫描框的颜色属性
    int getScanFrameColor() {
        // OR-ing in 0xff000000 forces full opacity. A value passed as 0x1a6cc7 comes back as
        // 0xff1a6cc7, and alpha bits already set are kept.
        return scanFrameColor | 0xff000000;
    }

    //获取自定义的扫描框的提示信息
    String getScanTipText() {
        return scanTipText;
    }

    //获取自定义的扫描框的信息提示语的颜色
    int getScanTipColor() {
        // Opacity is forced the same way as for the scan frame colour.
        return scanTipColor | 0xff000000;
    }

    //获取当前是否使用超时机制
    boolean isUseTimeOut() {
        return useTimeOut;
    }

    //获取自定义的扫描框的超时时间
    long getTimeOut() {
        return timeOut;
    }

    //获取设置的包名
    String getPackageName() {
        return packageName;
    }

    //获得自定义的扫描框的激光颜色
    int getLaserColor() {
        return laserColor | 0xff000000;
    }

    /**
     * 获取识别内核的版本
     */
    public String getKernelVersion() {
        byte[] Version = new byte[128];
        // A return of zero means success. The text is taken up to the first zero byte: bytes
        // 'a','b','c',0 give length 3, and a buffer with no zero uses all 128 bytes.
        int Result = EXBankCardReco.nativeGetVersion(Version);

        // A nonzero result or a decoding failure leaves this empty string as the return value.
        String formatResult = "";
        if (Result == 0) {
            try {
                int nLen = 0;
                while (nLen < Version.length && Version[nLen] != 0) {
                    nLen++;
                }
                formatResult = new String(Version, 0, nLen, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return formatResult;
    }


    /**
     * 通知自定义View刷新界面
     *
     * @param status 状态
     */

    void invalidateView(int status) {
        if (null != mViewEvent) {
            mViewEvent.invalideView(status);
        }
    }

    void setStatus(int status) {
        this.status = status;
    }

    /**
     * The custom view supplies the scan frame for the given orientation value, which is passed
     * through unchanged. Without a ViewEvent, null is returned.
     */
    Rect getScanRect(int ScreenOrientation) {
        if (mViewEvent != null) {
            return mViewEvent.getRectByOrientation(ScreenOrientation);
        }
        return null;
    }

    /**
     * Lets the recognition side hand over its result before setStatus and notifyRecognizeResult
     * use it.
     */
    void setManageCardInfo(EXBankCardInfo manageCardInfo) {
        this.manageCardInfo = manageCardInfo;
    }

    void notifyRecognizeResult() {
        // Maps the status set by the recognition side to exactly one DataCallBack method. Status
        // values outside 0, 1, -1 and -2 send nothing but still reset the state below.
        switch (status) {
            //0：识别成功，1：取消识别,-2:识别失败，-1:尚未识别
            case 0:
                if (null != mDataCallBack)
                    mDataCallBack.onRecSuccess(0, manageCardInfo);
                break;
            case 1:

                if (null != mDataCallBack)
                    mDataCallBack.onRecCanceled(1);

                break;
            // A status of -1 means none was set before notifying, and it is reported as a failure
            // with no bitmap.
            case -1:
                if (null != mDataCallBack)
                    mDataCallBack.onRecFailed(-1, null);
                break;
            case -2:
                // A failed run passes along the captured frame when the result holds one.
                if (manageCardInfo.bitmap != null) {
                    if (null != mDataCallBack)
                        mDataCallBack.onRecFailed(-2, manageCardInfo.bitmap);
                } else {
                    if (null != mDataCallBack)
                        mDataCallBack.onRecFailed(-2, null);
                }
                break;

        }
        // The reset makes each recognize call deliver at most one DataCallBack result, because a
        // repeat notify finds the callback null. mViewEvent is left in place.
        manageCardInfo = null;
        mContext = null;
        mDataCallBack = null;
        setStatus(-1);
    }

    void notifyCardDetected(boolean enable) {
        this.Pause = true;  // 找到结果之后，Pause设置成true，则需要Continue方法才会继续识别

        if (null != mViewEvent) {
            // When enable is false, the custom view receives null instead of the card info and
            // must handle that.
            if (enable) {
                mViewEvent.onBankCardDetected(manageCardInfo);
            } else {
                mViewEvent.onBankCardDetected(null);
            }
        }
    }

    void notifyTimeOut(Bitmap bitmap) {
        // Timeout and light-level events go only to a custom view; the built-in screen gets
        // neither.
        if (useView) {
            if (null != mViewEvent) {
                mViewEvent.onTimeOut(bitmap);
            }
        }
    }

    void notifyLightChanged(float v) {
        if (useView) {
            if (null != mViewEvent) {
                mViewEvent.onLightChanged(v);
            }
        }
    }

}
