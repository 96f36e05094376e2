/*
 * Process-wide singleton that configures card scanning, starts it and delivers its results.
 * Callers set texts, icons, flags and a timeout, then call a recognize overload, which probes the
 * camera, pushes the clamped margin to the engine and launches CaptureActivity. That activity
 * registers through bindActivity and hands over its Handler; the public pause, continue, stop,
 * flash and photo methods only post numbered messages to that handler when a custom View was set.
 * Results come back through setStatus, setResult and setFailedBitmap and are delivered either by
 * dispatchResult to a DataCallBack or by completeRecognition to a ViewEvent. recPhoto recognizes a
 * still bitmap synchronously through its own PhotoCallBack.
 */
package dalravex.cardrec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import dalravex.exocrengine.CardInfo;
import dalravex.exocrengine.EXDRCardResult;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.DALRAVEXEngine;
import dalravex.exocrengine.EXVECardResult;

import java.lang.ref.WeakReference;

public class RecCardManager {

    /**
     * The extraction mode values are separate bits so they can be OR'ed together; setScanMode
     * combines only BOARDER and DETECT, which gives 0x04 | 0x08 = 0x0C.
     */
    private final int EXTRACT_IDCARD_IMAGE_MODE_FAST = 0x01;
    private final int EXTRACT_IDCARD_IMAGE_MODE_FINE = 0x02;
    private final int EXTRACT_IDCARD_IMAGE_MODE_BOARDER = 0x04;
    private final int EXTRACT_IDCARD_IMAGE_MODE_DETECT = 0x08;
    /**
     * Bounds that setScanMode clamps the margin to: a requested 0 becomes 1, and 35 becomes 20.
     */
    private final int MIN_MARGIN = 1;
    private final int MAX_MARGIN = 20;

    /**
     * 扫描图片识别模式
     */
    public enum scanMode {
        IMAGEMODE_LOW,
        IMAGEMODE_MEDIUM,
        IMAGEMODE_HIGH
    }

	/**
	 * 证件类型
     */
	public enum cardType {
		DALRAVEXCardTypeIDCARD,

		DALRAVEXCardTypeVECARD,

		DALRAVEXCardTypeDRCARD,

		DALRAVEXCardTypeIDCARD_TMP,

		DALRAVEXCardTypeGAJMLWNDTXZ00,

		DALRAVEXCardTypeGAJMLWNDTXZ13,

		DALRAVEXCardTypeTWJMLWNDTXZ15,

		DALRAVEXCardTypePASSPORT,

		DALRAVEXCardTypeVECARD_2RDPAGE,

		DALRAVEXCardTypeQYYYZZ3IN1,

		DALRAVEXCardTypeHKIDCARD,

		DALRAVEXCardTypeBEIJINGTONG,

		DALRAVEXCardTypeIDCARDFOREGIN,

		DALRAVEXCardTypeGANGAOTAI,

		DALRAVEXCardTypeIDCARDAOMEN
	}

    /**
     * Held weakly, so this long-lived singleton does not stop the capture activity from being
     * collected; getActivity treats a cleared reference as no activity.
     */
    protected WeakReference<CaptureActivity> activityRef;
    /**
     * Handler of the bound capture activity, set by bindActivity; while it is null, every control
     * message is silently dropped.
     */
    private Handler recoHandler;

    private DataCallBack callBack;
    private ViewEvent viewEvent;
    private View mView;

    /**
     * True only after setView receives a non-null view; recognize with a DataCallBack forces it
     * back to false. The public control methods and getActivity do nothing unless it is set.
     */
    private boolean isCustom;
    private boolean isTimeOutTakePhoto;
    /**
     * Set by pauseRecognizeWithStopStream and cleared by continueRecognizeWithSide and
     * stopRecognize; read through isPause.
     */
    private boolean Pause = false;

    private int tipMarginTop = 400;
    private String tipText = "不要再相似背景环境使用";
    private int errorTextSize = 40;
    private String pointErrorText = "缺角，请放置到屏幕中间";
    private String angleErrorText = "变形过大，请放正一点";
    private String areaErrorText = "距离太远，请靠近屏幕一些";

