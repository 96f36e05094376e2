// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: no chat server here; a local session keeps messages, conversations and groups in memory.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
