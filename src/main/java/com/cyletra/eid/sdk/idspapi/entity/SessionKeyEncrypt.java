package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 加密
public class SessionKeyEncrypt extends IdspCommand{
}
