package com.valbetor.find.vo;

/**
 * One broker company in the open-account list, as Gson reads it from the reply's "result" array:
 * name, remark and logo url for the card; type 1 rows open url in the web view, with isHead for
 * its header, close-button and go-back options.
 */
public class AOpenAccountItemVO {
    public String companyName;
    public String remark;
    public String logo;
    public int type;
    public String url;
    public boolean isHead;
}
