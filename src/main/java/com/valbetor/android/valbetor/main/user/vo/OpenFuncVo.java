package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * An adviser's open-account function: the switch ("Y" when on), the open and detail pages,
 * the package and the privileges that the open-account message lists.
 */
public class OpenFuncVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String switchVal;
    private String openUrl;
    private String detailUrl;
    private String pkg;
    private List<String> pvlg;

    public String getSwitchVal() {
        return switchVal;
    }

    public void setSwitchVal(String switchVal) {
        this.switchVal = switchVal;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public List<String> getPvlg() {
        return pvlg;
    }

    public void setPvlg(List<String> pvlg) {
        this.pvlg = pvlg;
    }


}
