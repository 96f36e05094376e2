package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.dbgen.OptionalDao;
import com.valbetor.dblib.entity.Optional;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the locally kept watchlist rows (dblib Optional) as OptionalStockVO.
 */
public class OptionalDBHelper {

    /**
     * The kept rows of these asset ids, in the order of the ids; ids without a row are left out.
     */
    public static List<OptionalStockVO> queryByAssetId(Context context, List<String> assetIds) {
        List<OptionalStockVO> result = new ArrayList<>();
        if (assetIds == null || assetIds.isEmpty()) {
            return result;
        }
        List<Optional> rows = DBManager.getInstance(context).getOptionalDao().queryBuilder()
                .where(OptionalDao.Properties.AssetId.in(assetIds)).list();
        for (String assetId : assetIds) {
            for (Optional row : rows) {
                if (assetId.equals(row.getAssetId())) {
                    result.add(convert(row));
                    break;
                }
            }
        }
        return result;
    }

    private static OptionalStockVO convert(Optional row) {
        OptionalStockVO vo = new OptionalStockVO();
        vo.setUserId(row.getUserId());
        vo.setAssetId(row.getAssetId());
        vo.setStockCode(row.getStockCode());
        vo.setStockName(row.getStockName());
        vo.setStockMarket(row.getStockMarket());
        vo.setStockType(row.getStockType() == null ? 0 : row.getStockType());
        vo.setStockStatus(JFUtils.parseInt(row.getStockStatus()));
        vo.setPrice(row.getPrice());
        vo.setChange(row.getChange());
        vo.setChangePercent(row.getChangePercent());
        vo.setMarketValue(row.getMarketValue());
        vo.setOrderIndex(row.getOrderIndex() == null ? 0 : row.getOrderIndex());
        vo.setIsSaveCloud(row.getIsSaveCloud() != null && row.getIsSaveCloud());
        return vo;
    }
}
