package com.valbetor.android.valbetor.main.market.root.model;


import java.io.Serializable;
import java.util.List;

public class JFFinTechIndexVo implements Serializable {

    private String title;
    private String hisChg;
    private String hisChgDes;
    private String subTitle;
    private List<JFFinTechIndexInfo> indexs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHisChg() {
        return hisChg;
    }

    public void setHisChg(String hisChg) {
        this.hisChg = hisChg;
    }

    public String getHisChgDes() {
        return hisChgDes;
    }

    public void setHisChgDes(String hisChgDes) {
        this.hisChgDes = hisChgDes;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<JFFinTechIndexInfo> getIndexs() {
        return indexs;
    }

    public void setIndexs(List<JFFinTechIndexInfo> indexs) {
        this.indexs = indexs;
    }

}
