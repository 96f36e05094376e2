package com.valbetor.quolib.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.quolib.vo.StockSearchVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the local stock table ("stocksTable", kept by PubDBHelper) for the quote screens, handing
 * out copies of its rows.
 */
public class StockInfoDBHelper {

    /**
     * The row whose id is the asset id, or null when the table has none.
     */
    public static StocksInfo getStocksInfo(Context context, String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return null;
        }
        return convert(PubDBHelper.getInstance(context).getStocksInfoDao().load(assetId));
    }

    /**
     * Rows whose code equals the text (either case) go in matchingStk; rows whose code, name or
     * keywords contain it go in otherStk, less those already in matchingStk.
     */
    public static StockSearchVO searchStock(Context context, String text) {
        StockSearchVO vo = new StockSearchVO();
        if (TextUtils.isEmpty(text)) {
            return vo;
        }
        PubDBHelper helper = PubDBHelper.getInstance(context);
        List<com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo> matching = helper.findStocksByCodeCaseInsensitive(text);
        if (matching != null) {
            for (com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo row : matching) {
                vo.matchingStk.add(convert(row));
            }
        }
        List<com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo> others = helper.searchStocksByKeyword(text);
        if (others != null) {
            for (com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo row : others) {
                if (!contains(vo.matchingStk, row.getId())) {
                    vo.otherStk.add(convert(row));
                }
            }
        }
        return vo;
    }

    /**
     * The list in its order with each stock once (the first row of an id is kept) and rows without
     * an id dropped.
     */
    public static List<StocksInfo> adapterSearchData(List<StocksInfo> list) {
        Map<String, StocksInfo> byId = new LinkedHashMap<>();
        if (list != null) {
            for (StocksInfo info : list) {
                if (info != null && !TextUtils.isEmpty(info.getId()) && !byId.containsKey(info.getId())) {
                    byId.put(info.getId(), info);
                }
            }
        }
        return new ArrayList<>(byId.values());
    }

    private static boolean contains(List<StocksInfo> list, String id) {
        for (StocksInfo info : list) {
            if (TextUtils.equals(info.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    private static StocksInfo convert(com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo row) {
        if (row == null) {
            return null;
        }
        return new StocksInfo(row.getId(), row.getC(), row.getMid(), row.getZh(), row.getKws(), row.getI(),
                row.getE(), row.getL(), row.getLts(), row.getS(), row.getT(), row.getSs());
    }
}
