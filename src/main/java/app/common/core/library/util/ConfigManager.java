package app.common.core.library.util;

import android.content.Context;

/**
 * The saved settings under this package's name: the same store as
 * {@link app.common.util.ConfigManager}, whose getInstance gives it.
 */
public class ConfigManager extends app.common.util.ConfigManager {

    private ConfigManager(Context context) {
        super(context);
    }
}
