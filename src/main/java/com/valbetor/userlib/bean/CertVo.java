package com.valbetor.userlib.bean;

/**
 * A registration credential (type and code): the library's name for the app's main.user.vo.CertVo,
 * whose CertType it shares.
 */
public class CertVo extends com.valbetor.android.valbetor.main.user.vo.CertVo {

    public CertVo() {
    }

    public CertVo(CertType type, String code) {
        super(type, code);
    }
}
