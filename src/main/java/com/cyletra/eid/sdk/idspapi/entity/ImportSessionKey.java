package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 导入对称密钥数据
public class ImportSessionKey extends IdspCommand{
}
