/*
 * Holds one session's DAOs over a shared database. The constructor copies each DAO's config out of
 * the map DaoMaster built, gives the copy its own identity scope of the requested type, builds the
 * DAO on it, and registers DAOs under their entity classes for the base class's generic entity
 * methods. The configs stay as fields so clear can empty the cached entities in all 17 scopes. The
 * getters hand out the same DAO objects for the whole life of the session.
 */
package com.valbetor.android.valbetor.dbGenerator;

import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs; each one owns the identity scope that its DAO
     * consults.
     */
    private final DaoConfig userFriendsDaoConfig;
    private final DaoConfig newFriendsDaoConfig;
    private final DaoConfig versionTagDaoConfig;
    private final DaoConfig circleNoteDaoConfig;
    private final DaoConfig circleCommentDaoConfig;
    private final DaoConfig jfSystemMessageDaoConfig;
    private final DaoConfig brkInfoDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig optionalDaoConfig;
    private final DaoConfig ptfDaoConfig;
    private final DaoConfig viewPointDaoConfig;
    private final DaoConfig stockNewsDaoConfig;
    private final DaoConfig newsIndexInfoDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig accountDaoConfig;
    private final DaoConfig turboHisDaoConfig;

    /**
     * Final and built once in the constructor, so every getter call returns the same instance.
     */
    private final UserFriendsDao userFriendsDao;
    private final NewFriendsDao newFriendsDao;
    private final VersionTagDao versionTagDao;
    private final CircleNoteDao circleNoteDao;
    private final CircleCommentDao circleCommentDao;
    private final JFSystemMessageDao jfSystemMessageDao;
    private final BrkInfoDao brkInfoDao;
    private final SearchHistoryDao searchHistoryDao;
    private final ImGroupDao imGroupDao;
    private final OptionalDao optionalDao;
    private final PtfDao ptfDao;
    private final ViewPointDao viewPointDao;
    private final StockNewsDao stockNewsDao;
    private final NewsIndexInfoDao newsIndexInfoDao;
    private final BannerDao bannerDao;
    private final AccountDao accountDao;
    private final TurboHisDao turboHisDao;

    /**
     * daoConfigMap must hold an entry for each of the 17 DAO classes, as DaoMaster's constructor
     * registers them. A missing class makes get return null and the clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base keeps this database as the one all DAOs of the session work against.
        super(db);

        // Cloning leaves the master's config untouched, so this session's identity scope is not
        // shared with other sessions. initIdentityScope must follow the clone and come before the
        // DAO is built on the config.
        userFriendsDaoConfig = daoConfigMap.get(UserFriendsDao.class).clone();
        userFriendsDaoConfig.initIdentityScope(type);

        newFriendsDaoConfig = daoConfigMap.get(NewFriendsDao.class).clone();
        newFriendsDaoConfig.initIdentityScope(type);

        versionTagDaoConfig = daoConfigMap.get(VersionTagDao.class).clone();
        versionTagDaoConfig.initIdentityScope(type);

        // With type Session, for example, CircleNote rows loaded through circleNoteDao are cached
        // by noteId in this clone's scope and reused until clear runs.
        circleNoteDaoConfig = daoConfigMap.get(CircleNoteDao.class).clone();
        circleNoteDaoConfig.initIdentityScope(type);

        circleCommentDaoConfig = daoConfigMap.get(CircleCommentDao.class).clone();
        circleCommentDaoConfig.initIdentityScope(type);

        jfSystemMessageDaoConfig = daoConfigMap.get(JFSystemMessageDao.class).clone();
        jfSystemMessageDaoConfig.initIdentityScope(type);

        brkInfoDaoConfig = daoConfigMap.get(BrkInfoDao.class).clone();
        brkInfoDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        optionalDaoConfig = daoConfigMap.get(OptionalDao.class).clone();
        optionalDaoConfig.initIdentityScope(type);

        ptfDaoConfig = daoConfigMap.get(PtfDao.class).clone();
        ptfDaoConfig.initIdentityScope(type);

        viewPointDaoConfig = daoConfigMap.get(ViewPointDao.class).clone();
        viewPointDaoConfig.initIdentityScope(type);

        stockNewsDaoConfig = daoConfigMap.get(StockNewsDao.class).clone();
        stockNewsDaoConfig.initIdentityScope(type);

        newsIndexInfoDaoConfig = daoConfigMap.get(NewsIndexInfoDao.class).clone();
        newsIndexInfoDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        turboHisDaoConfig = daoConfigMap.get(TurboHisDao.class).clone();
        turboHisDaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific config and this session, which is why all configs
        // are prepared before this point.
        userFriendsDao = new UserFriendsDao(userFriendsDaoConfig, this);
        newFriendsDao = new NewFriendsDao(newFriendsDaoConfig, this);
        versionTagDao = new VersionTagDao(versionTagDaoConfig, this);
        circleNoteDao = new CircleNoteDao(circleNoteDaoConfig, this);
        circleCommentDao = new CircleCommentDao(circleCommentDaoConfig, this);
        jfSystemMessageDao = new JFSystemMessageDao(jfSystemMessageDaoConfig, this);
        brkInfoDao = new BrkInfoDao(brkInfoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        optionalDao = new OptionalDao(optionalDaoConfig, this);
        ptfDao = new PtfDao(ptfDaoConfig, this);
        viewPointDao = new ViewPointDao(viewPointDaoConfig, this);
        stockNewsDao = new StockNewsDao(stockNewsDaoConfig, this);
        newsIndexInfoDao = new NewsIndexInfoDao(newsIndexInfoDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);
        turboHisDao = new TurboHisDao(turboHisDaoConfig, this);

        // registerDao maps an entity class to its DAO so that generic session calls such as insert
        // or load on an entity find the right DAO. Banners are registered under BannerVO from the
        // main page package.
        registerDao(UserFriends.class, userFriendsDao);
        registerDao(NewFriends.class, newFriendsDao);
        registerDao(VersionTag.class, versionTagDao);
        registerDao(CircleNote.class, circleNoteDao);
        registerDao(CircleComment.class, circleCommentDao);
        registerDao(JFSystemMessage.class, jfSystemMessageDao);
        registerDao(BrkInfo.class, brkInfoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(Optional.class, optionalDao);
        registerDao(Ptf.class, ptfDao);
        registerDao(ViewPoint.class, viewPointDao);
        registerDao(StockNews.class, stockNewsDao);
        registerDao(NewsIndexInfo.class, newsIndexInfoDao);
        registerDao(BannerVO.class, bannerDao);
    }
    
    /**
     * Empties the cached entities in every scope, so later loads read rows from the database
     * again; entity objects already handed out keep their current field values.
     */
    public void clear() {
        userFriendsDaoConfig.getIdentityScope().clear();
        newFriendsDaoConfig.getIdentityScope().clear();
        versionTagDaoConfig.getIdentityScope().clear();
        circleNoteDaoConfig.getIdentityScope().clear();
        circleCommentDaoConfig.getIdentityScope().clear();
        jfSystemMessageDaoConfig.getIdentityScope().clear();
        brkInfoDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        imGroupDaoConfig.getIdentityScope().clear();
        optionalDaoConfig.getIdentityScope().clear();
        ptfDaoConfig.getIdentityScope().clear();
        viewPointDaoConfig.getIdentityScope().clear();
        stockNewsDaoConfig.getIdentityScope().clear();
        newsIndexInfoDaoConfig.getIdentityScope().clear();
        bannerDaoConfig.getIdentityScope().clear();
        accountDaoConfig.getIdentityScope().clear();
        turboHisDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the session's own DAO; loads through it go through this session's identity scope
     * rather than a separate one.
     */
    public UserFriendsDao getUserFriendsDao() {
        return userFriendsDao;
    }

    public NewFriendsDao getNewFriendsDao() {
        return newFriendsDao;
    }

    public VersionTagDao getVersionTagDao() {
        return versionTagDao;
    }

    /**
     * Returns the CircleNoteDao whose cloned config holds this session's cache of CircleNote
     * objects, keyed by noteId.
     */
    public CircleNoteDao getCircleNoteDao() {
        return circleNoteDao;
    }

    public CircleCommentDao getCircleCommentDao() {
        return circleCommentDao;
    }

    public JFSystemMessageDao getJFSystemMessageDao() {
        return jfSystemMessageDao;
    }

    public BrkInfoDao getBrkInfoDao() {
        return brkInfoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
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

    /**
     * Returns the last DAO built in the constructor; its config, turboHisDaoConfig, is one of the
     * 17 scopes that clear empties.
     */
    public TurboHisDao getTurboHisDao() {
        return turboHisDao;
    }

}
