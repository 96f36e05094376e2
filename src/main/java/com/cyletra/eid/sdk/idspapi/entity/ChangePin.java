package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 修改PIN码
public class ChangePin extends IdspCommand{
}
