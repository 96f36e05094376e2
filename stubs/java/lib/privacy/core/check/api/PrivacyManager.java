// Stand-in for the privacy-check SDK, which no registry serves: keeps its settings; no checks are reported.
package lib.privacy.core.check.api;

import android.content.Context;

public final class PrivacyManager {
    public static final PrivacyManager INSTANCE = new PrivacyManager();

    private PrivacyConfig config;

    private PrivacyManager() {
    }

    public void init(Context context, PrivacyConfig config) {
        this.config = config;
    }

    public PrivacyConfig getConfig() {
        return config;
    }
}
