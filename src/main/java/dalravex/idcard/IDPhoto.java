/*
 * Recognizes an ID card in a still image through the native engine and turns its text output into
 * an EXIDCardResult. photoRec(Intent) shows a progress dialog, loads and downsamples the picked
 * image on a worker thread, fills the mExidCardResult and bSucceed fields, and posts to
 * IDPhotoHandler, which dismisses the dialog and hands the outcome to the IDCardManager singleton.
 * photoRec(Bitmap) runs the same engine call synchronously and returns a result or null without
 * any handler. The fields are written on the worker thread and read by the handler after the
 * posted message arrives.
 */
package dalravex.idcard;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 *
 * 该类处理传入照片的ocr识别结果
 *
 */

class IDPhoto {
	private static final String TAG = "IDPhoto";
	private ProgressDialog pd;
	private IDPhotoHandler mHandler;
    private CaptureActivity mActivity;
	public IDCardManager manager;
	private EXIDCardResult mExidCardResult;
	private boolean bSucceed;

	/**
	 * Holds IDPhoto weakly so a pending message does not keep it alive; a message arriving after
	 * collection is ignored.
	 */
	private static class IDPhotoHandler extends Handler {
		private WeakReference<IDPhoto> weakReference;

		private IDPhotoHandler(IDPhoto idPhoto) {
			this.weakReference = new WeakReference<IDPhoto>(idPhoto);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (weakReference ==  null) {
				return;
			}
			IDPhoto activity = weakReference.get();
			if (activity == null) {
				return;
			}
			// The dialog is dismissed only while the activity is still running; the outcome below
			// is delivered either way.
			if (activity.mActivity != null && !activity.mActivity.isFinishing()) {
				if(activity.pd.isShowing()) {
					activity.pd.dismiss();
				}
			}
            // Success stores the result with CARD_CODE_SUCCESS, then in default mode finishes the
            // activity and delivers through finishRecognition, or in custom mode calls
            // notifyCardDetected(true). Failure does the same with CARD_CODE_FAIL and
            // notifyCardDetected(false), which passes null. A null mExidCardResult delivers
            // nothing, and clearing it after handoff keeps a repeated message from delivering
            // twice.
            if(activity.bSucceed){
            	if(activity.mExidCardResult != null){
					activity.manager.setStatus(IDCardManager.IDCallBack.CARD_CODE_SUCCESS);
					activity.manager.setResult(activity.mExidCardResult);
					activity.mExidCardResult = null;
					if(!activity.manager.isCustom()){
						activity.mActivity.finish();
            			activity.manager.finishRecognition();
					}else{
						activity.manager.notifyCardDetected(true);
					}
            	}
            }else{
            	if(activity.mExidCardResult != null){
					activity.manager.setStatus(IDCardManager.IDCallBack.CARD_CODE_FAIL);
					activity.manager.setResult(activity.mExidCardResult);
					activity.mExidCardResult = null;
					if(!activity.manager.isCustom()){
						activity.manager.finishRecognition();
						activity.mActivity.finish();
					}else{
						activity.manager.notifyCardDetected(false);
					}
            	}
            }
		}
	}

	/**
	 * Binds the handler to the looper of the constructing thread, where its messages are then
	 * handled.
	 */
	public IDPhoto(CaptureActivity act) {
		this.mActivity = act;
		this.manager=IDCardManager.getInstance();
		this.mHandler = new IDPhotoHandler(this);
	}

	/**
	 * Leaves mActivity and mHandler null, so this form serves photoRec(Bitmap) only.
	 */
	public IDPhoto(){
		this.manager=IDCardManager.getInstance();
	}

