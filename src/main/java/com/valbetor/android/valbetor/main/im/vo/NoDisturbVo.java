package com.valbetor.android.valbetor.main.im.vo;

/**
 * isNoDisturb true turns do-not-disturb on for imId, and false turns it off.
 */
public class NoDisturbVo {
    /** 账号 */
    public String imId;
    /** 免打扰状态True ：免打扰 false ：关闭免打扰 */
    public boolean isNoDisturb;
}
