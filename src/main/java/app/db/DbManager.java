package app.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.dbgen.BannerVODao;
import com.valbetor.dblib.dbgen.BrokerEntityDao;
import com.valbetor.dblib.dbgen.CircleCommentDao;
import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.dbgen.DaoMaster;
import com.valbetor.dblib.dbgen.DaoSession;
import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.dbgen.UserFriendsDao;
import com.valbetor.dblib.dbgen.ViewPointDao;

/**
 * Process-wide holder of the library database (the dblib schema) and its session. The database
 * is opened once, on the first {@link #init} or {@link #getInstance}, with the application
 * context; every caller then shares the same session and DAOs.
 */
public class DbManager {

    public static final String DB_NAME = "valbetor_lib.db";

    private static volatile DbManager instance;

    private final DaoSession daoSession;

    protected DbManager(Context context) {
        daoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /** Same manager as {@link #getInstance}: the session's DAOs are reached through it. */
    public static DbManager getDaoSession(Context context) {
        return getInstance(context);
    }

    /** Needs {@link #init} first; throws IllegalStateException before it. */
    public static StkStrategyCloseDao getStkStrategyCloseDao() {
        if (instance == null) {
            throw new IllegalStateException("DbManager.init(context) has not been called");
        }
        return instance.daoSession.getStkStrategyCloseDao();
    }

    public DaoSession getSession() {
        return daoSession;
    }

    public AccountManageEntityDao getAccountManageEntityDao() {
        return daoSession.getAccountManageEntityDao();
    }

    public AccountVODao getAccountVODao() {
        return daoSession.getAccountVODao();
    }

    public BannerVODao getBannerDao() {
        return daoSession.getBannerVODao();
    }

    public BrokerEntityDao getBrokerEntityDao() {
        return daoSession.getBrokerEntityDao();
    }

    /** The broker list's table: the same DAO as {@link #getBrokerEntityDao}. */
    public BrokerEntityDao getBrokerInfoDao() {
        return daoSession.getBrokerEntityDao();
    }

    public CircleCommentDao getCircleCommentDao() {
        return daoSession.getCircleCommentDao();
    }

    public CircleNoteDao getCircleNoteDao() {
        return daoSession.getCircleNoteDao();
    }

    public FeatureLoginEntityDao getFeatureLoginDao() {
        return daoSession.getFeatureLoginEntityDao();
    }

    public OptionalGroupEntityDao getOptionalGroupEntityDao() {
        return daoSession.getOptionalGroupEntityDao();
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return daoSession.getSearchHistoryEntityDao();
    }

    public JFSystemMessageDao getSystemMessageDao() {
        return daoSession.getJFSystemMessageDao();
    }

    /** The system message DAO, the one the logout cleanup empties. */
    public JFSystemMessageDao getDao() {
        return daoSession.getJFSystemMessageDao();
    }

    public UserFriendsDao getUserFriendsDao() {
        return daoSession.getUserFriendsDao();
    }

    public ViewPointDao getViewpointDao() {
        return daoSession.getViewPointDao();
    }
}