    private int tipTextSize = 40;
    /**
     * The default has a zero alpha byte; getOpaqueTipTextColor forces full alpha before the color
     * is used.
     */
    private int tipTextColor = 0x00ffffff;

    private boolean photoRecUseOriginalImg = false;
    private boolean isShowLogo = true;
    private boolean showPhoto = true;
    private boolean showTip = false;
    private boolean useLog = true;
    private boolean useEdit = true;

    /**
     * Only read when useTimeOut is true, and setTimeOut is the only method that sets that flag.
     */
    private long timeOut = 10000L;
    private boolean useTimeOut = false;

    private boolean autoFlash = true;

    /**
     * Outcome that dispatchResult reports; it starts as success and is reset to SCAN_FAILED after
     * each dispatch.
     */
    private Status status = Status.SCAN_SUCCESS;
    private boolean isSave = true;
    private boolean isNative = true;
    private Context appContext;
    private int mMargin = 10;
    private cardType mCardType;
    private int editFrameColor = 0xff1a6cc7;

	private Bitmap photoIcon = null;
	private boolean hasPhotoIcon = false;

	private Bitmap flashIcon = null;
	private Bitmap flashOnIcon = null;
	private boolean hasFlashIcon = false;

	private Bitmap backIcon = null;
	private boolean hasBackIcon = false;

	private Bitmap fullImage;
	private Bitmap failedBitmap;
	/**
	 * Static, so every path shares one recognition result: the constructor seeds an empty
	 * CardInfo, setResult and recPhoto overwrite it, and dispatchResult and completeRecognition
	 * set it back to null once they have delivered it.
	 */
	private static CardInfo result;
	private double[] vertex;

    @Deprecated
    public void setPackageName(String packageName) {
	}

	/**
	 * Holder idiom: the JVM initializes INSTANCE once, when getInstance first touches this class,
	 * and class initialization is thread-safe.
	 */
	private static class LazyHolder {
		static private RecCardManager INSTANCE = new RecCardManager();
	}

    public static RecCardManager getInstance() {
        return LazyHolder.INSTANCE;
    }

	boolean getShowPhoto() {
		return showPhoto;
	}

    boolean getShowTip() {
        return showTip;
    }

    boolean isTimeOutTakePhoto() {
        return isTimeOutTakePhoto;
    }

    boolean isUseLog() {
        return useLog;
    }

    boolean isUseTimeOut() {
        return useTimeOut;
    }

    /**
     * Delivers the outcome recorded by setStatus to the DataCallBack. A success also decodes the
     * shared result into a type-specific object, and a failure passes the bitmap stored by
     * setFailedBitmap.
     */
    void dispatchResult() {

        switch (status) {
            case SCAN_SUCCESS: {

                Parcelable cardResult = null;

                // A switch on a null enum throws, so recognize must have set the card type before
                // a success is dispatched.
                switch (getCardType()) {
                    case DALRAVEXCardTypeIDCARD:
                        cardResult = EXIDCardResult.decode(result);
                        break;

                    case DALRAVEXCardTypeDRCARD:
                        cardResult = EXDRCardResult.decode(result);
                        break;

                    case DALRAVEXCardTypeVECARD:
                        cardResult = EXVECardResult.decode(result);
                        break;

                }

                if (callBack != null) {
                    // The type-specific result goes out before the common CardInfo, and both are
                    // skipped when no callback is registered.
                    callBack.onRecParticularSuccess(
                            status, cardResult
                    );
                    callBack.onRecSuccess(status, result);
                }
            }
            break;

            case SCAN_CANCEL:
                if (callBack != null) {
                    callBack.onRecCanceled(status);
                }
                break;

            case SCAN_FAILED:
                if (callBack != null) {
                    callBack.onRecFailed(status, failedBitmap);
                }
                break;
        }

		// Clearing the shared result keeps a later delivery from handing out stale data.
		result = null;

        // Resetting to SCAN_FAILED means a second dispatch that no setStatus call came before
        // reports a failure, not a repeat success.
        status = Status.SCAN_FAILED;

    }

