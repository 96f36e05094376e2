// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.module;

import java.util.HashMap;
import java.util.Map;

/** The registered modules, by name. */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final Map<String, IModule> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerModule(IModule module, String name) {
        modules.put(name, module);
    }

    public synchronized void removeModule(String name) {
        modules.remove(name);
    }

    /** The module registered under name, or null. */
    public synchronized IModule getModule(String name) {
        return modules.get(name);
    }
}
