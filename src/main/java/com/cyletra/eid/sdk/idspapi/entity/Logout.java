package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

// 登出
public class Logout extends IdspCommand{
}
