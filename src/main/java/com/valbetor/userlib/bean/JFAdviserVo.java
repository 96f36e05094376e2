package com.valbetor.userlib.bean;

/**
 * The user module's JFAdviserVo (com.valbetor.android.valbetor.main.user.vo), under the name that
 * JFUserInfoVo and its callers use here.
 */
public class JFAdviserVo extends com.valbetor.android.valbetor.main.user.vo.JFAdviserVo {
}
