package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 获取PIN码区间
public class GetPinRange extends IdspCommand{
}
