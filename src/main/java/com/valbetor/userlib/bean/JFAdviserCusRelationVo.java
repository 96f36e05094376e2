package com.valbetor.userlib.bean;

/**
 * The user module's JFAdviserCusRelationVo (com.valbetor.android.valbetor.main.user.vo), under the name that
 * JFUserInfoVo and its callers use here.
 */
public class JFAdviserCusRelationVo extends com.valbetor.android.valbetor.main.user.vo.JFAdviserCusRelationVo {
}
