// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.compatible;

/** Handed to a scheduled task; the project's tasks read nothing from it. */
public class MessageAction {
}