	/**
	 * Fires onBack once and then drops the ViewEvent; drawRect, reportImageError,
	 * completeRecognition and the other ViewEvent reports do nothing until recognize with a
	 * ViewEvent registers a new one.
	 */
	void notifyBack() {
        if (viewEvent != null) {
            viewEvent.onBack();
            this.viewEvent = null;
        }
    }

	void setStatus(Status status) {
        this.status = status;
    }

    void setNative(boolean aNative) {
        isNative = aNative;
    }

	void setFullImage(Bitmap fullImage) {
		this.fullImage = fullImage;
	}

    /**
     * 恢复识别：刷新扫描界面并通知识别线程继续
     */
    public void continueRecognizeWithSide() {

        // Pause is cleared even when no handler or ViewEvent exists; the view refresh and message
        // 1004 need both.
        if (isCustom) {
            Pause = false;

            if (recoHandler != null && viewEvent != null) {
                viewEvent.refreshScanViewByRecoContinue();
                Message msg = recoHandler.obtainMessage(1004);
                recoHandler.sendMessage(msg);
            }
        }
    }

    Bitmap getBackIcon() {
        return backIcon;
    }

    View getView() {
        return mView;
    }

    Bitmap getFlashIcon() {
        return flashIcon;
    }

    Bitmap getFlashOnIcon() {
        return flashOnIcon;
    }

    /**
     * Returns null outside custom mode, even when an activity is bound.
     */
    public Activity getActivity() {
        if (isCustom) {
            if (activityRef == null || activityRef.get() == null) {
                return null;
            }

            return activityRef.get();
        }

        return null;
    }

    int getMargin() {
        return mMargin;
    }

    Bitmap getPhotoIcon() {
        return photoIcon;
    }

    String getPointErrorText() {
        return pointErrorText;
    }

    long getTimeOut() {
        return timeOut;
    }

    int getTipMarginTop() {
        return tipMarginTop;
    }

    String getTipText() {
        return tipText;
    }

    int getOpaqueTipTextColor() {
        // Forces the alpha byte to 0xff: the default 0x00ffffff becomes 0xffffffff, which is
        // opaque white.
        return tipTextColor | 0xff000000;
    }

    int getTipTextSize() {
        return tipTextSize;
    }

    /**
     * Asks the capture activity, through message 1006, to open the photo picker; this is ignored
     * outside custom mode or before bindActivity.
     */
    public void openPhoto() {

        if (isCustom) {
			if (recoHandler != null) {
                Message msg = recoHandler.obtainMessage(1006);
                recoHandler.sendMessage(msg);
            }
        }

    }

    cardType getCardType() {
        return mCardType;
    }

