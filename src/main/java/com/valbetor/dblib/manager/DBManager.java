package com.valbetor.dblib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.dbgen.BannerVODao;
import com.valbetor.dblib.dbgen.BrokerCodeEntityDao;
import com.valbetor.dblib.dbgen.BrokerEntityDao;
import com.valbetor.dblib.dbgen.CircleCommentDao;
import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.dbgen.ConceptsEntityDao;
import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.dbgen.ImGroupDao;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.dbgen.NewFriendsDao;
import com.valbetor.dblib.dbgen.NewsReadDao;
import com.valbetor.dblib.dbgen.OptionalDao;
import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.dbgen.StockNoticesEntityDao;
import com.valbetor.dblib.dbgen.UserCareDao;
import com.valbetor.dblib.dbgen.UserFriendsDao;
import com.valbetor.dblib.dbgen.VersionEntityDao;
import com.valbetor.dblib.dbgen.ViewPointDao;
import com.valbetor.dblib.dbgen.DaoMaster;
import com.valbetor.dblib.dbgen.DaoSession;

/**
 * Opens the app's private greenDAO database once and hands out its DAOs. getInstance(Context) must
 * run before the static getStkStrategyCloseDao().
 */
public class DBManager {

    private static final String DB_NAME = "valbetor_private.db";

    private static volatile DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Needs an earlier getInstance(Context). */
    public static StkStrategyCloseDao getStkStrategyCloseDao() {
        return instance.daoSession.getStkStrategyCloseDao();
    }

    public AccountManageEntityDao getAccountManageEntityDao() {
        return daoSession.getAccountManageEntityDao();
    }

    public AccountVODao getAccountVODao() {
        return daoSession.getAccountVODao();
    }

    public BannerVODao getBannerVODao() {
        return daoSession.getBannerVODao();
    }

    public BrokerCodeEntityDao getBrokerCodeEntityDao() {
        return daoSession.getBrokerCodeEntityDao();
    }

    public BrokerEntityDao getBrokerEntityDao() {
        return daoSession.getBrokerEntityDao();
    }

    public CircleCommentDao getCircleCommentDao() {
        return daoSession.getCircleCommentDao();
    }

    public CircleNoteDao getCircleNoteDao() {
        return daoSession.getCircleNoteDao();
    }

    public ConceptsEntityDao getConceptsEntityDao() {
        return daoSession.getConceptsEntityDao();
    }

    public FeatureLoginEntityDao getFeatureLoginEntityDao() {
        return daoSession.getFeatureLoginEntityDao();
    }

    public ImGroupDao getImGroupDao() {
        return daoSession.getImGroupDao();
    }

    public JFSystemMessageDao getJfSystemMessageDao() {
        return daoSession.getJFSystemMessageDao();
    }

    public NewFriendsDao getNewFriendsDao() {
        return daoSession.getNewFriendsDao();
    }

    public NewsReadDao getNewsReadDao() {
        return daoSession.getNewsReadDao();
    }

    public OptionalDao getOptionalDao() {
        return daoSession.getOptionalDao();
    }

    public OptionalGroupEntityDao getOptionalGroupEntityDao() {
        return daoSession.getOptionalGroupEntityDao();
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return daoSession.getSearchHistoryEntityDao();
    }

    public StockNoticesEntityDao getStockNoticesEntityDao() {
        return daoSession.getStockNoticesEntityDao();
    }

    public UserCareDao getUserCareDao() {
        return daoSession.getUserCareDao();
    }

    public UserFriendsDao getUserFriendsDao() {
        return daoSession.getUserFriendsDao();
    }

    public VersionEntityDao getVersionEntityDao() {
        return daoSession.getVersionEntityDao();
    }

    public ViewPointDao getViewPointDao() {
        return daoSession.getViewPointDao();
    }

}
