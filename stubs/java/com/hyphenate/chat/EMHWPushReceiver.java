// Stand-in for the Easemob (Hyphenate) chat SDK's Huawei push receiver, which no registry serves: no push service here.
package com.hyphenate.chat;

import com.huawei.hms.support.api.push.PushReceiver;

public class EMHWPushReceiver extends PushReceiver {
}
