// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

import app.liveness.core.data.ResultBase;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** One frame's detection output plus the data gathered for upload. */
public class DetectResult extends ResultBase {
    /** The current motion is done. */
    public boolean a;
    public float g;
    public float h;
    public float i;
    public float j;
    public float k;
    /** Encrypted result data. */
    public byte[] l;
    /** Captured images. */
    public List m;
    /** Face position state; 0 is a face in place, -1 no face. */
    public int o = -1;
    public FaceOcclusion p;
    /** Face distance state; 0 is in range. */
    public int q;
    /** Lighting too dark or too bright. */
    public boolean r;

    /** Body of the score request. */
    public JSONObject b(String resultId, boolean debug, String sdkVersion) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", resultId);
            body.put("debug", debug);
            body.put("sdk_version", sdkVersion);
        } catch (JSONException e) {
            // keys and values are plain, put does not fail here
        }
        return body;
    }

    /** Body of the detect request. */
    public JSONObject c(Context context, long elapsedTime, int resultType, String sdkVersion) {
        JSONObject body = new JSONObject();
        try {
            body.put("package_name", context == null ? null : context.getPackageName());
            body.put("elapsed_time", elapsedTime);
            body.put("result_type", resultType);
            body.put("sdk_version", sdkVersion);
            body.put("image_count", m == null ? 0 : m.size());
        } catch (JSONException e) {
            // keys and values are plain, put does not fail here
        }
        return body;
    }
}
