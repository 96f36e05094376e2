package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class AQuotationVO implements Serializable {
    public List<List<String>> idxs;
    public List<List<String>> indus;
    public List<List<String>> stks;
    public List<List<String>> downStks;


}
