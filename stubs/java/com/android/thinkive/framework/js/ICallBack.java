// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.js;

/** A callback that a page's script registered under a flow number; told the page's answer. */
public interface ICallBack {
    void callBack(String message);
}
