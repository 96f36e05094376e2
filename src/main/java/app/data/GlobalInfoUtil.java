/*
 * Keeps a global-info JSON string in preferences under "sp_data"/"global_info" and parses it into
 * a GlobalInfoVo on every read. The expected shape is {"result":{"vals":[...]}}, with each field
 * read by its position in the array. The service-phone helpers fall back to a fixed number
 * whenever parsing gives nothing.
 */
package app.data;

import android.content.Context;

import com.valbetor.userlib.bean.GlobalInfoVo;

import app.ui.SpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

abstract public class GlobalInfoUtil {
    public static String getGlobalInfoJson(Context context) {
        return SpHelper.getString(context, "sp_data", "global_info");
    }

    public static GlobalInfoVo getGlobalInfo(Context context) {
        try {
            String json = getGlobalInfoJson(context);
            JSONObject jsonObject = new JSONObject(json);
            // A missing "result" object makes optJSONObject return null, so the chained call
            // throws, the catch runs, and the method returns null.
            JSONArray vals = jsonObject.optJSONObject("result").optJSONArray("vals");
            if (vals == null || vals.length() < 1) return null;
            GlobalInfoVo globalInfoVo = new GlobalInfoVo();
            // Index 0 always exists here because vals has at least one entry. Missing later
            // indexes give "", except index 1, which falls back to the default number. For
            // example, vals ["a"] gives HK "a" and the CN default.
            globalInfoVo.setServPhoneHK(vals.optString(0));
            globalInfoVo.setServPhoneCN(vals.optString(1, "400-000-0000"));
            globalInfoVo.setAnpanAgree(vals.optString(2));
            globalInfoVo.setHkDelay(vals.optString(3));
            globalInfoVo.setUsInvestorUrl(vals.optString(4));
            return globalInfoVo;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getServicePhoneCN(Context context) {
        GlobalInfoVo vo = getGlobalInfo(context);
        if (vo != null) {
            return vo.getServPhoneCN();
        }
        return "400-000-0000";
    }

    public static String getServicePhoneUri(Context context) {
        // Dashes and spaces are removed for the dial URI, so the default "400-000-0000" becomes
        // "tel:4000000000".
        return "tel:" + getServicePhoneCN(context).replace("-", "").replace(" ", "");
    }

    public static void saveGlobalInfoJson(Context context, String revInfo) {
        SpHelper.putString(context, "sp_data", "global_info", revInfo);
    }
}
