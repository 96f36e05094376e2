/*
 * Reads a url from the stored JSON and opens it from the bridge's activity with a browsable VIEW
 * intent. Empty input shows a file-missing toast instead.
 */
package app.h5.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.braritor.liteusermodule.R;

import org.json.JSONObject;

import app.ui.ToastHelper;

public class OpenUrlTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public OpenUrlTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(data)) {
            ToastHelper.showToast(H5Bridge.getActivity(owner), R.string.oa_file_non_exit);
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String url = json.optString("url", "");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the intent resolution picks the target, and
            // only activities in the browsable category match.
            intent.setComponent(null);
            intent.setSelector(null);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            H5Bridge.getActivity(owner).startActivity(intent);

        } catch (Exception e) {
            // JSON parse errors and a missing activity to handle the intent are both caught here
            // and only printed.
            e.printStackTrace();
        }
    }
}
