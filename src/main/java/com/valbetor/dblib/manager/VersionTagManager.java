package com.valbetor.dblib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.ImGroupDao;
import com.valbetor.dblib.dbgen.NewFriendsDao;
import com.valbetor.dblib.dbgen.VersionEntityDao;
import com.valbetor.dblib.dbgen.ViewPointDao;
import com.valbetor.dblib.entity.VersionEntity;

import org.greenrobot.greendao.AbstractDao;

/**
 * Reads the last synced version of each locally cached list from the VERSION_ENTITY table. A list
 * whose own table is empty counts as never synced (version 0), so it is fetched in full again.
 */
public class VersionTagManager {

    public static final String MODULE_VIEW_POINT = "local_view_point_version";
    public static final String MODULE_NEW_FRIENDS = "local_new_friends_version";
    public static final String MODULE_IM_GROUP = "local_im_group_version";

    private static volatile VersionTagManager instance;

    private final Context context;

    private VersionTagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VersionTagManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionTagManager.class) {
                if (instance == null) {
                    instance = new VersionTagManager(context);
                }
            }
        }
        return instance;
    }

    public static VersionEntityDao getVersionTagDao(Context context) {
        return DBManager.getInstance(context).getVersionEntityDao();
    }

    public Long getViewPointVersion(ViewPointDao dao) {
        return getVersion(dao, MODULE_VIEW_POINT);
    }

    public long getLocalNewFriendsVersion(NewFriendsDao dao) {
        return getVersion(dao, MODULE_NEW_FRIENDS);
    }

    public long getLocalImGroupListVersion(ImGroupDao dao) {
        return getVersion(dao, MODULE_IM_GROUP);
    }

    private long getVersion(AbstractDao<?, ?> dataDao, String module) {
        if (dataDao == null || dataDao.count() == 0) {
            return 0L;
        }
        VersionEntity entity = getVersionTagDao(context).load(module);
        if (entity == null || entity.getVersion() == null) {
            return 0L;
        }
        return entity.getVersion();
    }
}
