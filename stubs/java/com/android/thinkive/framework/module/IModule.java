// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

/** A module of the framework: a named page host that takes module and page messages. */
public interface IModule {
    String returnWebViewName();

    void onModuleMessage(ModuleMessage msg);

    String onMessageReceive(AppMessage msg);
}
