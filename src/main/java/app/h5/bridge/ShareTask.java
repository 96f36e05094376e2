/*
 * Runs a share request sent from the H5 page as JSON: the "type" array gives the channels and
 * "data" gives shareType and the content. Type 0 shares a link, 1 an image and 2 text, and other
 * values do nothing. Any parse failure, including a missing "type" array or "data" object, is
 * caught and only logged.
 */
package app.h5.bridge;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.braritor.liteusermodule.R;

import app.ui.AppUtils;
import app.ui.BitmapUtils;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 分享
 */
public class ShareTask implements Runnable {

    public final H5Bridge owner;
    public final String json;

    public ShareTask(H5Bridge owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        if (AppUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            List<String> typeArr = ShareHelper.parseShareChannels(
                    object.getJSONArray("type"));
            JSONObject data = object.optJSONObject("data");
            int shareType = data.optInt("shareType", 0);
            String url = data.optString("url", "");
            String title = data.optString("title", "");
            String text = data.optString("content", "");
            String imgUrl = data.optString("imgUrl", "");
            String imgData = data.optString("imgData", "");

            ShareContent shareContent = new ShareContent(shareType);
            if (shareType == 0) {// 链接分享
                shareContent.setText(url);
                shareContent.setUrl(title);
                shareContent.setImagePath(text);
                // Without an image URL the launcher icon is decoded as the thumbnail; otherwise
                // the URL is passed on for the share layer.
                if (TextUtils.isEmpty(imgUrl)) {
                    shareContent.setThumbnail(BitmapFactory.decodeResource(
                            H5Bridge.getActivity(owner).getResources(),
                            R.drawable.ic_launcher));
                } else {
                    shareContent.setImageUrl(imgUrl);
                }
                ShareHelper.shareContentForResult(H5Bridge.getActivity(owner), shareContent,
                        typeArr, null, 0);
            } else if (shareType == 1) {// 图片分享
                // Inline base64 data takes priority over a URL and is shared at once. A URL alone
                // stores the content and channels on the bridge and starts a background fetch, so
                // no share happens in this run. With neither, nothing is shared.
                if (!TextUtils.isEmpty(imgData)) {
                    shareContent.setImage(BitmapUtils.base64ToBitmap(imgData));
                    ShareHelper.shareContentForResult(H5Bridge.getActivity(owner), shareContent,
                            typeArr, null, 0);
                } else if (!TextUtils.isEmpty(imgUrl)) {
                    H5Bridge.setWxShareHelper(owner, shareContent);
                    H5Bridge.setFileList(owner, typeArr);
                    H5Bridge.fetchInBackgroundFor(owner, imgUrl);
                }
            } else if (shareType == 2) {// 文本分享
                // Text shares carry the content as the title.
                shareContent.setTitle(text);
                ShareHelper.shareContentForResult(H5Bridge.getActivity(owner), shareContent,
                        typeArr, null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
