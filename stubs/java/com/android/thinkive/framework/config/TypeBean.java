// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config;

/** One entry of the framework's configuration files (none are read by this stand-in). */
public class TypeBean {
}
