/*
 * Bridges page script to native code and lets file inputs in the web view upload an image. A
 * JavaScript prompt whose text is "callMessage" carries a JSON payload in its default value.
 * handleMessage either answers a pending H5 callback by flowNo or wraps the payload in an
 * AppMessage for MessageManager, and the returned string confirms the prompt. File-input requests
 * from the openFileChooser overloads and from onShowFileChooser all go through openFileInput,
 * which stores the pending callback and starts a gallery-or-camera chooser. The hosting activity
 * must forward its onActivityResult here so the stored callback receives the picked or captured
 * URI.
 */
package com.android.thinkive.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.js.ICallBack;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class TkWebChromeClient extends WebChromeClient {
    /**
     * Request code passed to startActivityForResult for the image chooser.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 0x1001;
    /**
     * Used for the package manager and to start the chooser; the chooser only opens when this is
     * an Activity. Can be replaced through setContext.
     */
    Context mContext;
    MyWebView mWebView;
    /**
     * Pending single-URI callback from the openFileChooser overloads; after openFileInput at most
     * one of this and mFileUploadCallbackSecond is set.
     */
    private ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending multi-URI callback from onShowFileChooser.
     */
    private ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * The file: URI string of the temp file the camera was told to write to; used when the result
     * intent carries no data.
     */
    String mCameraPhotoPath;
    public TkWebChromeClient(Context _context, MyWebView mWebView) {
        this.mWebView = mWebView;
        mContext = _context;
    }

    /**
     * Creates an empty, uniquely named file in the shared Pictures directory for the camera to
     * fill. The name is JPEG_, a yyyyMMdd_HHmmss timestamp, an underscore, the random digits added
     * by createTempFile, then .jpg. Throws IOException if the file cannot be made.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) /* directory */
        );
    }

    /**
     * Alerts keep the default handling; only prompts are intercepted.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // handleMessage returns null for anything it does not handle, and then the default prompt
        // dialog is shown. A non-null string goes back to the page as the prompt's value and no
        // dialog appears.
        String handleResult = handleMessage(message, defaultValue);
        if (handleResult != null) {
            result.confirm(handleResult);
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Receives the prompt text as action and the prompt's default value as message, so message is
     * the JSON payload. It is synchronized, so concurrent prompts are processed one at a time. It
     * returns null when action is not callMessage, when the payload is empty, or when parsing or
     * dispatch throws.
     */
    private synchronized String handleMessage(String action, String message) {
        Log.e(getClass().getSimpleName() + " Js Prompt action = " + action + " message : " + message);
        if (action.equals("callMessage")) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            String messageReturn = null;
            try {
                JSONObject messageObject = new JSONObject(message);
                String isJsCallBack = messageObject.optString("isJsCallBack");
                String flowNo = messageObject.optString("flowNo");
                //判断是否为js回调函数
                if (!TextUtils.isEmpty(flowNo) && !TextUtils.isEmpty(isJsCallBack) && !isJsCallBack.equals("1")) {
                    ICallBack h5CallBack = mWebView.getH5CallBackManager().getH5CallBackByFlowNo(flowNo);
                    if (h5CallBack != null) {
                        h5CallBack.callBack(message);
                    } else {
                        Log.d("there is't register flowNo = " + flowNo + " callback!!!");
                    }
                    // The callback is removed whether or not it was found, so each flowNo is
                    // answered once. The page receives the success result built with code 1.
                    mWebView.getH5CallBackManager().removeCallback(flowNo);
                    messageReturn = MessageManager.getInstance(mContext).buildMessageReturn(1, null, null);
                } else {
                    String sourceModule = messageObject.optString("sourceModule");
                    String targetModule = messageObject.optString("targetModule");
                    String reqCode = messageObject.optString("funcNo");
                    // funcNo must be an integer string. A missing or non-numeric value makes
                    // parseInt throw, the exception is caught below, and null is returned, so the
                    // prompt falls back to the default handling.
                    AppMessage appMessage = new AppMessage(sourceModule, targetModule, Integer.parseInt(reqCode), messageObject);
                    appMessage.setWebView(mWebView);
                    messageReturn = MessageManager.getInstance(mContext).sendMessage(appMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(getClass().getSimpleName() + " return h5 result : " + messageReturn);
            return messageReturn;
        } else {
            return null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.d("onShowFileChooser !!!");
        // Returning true tells the web view this class handles the chooser, so filePathCallback
        // must later get a value in onActivityResult.
        openFileInput(null, filePathCallback);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The older overloads cascade to the three-argument form. acceptType and capture are
        // ignored, and the chooser always offers images.
        openFileChooser(uploadMsg, "");
    }
    public void setContext(Context _context){
        mContext = _context;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Log.d("openFileChooser111 !!!");
        openFileChooser(uploadMsg, acceptType, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Log.d("openFileChooser222 !!!");
        openFileInput(uploadMsg, null);
    }

    /**
     * Only one of the two arguments is non-null, depending on which entry point called. Any
     * callback still pending from an earlier request is answered with null first, so that request
     * is not left waiting once it is overwritten.
     */
    private void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is added only when some activity can handle image capture and the temp
        // file was created. If createImageFile fails, the intent is dropped and only the gallery
        // picker is offered.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            //Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", "file:" + photoFile.getAbsolutePath());
            } catch (IOException ex) {
                //Error occurred while creating the File
                Log.e("Unable to create Image File", ex);
            }
            //Continue only if the File was successfully created
            if (photoFile != null) {
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                // EXTRA_OUTPUT makes the camera write the full image to photoFile. Such a result
                // can arrive without a data URI, which is why mCameraPhotoPath is kept.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }
        // The chooser shows the image picker as its main target and adds the camera intent, if
        // any, as an extra initial choice.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // With a non-Activity context nothing is started, and the new callback stays pending until
        // the next openFileInput or result.
        if(mContext instanceof Activity){
            ((Activity)mContext).startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult. Whichever callback is pending
     * gets the value and is then cleared, so it is answered only once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(data.getData());
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    Uri[] dataUris;
                    // A gallery pick supplies a data string; a camera capture may not, in which
                    // case the saved file: path of the camera file is used instead.
                    String dataString = data.getDataString() != null ? data.getDataString() : mCameraPhotoPath;
                    dataUris = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;

                    mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    mFileUploadCallbackSecond = null;
                }
            } else {
                // A result with no intent at all is taken as a camera capture into the saved temp
                // file.
                if (mCameraPhotoPath != null) {
                    Uri[] dataUris = {Uri.parse(mCameraPhotoPath)};
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(Uri.parse(mCameraPhotoPath));
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            }
        } else {
            // A cancel or failure answers the pending callback with null, which lets the page
            // start a new upload.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
                mFileUploadCallbackFirst = null;
            } else if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }
    }
    /**
     * Full-screen custom views are ignored; both overloads do nothing.
     */
    @Override
    public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {}

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

    }
}
