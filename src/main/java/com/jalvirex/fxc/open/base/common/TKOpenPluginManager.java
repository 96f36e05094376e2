/*
 * Static hub between a host app and an account-opening H5 module. It launches the opening
 * activity, stores login info in MemoryStorage and pushes JSON notices to the H5 web fragment.
 * Calls from H5 arrive at _notifyAction, which records the latest content and target module name
 * and forwards the action to the delegate; setupLoginInfo later reuses that recorded content in
 * its reply. Outgoing notices are built by logout, setupLoginInfo and changeSkin and all go
 * through sendMessageToH5, which posts to the framework handler. Login-timeout and page events fan
 * out to copy-on-write listener lists.
 */
package com.jalvirex.fxc.open.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.fxc.open.base.WebPageEventListener;
import com.jalvirex.fxc.open.base.tools.ModuleManagerCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TKOpenPluginManager {
    /**
     * Base storage key. Per-account entries append an underscore and the account type, so account
     * type "A" is stored under fxcAccountInfo_A.
     */
    public static final String KEY_ACCOUNT_INFO = "fxcAccountInfo";
    /**
     * 目标模块
     */
    private static String s_targetModule = BaseConstant.OPEN_MODEL_NAME;
    /**
     * Receives H5 actions from _notifyAction. When it is null, those actions are dropped after the
     * content and module have been recorded.
     */
    public static TKOpenDelegate s_delegate;
    /**
     * Latest content from _notifyAction, used as the base of the message that setupLoginInfo
     * sends.
     */
    private static JSONObject s_temp_content;//外界传递过来的内容
    /**
     * Set by every start call; the overloads without a webViewCache argument reset it to false.
     */
    public static boolean isWebViewCache = false; //是否使用WebViewCache
    /**
     * 存在用户
     */
    private static final Set<String> accountTypeSet = new HashSet<String>();
    /**
     * Copy-on-write lists let a listener add or remove itself during a dispatch, because each loop
     * iterates over a snapshot.
     */
    private static List<TKOpenLoginStateListener> loginStateListeners = new CopyOnWriteArrayList<TKOpenLoginStateListener>();
    private static List<WebPageEventListener> pageEventListeners = new CopyOnWriteArrayList<WebPageEventListener>();

    public static boolean addLoginStateListeners(TKOpenLoginStateListener loginStateListener) {

        // Duplicates are allowed: a listener added twice is called twice per event, and one remove
        // drops only one copy.
        return loginStateListeners.add(loginStateListener);
    }

    public static boolean addPageEventListeners(WebPageEventListener listener) {
        return pageEventListeners.add(listener);
    }

    public static void setDelegate(TKOpenDelegate delegate) {
        s_delegate = delegate;
    }

    /**
     * 开户H5 webFragment回调
     */
    public static void _notifyAction(Context context, JSONObject content) {
        // Stored even when no delegate is set, so a later setupLoginInfo still echoes it.
        s_temp_content = content;

        //设置登录信息 有多个时，以此moduleName为准
        s_targetModule = content.optString("moduleName", s_targetModule);
        if (s_delegate != null) {
            // A missing moduleName keeps the previous target. A missing actionType arrives as an
            // empty string, and missing params as null.
            String actionType = content.optString("actionType");
            JSONObject params = content.optJSONObject("params");
            s_delegate.onStartAction(context, actionType, params);
        }

    }

    /**
     * Asks every listener, without stopping at the first that handles it, and returns true if any
     * one returned true. With no listeners the result is false.
     */
    public static boolean _notifyLoginTimeout(Context context, String moduleName) {
        boolean result = false;
        if (loginStateListeners != null && loginStateListeners.size() > 0) {
            for (TKOpenLoginStateListener loginStateListener : loginStateListeners) {
                if (loginStateListener.onLoginTimeout(context, moduleName)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean removeLoginStateListeners(TKOpenLoginStateListener loginStateListener) {
        return loginStateListeners.remove(loginStateListener);
    }

    public static boolean removePageEventListeners(WebPageEventListener listener) {
        return pageEventListeners.remove(listener);
    }

    /**
     * The module is checked once on the calling thread and again inside the posted runnable, since
     * it may be gone by the time the handler runs. The name is captured in a local, so a later
     * _notifyAction that changes s_targetModule cannot redirect this message.
     */
    private static void sendMessageToH5(final JSONObject content) {
        if (s_targetModule == null || ModuleManagerCompat
                .getModule(s_targetModule) == null) {
            Log.e("targetModule == null");
            return;
        }
        final String targetModule = s_targetModule;
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseWebFragment fragment = (BaseWebFragment) ModuleManagerCompat.getModule(targetModule);
                if (fragment == null) {
                    Log.e("targetModule == null");
                    return;
                }
                // Every notice from this class uses this same message code, and H5 tells them
                // apart by their actionType value.
                AppMessage message = new AppMessage(targetModule, 60098, content);
                fragment.sendMessageToH5(message);
                Log.d("60098 notify H5 =" + message.getContent());
            }
        });
    }

    public static void logout() {
        logout(null);
    }

    /**
     * With no account type, this clears the base entry and every per-account entry recorded by
     * setupLoginInfo. With a type, only that type's entry is removed.
     */
    public static void logout(final String accountType) {
        if (accountType == null) {
            new MemoryStorage().removeData(KEY_ACCOUNT_INFO);
            if (accountTypeSet.size() > 0) {
                for (String type : accountTypeSet) {
                    String key = KEY_ACCOUNT_INFO + "_" + type;
                    new MemoryStorage().removeData(key);
                }
            }
        } else {
            String key = KEY_ACCOUNT_INFO + "_" + accountType;
            new MemoryStorage().removeData(key);
        }
        // H5 receives actionType "2", plus accountType when one was given.
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "2");
            if (accountType != null) {
                object.put("accountType", accountType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendMessageToH5(object);
    }

    public static void setupLoginInfo(Map<String, String> loginInfo) {
        setupLoginInfo(null, loginInfo);
    }

    public static void setupLoginInfo(String accountType, Map<String, String> loginInfo) {

        Log.d("setup loginInfo , accountType = " + accountType);

        // A null or empty map throws before anything is stored or sent.
        if (loginInfo == null || loginInfo.size() == 0) {
            throw new IllegalArgumentException("loginInfo == null");
        }
        if (accountType != null) {
            // For example, accountType "A" with {name=x} saves the string {"name":"x"} under
            // fxcAccountInfo_A, and records "A" so a full logout also clears it.
            accountTypeSet.add(accountType);
            String key = KEY_ACCOUNT_INFO + "_" + accountType;
            //以json字符串的形式保存
            new MemoryStorage().saveData(key, (new JSONObject(loginInfo)).toString());
        } else {
            //以json字符串的形式保存
            new MemoryStorage().saveData(KEY_ACCOUNT_INFO, (new JSONObject(loginInfo)).toString());
        }

        Log.d("save loginInfo success, accountType = " + accountType);

        try {

            JSONObject object;
            if (s_temp_content != null) {
                // The content is copied through its string form, so adding keys leaves
                // s_temp_content unchanged. Any actionType it already holds is overwritten with
                // "1".
                object = new JSONObject(s_temp_content.toString());
            } else {
                object = new JSONObject();
            }
            object.put("actionType", "1");
            if (accountType != null) {
                object.put("accountType", accountType);
            }

            sendMessageToH5(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void changeSkin(String skinName) {
        // The skin is stored in the config before H5 is sent actionType "4".
        TKOpenPluginConfig.setSkin(skinName);
        JSONObject object = new JSONObject();
        try {
            object.put("actionType", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageToH5(object);
    }

    public static void start(Context context, String url, Map<String, String> loginInfo) {
        start(context, url, null, loginInfo);
    }

    public static void start(Context context, String url, boolean webViewCache, Map<String, String> loginInfo) {
        start(context, url, webViewCache, null, loginInfo);
    }

    public static void start(Context context, String url, String accountType, Map<String, String> loginInfo) {
        start(context, url, false, accountType, loginInfo);
    }

    /**
     * Login info here uses different keys from setupLoginInfo. Without an account type, each entry
     * is stored under its own key; with one, the whole map is stored as JSON under the bare
     * account type rather than fxcAccountInfo_ plus the type.
     */
    public static void start(Context context, String url, boolean webViewCache, String accountType, Map<String, String> loginInfo) {
        isWebViewCache = webViewCache;
        try {
            if (loginInfo != null) {
                MemoryStorage storage = new MemoryStorage();
                if (accountType == null) {
                    Set<String> keys = loginInfo.keySet();
                    for (String k : keys) {
                        storage.saveData(k, loginInfo.get(k));
                    }
                } else {
                    //采用json的形式保存
                    storage.saveData(accountType, (new JSONObject(loginInfo)).toString());
                }
            }
            Class<?> cls = null;
            // The v4 activity is tried first, then the other name. If neither loads, the outer
            // catch shows a toast and nothing starts.
            try {
                cls = Class.forName("com.jalvirex.account.v4.android.ui.OpenMainActivity");
            } catch (ClassNotFoundException e) {
                Log.i("cannot fond v4 OpenMainActivity");
                cls = Class.forName("com.jalvirex.android.ui.OpenMainActivity");
            }

            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.putExtra("url", url);

            // A context that is not an Activity has no task to start into, so the new-task flag is
            // required.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including from storage or startActivity, ends here, and login info
            // already saved stays saved.
            Toast.makeText(context, "参数异常，启动开户失败！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public static void onUrlLoading(View view, String url) {
        // Page events are forwarded in registration order on the caller's thread, and no listener
        // result is collected.
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onUrlLoading(view, url);
            }
        }

    }

    public static void onReload(View view) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onReload(view);
            }
        }

    }

    public static void onError(View view, int errorCode, String description, String failingUrl) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onError(view, errorCode, description, failingUrl);
            }
        }
    }

    public static void onPageStarted(View view, String url) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onPageStarted(view, url);
            }
        }

    }

    public static void onPageFinished(View view, String url) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onPageFinished(view, url);
            }
        }
    }

    public static void onErrorPageBack(View view) {
        if (pageEventListeners != null && pageEventListeners.size() > 0) {
            for (WebPageEventListener listener : pageEventListeners) {
                listener.onErrorPageBack(view);
            }
        }
    }

    public static List<WebPageEventListener> getPageEventListeners() {
        // Returns the live list rather than a copy, so callers that add to it register listeners
        // directly.
        return pageEventListeners;
    }
}
