package com.jalvirex.fxc.open.base.tools;

import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;

/**
 * Looks up the framework's registered modules by name.
 */
public class ModuleManagerCompat {

    /** The module registered under moduleName, or null. */
    public static IModule getModule(String moduleName) {
        return ModuleManager.getInstance().getModule(moduleName);
    }
}
