package com.valbetor.quolib.vo;

import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A search in the local stock table: the rows whose code matches the query exactly come in
 * matchingStk, the other hits (code or name containing it) in otherStk.
 */
public class StockSearchVO implements Serializable {
    public List<StocksInfo> matchingStk = new ArrayList<>();
    public List<StocksInfo> otherStk = new ArrayList<>();
}
