package app.draft.editor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility builders for constructing JSON request payloads sent to
 * backend APIs.
 *
 * <p>All params follow a common structure:
 * <pre>{@code
 * {
 *   "version": "1.0",
 *   "params": { ... }
 * }
 * }</pre>
 *
 * <p>This is a pure static utility class with no instance state.</p>
 */
public abstract class RequestParams {

    /**
     * Wraps a "params" object into the standard envelope.
     *
     * @param params the inner parameter object
     * @return the full JSON envelope
     */
    public static JSONObject wrapParams(JSONObject params) {
        JSONObject root = new JSONObject();
        try {
            // Every envelope carries version "1.0", whatever the params hold.
            root.put("version", "1.0");
            // org.json's put with a null value removes the key, so a null params gives an envelope
            // with only "version".
            root.put("params", params);
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Builds request params with session
     * and portfolio identifiers.
     *
     * @param sessionId   user session ID
     * @param portfolioId portfolio ID
     * @param flag        operation flag
     * @return the wrapped JSON envelope
     */
    public static JSONObject buildSessionParams(String sessionId,
                                                long portfolioId,
                                                long flag) {
        JSONObject inner = new JSONObject();
        try {
            // A null sessionId leaves the "sessionId" key out entirely.
            inner.put("sessionId", sessionId);
            inner.put("ptfId", portfolioId);
            inner.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapParams(inner);
    }
}