	private void _photoRec(Bitmap cardPhoto) {
		// The engine writes zero-terminated text into the 8000-byte buffer; the loop counts bytes
		// up to the first zero, or all 8000 if none, and that span is decoded as GBK.
		byte []tmpCardMessage = new byte[8000];
		int []strCut = new int[16];
		// Re-sends the manager's current margin with mode value 15 before each still-image
		// recognition.
		DALRAVEXEngine.nativeSetExtractImageMode2(15,IDCardManager.getInstance().getMargin());
		Bitmap stdCardIm = DALRAVEXEngine.nativeRecoIDCardV3StillImage(cardPhoto, 0, 1, tmpCardMessage, 8000, strCut);
		// A null image from the engine means no card was recognized.
		if (stdCardIm!=null) {
			int len = 0;
            for(byte b : tmpCardMessage){
                if(b==0){
                    break;
                }
                len++;
            }
			String resultStr = null;
			try {
				resultStr = new String(tmpCardMessage,0,len,"gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            mExidCardResult = EXIDCardResult.decode(resultStr);
			mExidCardResult.setImgtype("photo");
			// With photoRecUseOriginalImg set, the untouched input photo goes in as the first
			// bitmap; otherwise the engine's card image fills both.
			if (manager.isPhotoRecUseOriginalImg()) {
				mExidCardResult.setBitmap(cardPhoto, stdCardIm);
			}else {
				mExidCardResult.setBitmap(stdCardIm, stdCardIm);
			}
			bSucceed = true;
		} else {
			// Failure still yields a non-null result carrying the input photo, so the handler
			// reports CARD_CODE_FAIL instead of delivering nothing.
			bSucceed = false;
			mExidCardResult = new EXIDCardResult();
			mExidCardResult.setBitmap(cardPhoto,null);
		}
	}
	
	public ProgressDialog getDialog() {
		return pd;
	}

	/*
	 * 处理从相册中取指定图像并识别
	 */
	public void photoRec(final Intent result) {
		// Cancelable dialog shown on the calling thread before the worker starts; the handler
		// dismisses it.
		pd = ProgressDialog.show(mActivity, null, "正在识别，请稍候", false, true);
		new Thread() {
			@Override
			public void run() {
				Uri uri = result.getData();
				Bitmap cardPhoto = null;
                ContentResolver cr = mActivity.getContentResolver();
				try {
					// Load up the image's dimensions not the image itself
					BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
					// First pass reads only the dimensions, so no pixel memory is allocated before
					// the sample size is chosen.
					bmpFactoryOptions.inJustDecodeBounds = true;

					InputStream boundsStream = cr.openInputStream(uri);
					try {
						BitmapFactory.decodeStream(boundsStream, null,
								bmpFactoryOptions);
					} finally {
						if (boundsStream != null) {
							boundsStream.close();
						}
					}

					int heightRatio = bmpFactoryOptions.outHeight;
					int widthRatio = bmpFactoryOptions.outWidth;
					DebugLog.w(" width: "+widthRatio+" heigth:"+heightRatio);
					int photoWidth = Math.min(heightRatio, widthRatio);

					// Subsamples only when the shorter side exceeds 2000 pixels, by that side in
					// thousands, truncated: 2000 stays 1, 2500 gives 2, 4000 gives 4.
					int scaleFactor = 1;
					if (photoWidth > 2000) {
						scaleFactor = (int) (photoWidth / 1000.f);
					}
					// Decode the image with the computed sample size
					bmpFactoryOptions.inJustDecodeBounds = false;
					bmpFactoryOptions.inSampleSize = scaleFactor;
					bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

					InputStream photoStream = cr.openInputStream(uri);
					try {
						cardPhoto = BitmapFactory.decodeStream(photoStream, null,
	                            bmpFactoryOptions);
					} finally {
						if (photoStream != null) {
							photoStream.close();
						}
					}
					
                 	// An undecodable image is reported as a failure with an empty result, and the
                 	// early return keeps a second message from being posted.
                 	if(cardPhoto == null){
									bSucceed = false;
									mExidCardResult = new EXIDCardResult();
									mHandler.sendEmptyMessage(0);
									return;
					}
					_photoRec(cardPhoto);
				} catch (Exception e) {
					Log.e("ydbs", "photoRec" + e.getMessage());
				}

				// Also reached after a caught exception, so the handler still runs and dismisses
				// the dialog.
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	/*
	 * 识别传入的图片并返回结果，失败时返回null
	 */
	public EXIDCardResult photoRec(Bitmap cardPhoto) {
		byte []tmpCardMessage = new byte[8000];
		int []strCut = new int[16];
		DALRAVEXEngine.nativeSetExtractImageMode2(15,IDCardManager.getInstance().getMargin());
		Bitmap stdCardIm = DALRAVEXEngine.nativeRecoIDCardV3StillImage(cardPhoto, 0, 1, tmpCardMessage, 8000, strCut);
		
		// Local variable shadowing the field, so this path leaves the handler's state untouched;
		// bSucceed is still updated.
		EXIDCardResult mExidCardResult = null;
		if (stdCardIm!=null) {
			int len = 0;
			for(byte b : tmpCardMessage){
				if(b==0){
					break;
				}
				len++;
			}
			String resultStr = null;
			try {
				resultStr = new String(tmpCardMessage,0,len,"gbk");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mExidCardResult = EXIDCardResult.decode(resultStr);
			mExidCardResult.setImgtype("photo");
			if (manager.isPhotoRecUseOriginalImg()) {
				mExidCardResult.setBitmap(cardPhoto, stdCardIm);
			}else {
				mExidCardResult.setBitmap(stdCardIm, stdCardIm);
			}
			bSucceed = true;
		} else {
			bSucceed = false;
		}
		
		return mExidCardResult;
	}
}
