package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 获取证书信息
public class GetCertInfo extends IdspCommand{
}
