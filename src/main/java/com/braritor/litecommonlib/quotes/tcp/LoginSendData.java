package com.braritor.litecommonlib.quotes.tcp;

import com.braritor.litecommonlib.quotes.packages.EthHeadPackage;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.StandardCharsets;

/**
 * The hello package sent when the quote socket connects: protocol code 1 with
 * {"channelId":"","token":"HelloServer"}; the server answers with protocol 1 and the channelId
 * that later subscriptions name.
 */
public class LoginSendData implements ISendable {

  @Override
  public byte[] parse() {
    String body = "{\"channelId\":\"\",\"token\":\"HelloServer\"}";
    return EthHeadPackage.pack((byte) 1, body.getBytes(StandardCharsets.UTF_8));
  }
}
