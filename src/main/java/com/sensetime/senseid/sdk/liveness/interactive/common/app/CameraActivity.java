/*
 * Base activity for camera screens. A subclass calls initCameraView to build a CameraUtil for a
 * CameraPreviewView, then polls getPreviewData for frames; onPause detaches the listener and
 * releases the camera. Frame bytes are shared through previewData and hasNewFrame, which are
 * guarded by frameLock. convertResultCode maps the SDK's ResultCode enum to the integer
 * RESULT_CODE_* constants, and checkPermission tests runtime permissions.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public abstract class CameraActivity extends Activity {
	/**
	 * 结果，没有权限导致的流程中断
	 */
	public static final int RESULT_CODE_NO_PERMISSIONS = 2;
	/**
	 * 结果，摄像头错误或异常导致的流程中断
	 */
	public static final int RESULT_CODE_CAMERA_ERROR = 3;
	/**
	 * 结果，状态错误
	 */
	public static final int RESULT_CODE_WRONG_STATE = 5;
	/**
	 * 结果，授权超过有效期
	 */
	public static final int RESULT_CODE_LICENSE_EXPIRE = 6;
	/**
	 * 结果，授权包名不一致
	 */
	public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH = 7;
	/**
	 * 结果，授权校验失败
	 */
	public static final int RESULT_CODE_CHECK_LICENSE_FAIL = 8;
	/**
	 * 结果，超时
	 */
	public static final int RESULT_CODE_TIMEOUT = 9;
	/**
	 * 结果，模型校验失败
	 */
	public static final int RESULT_CODE_CHECK_MODEL_FAIL = 10;
	/**
	 * 结果，模型文件找不到或出错
	 */
	public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND = 11;
	/**
	 * 结果，apikey和secret错误
	 */
	public static final int RESULT_CODE_ERROR_API_KEY_SECRET = 12;
	/**
	 * 结果，没有设置结果的回调接口
	 */
	public static final int RESULT_CODE_NO_LISTENER_SET = 13;
	/**
	 * 结果，服务器错误
	 */
	public static final int RESULT_CODE_SERVER = 14;
	/**
	 * 结果，未检测到人脸
	 */
	public static final int RESULT_CODE_DETECT_FAIL = 15;
	/**
	 * 结果，人脸状态异常
	 */
	public static final int RESULT_CODE_FACE_STATE = 16;
	/**
	 * 结果，SDK版本不一致
	 */
	public static final int RESULT_CODE_SDK_VERSION_MISMATCH = 17;
	/**
	 * 结果，当前平台不支持该功能
	 */
	public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED = 18;
	/**
	 * 结果，人脸被遮挡
	 */
	public static final int RESULT_CODE_FACE_COVERED = 19;
	/**
	 * 结果，网络访问时超时
	 */
	public static final int RESULT_CODE_NETWORK_TIMEOUT = 20;
	/**
	 * 结果，License 文件找不到或读取出错
	 */
	public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND = 4;

	/**
	 * Stays null until initCameraView runs. The getters check for null and return 0, null or false
	 * instead, so they can be called before setup.
	 */
	private CameraUtil cameraUtil = null;

	/**
	 * getPreviewData reads these two fields and clears hasNewFrame while holding frameLock, so any
	 * code that writes them must hold the same lock.
	 */
	byte[] previewData = null;
	boolean hasNewFrame = false;

	final Object frameLock = new Object();

	/**
	 * 检查权限
	 * @param permissions 权限列表
	 * @return
	 */
	protected boolean checkPermission(String... permissions) {
		// Null or empty input counts as granted, and below API 23 the loop is skipped and true is
		// returned. Otherwise the first permission that is not granted returns false.
		if(permissions != null && permissions.length > 0) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				for(String permission : permissions) {
					if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
			}
		}
		return true;
	}

	protected int convertResultCode(ResultCode resultCode) {
		// Any ResultCode without a case below gives -1, and a null resultCode throws
		// NullPointerException at the switch.
		int ret = -1;
		switch (resultCode) {
		case ERROR_LICENSE_FILE_NOT_FOUND:
			ret = RESULT_CODE_LICENSE_FILE_NOT_FOUND;
			break;
		case ERROR_WRONG_STATE:
			ret = RESULT_CODE_WRONG_STATE;
			break;
		case ERROR_LICENSE_EXPIRE:
			ret = RESULT_CODE_LICENSE_EXPIRE;
			break;
		case ERROR_VERSION_MISMATCH:
			ret = RESULT_CODE_SDK_VERSION_MISMATCH;
			break;
		case ERROR_PLATFORM_NOTSUPPORTED:
			ret = RESULT_CODE_PLATFORM_NOTSUPPORTED;
			break;
		case ERROR_LICENSE_PACKAGE_NAME_MISMATCH:
			ret = RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
			break;
		case ERROR_CHECK_LICENSE_FAIL:
			ret = RESULT_CODE_CHECK_LICENSE_FAIL;
			break;
		case ERROR_CHECK_MODEL_FAIL:
			ret = RESULT_CODE_CHECK_MODEL_FAIL;
			break;
		case ERROR_MODEL_FILE_NOT_FOUND:
			ret = RESULT_CODE_MODEL_FILE_NOT_FOUND;
			break;
		case ERROR_API_KEY_SECRET:
			ret = RESULT_CODE_ERROR_API_KEY_SECRET;
			break;
		case ERROR_NO_LISTENER_SET:
			ret = RESULT_CODE_NO_LISTENER_SET;
			break;
		case ERROR_TIMEOUT:
			ret = RESULT_CODE_TIMEOUT;
			break;
		case ERROR_SERVER:
			ret = RESULT_CODE_SERVER;
			break;
		case ERROR_DETECT_FAIL:
		// Detection failure and config check failure both map to RESULT_CODE_DETECT_FAIL (15), so
		// callers cannot tell them apart.
		case ERROR_CHECK_CONFIG_FAIL:
			ret = RESULT_CODE_DETECT_FAIL;
			break;
		case ERROR_FACE_STATE:
			ret = RESULT_CODE_FACE_STATE;
			break;
		case ERROR_FACE_COVERED:
			ret = RESULT_CODE_FACE_COVERED;
			break;
		case ERROR_NETWORK_TIMEOUT:
			ret = RESULT_CODE_NETWORK_TIMEOUT;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 获取相机方向
	 * @return
	 */
	protected int getCameraOrientation() {
		// Returns 0 before initCameraView.
		return cameraUtil == null ? 0 : cameraUtil.getCameraOrientation();
	}

	/**
	 * 获取摄像头数据
	 * @return 摄像头数据
	 */
	protected byte[] getPreviewData() {
		// Returns a copy rather than the shared buffer, so the caller can keep it while
		// previewData is refilled. Clearing hasNewFrame means a frame is returned once, and null
		// means there is no unread frame.
		synchronized(frameLock) {
			byte[] previewData = null;
			if(this.previewData != null && hasNewFrame) {
				// A new array the size of the buffer is made on every call; for example, a
				// 1000-byte buffer gives a fresh 1000-byte array each time.
				previewData = new byte[this.previewData.length];
				if(hasNewFrame) {
					System.arraycopy(this.previewData,0,previewData,0,this.previewData.length);
					hasNewFrame = false;
				} else {
					previewData = null;
				}
			}
			return previewData;
		}
	}

	/**
	 * 获取预览的尺寸
	 * @return
	 */
	protected Size getPreviewSize() {
		// Null before initCameraView, so check for null before reading its dimensions.
		return cameraUtil == null ? null : cameraUtil.getPreviewSize();
	}

	/**
	 * 初始化摄像头相关设置
	 * @param cameraViewId
	 * @param useFrontEndCamera 是否使用前置摄像头
	 * @param cameraSize 尝试设置的摄像头尺寸
	 * @param miniPreviewSize 要求最小预览尺寸
	 */
	protected void initCameraView(int cameraViewId,boolean useFrontEndCamera,Size cameraSize,Size miniPreviewSize) {
		// Must run after the content view is set, because findViewById looks up cameraViewId
		// there. The cast throws ClassCastException if that view is not a CameraPreviewView.
		cameraUtil = new CameraUtil();
		CameraPreviewView cameraView = (CameraPreviewView)findViewById(cameraViewId);
		// The display rotation is read only here, so a later rotation is not seen unless
		// initCameraView runs again.
		int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
		cameraUtil.setPreviewView(cameraView,useFrontEndCamera,cameraSize,miniPreviewSize,displayRotation);
		cameraUtil.setOnCameraListener(new CameraEventHandler(this));
	}

	/**
	 * 判断是否是前置摄像头
	 * @return
	 */
	protected boolean isUsingFrontCamera() {
		return cameraUtil != null && cameraUtil.isUsingFrontCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 释放摄像头
		if(cameraUtil != null) {
			// The listener is detached before the camera is released, and is set to null while the
			// camera is released.
			cameraUtil.setOnCameraListener(null);
			cameraUtil.releaseCamera();
		}
	}
}
