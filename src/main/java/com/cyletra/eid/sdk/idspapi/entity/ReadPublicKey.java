package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 读公钥
public class ReadPublicKey extends IdspCommand {
}
