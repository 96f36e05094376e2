/*
 * Loads and saves four push switches for the session user. loadSwitches first shows the copy
 * cached in SpHelper, then asks the server for all four switches; SwitchCallback applies the
 * answer through applyFlags, which caches it and updates the view. saveSwitches compares the
 * requested states with switchState and sends only the switches that changed, as a bit mask plus a
 * Y/N string. PushSwitchCallback then reports the outcome to the view. The callbacks reach the
 * view through the static getView.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.ui.SpHelper;
import app.user.UserSession;
import app.usercenter.view.PushSettingView;

public class PushSettingPresenter {

    public Context context = null;
    public PushSettingView view = null;
    public boolean notifyEnabled;
    public boolean visitEnabled;
    public boolean messageEnabled;
    public boolean blackEnabled;
    /**
     * Bit mask of the switches whose requested value differs from switchState, filled by
     * appendFlag.
     */
    public int flags;
    /**
     * Holds one Y or N per changed switch, in bit order 1, 2, 4, 8. Each character lines up with
     * one set bit of flags.
     */
    public StringBuilder valueBuilder = new StringBuilder();
    /**
     * Last known switch values keyed by bit: 1 notify, 2 visit, 4 message, 8 black.
     */
    public SparseBooleanArray switchState = new SparseBooleanArray();

    public PushSettingPresenter(Context context, PushSettingView view) {
        this.context = context;
        this.view = view;
    }

    public void loadSwitches() {
        if (view != null) {
            view.setSaving(false);
            // Cached values are shown before the request goes out, so the screen is filled while
            // the server answers.
            loadLocalFlags();
        }
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // 15 is 1|2|4|8, which requests all four switches in one call.
        JsonRequestUtil.putIntAsString(params, "flag", 15);
        params = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/get_user_switch"), params, new SwitchCallback(this));
    }

    public void loadLocalFlags() {
        String message = SpHelper.getString3(context, "sp_data", "push_setting");
        parseFlags(message, false);
    }

    /**
     * Accepts only a string of exactly four characters, in the order notify, visit, message,
     * black. Any character other than Y means off; for example, YNNY turns on bits 1 and 8. Other
     * lengths, empty or null, change nothing. The view is dereferenced here, so it must be
     * non-null. save is true for server values, which replace the cached copy.
     */
    public final void parseFlags(String message, boolean save) {
        if (!TextUtils.isEmpty(message) && message.length() == 4) {
            if (save)
                SpHelper.putString2(context, "sp_data", "push_setting", message);
            notifyEnabled = TextUtils.equals(String.valueOf(message.charAt(0)), "Y");
            visitEnabled = TextUtils.equals(String.valueOf(message.charAt(1)), "Y");
            messageEnabled = TextUtils.equals(String.valueOf(message.charAt(2)), "Y");
            blackEnabled = TextUtils.equals(String.valueOf(message.charAt(3)), "Y");

            switchState.put(1, notifyEnabled);
            switchState.put(2, visitEnabled);
            switchState.put(4, messageEnabled);
            switchState.put(8, blackEnabled);

            view.setNotifyEnabledState(notifyEnabled);
            view.setVisitState(visitEnabled);
            view.setNotifyChecked(messageEnabled);
            view.setBlackState(blackEnabled);
        }
    }

    /**
     * Skips a bit that is missing from the requested states or whose value is unchanged; a bit
     * absent from this.switchState reads as false. For example, a stored 2=false with a requested
     * 2=true adds 2 to flags and appends Y.
     */
    public final void appendFlag(int bitFlag, SparseBooleanArray switchState) {
        if (switchState.indexOfKey(bitFlag) > -1)
            if (switchState.get(bitFlag) != this.switchState.get(bitFlag)) {
                flags |= bitFlag;
                valueBuilder.append(switchState.get(bitFlag) ? "Y" : "N");
            }
    }

    /**
     * Null or empty input sends nothing. Bits are checked in ascending order so the characters of
     * value match the set bits of flag. For example, turning only the message switch off sends
     * flag 4 and value N.
     */
    public void saveSwitches(SparseBooleanArray switchState) {
        if (switchState == null || switchState.size() <= 0) return;

        appendFlag(1, switchState);
        appendFlag(2, switchState);
        appendFlag(4, switchState);
        appendFlag(8, switchState);
        // When nothing changed, no request is made and the view is told at once that the save
        // finished.
        if (!TextUtils.isEmpty(valueBuilder.toString())) {
            if (view != null)
                view.setSaving(true);
            JSONObject params = new JSONObject();

            JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
            JsonRequestUtil.putIntAsString(params, "flag", flags);
            JsonRequestUtil.putString(params, "value", valueBuilder.toString());
            params = JsonRequestUtil.wrapParams(params);
            HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/set_user_switch"), params, new PushSwitchCallback(this));
        } else {
            if (view != null)
                view.onPushSaved();
        }
    }

    public static PushSettingView getView(PushSettingPresenter presenter) {
        return presenter.view;
    }

    /**
     * Entry point for SwitchCallback. A true b also writes the value to the cache.
     */
    public static void applyFlags(PushSettingPresenter presenter, String value, boolean b) {
        presenter.parseFlags(value, b);
    }
}
