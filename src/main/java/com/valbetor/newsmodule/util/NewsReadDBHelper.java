package com.valbetor.newsmodule.util;

import android.content.Context;

import com.valbetor.dblib.entity.NewsRead;
import com.valbetor.dblib.manager.DBManager;

/**
 * Records the news a user opened in the NEWS_READ table (one row per news id).
 */
public class NewsReadDBHelper {

    public static void intsert(Context context, long newsId) {
        DBManager.getInstance(context).getNewsReadDao().insertOrReplace(new NewsRead(newsId));
    }
}
