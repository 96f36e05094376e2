package com.valbetor.android.valbetor.main.user.vo;

/**
 * The main app's name for the trade-account lock answer (code and message); its fields are those
 * of {@link com.valbetor.userlib.bean.TrdLockVo}.
 */
public class TrdLockVo extends com.valbetor.userlib.bean.TrdLockVo {
}
