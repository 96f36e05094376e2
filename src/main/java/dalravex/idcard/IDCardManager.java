/*
 * Holds the single shared configuration and session state for ID-card scanning and connects
 * callers with the capture screen. A caller either registers a custom view with setView and drives
 * scanning through a ViewEvent, or leaves it unset and receives a final outcome through an
 * IDCallBack. In both modes recognizeWithSide resets result and status, probes the camera and
 * starts CaptureActivity. The activity then registers itself through setActivity, reads the
 * appearance settings through the package-private getters, and reports back through setResult,
 * setStatus, finishRecognition and the notify methods. Custom-mode control calls (pause, continue,
 * stop, flash, openPhoto) reach the activity as numbered messages on its handler, while recPhoto
 * and recPhotoAsync recognize still images outside this flow.
 */
package dalravex.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.DALRAVEXEngine;

import java.lang.ref.WeakReference;

public class IDCardManager {
    /**
     * Bounds that setScanMode(int, int) clamps the margin into; mMargin starts at 10, inside this
     * range.
     */
    private final int MIN_MARGIN = 1;
    private final int MAX_MARGIN = 20;
    private static final String TAG = "IDCardManager";
    private int mMargin = 10;
    private Handler recoHandler;
	/**
	 * Set by pauseRecognizeWithStopStream and cleared by continueRecognizeWithSide and
	 * stopRecognize, all in custom mode only; the capture side reads it through isPause.
	 */
	private boolean Pause = false;
    public static final int ID_IMAGEMODE_LOW = 0;
    public static final int ID_IMAGEMODE_MEDIUM = 1;
    public static final int ID_IMAGEMODE_HIGH = 2;
	/**
	 * 拍照识别时，是否用原图替换切图
	 */
    private boolean photoRecUseOriginalImg=false;
	/**
	 * 是否有返回按钮
	 */
    private boolean hasBackIcon = false;
	/**
	 * Each has* flag turns true only when its setter decoded a non-null bitmap and is set false
	 * only if decoding throws, so a null decode leaves the previous flag value in place.
	 */
	private Bitmap backIcon = null;
	private boolean hasPhotoIcon = false;
	private Bitmap photoIcon = null;
	private boolean hasScanLine = false;
	private Bitmap scanLine = null;
	private boolean hasFlashIcon = false;
	private Bitmap flashIcon = null, flashOnIcon = null;
	private boolean useLog = true;
    private boolean autoFlash = true;
	/**
	 * Only consulted when useTimeOut is true; setTimeOut sets both, and nothing here turns
	 * useTimeOut back off.
	 */
	private long timeOut = 10000;
	private boolean useTimeOut = false;
	/**
	 * Latest recognition result: the constructor gives it an empty EXIDCardResult, each
	 * recognizeWithSide call clears it, and finishRecognition clears it after delivery.
	 */
	private EXIDCardResult result;
	private IDCallBack callBack;
	private Context appContext;
	private int scanMode = ID_IMAGEMODE_HIGH;
	/**
	 * Outcome code for the current session, taken from the IDCallBack codes; the reset value -1
	 * equals CARD_CODE_FAIL, so a session finished without setStatus is reported as a failure.
	 */
	private int status = -1;
	private boolean isUseQuadAlgorithm;
	/**
	 * 扫描页的边框颜色
	 */
	private int scanFrameColor = 0xff1a6cc7;
	/**
	 * 正确时的提示文字颜色
	 */
	private int tipRightColor = 0xff1a6cc7;
	/**
	 * 错误时的提示文字颜色
	 */
	private int tipErrorColor = 0xffff0000;
	
	/**
	 * Requested card side, set by both recognizeWithSide overloads and by
	 * continueRecognizeWithSide, and also handed to CaptureActivity as an intent extra.
	 */
	boolean isFront = true;
	
	/**
	 * 提示文字大小,单位是dp
	 */
	private int tipTextSize = 24;
	
