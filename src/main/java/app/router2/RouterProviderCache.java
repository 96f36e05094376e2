/*
 * Memoizes ARouter providers by route path in a map, shared through the default instance held by
 * RouterHolder. getProvider is synchronized, so a second lookup for a path sees the provider
 * cached by the first.
 */
package app.router2;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;

public class RouterProviderCache {

    public final LinkedHashMap<String, IProvider> providers = new LinkedHashMap();

    public RouterProviderCache(RouterMarker marker) {
        this();
    }

    public RouterProviderCache() {
    }

    public static RouterProviderCache getInstance() {
        return RouterHolder.getDefaultRouter();
    }

    // Looks up the provider for the route path, navigating to it once and caching the result
    public synchronized <H extends IProvider> H getProvider(String routePath) {
        IProvider cached = this.providers.get(routePath);
        H instance = (H) cached;

        if (cached == null) {
            instance = null;
            // A null or empty path skips navigation and returns null.
            if (!TextUtils.isEmpty(routePath)) {
                IProvider p = (IProvider) ARouter.getInstance().build(routePath).navigation();
                instance = (H) p;
                // A null navigation result is not cached, so the next call for that path tries
                // again.
                if (p != null) {
                    this.providers.put(routePath, p);
                    instance = (H) p;
                }
            }
        }

        return instance;
    }
}
