// Stand-in for the OkSocket library types, which no registry serves: the plain data and interface types its callers name.
package com.xuhao.didi.core.iocore.interfaces;

/** A heartbeat packet. */
public interface IPulseSendable extends ISendable {
}
