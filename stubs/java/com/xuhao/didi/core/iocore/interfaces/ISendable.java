// Stand-in for the OkSocket library types, which no registry serves: the plain data and interface types its callers name.
package com.xuhao.didi.core.iocore.interfaces;

import java.io.Serializable;

/** Something that can be written to the socket: parse gives the bytes to write. */
public interface ISendable extends Serializable {
    byte[] parse();
}
