package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 导出会话密钥
public class ExportSessionKey extends IdspCommand{
}
