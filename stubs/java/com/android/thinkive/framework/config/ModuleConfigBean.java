// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config;

/** One entry of the framework's configuration files (none are read by this stand-in). */
public class ModuleConfigBean {
    private String moduleName;
    private String server;

    /** The module's name, as its H5 folder is named. */
    public String getModuleName() {
        return moduleName;
    }

    /** The address of the server that the module's pages are updated from. */
    public String getServer() {
        return server;
    }
}
