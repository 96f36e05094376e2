package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 获取容器信息
public class GetContainerInfo extends IdspCommand{
}
