/*
 * Holds the encrypted private database valbetor.db and the bundled city.db, and hands out DAOs for
 * both. The first getInstance call builds everything. createDaoMaster loads the SQLCipher
 * libraries, probes which key opens valbetor.db, wipes or rekeys the file when needed, and wraps
 * the open database in a DaoMaster; the single session then supplies the DAOs. city.db is opened
 * separately through openCityDb and backs the province and city DAOs. clearAllData and the version
 * getters work on these shared DAOs and on the VERSION_TAG rows that record how far each synced
 * table has been loaded.
 */
package com.valbetor.android.valbetor.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dao.CityDao;
import com.valbetor.android.valbetor.dao.ProvinceDao;
import com.valbetor.android.valbetor.dbGenerator.AccountDao;
import com.valbetor.android.valbetor.dbGenerator.BannerDao;
import com.valbetor.android.valbetor.dbGenerator.BrkInfoDao;
import com.valbetor.android.valbetor.dbGenerator.CircleCommentDao;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.dbGenerator.DaoMaster;
import com.valbetor.android.valbetor.dbGenerator.DaoSession;
import com.valbetor.android.valbetor.dbGenerator.ImGroupDao;
import com.valbetor.android.valbetor.dbGenerator.JFSystemMessageDao;
import com.valbetor.android.valbetor.dbGenerator.NewFriendsDao;
import com.valbetor.android.valbetor.dbGenerator.NewsIndexInfoDao;
import com.valbetor.android.valbetor.dbGenerator.OptionalDao;
import com.valbetor.android.valbetor.dbGenerator.PtfDao;
import com.valbetor.android.valbetor.dbGenerator.SearchHistoryDao;
import com.valbetor.android.valbetor.dbGenerator.StockNewsDao;
import com.valbetor.android.valbetor.dbGenerator.TurboHisDao;
import com.valbetor.android.valbetor.dbGenerator.UserFriendsDao;
import com.valbetor.android.valbetor.dbGenerator.VersionTag;
import com.valbetor.android.valbetor.dbGenerator.VersionTagDao;
import com.valbetor.android.valbetor.dbGenerator.ViewPointDao;
import com.valbetor.android.valbetor.utils.CityDbOpenHelper;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Process-wide holder of the private database valbetor.db and the city database, with their DAOs.
 * All state is static, so every caller shares the same DAOs once the instance exists.
 */
public class PrivateDBHelper {
    /**
     * volatile, so the double-checked locking in both getInstance methods hands other threads a
     * fully built instance.
     */
    private static volatile PrivateDBHelper instance;

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static UserFriendsDao userFriendsDao;
    private static NewFriendsDao newFriendsDao;
    private static VersionTagDao versionTagDao;
    private static CircleNoteDao circleNoteDao;
    private static CircleCommentDao circleCommentDao;
    private static JFSystemMessageDao jfSystemMessageDao;
    private static OptionalDao optionalDao;
    private static PtfDao ptfDao;

    private static BrkInfoDao brkInfoDao;
    private static ImGroupDao imGroupDao;

    private static ProvinceDao provinceDao;
    private static CityDao cityDao;
    private static SQLiteDatabase cityDatabase;

    private static SearchHistoryDao searchHistoryDao;
    private static ViewPointDao viewPointDao;
    private static StockNewsDao stockNewsDao;
    private static NewsIndexInfoDao newsIndexInfoDao;
    private static BannerDao bannerDao;
    private static AccountDao accountDao;
    private static TurboHisDao turboHisDao;

    private PrivateDBHelper(final Context context) {
        // If createDaoMaster fails, its exception propagates with the original cause and the
        // instance is not created.
        daoMaster = PrivateDBHelper.createDaoMaster(context);
        // Must follow createDaoMaster. getDaoSession calls it again but receives the DaoMaster
        // already stored, then builds the one session that every DAO below comes from.
        daoSession = PrivateDBHelper.getDaoSession(context);
        userFriendsDao = daoSession.getUserFriendsDao();
        newFriendsDao = daoSession.getNewFriendsDao();
        versionTagDao = daoSession.getVersionTagDao();
        circleNoteDao = daoSession.getCircleNoteDao();
        circleCommentDao = daoSession.getCircleCommentDao();
        jfSystemMessageDao = daoSession.getJFSystemMessageDao();
        brkInfoDao = daoSession.getBrkInfoDao();
        searchHistoryDao = daoSession.getSearchHistoryDao();
        imGroupDao = daoSession.getImGroupDao();
        optionalDao = daoSession.getOptionalDao();
        ptfDao = daoSession.getPtfDao();
        viewPointDao = daoSession.getViewPointDao();
        stockNewsDao = daoSession.getStockNewsDao();
        newsIndexInfoDao = daoSession.getNewsIndexInfoDao();
        bannerDao = daoSession.getBannerDao();
        accountDao = daoSession.getAccountDao();
        turboHisDao = daoSession.getTurboHisDao();

        // The province and city DAOs use city.db, a separate database from the valbetor.db session.
        SQLiteDatabase cityDb = openCityDb(context);
        provinceDao = new ProvinceDao(cityDb);
        cityDao = new CityDao(cityDb);

    }

