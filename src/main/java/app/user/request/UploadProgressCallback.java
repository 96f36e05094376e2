/*
 * Progress callback passed with the icon file upload; onUIResponseProgress ignores every argument,
 * so upload progress reaches no view.
 */
package app.user.request;

import com.valbetor.http.body.UIProgressResponseCallBack;

public class UploadProgressCallback extends UIProgressResponseCallBack {

    public final UserInfoRequest request;

    public UploadProgressCallback(UserInfoRequest req) {
        request = req;
    }

    @Override
    public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

    }
}
