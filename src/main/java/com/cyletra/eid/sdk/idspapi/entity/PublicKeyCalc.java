package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 导入公钥计算
public class PublicKeyCalc extends IdspCommand{
}
