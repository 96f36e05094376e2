/*
 * Static helpers over the banner table, each going through the shared DbManager instance;
 * saveBanners replaces the whole table by clearing it first and then inserting or replacing each
 * entry.
 */
package app.dbhelper;

import android.content.Context;

import com.valbetor.dblib.entity.BannerVO;

import app.db.DbManager;

import java.util.List;

public abstract class BannerDbHelper {

    public static void saveBanner(Context ctx, BannerVO b) {
        DbManager.getInstance(ctx).getBannerDao().insertOrReplace(b);
    }

    public static void saveBanners(Context ctx, List<BannerVO> banners) {
        // A null or empty list returns before the clear, so the stored banners are kept instead of
        // wiped.
        if (banners == null || banners.size() < 1) return;
        clearBanners(ctx);
        for (BannerVO banner : banners) {
            saveBanner(ctx, banner);
        }
    }

    public static void clearBanners(Context ctx) {
        // A failed delete is only printed, so saveBanners still goes on to insert.
        try {
            DbManager.getInstance(ctx).getBannerDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<BannerVO> loadBanners(Context ctx) {
        return DbManager.getInstance(ctx).getBannerDao().queryBuilder().list();
    }
}
