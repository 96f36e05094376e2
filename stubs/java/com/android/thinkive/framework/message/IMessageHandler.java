// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.message;

import android.content.Context;

/** Answers one message number; returns the JSON text that goes back to the sender. */
public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage message);
}
