/*
 * Parses the stored JSON string into four gift-share fields and opens the
 * /tra/GiftStkShareActivity route with them as string extras. Empty input shows an error toast
 * instead.
 */
package app.h5.bridge;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braritor.liteusermodule.R;

import org.json.JSONObject;

import app.ui.AppUtils;
import app.ui.ToastHelper;

public class GiftShareTask implements Runnable {
    public final H5Bridge owner;
    public final String data;
    public GiftShareTask(H5Bridge owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (AppUtils.isEmpty(data)) {
            ToastHelper.showToast(H5Bridge.getActivity(owner), R.string.oa_error_label);
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // A missing key becomes an empty string, so the target screen receives all four extras
            // whenever parsing succeeds.
            String stkName = json.optString("stkName", "");
            String stkQuantity = json.optString("stkQuantity", "");
            String mktValue = json.optString("mktValue", "");
            String shareUrl = json.optString("shareUrl", "");

            ARouter.getInstance()
                    .build("/tra/GiftStkShareActivity")
                    .withString("shareUrl", shareUrl)
                    .withString("stkName", stkName)
                    .withString("stkQuantity", stkQuantity)
                    .withString("mktValue", mktValue)
                    .navigation();

        } catch (Exception e) {
            // Malformed JSON is caught here and only printed; no toast is shown in that case.
            e.printStackTrace();
        }
    }
}
