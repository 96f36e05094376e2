/*
 * Base activity that registers itself in the app Router's stack when launched with a non-empty
 * "router" extra, and unregisters on destroy. onCreate reads the intent extras into mBundle and
 * keeps the route name. onDestroy later uses that name to decide whether to touch the stack.
 * onNewIntent refreshes mBundle but keeps the route from the first launch.
 */
package com.braritor.litecommonlib.bridge.jsbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.router.RouteEntry;
import app.router.Router;
import lib.lite.common.core.util.BridgeLog;

import java.util.Stack;

/**
 * activity 信息统一管理
 * 对activity 信息存取
 * activity 信息统一 管理栈信息
 *
 */

public class BaseRouterActivity extends FragmentActivity {
    public Bundle mBundle;
    private String mRoute;

    /**
     * Returns null when there is no intent or the intent carries no extras, so callers must
     * null-check.
     */
    public final Bundle getIntentExtras() {
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }
        return extras;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().removeActivity(this);
        mBundle = getIntentExtras();
        if ((mBundle != null) && (mBundle.containsKey("router"))) {
            mRoute = mBundle.getString("router");
            if ("/pub/web".equals(mRoute)) ;
            if (!TextUtils.isEmpty(mRoute)) {
                Router.getInstance().push(new RouteEntry(mRoute, this));
                BridgeLog.log("router=", mRoute);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Activities launched without a route never touched the stack, so they skip this cleanup.
        if (!TextUtils.isEmpty(mRoute)) {
            Stack stack = Router.getInstance().getStack();
            if (!stack.empty()) {
                // The route is removed while this activity is on top. If another entry sits
                // above it, the entries holding this activity are removed instead.
                boolean isTop = ((RouteEntry) stack.get(stack.size() - 1)).getActivity() == this;
                if (isTop) {
                    Router.getInstance().removeRoute(mRoute);
                } else {
                    // Walks from the top down, so removing index i does not shift the entries
                    // still to be visited.
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        if (((RouteEntry) stack.get(i)).getActivity() == this) {
                            stack.remove(i);
                        }
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntentExtras would keep reading the launch intent. mRoute is not
        // recomputed, so the stack entry keeps the first route.
        setIntent(intent);
        mBundle = getIntentExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
