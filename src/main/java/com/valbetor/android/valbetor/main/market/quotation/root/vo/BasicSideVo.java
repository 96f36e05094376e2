package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import com.valbetor.android.valbetor.main.market.quotation.f10.vo.ShareHoldingChangeVo;
import com.valbetor.android.valbetor.main.market.quotation.f10.vo.ShareRepurchaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * The basic side of a stock as the market pages show it, parsed with Gson from the
 * fetch_stk_index reply: corporate data rows, dividends, share repurchases and shareholding
 * changes, each list with the H5 page that shows it in full. The list items are the market's own
 * F10 types, which the F10 table draws.
 */
public class BasicSideVo implements Serializable {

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
