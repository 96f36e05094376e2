/*
 * Persists the home-page news index and maps it between database rows (NewsIndexInfo) and view
 * objects (NewsInfoVo). saveNewsIndex clears the table synchronously, converts each item and
 * queues its insert on the application thread pool. loadNewsIndex queries the table on the
 * caller's thread and converts each row back. Both directions replace an empty date or title with
 * "--" and an empty image URL with "". The news id is stored as text in the database and held as a
 * long in the object.
 */
package com.valbetor.android.valbetor.main.main_page.manager;

import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.NewsIndexInfo;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsIndexManager {
    public static List<NewsInfoVo> loadNewsIndex(){
        List<NewsIndexInfo> infos = PrivateDBHelper.getInstanceFromApp().getNewsIndexInfoDao().queryBuilder().list();
        if (infos == null) {
            return new ArrayList<>();
        }
        List<NewsInfoVo> datas = new ArrayList<>();
        for (NewsIndexInfo newsIndexInfo : infos) {
            NewsInfoVo newsInfoVo = new NewsInfoVo();
            newsInfoVo.setDate(TextUtils.isEmpty(newsIndexInfo.getDate())?"--":newsIndexInfo.getDate());
            newsInfoVo.setImgNum(newsIndexInfo.getImgNum());
            newsInfoVo.setImgUrl(TextUtils.isEmpty(newsIndexInfo.getImgUrl())?"":newsIndexInfo.getImgUrl());
            newsInfoVo.setTitle(TextUtils.isEmpty(newsIndexInfo.getTitle())?"--":newsIndexInfo.getTitle());
            newsInfoVo.setTag(newsIndexInfo.getTag());
            // The stored id must be decimal text. It was written by String.valueOf, so 12345
            // becomes "12345" and parses back to 12345. Any other text makes parseLong throw, and
            // the whole load fails.
            newsInfoVo.setNewsId(Long.parseLong(newsIndexInfo.getNewsId()));
            newsInfoVo.setLabel(newsIndexInfo.getLabel());
            newsInfoVo.setMedia(newsIndexInfo.getMedia());

            datas.add(newsInfoVo);
        }
        return datas;
    }

    public static void saveNewsIndex(List<NewsInfoVo> datas) {
        // Null or empty input keeps the previous cache in place.
        if (datas != null && datas.size() >= 1) {
            clearNewsIndex();

            for (NewsInfoVo newsInfoVo : datas) {
                NewsIndexInfo info = new NewsIndexInfo();
                info.setDate(TextUtils.isEmpty(newsInfoVo.getDate())?"--":newsInfoVo.getDate());
                info.setImgNum(newsInfoVo.getImgNum());
                info.setImgUrl(TextUtils.isEmpty(newsInfoVo.getImgUrl())?"":newsInfoVo.getImgUrl());
                info.setTitle(TextUtils.isEmpty(newsInfoVo.getTitle())?"--":newsInfoVo.getTitle());
                info.setTag(newsInfoVo.getTag());
                info.setNewsId(String.valueOf(newsInfoVo.getNewsId()));
                info.setLabel(newsInfoVo.getLabel());
                info.setMedia(newsInfoVo.getMedia());
                insertNewsIndex(info);
            }
        }
    }

    private static void insertNewsIndex(final NewsIndexInfo newsIndex) {
        // Each insert runs later on the pool, and this method does not catch exceptions thrown
        // there.
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                PrivateDBHelper.getInstanceFromApp().getNewsIndexInfoDao()
                        .insertOrReplace(newsIndex);
            }
        });
    }

    private static void clearNewsIndex(){
        try {
            PrivateDBHelper.getInstanceFromApp().getNewsIndexInfoDao().queryBuilder()
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
