package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

/**
 * The adviser's account opening settings (get_open_info / save_open_info). switchVal is "Y" when
 * opening is on; act, bkge and instr are the activity, commission and introduction texts; pvlg
 * lists the privileges shown on the settings page.
 */
@NoProguard
public class OpenAccountInfo {
    private String switchVal;
    private String act;
    private String bkge;
    private String instr;
    private String openUrl;
    private List<String> pvlg;

    public String getSwitchVal() {
        return switchVal;
    }

    public void setSwitchVal(String switchVal) {
        this.switchVal = switchVal;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBkge() {
        return bkge;
    }

    public void setBkge(String bkge) {
        this.bkge = bkge;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public List<String> getPvlg() {
        return pvlg;
    }

    public void setPvlg(List<String> pvlg) {
        this.pvlg = pvlg;
    }
}
