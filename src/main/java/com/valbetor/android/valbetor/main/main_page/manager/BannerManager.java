/*
 * Caches the home-page banners in the local database, replacing the whole set on each save.
 * saveBanners bumps a shared generation counter and clears the table under LOCK, then queues one
 * pool task per banner. Each task takes LOCK and inserts only if no later save has bumped the
 * counter since it was queued, so a newer list discards the pending inserts of an older one.
 * loadBanners reads on the caller's thread and can see a partly filled table while tasks are
 * pending.
 */
package com.valbetor.android.valbetor.main.main_page.manager;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import java.util.List;

public class BannerManager {

    private static final Object LOCK = new Object();
    /**
     * Counts saves; it is read and written only while LOCK is held.
     */
    private static int generation;

    public static List<BannerVO> loadBanners(){
        List<BannerVO> banners = PrivateDBHelper.getInstanceFromApp().getBannerDao().queryBuilder()
                .list();
        return banners;
    }

    public static void saveBanners(List<BannerVO> banners) {
        // A null or empty list leaves the existing cached banners untouched.
        if (banners != null && banners.size() >= 1) {
            synchronized (LOCK) {
                generation++;
                // If the clear fails, the error is printed and the inserts are still queued.
                clearBanners();
                for (BannerVO bannerVo : banners) {
                    insertBanner(bannerVo);
                }
            }
        }


    }

    private static void insertBanner(final BannerVO banner) {
        // Called from saveBanners while LOCK is held, so this reads the value just incremented.
        final int gen = generation;
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (gen != generation) {
                        return;
                    }
                    try {
                        PrivateDBHelper.getInstanceFromApp().getBannerDao()
                                .insertOrReplace(banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private static void clearBanners() {
        try {
            PrivateDBHelper.getInstanceFromApp().getBannerDao().queryBuilder()
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