    /**
     * Pause is set only when a ViewEvent exists; the reset flag travels to the handler boxed as
     * the obj of message 1005.
     */
    public void pauseRecognizeWithStopStream(boolean reset) {

        if (isCustom) {
            if (viewEvent != null) {
                Pause = true;
                viewEvent.refreshScanViewByRecoPause();
                if (recoHandler != null) {
                    Message msg = recoHandler.obtainMessage(1005, Boolean.valueOf(reset));
                    recoHandler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * Probes the camera by opening it and writing its parameters back. A null from Camera.open()
     * counts as unavailable. The opened camera is released either way so the capture screen can
     * open it again.
     */
    boolean canOpenCamera() {

        Camera camera = null;
        boolean result = true;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        // When Camera.open() throws, camera stays null, and when it returns null, getParameters
        // throws and is caught; either way the method returns false here, and release runs only on
        // a real camera.
        if (camera == null) {
            return false;
        }

        camera.release();

        return result;
    }

    boolean isAutoFlash() {
        return autoFlash;
	}

	/**
	 * Runs on the caller's thread and overwrites the shared static result. On success the common
	 * CardInfo is reported before the type-specific result, the reverse of dispatchResult's order;
	 * on failure the input bitmap goes back to the caller.
	 */
	public void recPhoto(final PhotoCallBack recCallBack, Bitmap stdCardIm, cardType cardType) {

		Bitmap bitmap = stdCardIm;
		CardInfo cardInfo = QuadPhoto.photoRec(bitmap, cardType);
		result = cardInfo;
		Parcelable cardResult = null;
		if (cardInfo != null) {
			switch (cardType) {
				case DALRAVEXCardTypeIDCARD: {
					EXIDCardResult center_result = EXIDCardResult.decode(cardInfo);
					cardResult = center_result;
					// With the flag set, the input bitmap replaces the decoded stdCardIm in the
					// type-specific result.
					if (isPhotoRecUseOriginalImg())
						center_result.stdCardIm = bitmap;

				}
				break;

				case DALRAVEXCardTypeDRCARD: {
					EXDRCardResult center_result = EXDRCardResult.decode(cardInfo);
					cardResult = center_result;
					if (isPhotoRecUseOriginalImg())
						center_result.stdCardIm = bitmap;
				}
				break;
				case DALRAVEXCardTypeVECARD: {
					EXVECardResult center_result = EXVECardResult.decode(cardInfo);
					cardResult = center_result;
					if (isPhotoRecUseOriginalImg())
						center_result.stdCardIm = bitmap;
				}
				break;
			} // end of switch.

			if (recCallBack != null) {
				recCallBack.onPhotoRecSuccess(cardInfo);
				recCallBack.onPhotoRecParticularSuccess(cardResult);
			}

		} else {
			if (recCallBack != null) {
				recCallBack.onPhotoRecFailed(bitmap);
			}
		}
	}

	/**
	 * Starts a standard, non-custom scan whose outcome dispatchResult delivers to the
	 * DataCallBack. The callback must be non-null if the camera probe fails, because
	 * onCameraDenied is called on it directly.
	 */
	public void recognize(DataCallBack callBack, Context context, cardType type) {

        this.mCardType = type;
        this.isCustom = false;
        setNative(true);
        this.callBack = callBack;

		if (canOpenCamera()) {
			// Reapplies the current margin so the engine has its extraction settings before the
			// capture activity starts.
			setScanMode(scanMode.IMAGEMODE_HIGH, this.mMargin);
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
			// The application context is stored only when the activity was started, so
			// getAppContext keeps its old value after a camera denial.
			this.appContext = context.getApplicationContext();
		} else {
			callBack.onCameraDenied();
		}
    }

    boolean isCustom() {
        return isCustom;
    }

    public void setAngleErrorText(String angleErrText) {
        this.angleErrorText = angleErrText;
    }

    public void setAreaErrorText(String areaErrText) {
        this.areaErrorText = areaErrText;
    }

    /**
     * 设置闪光灯是否自动切换
     */
    public void setAutoFlash(boolean auto) {
        this.autoFlash = auto;
    }

    /**
     * 动态设置返回按钮的图标
     */
    public void setBackIcon(Resources res, int backIconId) {
        // decodeResource returns null for data it cannot decode, so the flag is set only when a
        // bitmap actually came back.
        try {
            backIcon = BitmapFactory.decodeResource(res, backIconId);
            if (backIcon != null) {
                hasBackIcon = true;
            }
        } catch (Exception e) {
            hasBackIcon = false;
        }
    }

    public void setEditFrameColor(int color) {
        this.editFrameColor = color;
    }

    public void setErrorTextSize(int textSize) {
        this.errorTextSize = textSize;
    }

    public void setFlash(boolean isOpenFlash) {

        if (isCustom) {
            if (recoHandler != null) {
                Message msg = recoHandler.obtainMessage(1007, Boolean.valueOf(isOpenFlash));
                recoHandler.sendMessage(msg);
            }
        }
    }

    public void setFlashIcon(Resources res, int onIconId, int offIconId) {
        try {
            flashOnIcon = BitmapFactory.decodeResource(res, onIconId);
            flashIcon = BitmapFactory.decodeResource(res, offIconId);
            // The flash toggle needs both states, so the flag is set only when both icons decoded.
            if (flashIcon != null && flashOnIcon != null) {
                hasFlashIcon = true;
            }
        } catch (Exception e) {
            hasFlashIcon = false;
        }

    }

    public void setPhotoIcon(Resources res, int icon) {
        try {
            photoIcon = BitmapFactory.decodeResource(res, icon);
            if (photoIcon != null) {
                hasPhotoIcon = true;
            }
        } catch (Exception e) {
            hasPhotoIcon = false;
        }
    }

    /**
     * 设置使用原始图还是增强图进行photo识别
     */
    public void setPhotoRecUseOriginalImg(boolean use) {
        photoRecUseOriginalImg = use;
    }

    public void setPointErrorText(String pointErrText) {
        this.pointErrorText = pointErrText;
    }

    /**
     * Clamps the margin into 1..20, stores it for getMargin and passes it to the engine together
     * with the fixed extraction bits 0x0C.
     */
    public void setScanMode(scanMode imageMode, int margin) {

        if (margin < this.MIN_MARGIN) {
            margin = this.MIN_MARGIN;
        }
        if (margin > this.MAX_MARGIN) {
            margin = this.MAX_MARGIN;
        }
        this.mMargin = margin;

        // 识别模式参数不影响提取方式，始终使用同一组合
        DALRAVEXEngine.nativeSetExtractImageMode2(this.EXTRACT_IDCARD_IMAGE_MODE_BOARDER | this.EXTRACT_IDCARD_IMAGE_MODE_DETECT, margin);
    }

    /**
     * 设置是否显示logo
     *
     * @param show 默认为true
     */
    public void setShowLogo(boolean show) {
        this.isShowLogo = show;
    }

    /**
     * 是否显示打开相册按钮
     */
    public void setShowPhoto(boolean show) {
        this.showPhoto = show;
    }

    /**
     * 设置提示语的显示
     */
    public void setShowTip(boolean show) {
        this.showTip = show;
    }

    public void setTimeOut(long timeOut) {
        this.useTimeOut = true;
        this.timeOut = timeOut;
    }

    public void setTipMarginTop(int margin) {
        tipMarginTop = margin;
    }

    /**
     * A null or empty text leaves the previous tip in place.
     */
    public void setTipText(String text) {
        if (text != null) {
            if (!"".equals(text)) {
                this.tipText = text;
            }
        }
    }

    public void setTipTextColor(int tipTextColor) {
        this.tipTextColor = tipTextColor;
    }

    public void setTipTextSize(int tipTextSize) {
        // Zero or negative sizes are ignored and the previous size is kept.
        if (tipTextSize > 0) {
            this.tipTextSize = tipTextSize;
        }
    }

    public void setUseLog(boolean logUse) {
        this.useLog = logUse;
	}

	/**
	 * A non-null view turns on custom mode, which enables the public control methods; passing null
	 * turns it off.
	 */
	public void setView(View showView) {
        this.mView = showView;

        if (mView != null) {
            this.isCustom = true;
        } else {
            this.isCustom = false;
        }
    }

    /**
     * Posts message 1002 to stop the capture activity; this clears the pause flag even when no
     * handler is bound.
     */
    public void stopRecognize() {
        if (isCustom) {
            Pause = false;

            if (recoHandler != null) {
                Message msg = recoHandler.obtainMessage(1002);
                recoHandler.sendMessage(msg);
            }
        }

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

    boolean isNative() {
        return isNative;
    }

    boolean isPause() {
        return Pause;
    }

    boolean isPhotoRecUseOriginalImg() {
        return photoRecUseOriginalImg;
    }

    boolean isShowLogo() {
        return isShowLogo;
    }

	private RecCardManager() {
		// Seeds the shared static result with an empty CardInfo until a scan or photo recognition
		// replaces it.
		result = new CardInfo();
	}

	void setResult(CardInfo info) {
		result = info;
	}

	void setFailedBitmap(Bitmap failedBitmap) {
		this.failedBitmap = failedBitmap;
	}

    String getAreaErrorText() {
        return areaErrorText;
    }

	void setVertex(double[] vertex) {
		this.vertex = vertex;
	}

    Context getAppContext() {
        return appContext;
    }

    String getAngleErrorText() {
        return angleErrorText;
    }

    /**
     * Passing null drops the handler, after which every control message is silently discarded.
     */
    void bindActivity(CaptureActivity activity) {
        this.activityRef = new WeakReference<CaptureActivity>(activity);

        if (activity != null) {
            recoHandler = activity.getMessageHandler();
        } else {
            recoHandler = null;
        }
    }

    void drawRect(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom) {

        // A frame is drawn only when all four corners are known; a partial quad is dropped.
        if (leftTop == null || rightTop == null || rightBottom == null || leftBottom == null) {
            return;
        }

        if (isCustom) {
            if (viewEvent != null) {
                viewEvent.onDrawRect(leftTop, rightTop, rightBottom, leftBottom);
            }
        }
    }

    /**
     * Reports at most one error, checked in a fixed priority: focus, then reflection, area,
     * missing corner, then angle. For example, area and angle both true reports IMAGE_AREA_ERROR.
     * When no flag is set, IMAGE_NO_ERROR is sent.
     */
    void reportImageError(boolean focus, boolean reflect, boolean area, boolean point, boolean angle, int imageID) {
        if (viewEvent == null) {
            return;
        }

        if (focus) {
            viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_FOCUS_ERROT, imageID);
            return;
        }

        if (reflect) {
            viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_REFLECTIVE_ERROR, imageID);
            return;
        }

        if (area) {
            viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_AREA_ERROR, imageID);
            return;
        }

        if (point) {
            viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_POINT_ERROR, imageID);
            return;
        }

        if (angle) {
            viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_ANGLE_ERROR, imageID);
            return;
        }

        viewEvent.imageOnErrorWithOrientation(ViewEvent.ErrorType.IMAGE_NO_ERROR, imageID);
    }