    /**
     * Gets single instance
     *
     * @param context the context
     * @return the singleton instance
     */
    public static PrivateDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivateDBHelper.class) {
                if (instance == null) {
                    // Both getInstance methods lock on the class, so whichever runs first builds
                    // the only instance; the context passed on any later call is ignored.
                    instance = new PrivateDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Gets single instance
     *
     * @return the singleton instance
     */
    public static PrivateDBHelper getInstanceFromApp() {
        if (instance == null) {
            synchronized (PrivateDBHelper.class) {
                if (instance == null) {
                    instance = new PrivateDBHelper(JFApplication.getApplication());
                }
            }
        }
        return instance;
    }

    public UserFriendsDao getUserFriendsDao() {
        return userFriendsDao;
    }

    public NewFriendsDao getNewFriendsDao() {
        return newFriendsDao;
    }

    public VersionTagDao getVersionTagDao() {
        return versionTagDao;
    }

    public CircleNoteDao getCircleNoteDao() {
        return circleNoteDao;
    }

    public BrkInfoDao getBrkInfoDao() {
        return brkInfoDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public CircleCommentDao getCircleCommentDao() {
        return circleCommentDao;
    }

    public JFSystemMessageDao getJFSystemMessageDao() {
        return jfSystemMessageDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public OptionalDao getOptionalDao() {
        return optionalDao;
    }

    public PtfDao getPtfDao() {
        return ptfDao;
    }

    public ViewPointDao getViewPointDao() {
        return viewPointDao;
    }

    public StockNewsDao getStockNewsDao() {
        return stockNewsDao;
    }

    public NewsIndexInfoDao getNewsIndexInfoDao() {
        return newsIndexInfoDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public TurboHisDao getTurboHisDao() {
        return turboHisDao;
    }

    /**
     * Empties the synced user tables. The new-friends tag is reset to 0 explicitly because
     * loadLocalVersion reads that tag without checking its table. The friends, IM group and view
     * point tags are left alone, but since their tables are emptied here, the next version getter
     * finds count() at 0 and resets them itself. Search history, broker info, stock news, banners,
     * accounts and turbo history are not touched.
     */
    public void clearAllData() {
        userFriendsDao.deleteAll();
        newFriendsDao.deleteAll();
        // 重置新的朋友版本Tag
        final String version = "local_new_friends_version";
        VersionTag localFriendsVersion = new VersionTag(version, 0l);
        // Deleting first and then inserting leaves the tag at version 0 whether or not a row
        // existed.
        versionTagDao.deleteByKey(version);
        versionTagDao.insertOrReplace(localFriendsVersion);

        //圈子表的数据也清掉
        circleNoteDao.deleteAll();
        circleCommentDao.deleteAll();

        //清空系统消息表
        jfSystemMessageDao.deleteAll();
        imGroupDao.deleteAll();

        optionalDao.deleteAll();
        ptfDao.deleteAll();
        viewPointDao.deleteAll();
    }

    /**
     * Gets connection(DaoSession) for the private database
     *
     * @param context the context
     * @return the dao session
     */
    public static DaoSession getDaoSession(final Context context) {
        // Uses the same class lock as the getInstance methods and createDaoMaster. createDaoMaster
        // takes that monitor again from inside this block, which Java allows because monitors are
        // reentrant.
        if (daoSession == null) {
            synchronized (PrivateDBHelper.class) {
                if (daoSession == null) {
                    DaoMaster daoMaster = createDaoMaster(context);
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Gets production connection(DaoMaster)
     *
     * @param context the context
     * @return the connection(DaoMaster) instance
     */
    private static DaoMaster createDaoMaster(final Context context) {
        // An exception before daoMaster is set is logged and rethrown and leaves daoMaster null,
        // so a later call tries to open the database again; one while ensuring tables is only logged.
        if (daoMaster == null) {
            synchronized (PrivateDBHelper.class) {
                if (daoMaster == null) {
                    try {
                        // The SQLCipher native libraries must be loaded before any database call
                        // in this process.
                        SQLiteDatabase.loadLibs(context);
                        DatabaseContext databaseContext = new DatabaseContext(context);
                        // Opened through DatabaseContext so the database directory is created;
                        // valbetor.db is not in its raw-resource map, so nothing is copied for it.
                        PrivateDbOpenHelper productionDbOpenHelper = new PrivateDbOpenHelper(databaseContext, "valbetor.db", null);
                        SQLiteDatabase productionDatabase;
                        JFSecurityUtils securityUtils = JFSecurityUtils.getInstance(context);
                        String key = securityUtils.getSecurityToken();
                        // When the probe returns true, the file is opened with the initial
                        // password and rekeyed to the security token, so from then on only the
                        // token opens it. The push SDK is initialised only on this path.
                        if (prepareEncryptedDb(productionDbOpenHelper, databaseContext)) {
                            Logger.info("DBHelper", "Open db with initial password");
                            productionDatabase = productionDbOpenHelper.getWritableDatabase("hehe");
                            Logger.info("DBHelper", "Chang db password");
                            productionDatabase.changePassword(key);
                            PushManager.getInstance().initialize(context.getApplicationContext(), null);
                        } else {
                            productionDatabase = productionDbOpenHelper.getWritableDatabase(key);
                        }
                        daoMaster = new DaoMaster(productionDatabase);
                        // Runs with ifNotExists true on each first open in a process, so tables
                        // missing from an older file are added without touching existing ones.
                        DaoMaster.createAllTables(productionDatabase, true);
                    } catch (Exception e) {
                        Logger.error("DBHelper", e);
                        if (daoMaster == null) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        return daoMaster;
    }

    /**
     * Returns false only when the security token already opens valbetor.db. On a fresh install the
     * first probe creates the file with the token, so no rekey happens. When the empty key opens
     * it, or no key does, preferences and valbetor.db are wiped first and the file is recreated
     * under the initial password.
     */
    private static boolean prepareEncryptedDb(PrivateDbOpenHelper productionDbOpenHelper, DatabaseContext context) {
        JFSecurityUtils securityUtils = JFSecurityUtils.getInstance(context);
        String key = securityUtils.getSecurityToken();
        Logger.info("DBHelper", "new ProductionDbOpenHelper");
        // Each successful probe opens the file through the helper, which also runs its onCreate or
        // onUpgrade steps before the file is closed again.
        if (canOpenWithKey(productionDbOpenHelper, key)) {
            Logger.info("DBHelper", "Can open db with db key");
            return false;// 已使用正式密钥
        } else {// 需要先用初始密码打开再修改密码
            if (canOpenWithKey(productionDbOpenHelper, "")) {
                Logger.info("DBHelper", "Can't open db with empty key, clear data");
                clearAppData(context);
                return true;
            } else {
                // A file already under the initial password is kept as it is. Returning true makes
                // the caller rekey it to the token.
                if (canOpenWithKey(productionDbOpenHelper, "hehe")) {
                    return true;
                } else {
                    Logger.info("DBHelper", "can't open db, maybe password changed, clear data");
                    clearAppData(context);
                    return true;
                }
            }
        }
    }

    /**
     * Reports whether the key opens the file for writing. Any failure, a wrong key included, is
     * logged and returned as false. The finally block closes the handle only when an exception
     * skipped the close in the try.
     */
    private static boolean canOpenWithKey(SQLiteOpenHelper sqLiteOpenHelper, String key) {
        SQLiteDatabase database = null;
        try {
            database = sqLiteOpenHelper.getWritableDatabase(key);
            database.close();
            return true;
        } catch (Exception e) {
            Logger.error("DBHelper", e);
            return false;
        } finally {
            try {
                if (database != null && database.isOpen()) {
                    database.close();
                }
            } catch (Exception e) {
                Logger.error("DBHelper", e);
            }
        }
    }

    /**
     * Clears every shared-preferences file except sp_config, which holds the pub.db copy flag,
     * then deletes valbetor.db only; pub.db and city.db stay.
     */
    private static void clearAppData(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        File sharedPrefsDir = new File(dataDir, "shared_prefs");
        Logger.info("DBHelper", "Clear Shared Preferences");
        if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
            String[] sharedPrefFileNames = sharedPrefsDir.list();
            if (sharedPrefFileNames != null && sharedPrefFileNames.length > 0) {
                for (String sharedPrefFileName : sharedPrefFileNames) {
                    if (sharedPrefFileName.endsWith(".xml")) {
                        // Strips the extension to get the preference name; for example, user.xml
                        // gives user. Only sp_config, matched ignoring case, is skipped, and its
                        // file stays on disk.
                        String sharedPrefName = sharedPrefFileName.substring(0, sharedPrefFileName.lastIndexOf('.'));
                        if ("sp_config".equalsIgnoreCase(sharedPrefName)) {
                            continue;// 保留sp_config
                        }
                        // Clearing through the editor also empties any copy of that preference set
                        // already loaded in memory, which deleting the file alone would not do.
                        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit().clear().apply();
                    }
                    // Files not ending in .xml are deleted without the clear step.
                    File sharedPrefFile = new File(sharedPrefsDir, sharedPrefFileName);
                    if (sharedPrefFile.exists()) {
                        sharedPrefFile.delete();
                    }
                }
            }
        }
        Logger.info("DBHelper", "delete db file");
        String[] dbFileNames = context.databaseList();
        if (dbFileNames != null) {
            for (String dbName : dbFileNames) {
                // The context here is the DatabaseContext from prepareEncryptedDb, so this call
                // also runs its import check: pub.db or city.db may be deleted and copied again
                // from raw resources while the list is walked. Only a file named exactly
                // valbetor.db is deleted.
                File dbFile = context.getDatabasePath(dbName);
                if (dbFile != null && TextUtils.equals(dbFile.getName(), "valbetor.db")) {// only delete valbetor.db
                    if (dbFile.exists()) {
                        Logger.info("DBHelper", "delete valbetor.db file");
                        dbFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Caches the city database in a static field after the first open, so later calls return it
     * whatever context they pass. Passing a DatabaseContext routes the helper's path lookup
     * through its city.db import.
     */
    public static SQLiteDatabase openCityDb(final Context context) {
        if (cityDatabase == null) {
            SQLiteDatabase.loadLibs(context);
            DatabaseContext databaseContext = new DatabaseContext(context);
            CityDbOpenHelper cityDbOpenHelper = new CityDbOpenHelper(databaseContext, "city.db", null);
            cityDatabase = cityDbOpenHelper.getWritableDatabase("");
        }
        return cityDatabase;
    }

    /**
     * All four version getters pass 0 as the default, so a reset tag always restarts from version
     * 0.
     */
    public long getFriendsVersion() {
        return loadLocalVersion(userFriendsDao, 0, "local_friends_version");
    }

    public long getNewFriendsVersion() {
        return loadLocalVersion(newFriendsDao, 0, "local_new_friends_version");
    }

    public long getImGroupVersion() {
        return loadLocalVersion(imGroupDao, 0, "local_im_group_version");
    }

    public long getViewPointVersion() {
        return loadLocalVersion(viewPointDao, 0, "local_view_point_version");
    }

    /**
     * Reads the stored sync version for the module from VERSION_TAG, writing the default back
     * whenever it has to reset.
     */
    private long loadLocalVersion(AbstractDao tableDao, final long defaultVersion, String module) {
        PrivateDBHelper privateDbHelper = PrivateDBHelper.getInstance(JFApplication.getApplication());
        VersionTagDao versionTagDao = privateDbHelper.getVersionTagDao();
        QueryBuilder<VersionTag> queryBuilder = versionTagDao.queryBuilder();
        queryBuilder.where(VersionTagDao.Properties.Module.eq(module));
        long localVersion;
        // The new-friends version depends on its tag alone. An empty NEW_FRIENDS table keeps
        // whatever tag is stored, and only a missing tag is written as the default.
        if (TextUtils.equals(module, "local_new_friends_version")) {
            // 新的朋友只看版本tag, 没有则写入默认版本
            VersionTag unique = queryBuilder.unique();
            if (unique != null) {
                localVersion = unique.getVersion();
            } else {
                final long lastTime = defaultVersion;
                VersionTag versionTag = new VersionTag(module, lastTime);
                versionTagDao.deleteByKey(module);
                versionTagDao.insertOrReplace(versionTag);
                localVersion = lastTime;
            }
        } else {
            // For the other modules, an empty table or a missing tag resets the tag. For example,
            // a stored tag of 500 with zero friends rows is overwritten with 0 and 0 is returned,
            // so the next sync starts from the beginning.
            if (tableDao.count() == 0 || queryBuilder.list().size() == 0) {
                // 表为空或没有版本tag时重置为默认版本
                final long lastTime = defaultVersion;
                VersionTag versionTag = new VersionTag(module, lastTime);
                versionTagDao.deleteByKey(module);
                versionTagDao.insertOrReplace(versionTag);
                localVersion = lastTime;
            } else { // 表有数据且有版本tag, 取已保存的版本号
                // The query above was not empty, so the tag is normally found. The null branch
                // falls back to the default without writing it.
                VersionTag unique = queryBuilder.unique();
                if (unique != null) {
                    localVersion = unique.getVersion();
                } else {
                    localVersion = defaultVersion;
                }

            }
        }
        // count() is queried again just for this log line.
        Logger.debug("DBHelper", "dao.count() = " + tableDao.count());
        Logger.debug("DBHelper", "localVersion = " + localVersion);
        return localVersion;
    }

}
