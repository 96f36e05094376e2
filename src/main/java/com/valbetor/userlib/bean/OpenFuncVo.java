package com.valbetor.userlib.bean;

/**
 * The user module's OpenFuncVo (com.valbetor.android.valbetor.main.user.vo), under the name that
 * JFUserInfoVo and its callers use here.
 */
public class OpenFuncVo extends com.valbetor.android.valbetor.main.user.vo.OpenFuncVo {
}
