package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 获取签名算法数据
public class GetSignAlg extends IdspCommand{
}
