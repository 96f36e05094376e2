/*
 * Keeps four on/off privacy switches in step with the trade server and a local cache. Each switch
 * has a bit (1, 2, 4, 8) and a position in a four-letter Y/N string. applySettings turns such a
 * string, from preferences or from the server, into savedSwitches and view calls. saveSwitches
 * compares the user's states with savedSwitches, sends only the changed ones as a bitmask plus a
 * Y/N string, and copies the states into savedSwitches once the server accepts them. Requests
 * carry this presenter so detach can cancel them.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.android.volley.RequestQueue;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.view.IUserPrivacyView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.utils.PreferencesUtils;

import org.json.JSONObject;

/**
 * 用户隐私设置服务
 */
public class UserPrivacyPresenter {
    private Context context;
    private IUserPrivacyView view;
    private int pushFlags;
    /**
     * Holds one Y or N per changed switch, in ascending bit order, so its length equals the number
     * of bits set in pushFlags.
     */
    private StringBuilder changedFlags = new StringBuilder();
    private boolean pushSwitch;
    private boolean smsSwitch;
    private boolean marketSwitch;
    private boolean dialogSwitch;

    /**
     * Last known switch state by bit; get returns false for an absent key, so before any load
     * every switch counts as off.
     */
    private SparseBooleanArray savedSwitches = new SparseBooleanArray();

    public UserPrivacyPresenter(Context context, IUserPrivacyView view) {
        this.context = context;
        this.view = view;
    }

    // 取消请求
    public void detach() {
        view = null;
        RequestQueue queue = VolleyUtil.getRequestQueue();
        if (queue != null) {
            queue.cancelAll(this);
        }
    }

    /**
     * 获取用户当前设置
     */
    public void loadSwitches() {
        // Local settings are applied only when a view is attached, because applySettings calls the
        // view without checking it.
        if (view != null) {
            view.setEmailVisible(false);
            // 本地加载
            loadLocalSettings();
        }

        JSONObject map = new JSONObject();
        // 15 is 1|2|4|8, so the request covers all four bits.
        ReqParamUtils.putInt(map, "flag", 15);
        JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(map);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/get_user_switch"), reqParams,
                new VolleyResponseListener() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    if (response != null && view != null) {
                        String value = response.optString("value");
                        // Passing true also writes the server value to the local cache before the
                        // view is updated.
                        applySettings(value, true);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message, JSONObject response) {
                    if (view != null) {
                        view.hideLoading();
                        view.showError(errorCode, message);
                    }
                }
        }, this);
    }

    /**
     * 本地加载用户偏好配置
     */
    public void loadLocalSettings() {
        String value = PreferencesUtils.getString3(context, "sp_data", "push_setting");
        applySettings(value, false);
    }

    /**
     * 更新推送开关
     */
    public void saveSwitches(final SparseBooleanArray states) {
        // Null or empty input sends nothing and leaves the view untouched.
        if (states == null || states.size() <= 0) {
            return;
        }
        // Both accumulators are fields, so each call clears them first.
        pushFlags = 0;
        changedFlags.setLength(0);

        // Bits are visited lowest first to keep the string in bit order. For example, with every
        // saved switch off and states {1:on, 4:off, 8:on}, bits 1 and 8 differ, giving flag 9 and
        // value "YY"; the absent bit 2 is skipped.
        collectChanged(1, states);
        collectChanged(2, states);
        collectChanged(4, states);
        collectChanged(8, states);

        // 用户选中的值发生改变
        if (!TextUtils.isEmpty(changedFlags.toString())) {
            if (view != null) {
                view.setEmailVisible(true);
            }

            JSONObject map = new JSONObject();
            ReqParamUtils.putInt(map, "flag", pushFlags);
            ReqParamUtils.putString(map, "value", changedFlags.toString());
            JSONObject reqParams = ReqParamUtils.buildRequestWithDefaultId(map);

            HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/set_user_switch"), reqParams,
                    new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        // The comparison base moves only after success, so after a failure the
                        // same change is sent again next time; every passed state is copied,
                        // changed or not.
                        for (int i = 0; i < states.size(); i++) {
                            savedSwitches.put(states.keyAt(i), states.valueAt(i));
                        }
                        if (view != null) {
                            view.hideLoading();
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, JSONObject response) {
                        if (view != null) {
                            view.hideLoading();
                            view.showSaveError(errorCode, message);
                        }
                    }
            }, this);
        } else {
            if (view != null) {
                view.showLoading();
            }
        }
    }


    /**
     * 收集变化项
     */
    private void collectChanged(int flag, SparseBooleanArray states) {
        // Switches missing from states are left out of both the flag and the value.
        if (states.indexOfKey(flag) > -1) {
            if (states.get(flag) != savedSwitches.get(flag)) {
                pushFlags |= flag;

                changedFlags.append(states.get(flag) ? "Y" : "N");
            }
        }
    }

    /**
     * 应用设置项
     *
     * @param settingValue 四位 Y/N 开关值
     * @param apply        是否同时保存到本地
     */
    private void applySettings(String settingValue, boolean apply) {
        // Any value that is not exactly four characters is ignored. In "YNYN" the first and third
        // switches turn on, and any letter other than an uppercase Y counts as off.
        if (TextUtils.isEmpty(settingValue) || settingValue.length() != 4) {
            return;
        }
        if (apply) {
            PreferencesUtils.putString2(context, "sp_data", "push_setting",
                    settingValue);
        }

        pushSwitch = TextUtils.equals(String.valueOf(settingValue.charAt(0)), "Y");
        smsSwitch = TextUtils.equals(String.valueOf(settingValue.charAt(1)), "Y");
        marketSwitch = TextUtils.equals(String.valueOf(settingValue.charAt(2)), "Y");
        dialogSwitch = TextUtils.equals(String.valueOf(settingValue.charAt(3)), "Y");

        // Uses the same keys and order as collectChanged, so later saves compare against these
        // values.
        savedSwitches.put(1, pushSwitch);
        savedSwitches.put(2, smsSwitch);
        savedSwitches.put(4, marketSwitch);
        savedSwitches.put(8, dialogSwitch);

        // view must be non-null here; both paths in loadSwitches check it before calling.
        view.setPositionVisible(pushSwitch);
        view.setNameVisible(smsSwitch);
        view.setPhoneVisible(marketSwitch);
        view.setAssetsVisible(dialogSwitch);
    }

}
