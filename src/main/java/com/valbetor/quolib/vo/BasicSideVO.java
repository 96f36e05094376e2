package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class BasicSideVO implements Serializable {

    private List<List<String>> corp;
    private List<DividendVo> dividendList;
    private List<ShareRepurchaseVo> shareRepurchaseList;
    private String shareRepurchaseH5Url;
    private List<ShareHoldingChangeVo> shareholdingChangeList;
    private String shareholdingChangeH5Url;

    public List<List<String>> getCorp() {
        return corp;
    }

    public void setCorp(List<List<String>> corp) {
        this.corp = corp;
    }

    public List<DividendVo> getDividendList() {
        return dividendList;
    }

    public void setDividendList(List<DividendVo> dividendList) {
        this.dividendList = dividendList;
    }

    public List<ShareRepurchaseVo> getShareRepurchaseList() {
        return shareRepurchaseList;
    }

    public void setShareRepurchaseList(List<ShareRepurchaseVo> shareRepurchaseList) {
        this.shareRepurchaseList = shareRepurchaseList;
    }

    public String getShareRepurchaseH5Url() {
        return shareRepurchaseH5Url;
    }

    public void setShareRepurchaseH5Url(String shareRepurchaseH5Url) {
        this.shareRepurchaseH5Url = shareRepurchaseH5Url;
    }

    public List<ShareHoldingChangeVo> getShareholdingChangeList() {
        return shareholdingChangeList;
    }

    public void setShareholdingChangeList(List<ShareHoldingChangeVo> shareholdingChangeList) {
        this.shareholdingChangeList = shareholdingChangeList;
    }

    public String getShareholdingChangeH5Url() {
        return shareholdingChangeH5Url;
    }

    public void setShareholdingChangeH5Url(String shareholdingChangeH5Url) {
        this.shareholdingChangeH5Url = shareholdingChangeH5Url;
    }

}
