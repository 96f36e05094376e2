// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.module;

/** A message from one module to another. */
public class ModuleMessage {
}
