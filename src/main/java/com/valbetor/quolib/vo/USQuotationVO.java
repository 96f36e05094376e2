package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class USQuotationVO implements Serializable {
    public List<List<String>> idxs;
    public List<List<String>> concepts;
    public List<List<String>> stks;
    public List<List<String>> usChStks;
    public List<List<String>> usHotStks;
    public List<List<String>> usTechStks;
    public List<String> jfFintechTitles;


}
