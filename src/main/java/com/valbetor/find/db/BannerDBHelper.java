/*
 * Keeps the local banner table as a snapshot of the latest list. A non-empty list wipes the table
 * and then inserts each banner, and searchBanners reads back every stored row.
 */
package com.valbetor.find.db;

import android.content.Context;

import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

public class BannerDBHelper {
    public static void addToDB(Context context, List<BannerVO> bannerVOList) {
        // A null or empty list keeps the previous banners instead of clearing them.
        if (bannerVOList == null || bannerVOList.size() < 1) return;
        deleteAll(context);
        for (BannerVO bannerVO : bannerVOList) {
            add(context, bannerVO);
        }
    }

    private static void add(Context context, BannerVO bannerVO) {
        DBManager.getInstance(context).getBannerVODao().insertOrReplace(bannerVO);
    }

    private static void deleteAll(Context context) {
        try {
            DBManager.getInstance(context).getBannerVODao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<BannerVO> searchBanners(Context context) {
        return DBManager.getInstance(context)
                .getBannerVODao().queryBuilder().list();
    }

}