    /**
     * Unlike the DataCallBack overload, this leaves isCustom and the DataCallBack as they were, so
     * custom mode depends on an earlier setView call. The event must be non-null when the camera
     * probe fails.
     */
    public void recognize(ViewEvent event, Context context, cardType type) {
        this.mCardType = type;
        setNative(true);
        this.viewEvent = event;

		if (canOpenCamera()) {
			setScanMode(scanMode.IMAGEMODE_HIGH, this.mMargin);
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
			this.appContext = context.getApplicationContext();
		} else {
			event.onCameraDenied();
		}
    }

	void reportTimeOut(Bitmap bitmap) {
        if (viewEvent != null) {
            // A timeout with no bitmap is not reported.
            if (bitmap != null) {
                viewEvent.onRecoTimeOut(bitmap);
            }
        }
    }

	void reportLightChange(float lux) {

        if (isCustom) {
            if (viewEvent != null) {
                viewEvent.onLightChange(lux);
            }
        }
    }

	/**
	 * Delivers the shared result to the ViewEvent: on success a type-specific result and the
	 * common CardInfo, on failure null for both. Unlike dispatchResult, it leaves status
	 * unchanged.
	 */
	void completeRecognition(boolean success) {

        if (success) {

            Parcelable cardResult = null;
            switch (getCardType()) {
                case DALRAVEXCardTypeIDCARD:
                    cardResult = EXIDCardResult.decode(result);
                    break;

                case DALRAVEXCardTypeDRCARD:
                    cardResult = EXDRCardResult.decode(result);
                    break;

                case DALRAVEXCardTypeVECARD:
                    cardResult = EXVECardResult.decode(result);
                    break;

            }

            if (viewEvent != null) {
                viewEvent.onRecoCompleted(cardResult);
                viewEvent.onRecoCompletedCommon(result);
            }

        } else {

            if (viewEvent != null) {
                viewEvent.onRecoCompleted(null);
                viewEvent.onRecoCompletedCommon(null);
            }
        }

		result = null;
	}

    /**
     * Receives the outcome of recPhoto, which calls it on the thread that called recPhoto.
     */
    public interface PhotoCallBack {

        /**
         * 返回photo识别结果中与cardType一致的结果对象
         */
        public void onPhotoRecParticularSuccess(Parcelable result);

        /**
         * photo识别通用结果
         */
        public void onPhotoRecSuccess(CardInfo result);

        // photo识别失败的回调
        public void onPhotoRecFailed(Bitmap bitmap);
    }
}
