package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 删除对称密钥数据
public class DelSessionKey extends IdspCommand{
}
