/*
 * Starts the account-opening screen from outside. call optionally stores the given parameters as
 * JSON in framework memory storage under two keys, then launches OpenMainActivity with the URL as
 * an extra. getIntanse returns a single instance created when the class loads.
 */
package com.jalvirex.fxc.android.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.fxc.android.ui.OpenMainActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 客户端参数传递
 */
public class IfaasPluginManager {

    private static IfaasPluginManager pluginManager = new IfaasPluginManager();

    private IfaasPluginManager() {
    }

    public static IfaasPluginManager getIntanse() {
        return pluginManager;
    }

    public void call(Context context, String url, HashMap<String, String> paramsMap) {
        try {
            if (paramsMap != null) {
                // Both keys get the same JSON text; with a null map nothing is written and the
                // activity is still started.
                MemoryStorage memoryStorage = new MemoryStorage();
                JSONObject jsonObject = new JSONObject(paramsMap);
                memoryStorage.saveData("channelParam", jsonObject.toString());
                memoryStorage.saveData("channelInfo", jsonObject.toString());
            }

            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, OpenMainActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "参数异常，启动开户失败！", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }


}
