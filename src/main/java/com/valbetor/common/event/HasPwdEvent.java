/*
 * Holds one boolean, fixed at construction and changeable later through setHasPwd.
 */
package com.valbetor.common.event;

/**
 * 交易密码设置成功后通知转账页面
 */
public class HasPwdEvent {

    public HasPwdEvent(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    private boolean hasPwd;

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }
}
