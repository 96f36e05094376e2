package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 哈希杂凑
public class Hash extends IdspCommand{
}
