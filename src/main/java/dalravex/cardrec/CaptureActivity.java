/*
 * Runs a landscape camera screen that recognises a card, either from the live preview or from an
 * image picked from the gallery. Lifecycle callbacks open and close the camera through the
 * CameraManager singleton and create a CaptureActivityHandler once a preview surface exists. Scan
 * outcomes go to the RecCardManager singleton, which either dispatches a result and finishes, or
 * in custom mode is notified while the screen stays open. Overlay feedback goes to a
 * ViewfinderView, or to a caller-supplied view in custom mode. A timeout timer, a light sensor and
 * an orientation listener feed state in. Timer events and messages sent to the handler from
 * getMessageHandler run on the main thread through MyHandler.
 */
package dalravex.cardrec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.CardInfo;
import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	/**
	 * Message codes for MyHandler; each of MSG_FINISH to MSG_FLASH has a case in handleMessage.
	 */
	private static final int MSG_POPUP = 1001;
	public static final int MSG_FINISH = 1002;
	public static final int TIME_OUT = 1003;
	public static final int MSG_CONTINUE = 1004;
	public static final int MSG_PAUSE = 1005;
	public static final int MSG_PHOTO = 1006;
	public static final int MSG_FLASH = 1007;
	/**
	 * Half-width, in degrees, of the band around 0, 90, 180 and 270 that counts as a given
	 * orientation.
	 */
	private static final int DEGREE_DELTA = 15;
	/**
	 * Counter for request codes; it is declared before REQUEST_DATA_ENTRY, so that field gets 10
	 * and the counter becomes 11.
	 */
	private static int uniqueOMatic = 10;

	public final static int ORIENTATION_LANDSCAPE_LEFT = 1;
	public final static int ORIENTATION_LANDSCAPE_RIGHT = 2;
	public final static int ORIENTATION_PORTRAIT = 3;
	public final static int ORIENTATION_PORTRAIT_UPSIDE_DOWN = 4;
	public static final int PHOTO_ID = 4133; // 选择照片返回的requestcode
	private static final int REQUEST_DATA_ENTRY = uniqueOMatic++;

	private ViewfinderView viewfinderView;
	/**
	 * Filled in surfaceChanged from the preview SurfaceView's measured size; it stays 0 by 0 until
	 * then.
	 */
	private Point viewFinderviewSize = new Point(0, 0);
	private SurfaceView mSurfaceView;
	private CaptureActivityHandler handler;
	private boolean hasSurface;
	private PopupWindow popupWindow;
	private ProgressBar progressBar;
	/**
	 * True while a gallery pick and photo recognition are in progress; it keeps surfaceCreated and
	 * onResume from reopening the camera.
	 */
	private boolean bPhotoReco;
	private QuadPhoto quadPhoto;
	private MediaPlayer shootMP;
	protected boolean shutterFired;
	private boolean isShowTakePhoto;
	private RecCardManager manager;
	private SensorManager sensorManager;
	private MyHandler mHandler;
	private FrameLayout mainLayout;
	/**
	 * Tracks whether the flashlight is on, so flash() knows which way to toggle.
	 */
	private boolean bLight;
	private OrientationEventListener orientationEventListener;
	private int mFrameOrientation;
	private TimerTask mTask;
	private Timer mTimer;
	private View customView;
	private Timer mTimeOutTimer;
	private TimerTask mTimeOutTask;
	private float flashNum = 5;
	/**
	 * Set only when auto-flash registers the light sensor, so the low-light flash is switched on
	 * at most once per registration.
	 */
	private boolean first = false;

	/**
	 * Reads a date from the kernel version string (second ';' field, characters 5 to 14, as
	 * yyyy-MM-dd) and shows an expiry warning when the earlier of that date and the dictionary's
	 * valid date is seven days away or less.
	 */
	private void checkVersion() {
		String key = EngineManager.getInstance().getKernelVersion();

		DebugLog.i("version:" + key.split(";")[1].substring(5, 15));

		String versionTime = key.split(";")[1].substring(5, 15);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		Date kernel = null;
		Date now = null;
		try {
			kernel = df.parse(versionTime);
			now = new Date();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// 核心过期时间提示
		long nowTime = now.getTime();
		long kernelTime = kernel.getTime();
		// Differences are in milliseconds; the check runs when the kernel date is within this
		// fixed span of now, or when the dictionary reports a non-empty valid date.
		boolean coreOut = kernelTime - nowTime < 47304000000L;
		if (coreOut || !DictManager.getValidDate().equals("")) {
			try {
				Date dict = df.parse(DictManager.getValidDate());

				long validTime = Math.min(kernelTime, dict.getTime());
				Date vliDate = new Date(validTime);
				if (validTime - nowTime <= 1000 * 60 * 60 * 24 * 7L) {
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setTitle("提示：\n");
					d.setMessage("ExQuadSDK将于" + df.format(vliDate) + "过期");
					d.setCancelable(true);
					d.create().show();
				}
			} catch (ParseException e) {
				Date vliDate = new Date(kernelTime);
				if (kernelTime - nowTime <= 1000 * 60 * 60 * 24 * 7L) {
					AlertDialog.Builder d = new AlertDialog.Builder(this);
					d.setTitle("提示：\n");
					d.setMessage("ExQuadSDK将于" + df.format(vliDate) + "过期");
					d.setCancelable(true);
					d.create().show();
				}
			}

		}
	}

	/**
	 * Reads ambient light in lux from values[0] on each sensor event.
	 */
	private SensorEventListener listener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (viewfinderView == null) {
				return;
			}
			float num = event.values[0];

			// At or below flashNum (5), the flash comes on once; after that the first flag is
			// false, so brighter or darker readings do not toggle it again here.
			if (num <= flashNum) {
				if (first) {
					first = false;
					bLight = true;
					viewfinderView.setbLight(true);
					CameraManager.get().enableFlashlight();
					viewfinderView.invalidate();
				}
			}
			// In custom mode every reading is passed on, whether or not the flash changed.
			if (RecCardManager.getInstance().isCustom()) {
				RecCardManager.getInstance().reportLightChange(num);
			}
		}

	};
	/**
	 * Accepts only names of exactly "cpu" plus one digit, such as cpu0 to cpu9; entries such as
	 * cpufreq or cpu10 do not match.
	 */
	private FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	};

	/**
	 * Counts the per-core entries under the sysfs cpu directory; if listFiles returns null the
	 * length access throws, and the catch reports 1 core.
	 */
	private int getNumCores() {
		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(CPU_FILTER);
			DebugLog.d("CPU Count: " + files.length);
			return files.length;
		} catch (Exception e) {
			DebugLog.d("CPU Count: Failed.");
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * Converts the display rotation constant to degrees so that orientation sensor readings can be
	 * made relative to the screen.
	 */
	private int getRotationalOffset() {
		int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		return degrees;
	}

	/**
	 * Returns a new bitmap rotated by the given degrees with filtering; the source is left
	 * unchanged.
	 */
	private Bitmap imageRotate(Bitmap source, int degree) {
		Matrix m = new Matrix();
		m.postRotate(degree);
		Bitmap bm = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), m, true);
		return bm;
	}

	/**
	 * Opens the camera on the given surface and sets its display orientation; openDriver must come
	 * first because the orientation call reads the opened camera.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			CameraManager.get().setCameraDisplayOrientation(this, 0,
					CameraManager.get().getCamera());
		} catch (IOException ioe) {
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle("摄像头获取失败");
			d.setMessage("请重试");
			d.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(DialogInterface dialog, int which) {
					manager.setStatus(Status.SCAN_FAILED);
					manager.dispatchResult();
					finish();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
			d.setCancelable(true);
			d.create().show();
			return;
		} catch (RuntimeException e) {
			return;
		}
		// The handler is cleared in onPause and onPhotoBtnClickID, so a resume or a photo return
		// builds a new one.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	/**
	 * Plays the system camera click sound only when notification volume is non-zero; the player is
	 * created once, reused, and released in onDestroy.
	 */
	private void shootSound() {
		AudioManager meng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (meng != null) {
			int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			if (volume != 0) {
				if (shootMP == null) {
					shootMP = MediaPlayer.create(this, Uri
							.parse("file:///system/media/audio/ui/camera_click.ogg"));
				}
				if (shootMP != null) {
					shootMP.start();
				}
			}
		}
	}

	public void angleError() {
		viewfinderView.angleError();
		viewfinderView.postInvalidate();
	}

	public void angleOk() {
		viewfinderView.angleOk();
		viewfinderView.postInvalidate();
	}

	public void back(View v) {
		manager.setStatus(Status.SCAN_CANCEL);
		manager.dispatchResult();
		finish();
	}

	/**
	 * Leaves photo mode and restarts the camera, either at once if the surface still exists or
	 * after surfaceCreated fires; it always looks up the native preview view id.
	 */
	public void didFinishPhotoRec() {
		bPhotoReco = false;
		SurfaceView surfaceView = (SurfaceView) findViewById(ViewUtil
				.getResourseIdByName("id", "native_IDpreview_view"));
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);

		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public void flash(View v) {
		if (bLight) {
			CameraManager.get().disableFlashlight();
			bLight = false;
		} else {
			CameraManager.get().enableFlashlight();
			bLight = true;
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public Camera.ShutterCallback getShutterCallback() {
		return shutterCallback;
	}

	public Point getViewFinderviewSize() {
		return viewFinderviewSize;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void isClose() {
		viewfinderView.isClose();
		viewfinderView.postInvalidate();
	}

	public void isOut() {
		viewfinderView.isOut();
		viewfinderView.postInvalidate();
	}

	public boolean isShowTakePhoto() {
		return isShowTakePhoto;
	}

	/**
	 * In default mode a successful result is dispatched and the screen closes; in custom mode the
	 * manager is told recognition completed and the screen stays.
	 */
	public void nativehandleDecode(CardInfo info) {
		if (info == null) {
			return;
		}
		if (info != null) {
			manager.setStatus(Status.SCAN_SUCCESS);
			manager.setResult(info);
		}
		if (!manager.isCustom()) {
			manager.dispatchResult();
			finish();
		} else {
			manager.completeRecognition(true);
		}

	}

	public void notOut() {
		viewfinderView.notOut();
		viewfinderView.postInvalidate();
	}

	/**
	 * After a successful pick with PHOTO_ID the image is recognised and the camera restarted; on
	 * cancel the timeout restarts if enabled; other result codes do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_ID) {
				quadPhoto = new QuadPhoto(this);
				quadPhoto.photoRec(data);
				didFinishPhotoRec();
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (manager.isUseTimeOut()) {
				startDelay();
			}
			didFinishPhotoRec();
		}
	}

	/**
	 * Reports a cancel with an empty CardInfo; custom mode gets notifyBack instead of a dispatched
	 * result.
	 */
	@Override
	public void onBackPressed() {
		CardInfo info = new CardInfo();
		manager.setStatus(Status.SCAN_CANCEL);
		manager.setResult(info);
		if (!manager.isCustom()) {
			manager.dispatchResult();
		} else {
			manager.notifyBack();
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = RecCardManager.getInstance();
		// Without an application context in the manager the screen closes at once, before any
		// camera or engine setup.
		if (manager.getAppContext() == null) {
			finish();
			return;
		}
		// CameraManager must be initialised here, before any CameraManager.get() call in the
		// lifecycle methods.
		CameraManager.init(getApplication());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 激活导航栏透明化
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(ViewUtil.getResourseIdByName("layout",
				"dalravex_native_preview"));
		// The engine is initialised only once per dictionary load; on failure the dialog shows the
		// dictionary error and closes the screen when cancelled.
		if (!DictManager.hasInit()) {
			if (!EngineManager.getInstance().initEngine(this)) {
				AlertDialog.Builder d = new AlertDialog.Builder(this);
				d.setTitle("识别核心初始化失败\n");
				d.setMessage(DictManager.getErrorMessage());
				d.setCancelable(true);
				d.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						CaptureActivity.this.finish();
					}
				}).create().show();
			}
		}

		mHandler = new MyHandler(this);

		// The light sensor is registered only when auto-flash is on, and is unregistered in
		// onDestroy or when switching to photo mode.
		if (RecCardManager.getInstance().isAutoFlash()) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_LIGHT);
			sensorManager.registerListener(listener, sensor,
					SensorManager.SENSOR_DELAY_FASTEST);
			first = true;
		}

		mainLayout = (FrameLayout) findViewById(
				ViewUtil.getResourseIdByName("id", "fl_id"));
		// The viewfinder is always built, even in custom mode, so the overlay callbacks below have
		// a target.
		viewfinderView = new ViewfinderView(this, null);
		viewfinderView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		viewfinderView.setActivity(this);
		customView = manager.getView();
		// In custom mode the caller's view replaces the viewfinder in the layout; if it already
		// has a parent it is first removed from mainLayout.
		if (manager.isCustom() && customView != null) {
			manager.bindActivity(this);
			if (customView.getParent() != null) {
				mainLayout.removeView(customView);
			}
			customView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mainLayout.addView(customView);
		} else {
			mainLayout.addView(viewfinderView);
		}
		hasSurface = false;
		bPhotoReco = false;
		bLight = false;

		orientationEventListener = new OrientationEventListener(this,
				SensorManager.SENSOR_DELAY_UI) {
			@Override
			public void onOrientationChanged(int orientation) {
				// Negative values mean the device is flat and no angle is known; that reading is
				// ignored.
				if (orientation < 0 || viewfinderView == null) {
					return;
				}

				// Adds the display rotation and folds into range; for example, a reading of 300 on
				// a 90-degree display gives 390, which becomes 30 and then falls in no band.
				orientation += getRotationalOffset();
				while (orientation > 360) {
					orientation -= 360;
				}
				// A reading that falls in no band keeps the previous mFrameOrientation. For
				// example, 80 is between 75 and 105 and gives ORIENTATION_PORTRAIT_UPSIDE_DOWN.
				if (orientation < DEGREE_DELTA
						|| orientation > (360 - DEGREE_DELTA)) {
					mFrameOrientation = ORIENTATION_LANDSCAPE_LEFT;
				} else if (orientation > (90 - DEGREE_DELTA)
						&& orientation < (90 + DEGREE_DELTA)) {
					mFrameOrientation = ORIENTATION_PORTRAIT_UPSIDE_DOWN;
				} else if (orientation > (180 - DEGREE_DELTA)
						&& orientation < (180 + DEGREE_DELTA)) {
					mFrameOrientation = ORIENTATION_LANDSCAPE_RIGHT;
				} else if (orientation > (270 - DEGREE_DELTA)
						&& orientation < (270 + DEGREE_DELTA)) {
					mFrameOrientation = ORIENTATION_PORTRAIT;
				}
				viewfinderView.setOrientation(mFrameOrientation);
			}

		};
		if (manager.isUseTimeOut()) {
			startDelay();
		}
	}

	/**
	 * Stops both timers, the light sensor and the shutter player, detaches views added in custom
	 * mode, and dismisses any photo progress dialog still showing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopDelay();
		if (sensorManager != null) {
			sensorManager.unregisterListener(listener);
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		if (shootMP != null) {
			shootMP.release();
			shootMP = null;
		}
		if (customView != null) {
			mainLayout.removeView(customView);
			mainLayout.removeView(viewfinderView);
		}
		if (quadPhoto != null) {
			ProgressDialog progressDialog = quadPhoto.getDialog();
			if (progressDialog!=null) {
				Log.d("CaptureActivity", "onDestroy-ProgressDialog-dismiss");
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Stops the decode handler and releases the camera; onResume or didFinishPhotoRec reopen it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (orientationEventListener != null)
			orientationEventListener.disable();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	/**
	 * Stops the timeout and the light sensor, marks photo mode, releases the camera and opens a
	 * gallery picker whose result comes back in onActivityResult.
	 */
	public void onPhotoBtnClickID() {
		stopDelay();
		if (sensorManager != null) {

			sensorManager.unregisterListener(listener);
		}
		bPhotoReco = true;
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		// Before KitKat a generic image content request is used; from KitKat on, a pick from
		// external media images.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTO_ID);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, PHOTO_ID);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The manager can veto camera use; the screen then closes before any surface or camera
		// work.
		if (!RecCardManager.getInstance().canOpenCamera()) {
			finish();
			return;
		}
		if (!bPhotoReco) {
			if (orientationEventListener != null)
				orientationEventListener.enable();
			// Which preview view is used depends on whether the manager is in native mode.
			mSurfaceView = (SurfaceView) findViewById(RecCardManager
					.getInstance().isNative() ? ViewUtil.getResourseIdByName(
					"id", "native_IDpreview_view") : ViewUtil.getResourseIdByName("id",
					"IDpreview_view"));
			SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
			// If the surface survived the pause the camera opens at once; otherwise opening waits
			// for surfaceCreated.
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}

	}

	public void onTakePicture() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
		handler.takePicture();
	}

	/**
	 * On a touch release, focus restarts unless the touch is in the top-right corner, where the
	 * flash button sits; before Ice Cream Sandwich touches are not handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			Point point = CameraManager.get().getResolution();
			int width = point.x;
			int height = point.y;
			// 限制不能对闪光灯按钮进行聚焦
			switch (event.getAction()) {

			case MotionEvent.ACTION_UP:

				// Uses integer arithmetic on the camera resolution; for example, at 1920 by 1080 a
				// touch with x above 1536 and y below 270 is ignored.
				if ((x > width * 8 / 10) && (y < height / 4)) {
					return false;
				} else {
					if (handler != null) {
						handler.restartAutoFocus();
					}
				}

				return true;
			}
		} catch (NullPointerException e) {

		}
		return false;
	}

	/**
	 * When the quad is present it is drawn and marked in range, with the redraw delayed by 2000
	 * ms; otherwise the view redraws at once.
	 */
	public void setQuad(double[] d, boolean nullQuad) {
		if (!nullQuad) {
			viewfinderView.setQuad(d);
			viewfinderView.notOut();
			viewfinderView.isClose();
			viewfinderView.postInvalidateDelayed(2000);
		} else {
			DebugLog.i("扫描结果不为空");
			viewfinderView.setQuad(d);
			viewfinderView.postInvalidate();
		}
	}

	public void setReflective(boolean relName) {
		viewfinderView.setReflective(relName);
		viewfinderView.postInvalidate();
	}

	public void setShowTakePhoto(boolean show) {
		this.isShowTakePhoto = show;
	}

	public void setfocus(boolean bfocus) {
		viewfinderView.setfocus(bfocus);
		viewfinderView.postInvalidate();
	}

	/**
	 * Restarts the timeout: any pending timer is cancelled, then TIME_OUT is posted to mHandler
	 * after the manager's timeout in milliseconds.
	 */
	public void startDelay() {
		if (mTimeOutTimer != null) {
			mTimeOutTimer.cancel();
			mTimeOutTimer = null;
		}
		if (mTimeOutTask != null) {
			mTimeOutTask.cancel();
			mTimeOutTask = null;
		}

		mTimeOutTask = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer thread; posting through mHandler moves the timeout
				// handling to the main thread.
				Message message = mHandler.obtainMessage(TIME_OUT);
				mHandler.sendMessage(message);
			}
		};
		mTimeOutTimer = new Timer();
		mTimeOutTimer.schedule(mTimeOutTask, RecCardManager.getInstance()
				.getTimeOut());
	}

	public void stopDelay() {
		if (mTimeOutTimer != null) {
			mTimeOutTimer.cancel();
			mTimeOutTimer = null;
		}
		if (mTimeOutTask != null) {
			mTimeOutTask.cancel();
			mTimeOutTask = null;
		}
	}

	/**
	 * Records the SurfaceView's own size, not the width and height passed in, as the viewfinder
	 * size.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 为ViewFinder指定一个大小
		viewFinderviewSize.set(mSurfaceView.getWidth(),
				mSurfaceView.getHeight());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera opens only on the first surface creation outside photo mode; surfaceDestroyed
		// clears the flag so the next creation opens it again.
		if (!hasSurface && !bPhotoReco) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public void takeClose() {
		viewfinderView.takeClose();
		viewfinderView.postInvalidate();
	}

	/**
	 * Finds the card's four corners in a still image and stores them with the bitmap in the
	 * manager.
	 */
	public void takePhotoDecode(Bitmap bitmap) {
		double[] vertext = new double[8];
		DALRAVEXEngine.nativeDetectCardQuadStill(bitmap, vertext, 1000);
		// If the engine leaves all eight values at zero, the whole image is used; for an 800 by
		// 600 bitmap that gives {0,0,800,0,0,600,800,600}.
		if (vertext[0] == 0 && vertext[1] == 0 && vertext[2] == 0
				&& vertext[3] == 0 && vertext[4] == 0 && vertext[5] == 0
				&& vertext[6] == 0 && vertext[7] == 0) {
			final double[] arr = new double[] { 0, 0, bitmap.getWidth(), 0, 0,
					bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight() };
			vertext = arr;
		}
		RecCardManager.getInstance().setVertex(vertext);
		RecCardManager.getInstance().setFullImage(bitmap);
	}

	/**
	 * Plays the system key-click effect when the camera shutter fires.
	 */
	private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {

			AudioManager meng = (AudioManager) getSystemService(AUDIO_SERVICE);
			meng.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	};

	/**
	 * Marks that the shutter fired and plays the camera click sound if the notification volume
	 * allows it.
	 */
	void onShutterFired() {
		shutterFired = true;
		shootSound();

	}

	Handler getMessageHandler() {
		return mHandler;
	}

	public void stopPb() {
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep it alive; once it is
	 * collected, messages are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<CaptureActivity> captureAct;

		public MyHandler(CaptureActivity captureActivity) {

			captureAct = new WeakReference<CaptureActivity>(captureActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (captureAct.get() == null) {
				return;
			}

			switch (msg.what) {
			case MSG_FINISH:
				if (captureAct.get().manager.isCustom()) {
					captureAct.get().manager.notifyBack();
				}

				captureAct.get().finish();
				break;
			case TIME_OUT:

				captureAct.get().stopDelay();
				// With no decode handler there is no last frame to report, so the timeout does
				// nothing more.
				if (captureAct.get().handler == null) {
					return;
				}

				// Custom mode gets the last frame; otherwise the photo button is shown, or the
				// last frame is reported as a failed scan and the screen closes.
				if (captureAct.get().manager.isCustom()) {
					captureAct.get().manager.reportTimeOut(captureAct.get().handler
							.getLastData());
				} else {

					if (RecCardManager.getInstance().isTimeOutTakePhoto()) {
						captureAct.get().setShowTakePhoto(true);
					} else {
						captureAct.get().manager.setStatus(Status.SCAN_FAILED);
						captureAct.get().manager
								.setFailedBitmap(captureAct.get().handler
										.getLastData());
						captureAct.get().manager.dispatchResult();
						captureAct.get().finish();
					}
				}
				break;
			// Restarts the preview and autofocus after a pause.
			case MSG_CONTINUE:
				CameraManager.get().startPreview();
				if (captureAct.get().handler != null) {
					captureAct.get().handler.restartAutoFocus();
				}
				break;
			case MSG_PAUSE:

				// msg.obj must be a Boolean; only true pauses the preview.
				if ((Boolean) msg.obj) {
					if (captureAct.get().handler != null) {
						captureAct.get().handler.pausePreview();
					}

				}
				break;
			case MSG_PHOTO:
				captureAct.get().onPhotoBtnClickID();
				break;
			case MSG_FLASH:
				// msg.obj must be a Boolean that selects flash on or off; bLight is not updated
				// here.
				if ((Boolean) msg.obj) {
					CameraManager.get().enableFlashlight();
				} else {
					CameraManager.get().disableFlashlight();
				}
				break;
			}
		}

	}
}
