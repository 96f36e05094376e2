/*
 * Extends NewsBean with the body and link of one news item, its related tags, industries and
 * stocks, and a publish time in milliseconds.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;

import java.util.List;

public class NewsDetailBean extends NewsBean {

    //新闻内容
    private String content = "";
    //新闻链接
    private String url = "";
    //相关标签
    private List<JFHotLabVo> labs;
    //关联行业
    private List<JFHotIndustryVo> indus;
    //关联股票
    private List<JFBaseStkVo> stks;
    //发布时间（毫秒）
    private long date;

    /**
     * The date is a plain long, so an unset date reads as 0 rather than null.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The three lists have no initializer and stay null until their setters run; each setter
     * stores the caller's list itself.
     */
    public List<JFHotLabVo> getLabs() {
        return labs;
    }

    public void setLabs(List<JFHotLabVo> labs) {
        this.labs = labs;
    }

    public List<JFHotIndustryVo> getIndus() {
        return indus;
    }

    public void setIndus(List<JFHotIndustryVo> indus) {
        this.indus = indus;
    }

    public List<JFBaseStkVo> getStks() {
        return stks;
    }

    public void setStks(List<JFBaseStkVo> stks) {
        this.stks = stks;
    }

}