	/**
	 * 正面正确的提示文字
	 */
	private String tipFrontRightText = "请将身份证放在屏幕中央，正面朝上";
	/**
	 * 正面错误的提示文字
	 */
	private String tipFrontErrorText = "检测到身份证背面，请将正面朝上";
	/**
	 * 背面正确的提示文字
	 */
	private String tipBackRightText = "请将身份证放在屏幕中央，背面朝上";
	/**
	 * 背面错误的提示文字
	 */
	private String tipBackErrorText = "检测到身份证正面，请将背面朝上";
	private boolean showLogo = true;
    private boolean showPhoto = true;
	private ViewEvent viewEvent;
	/**
	 * Held weakly so the singleton does not keep a finished CaptureActivity from being collected;
	 * replaced by setActivity together with recoHandler.
	 */
	private WeakReference<CaptureActivity> weakReference;
	private View mView = null;
	/**
	 * True only while setView holds a non-null view; decides which recognizeWithSide overload is
	 * accepted and whether the icon setters or the control calls take effect.
	 */
	private boolean isCustom = false;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches LazyHolder, and JVM class
     * initialisation runs that exactly once.
     */
    private static class LazyHolder {
        private static IDCardManager INSTANCE = new IDCardManager();
    }

    public static IDCardManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 检查摄像头能否打开并设置参数
     * @return
     */
    private boolean hardwareSupportCheck() {
        // Opens the default camera and writes its own parameters back as a probe; an exception
        // from either step or a null camera gives false, and a camera that did open is released
        // before returning so CaptureActivity can open it next.
        boolean isSupport = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isSupport = false;
        }
        if (mCamera == null) return false;
        mCamera.release();
        return isSupport;
    }

    /**
     * 判断是否有身份证logo
     * @return
     */
    boolean isShowLogo() {
        return showLogo;
    }

    /**
     * 判断是否显示拍照图标
     * @return
     */
    boolean isShowPhoto() {
        return showPhoto;
    }

    boolean isUseLog() {
		return useLog;
	}

	boolean isUseQuadAlgorithm(){
		return isUseQuadAlgorithm;
	}

    boolean isUseTimeOut() {
		return useTimeOut;
	}

    /**
     * Delivers onBack once, then drops viewEvent and mView so later notifications reach nothing;
     * isCustom keeps its current value.
     */
    void notifyViewBack(){
    	if(viewEvent != null){
    		viewEvent.onBack();
    		viewEvent = null;
			mView = null;
    	}
    }

    /**
     * Reports the outcome chosen by status: failure and timeout pass the result's stdCardIm when a
     * result holding that image exists, otherwise null; success passes the whole result; cancel
     * passes only the code; any other status reports nothing. callBack, result and status are then
     * reset, so a second call with no new session delivers nothing.
     */
    void finishRecognition() {
		if(callBack == null){
			result = null;
			status = -1;
			return;
		}
		switch (status) {
			case IDCallBack.CARD_CODE_FAIL:
				if(result!=null){
					if(result!=null && result.stdCardIm!=null){
						callBack.onRecFailed(IDCallBack.CARD_CODE_FAIL, result.stdCardIm);
					}
					else{
						callBack.onRecFailed(IDCallBack.CARD_CODE_FAIL, null);
					}
				}
				else{
					callBack.onRecFailed(IDCallBack.CARD_CODE_FAIL, null);
				}
				break;
			case IDCallBack.CARD_CODE_SUCCESS:
				callBack.onRecSuccess(IDCallBack.CARD_CODE_SUCCESS, result);
				break;
			case IDCallBack.CARD_CODE_TIMEOUT:
				if(result != null){
					if(result!=null && result.stdCardIm!=null){
						callBack.onRecFailed(IDCallBack.CARD_CODE_TIMEOUT, result.stdCardIm);
					}
					else{
						callBack.onRecFailed(IDCallBack.CARD_CODE_TIMEOUT, null);
					}
				}
				else{
					callBack.onRecFailed(IDCallBack.CARD_CODE_TIMEOUT, null);
				}
				break;
			case IDCallBack.CARD_CODE_CANCEL:
				callBack.onRecCanceled(IDCallBack.CARD_CODE_CANCEL);
				break;
		}
		callBack = null;
		result = null;
		status = -1;
    }

	/**
	 * Like notifyTimeOut and notifyLightChanged, reaches the ViewEvent only in custom mode and
	 * does nothing when none is registered.
	 */
	void notifyRecoWrongSide() {
		if(isCustom){
			if(viewEvent != null){
				viewEvent.onRecoErrorWithWrongSide();
			}
		}
	}

	void notifyTimeOut(){
		if(isCustom){
			if(viewEvent != null){
				viewEvent.onTimeOut();
			}
		}
	}

    Context getAppContext() {
        return appContext;
    }

    Bitmap getBackIcon() {
        return backIcon;
    }

    Bitmap getFlashIcon() {
        return flashIcon;
    }

	/**
	 * 继续识别
	 * @param isFront true 表示正面，false表示反面
	 */
	public void continueRecognizeWithSide(boolean isFront){
		// Pause is cleared before the handler check, so the flag changes even when no
		// CaptureActivity has registered; the side update, view refresh and message 1004 need a
		// ViewEvent as well.
		if (isCustom) {
			Pause = false;
			if(recoHandler == null){
				return;
			}
			if (viewEvent != null) {
				this.isFront = isFront;
				viewEvent.refreshScanViewByRecoContnueWithSide(isFront);
				final Message m = recoHandler.obtainMessage(1004);
				recoHandler.sendMessage(m);
			}
		}
	}
    Bitmap getFlashOnIcon() {
        return flashOnIcon;
    }

    int getMargin() {
		return mMargin;
	}

    Bitmap getPhotoIcon() {
        return photoIcon;
    }

    int getOpaqueScanFrameColor() {
		// Forces the alpha byte to 0xff and keeps the RGB bits, so 0x001a6cc7 and 0x801a6cc7 both
		// become 0xff1a6cc7.
		return scanFrameColor | 0xff000000;
	}

	public Activity getActivity() {
		// Returns the registered CaptureActivity only in custom mode and only while it has not
		// been collected; default mode always gets null.
		if(isCustom){
			return weakReference != null && weakReference.get() != null ? weakReference.get() : null;
		}else{
			return null;
		}
	}

	Bitmap getScanLine() {
        return scanLine;
    }

    long getTimeOut() {
		return timeOut;
	}

	String getTipBackErrorText() {
		return tipBackErrorText;
	}

	String getTipBackRightText() {
		return tipBackRightText;
	}

	int getTipErrorColor() {
		return tipErrorColor;
	}

	String getTipFrontErrorText() {
		return tipFrontErrorText;
	}

	String getTipFrontRightText() {
		return tipFrontRightText;
	}

	int getTipRightColor() {
		return tipRightColor;
	}

    /**
     * 通过调用此接口打开相册选取图片
     */
	public void openPhoto(){
		// Custom mode only: posts message 1006 to the capture activity's handler, and the call is
		// dropped when no handler is registered.
		if(isCustom){
			if(recoHandler == null){
				return;
			}
			final Message m = recoHandler.obtainMessage(1006);
			recoHandler.sendMessage(m);
			return;
		}
	}
    int getTipTextSize() {
		return tipTextSize;
	}

	/**
	 * 暂停识别
	 * @param close  是否同时停止预览流
	 */
	public void pauseRecognizeWithStopStream(boolean close) {
		// With a ViewEvent in custom mode, marks the session paused and informs the view before
		// posting message 1005, whose obj is the close flag boxed as a Boolean; the flag and view
		// callback happen even without a handler.
		if (isCustom) {
			if (viewEvent != null) {
				Pause = true;
				viewEvent.onPauseRecognize();
				if(recoHandler == null){
					return;
				}
				final Message m = recoHandler.obtainMessage(1005,close);
				recoHandler.sendMessage(m);
			}
		}
	}

    View getView() {
        return mView;
    }

    boolean isAutoFlash() {
        return autoFlash;
    }

    /**
     * 静态图片识别，同步方式
     * @param srcImg 传入待识别图片
     * @param callBack
     */
    public void recPhoto(Bitmap srcImg,final PhotoCallBack callBack){
		// Runs on the caller's thread and returns after one callback has fired: the result on
		// success, or the unchanged source bitmap on failure.
		IDPhoto idPhoto = new IDPhoto();
		EXIDCardResult tmpResult = idPhoto.photoRec(srcImg);
		if (tmpResult != null) {
			callBack.onPhotoRecSuccess(tmpResult);
		} else {
			callBack.onPhotoRecFailed(srcImg);
		}
	}

	/**
	 * 静态图片识别，异步方式
	 * @param srcImg
	 * @param callBack
	 */
	public void recPhotoAsync(final Bitmap srcImg, final PhotoCallBack callBack) {
		// Same as recPhoto but on a new plain thread, so both callbacks run on that background
		// thread rather than the main thread.
		final IDPhoto idPhoto = new IDPhoto();
		new Thread(new Runnable() {
			@Override
			public void run() {
				EXIDCardResult tmpResult = idPhoto.photoRec(srcImg);
				if (tmpResult != null) {
					callBack.onPhotoRecSuccess(tmpResult);
				} else {
					callBack.onPhotoRecFailed(srcImg);
				}
			}
		}).start();
	}

	public void recognizeWithSide(ViewEvent viewEvent, final Context context, boolean isFront) {
		// Stores the ViewEvent and side and clears result and status before probing the camera, so
		// even a denied camera leaves the session reset. The margin is reapplied to the engine
		// before CaptureActivity starts, the side travels under the extra key "isFont", and the
		// application context is kept rather than the caller's context.
		if (isCustom) {
			this.viewEvent = viewEvent;
			this.isFront = isFront;
			result = null;
			status = -1;
			// 回调摄像头已禁用情况
			if (!hardwareSupportCheck()) {
				viewEvent.onCameraDenied();
				return;
			}
			setScanMode(ID_IMAGEMODE_HIGH,mMargin);

			Intent intent = new Intent(context, CaptureActivity.class);
			intent.putExtra("isFont", isFront);
			context.startActivity(intent);
			this.appContext = context.getApplicationContext();
		} else {
			Log.d(TAG, "调用自定义视图识别前需调用setView(view)接口设置自定义视图");
		}
	}

	boolean isCustom() {
		return isCustom;
	}

	public void setAutoFlash(boolean autoFlash) {
		this.autoFlash = autoFlash;
	}

	/**
	 * 设置后退按钮图片资源，默认为false
	 *
	 * @param resources
	 * 资源
	 * @param id
	 * R.mipmap.ic_launcher等
	 */
	public void setBackIcon(Resources resources, int id) {
		// Ignored in custom mode; the same guard applies to the other icon and scan-line setters.
		if(!isCustom){
			try {
				backIcon = BitmapFactory.decodeResource(resources, id);
				if (backIcon != null) {
					hasBackIcon = true;
				}
			} catch (Exception e) {
				hasBackIcon = false;
			}
		}
	}

	public void setFlash(boolean flash) {
		// Custom mode only: message 1007 carries the flash flag, boxed, as its obj.
		if(isCustom){
			if(recoHandler == null){
				return;
			}
			final Message m = recoHandler.obtainMessage(1007,flash);
			recoHandler.sendMessage(m);
			return;
		}
	}

	/**
	 * 设置闪光灯图片资源
	 *
	 * @param resources
	 * 资源
	 * @param id
	 * 闪光灯打开时的按钮图片
	 * @param offId
	 * 闪光灯关闭时的按钮图片
	 */
	public void setFlashIcon(Resources resources, int id, int offId) {
		// id is the icon for the lit state and offId for the unlit one; hasFlashIcon turns true
		// only when both decode.
		if(!isCustom){
			try {
				flashOnIcon = BitmapFactory.decodeResource(resources, id);
				flashIcon = BitmapFactory.decodeResource(resources, offId);
				if (flashIcon != null && flashOnIcon != null) {
					hasFlashIcon = true;
				}
			} catch (Exception e) {
				hasFlashIcon = false;
			}
		}
	}

	/**
	 * 设置拍照图标，默认为false
	 * @param resources
	 * @param id
	 */
	public void setPhotoIcon(Resources resources, int id) {
		if(!isCustom){
			try {
				photoIcon = BitmapFactory.decodeResource(resources, id);
				if (photoIcon != null) {
					hasPhotoIcon = true;
				}
			} catch (Exception e) {
				hasPhotoIcon = false;
			}
		}
	}

	/**
	 * 静态图片识别时，是直接用识别后的身份证图还是用切图
	 * @param isOriginal 为true代表用原图，为false代表用切图
	 */
	public void setPhotoRecUseOriginalImg(boolean isOriginal){
		this.photoRecUseOriginalImg = isOriginal;
	}

	/**
	 * 设置边框颜色
	 *
	 * @param defaultFrameColor
	 * 颜色值
	 */
	public void setScanFrameColor(int defaultFrameColor) {
		this.scanFrameColor = defaultFrameColor;
	}

	/**
	 * 设置动画线，默认为false
	 *
	 * @param resources
	 * 资源
	 * @param id
	 * 动画图片
	 */
	public void setScanLine(Resources resources, int id) {
		if(!isCustom){
			try {
				scanLine = BitmapFactory.decodeResource(resources, id);
				if (scanLine != null) {
					hasScanLine = true;
				}
			} catch (Exception e) {
				hasScanLine = false;
			}
		}
	}

	/**
	 * 设置边缘留白，取值限定在[1, 20]，识别模式参数不起作用
	 */
	public void setScanMode(int model, int margin) {
		// Clamps the margin into [MIN_MARGIN, MAX_MARGIN], so 0 becomes 1 and 35 becomes 20, then
		// pushes it to the native engine with mode value 12; the still-image path in IDPhoto
		// pushes 15 before each of its calls.
		if (margin < MIN_MARGIN) margin = MIN_MARGIN;
		if (margin > MAX_MARGIN) margin = MAX_MARGIN;
		mMargin = margin;
		DALRAVEXEngine.nativeSetExtractImageMode2(12,mMargin);
	}

	/**
	 * 记录识别模式，边缘留白沿用当前值
	 */
	public void setScanMode(int scanMode) {
		// Stores scanMode and re-sends the current margin with the same mode value 12 as the
		// two-argument form.
		this.scanMode = scanMode;
		DALRAVEXEngine.nativeSetExtractImageMode2(12,mMargin);
	}

	/**
	 * 设置正面扫描时是否背景背面图拼接logo 默认为true
	 * @param show
	 */
	public void setShowLogo(boolean show) {
		showLogo = show;
	}

	/**
	 * 设置是否显示拍照图标
	 * @param showPhoto
	 */
	public void setShowPhoto(boolean showPhoto){
		this.showPhoto = showPhoto;
	}

	@Deprecated
	public void setPackageName(String name) {
	}

	public void setTimeOut(long timeOut) {
		// Enabling is one-way: useTimeOut stays true after any call, and the value is stored
		// without a range check.
		useTimeOut = true;
		this.timeOut = timeOut;
	}
	
	/**
	 * 设置背面扫描时的错误提示文字
	 * @param tipBackErrorText
	 */
	public void setTipBackErrorText(String tipBackErrorText) {
		this.tipBackErrorText = tipBackErrorText;
	}
	
	/**
	 * 设置背面扫描时的正确提示文字
	 * @param tipBackRightText
	 */
	public void setTipBackRightText(String tipBackRightText) {
		this.tipBackRightText = tipBackRightText;
	}
	
	/**
	 * 设置错误时的提示文字颜色
	 * @param color
	 */
	public void setTipErrorColor(int color){
		this.tipErrorColor = color;
	}
	
	/**
	 * 设置正面扫描时的错误提示文字
	 * @param tipFrontErrorText
	 */
	public void setTipFrontErrorText(String tipFrontErrorText) {
		this.tipFrontErrorText = tipFrontErrorText;
	}
	
	/**
	 * 设置正面扫描时的正确提示文字
	 * @param tipFrontRightText
	 */
	public void setTipFrontRightText(String tipFrontRightText) {
		this.tipFrontRightText = tipFrontRightText;
	}
	
	/**
	 * 设置正确时的提示文字颜色
	 * @param color
	 */
	public void setTipRightColor(int color){
		this.tipRightColor = color;
	}
	
	/**
	 * 设置提示文字大小
	 * @param tipTextSize
	 */
	public void setTipTextSize(int tipTextSize) {
		this.tipTextSize = tipTextSize;
	}

	public void setUseLog(boolean log) {
		this.useLog = log;
	}

	public void setUseQuadAlgorithm(boolean useCornerPoint){
		this.isUseQuadAlgorithm = useCornerPoint;
	}

    public void setView(View view){
    	// A non-null view switches the manager into custom mode and null switches it back; this
    	// selects which recognizeWithSide overload is accepted, so it must precede starting a
    	// session.
    	mView = view;
		if(mView != null){
			isCustom = true;
		}else{
			isCustom = false;
		}
    }

	/**
	 * 停止识别
	 */
	public void stopRecognize() {
		// Custom mode only: clears the pause flag, then posts message 1002 when a handler is
		// registered.
		if (isCustom) {
			Pause = false;
			if(recoHandler == null){
				return;
			}
			final Message m = recoHandler.obtainMessage(1002);
			recoHandler.sendMessage(m);
		}
	}

	boolean isFront() {
		return isFront;
	}

	boolean hasBackIcon() {
		return hasBackIcon;
	}

	boolean hasFlashIcon() {
		return hasFlashIcon;
	}

	boolean hasPhotoIcon() {
		return hasPhotoIcon;
	}

	boolean hasScanLine() {
		return hasScanLine;
	}

	boolean isPause(){
		return Pause;
	}

	boolean isPhotoRecUseOriginalImg() {
		return photoRecUseOriginalImg;
	}

	void setResult(EXIDCardResult info) {
		this.result = info;
	}

	void setStatus(int status) {
		this.status = status;
	}

	void setActivity(CaptureActivity activity) {
		// Called with the capture activity, whose handler becomes the target of every control
		// message; passing null detaches both, so later control calls are dropped.
		this.weakReference = new WeakReference<CaptureActivity>(activity);
		if(activity != null){
			recoHandler = activity.getHandler();
		}else{
			recoHandler = null;
		}
	}

	/**
	 * 光线亮度通知
	 * @param brightValue 光线亮度
	 */
	void notifyLightChanged(float brightValue){
		if(isCustom){
			if(viewEvent != null){
				viewEvent.onLightChanged(brightValue);
			}
		}
	}

	/**
	 * 通知识别结果
	 * @param move true 时传出识别结果，false 时传出 null
	 */
	void notifyCardDetected(boolean move){
		// Unlike the other notify methods this does not check isCustom; move true sends the stored
		// result to the view, false sends null.
		if (viewEvent != null) {
			if (move) {
				viewEvent.onCardDetected(result);
			} else {
				viewEvent.onCardDetected(null);
			}
		}
	}

	/**
	 * 使用回调函数方式识别，需未设置自定义视图
	 * @param callBack
	 * @param context
     */
	public void recognizeWithSide(IDCallBack callBack, final Context context, boolean isFront) {
		// viewEvent is cleared first, even when the call is rejected in custom mode. Otherwise
		// this mirrors the custom overload: reset, camera probe reported through onCameraDenied,
		// margin reapplied, CaptureActivity started, with the outcome arriving later through
		// finishRecognition.
		viewEvent = null;
		if (!isCustom) {
			this.callBack = callBack;
			this.isFront = isFront;
			result = null;
			status = -1;

			if (!hardwareSupportCheck()) {
				callBack.onCameraDenied();
				return;
			}

			setScanMode(ID_IMAGEMODE_HIGH,mMargin);
			Intent intent = new Intent(context, CaptureActivity.class);
			intent.putExtra("isFont", isFront);
			context.startActivity(intent);
			this.appContext = context.getApplicationContext();
		}else {
			Log.d(TAG, "调用setView(view)接口后，不能调用默认扫描页识别，可以传入空值以关闭自定义扫描页接口");
		}
	}

	/**
	 * ID识别回调函数
	 */
	public interface IDCallBack {
		/**
		 * These codes double as status values for setStatus and finishRecognition.
		 */
		int CARD_CODE_FAIL = -1; // 识别失败
		int CARD_CODE_SUCCESS = 0; // 识别成功
		int CARD_CODE_CANCEL = 1; // 取消识别
		int CARD_CODE_TIMEOUT = -2; // 识别超时

		void onRecFailed(int code, Bitmap bmp);

		void onRecSuccess(int code, EXIDCardResult info);

		void onRecCanceled(int code);

		void onCameraDenied();
	}

	public interface PhotoCallBack {
		void onPhotoRecSuccess(EXIDCardResult cardResult);

		void onPhotoRecFailed(Bitmap bmp);
	}

    private IDCardManager(){
        // The singleton starts with an empty result rather than null, though each
        // recognizeWithSide call sets it to null.
        result = new EXIDCardResult();
    }

}
