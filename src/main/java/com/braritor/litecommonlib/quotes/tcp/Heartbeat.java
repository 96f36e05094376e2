package com.braritor.litecommonlib.quotes.tcp;

import com.braritor.litecommonlib.quotes.packages.EthHeadPackage;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.charset.StandardCharsets;

/**
 * The quote socket's heartbeat: a package with protocol code 0 and an empty JSON body. The
 * server answers with a protocol 0 package, which feeds the pulse.
 */
public class Heartbeat implements IPulseSendable {

  @Override
  public byte[] parse() {
    return EthHeadPackage.pack((byte) 0, "{}".getBytes(StandardCharsets.UTF_8));
  }
}
