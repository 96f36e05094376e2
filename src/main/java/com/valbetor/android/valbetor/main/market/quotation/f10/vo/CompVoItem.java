package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One table of the company profile: its title and its rows of cells.
 */
public class CompVoItem implements Serializable {
    private String title;
    /** 表格行，每行若干单元格 */
    private List<List<String>> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<List<String>> getContent() {
        return content;
    }

    public void setContent(List<List<String>> content) {
        this.content = content;
    }
}
