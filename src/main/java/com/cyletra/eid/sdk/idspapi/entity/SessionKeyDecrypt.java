package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 解密
public class SessionKeyDecrypt extends IdspCommand{
}
