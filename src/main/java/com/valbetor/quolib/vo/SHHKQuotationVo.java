package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class SHHKQuotationVo implements Serializable {
    public List<List<String>> surplus;
    public List<List<String>> ggtStks;
    public List<List<String>> ahStks;
    public List<List<String>> hgtStks;
    public List<List<String>> sgtStks;


}
