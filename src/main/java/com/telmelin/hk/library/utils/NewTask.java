/*
 * Runs one remote certificate-flow step off the main thread, picked by the type code given to the
 * constructor: token, ID-card OCR front or back, random number, liveness check, card verification,
 * certificate apply or reapply. onPreExecute shows the supplied dialog with a message for that
 * step. doInBackground calls the matching DataUtil request with data from the first DetailInfo
 * argument and the URL from SzcaUtils. onPostExecute dismisses the dialog and hands the type and
 * response to the listener.
 */
package com.telmelin.hk.library.utils;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.telmelin.as.stamp.SzcaUtils;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.as.stamp.utils.DataUtil;
import com.telmelin.as.stamp.utils.DetailInfo;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.fragment.BaseFragment;

public class NewTask extends AsyncTask<DetailInfo, Integer, HttpResponse> {
    /**
     * Step codes 1 to 10; the same value selects both the dialog message and the request, and is
     * passed back in onTaskResult.
     */
    public static final int IdCard_1 = 1;
    public static final int IdCard_2 = 2;
    public static final int ApplyToken = 3;
    public static final int ApplyRandomNumber_1 = 4;
    public static final int ApplyRandomNumber_2 = 5;
    public static final int LiveDetect = 6;
    public static final int CardVerify = 7;
    public static final int ApplyCert = 8;
    public static final int ApplyRandomNumber_3 = 9;
    public static final int ReApplyCert = 10;
    private int type;
    private AlertDialog dialog;
    TaskListener listener;
    private String url;

    public NewTask(int type, AlertDialog dialog,TaskListener listener) {
        this.type = type;
        this.dialog = dialog;
        this.listener = listener;
        // The URL is only read when the listener is a BaseFragment; with any other listener it
        // stays null and null is passed to every request.
        if(BaseFragment.class.isInstance(listener)) {
            BaseFragment fragment = (BaseFragment) listener;
            url = SzcaUtils.getInstance(null).getUrl();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A type outside these constants gets no new message, but the dialog is still shown.
        if (type == ApplyToken) {
            dialog.setMessage("提交中请等待......");
        } else if (type == IdCard_1) {
            dialog.setMessage("身份证核验中......");
        } else if (type == IdCard_2) {
            dialog.setMessage("身份证核验中......");
        } else if (type == ApplyRandomNumber_1) {
            dialog.setMessage("");
        } else if (type == ApplyRandomNumber_2) {
            dialog.setMessage("获取随机数中......");
        } else if (type == ApplyRandomNumber_3) {
            dialog.setMessage("获取随机数中......");
        } else if (type == LiveDetect) {
            dialog.setMessage("认证中请等待......");
        } else if (type == CardVerify) {
            dialog.setMessage("认证中请等待......");
        } else if (type == ApplyCert) {
            dialog.setMessage("证书申请中请等待......");
        } else if (type == ReApplyCert) {
            dialog.setMessage("证书遗失补办中请等待......");
        }
        dialog.show();
    }

    @Override
    protected HttpResponse doInBackground(DetailInfo... strings) {
        HttpResponse body = null;
        // For an unknown type body stays null, and that null reaches onTaskResult unchanged.
        if (type == ApplyToken) {
            body = DataUtil.applyToken("1",url);
        } else if (type == IdCard_1) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // The image bytes are compressed by CaptureUtil, Base64 encoded and sent for OCR, and
            // the encoded text is kept on the response for the listener.
            String file = Base64.encodeToString(CaptureUtil.compressImage(strings[0].getSFZImg(), 100), Base64.DEFAULT);
            body = DataUtil.applyOCR(strings[0].getToken(), file, url);
            body.setReturnFile(file);
        } else if (type == IdCard_2) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            String file = Base64.encodeToString(CaptureUtil.compressImage(strings[0].getSFZImg_F(), 100), Base64.DEFAULT);
            body = DataUtil.applyOCR(strings[0].getToken(), file,url);
            body.setReturnFile(file);
        } else if (type == ApplyRandomNumber_1) {
            body = DataUtil.applyRandomNumber(strings[0].getToken(),url);
        } else if (type == ApplyRandomNumber_2) {
            body = DataUtil.applyRandomNumber(strings[0].getToken(),url);
        } else if (type == ApplyRandomNumber_3) {
            // Fetches a fresh token first, using the listener's onTaskMode value as the first
            // argument; a result code other than "0" returns the token response marked as failed,
            // without requesting a random number.
            HttpResponse tokenResponse = DataUtil.applyToken(listener.onTaskMode(), url);
            if(!tokenResponse.getResultCode().equals("0")){
                tokenResponse.setTokenStatus(false);
                return tokenResponse;
            }
            tokenResponse.setTokenStatus(true);
            body = DataUtil.applyRandomNumber(tokenResponse.getToken(),url);
            body.setTokenStatus(tokenResponse.isToken());
        } else if (type == LiveDetect) {
            body = DataUtil.liveDetect(strings[0].getToken(), strings[0].getNumber(), strings[0].getName(), strings[0].getBiz(), strings[0].getVideoPath(), url);
        } else if (type == CardVerify) {
            body = DataUtil.cardVerify(strings[0].getToken(), strings[0].getNumber(), strings[0].getName(), strings[0].getCard(), strings[0].getPhoneNumber(), url);

        } else if (type == ApplyCert) {
            // The two certificate steps differ only in the final boolean passed to applyCert: true
            // for ApplyCert, false for ReApplyCert.
            body = DataUtil.applyCert(strings[0], SzcaUtils.getInstance(null).getPath(), SzcaUtils.getInstance(null).getAccount(),
                    SzcaUtils.getInstance(null).getPwd(), url,2048,true);
        } else if (type == ReApplyCert) {
            body = DataUtil.applyCert(strings[0], SzcaUtils.getInstance(null).getPath(), SzcaUtils.getInstance(null).getAccount(),
                    SzcaUtils.getInstance(null).getPwd(), url,2048,false);
        }
        return body;
    }

    @Override
    protected void onPostExecute(HttpResponse s) {
        super.onPostExecute(s);
        // Runs on the main thread after the background call, so the listener may update the UI
        // directly.
        dialog.dismiss();
        listener.onTaskResult(type, s);
    }
}
