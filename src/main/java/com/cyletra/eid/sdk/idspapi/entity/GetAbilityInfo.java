package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 获取能力信息
public class GetAbilityInfo extends IdspCommand{
}
