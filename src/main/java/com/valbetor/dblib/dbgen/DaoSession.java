/*
 * Holds one unit of work over the database: a private copy of each table's DAO config and the DAO
 * built from it. The constructor takes the config map filled by DaoMaster and clones each entry,
 * so this session gets its own identity cache of the requested type. It then creates the DAOs with
 * this session as owner and registers each one under its entity class. The getters expose the DAOs
 * for typed queries, and the registration lets the base session route generic calls by entity
 * class. clear empties the caches held by this session's configs.
 */
package com.valbetor.dblib.dbgen;

import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.dblib.entity.BrokerCodeEntity;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.dblib.entity.ConceptsEntity;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.entity.NewFriends;
import com.valbetor.dblib.entity.NewsRead;
import com.valbetor.dblib.entity.Optional;
import com.valbetor.dblib.entity.OptionalGroupEntity;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.dblib.entity.StkStrategyClose;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.dblib.entity.UserCare;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.entity.VersionEntity;
import com.valbetor.dblib.entity.ViewPoint;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones of DaoMaster's configs; each carries this session's identity
     * scope, which clear empties.
     */
    private final DaoConfig accountManageEntityDaoConfig;
    private final DaoConfig accountVODaoConfig;
    private final DaoConfig bannerVODaoConfig;
    private final DaoConfig brokerCodeEntityDaoConfig;
    private final DaoConfig brokerEntityDaoConfig;
    private final DaoConfig circleCommentDaoConfig;
    private final DaoConfig circleNoteDaoConfig;
    private final DaoConfig conceptsEntityDaoConfig;
    private final DaoConfig featureLoginEntityDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig jFSystemMessageDaoConfig;
    private final DaoConfig newFriendsDaoConfig;
    private final DaoConfig newsReadDaoConfig;
    private final DaoConfig optionalDaoConfig;
    private final DaoConfig optionalGroupEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig stkStrategyCloseDaoConfig;
    private final DaoConfig stockNoticesEntityDaoConfig;
    private final DaoConfig userCareDaoConfig;
    private final DaoConfig userFriendsDaoConfig;
    private final DaoConfig versionEntityDaoConfig;
    private final DaoConfig viewPointDaoConfig;

    /**
     * Each is built once in the constructor from the matching config and never replaced, so a
     * getter returns the same DAO for the whole life of the session.
     */
    private final AccountManageEntityDao accountManageEntityDao;
    private final AccountVODao accountVODao;
    private final BannerVODao bannerVODao;
    private final BrokerCodeEntityDao brokerCodeEntityDao;
    private final BrokerEntityDao brokerEntityDao;
    private final CircleCommentDao circleCommentDao;
    private final CircleNoteDao circleNoteDao;
    private final ConceptsEntityDao conceptsEntityDao;
    private final FeatureLoginEntityDao featureLoginEntityDao;
    private final ImGroupDao imGroupDao;
    private final JFSystemMessageDao jFSystemMessageDao;
    private final NewFriendsDao newFriendsDao;
    private final NewsReadDao newsReadDao;
    private final OptionalDao optionalDao;
    private final OptionalGroupEntityDao optionalGroupEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final StkStrategyCloseDao stkStrategyCloseDao;
    private final StockNoticesEntityDao stockNoticesEntityDao;
    private final UserCareDao userCareDao;
    private final UserFriendsDao userFriendsDao;
    private final VersionEntityDao versionEntityDao;
    private final ViewPointDao viewPointDao;

    /**
     * The map must hold every DAO class registered in DaoMaster's constructor; a missing key makes
     * get return null and the clone call throw. Configs are cloned and scoped before any DAO is
     * built because each DAO constructor receives its finished config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Hands db to the base session, whose own operations run against it.
        super(db);

        // Cloning leaves the master's config untouched, so sessions do not share a cache.
        // initIdentityScope then attaches a cache of the given type: a per-key map for Session,
        // and none for IdentityScopeType.None.
        accountManageEntityDaoConfig = daoConfigMap.get(AccountManageEntityDao.class).clone();
        accountManageEntityDaoConfig.initIdentityScope(type);

        // The same clone-then-scope step repeats for each remaining table.
        accountVODaoConfig = daoConfigMap.get(AccountVODao.class).clone();
        accountVODaoConfig.initIdentityScope(type);

        bannerVODaoConfig = daoConfigMap.get(BannerVODao.class).clone();
        bannerVODaoConfig.initIdentityScope(type);

        brokerCodeEntityDaoConfig = daoConfigMap.get(BrokerCodeEntityDao.class).clone();
        brokerCodeEntityDaoConfig.initIdentityScope(type);

        brokerEntityDaoConfig = daoConfigMap.get(BrokerEntityDao.class).clone();
        brokerEntityDaoConfig.initIdentityScope(type);

        circleCommentDaoConfig = daoConfigMap.get(CircleCommentDao.class).clone();
        circleCommentDaoConfig.initIdentityScope(type);

        circleNoteDaoConfig = daoConfigMap.get(CircleNoteDao.class).clone();
        circleNoteDaoConfig.initIdentityScope(type);

        conceptsEntityDaoConfig = daoConfigMap.get(ConceptsEntityDao.class).clone();
        conceptsEntityDaoConfig.initIdentityScope(type);

        featureLoginEntityDaoConfig = daoConfigMap.get(FeatureLoginEntityDao.class).clone();
        featureLoginEntityDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        jFSystemMessageDaoConfig = daoConfigMap.get(JFSystemMessageDao.class).clone();
        jFSystemMessageDaoConfig.initIdentityScope(type);

        newFriendsDaoConfig = daoConfigMap.get(NewFriendsDao.class).clone();
        newFriendsDaoConfig.initIdentityScope(type);

        newsReadDaoConfig = daoConfigMap.get(NewsReadDao.class).clone();
        newsReadDaoConfig.initIdentityScope(type);

        optionalDaoConfig = daoConfigMap.get(OptionalDao.class).clone();
        optionalDaoConfig.initIdentityScope(type);

        optionalGroupEntityDaoConfig = daoConfigMap.get(OptionalGroupEntityDao.class).clone();
        optionalGroupEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        stkStrategyCloseDaoConfig = daoConfigMap.get(StkStrategyCloseDao.class).clone();
        stkStrategyCloseDaoConfig.initIdentityScope(type);

        stockNoticesEntityDaoConfig = daoConfigMap.get(StockNoticesEntityDao.class).clone();
        stockNoticesEntityDaoConfig.initIdentityScope(type);

        userCareDaoConfig = daoConfigMap.get(UserCareDao.class).clone();
        userCareDaoConfig.initIdentityScope(type);

        userFriendsDaoConfig = daoConfigMap.get(UserFriendsDao.class).clone();
        userFriendsDaoConfig.initIdentityScope(type);

        versionEntityDaoConfig = daoConfigMap.get(VersionEntityDao.class).clone();
        versionEntityDaoConfig.initIdentityScope(type);

        viewPointDaoConfig = daoConfigMap.get(ViewPointDao.class).clone();
        viewPointDaoConfig.initIdentityScope(type);

        // Each DAO receives its scoped config, which carries the table metadata and the cache, and
        // this session as its owner.
        accountManageEntityDao = new AccountManageEntityDao(accountManageEntityDaoConfig, this);
        accountVODao = new AccountVODao(accountVODaoConfig, this);
        bannerVODao = new BannerVODao(bannerVODaoConfig, this);
        brokerCodeEntityDao = new BrokerCodeEntityDao(brokerCodeEntityDaoConfig, this);
        brokerEntityDao = new BrokerEntityDao(brokerEntityDaoConfig, this);
        circleCommentDao = new CircleCommentDao(circleCommentDaoConfig, this);
        circleNoteDao = new CircleNoteDao(circleNoteDaoConfig, this);
        conceptsEntityDao = new ConceptsEntityDao(conceptsEntityDaoConfig, this);
        featureLoginEntityDao = new FeatureLoginEntityDao(featureLoginEntityDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        jFSystemMessageDao = new JFSystemMessageDao(jFSystemMessageDaoConfig, this);
        newFriendsDao = new NewFriendsDao(newFriendsDaoConfig, this);
        newsReadDao = new NewsReadDao(newsReadDaoConfig, this);
        optionalDao = new OptionalDao(optionalDaoConfig, this);
        optionalGroupEntityDao = new OptionalGroupEntityDao(optionalGroupEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        stkStrategyCloseDao = new StkStrategyCloseDao(stkStrategyCloseDaoConfig, this);
        stockNoticesEntityDao = new StockNoticesEntityDao(stockNoticesEntityDaoConfig, this);
        userCareDao = new UserCareDao(userCareDaoConfig, this);
        userFriendsDao = new UserFriendsDao(userFriendsDaoConfig, this);
        versionEntityDao = new VersionEntityDao(versionEntityDaoConfig, this);
        viewPointDao = new ViewPointDao(viewPointDaoConfig, this);

        // Maps entity class to DAO so that generic calls on the base session, such as insert or
        // load given an entity object or class, find the right DAO. An entity type not registered
        // here cannot be handled that way.
        registerDao(AccountManageEntity.class, accountManageEntityDao);
        registerDao(AccountVO.class, accountVODao);
        registerDao(BannerVO.class, bannerVODao);
        registerDao(BrokerCodeEntity.class, brokerCodeEntityDao);
        registerDao(BrokerEntity.class, brokerEntityDao);
        registerDao(CircleComment.class, circleCommentDao);
        registerDao(CircleNote.class, circleNoteDao);
        registerDao(ConceptsEntity.class, conceptsEntityDao);
        registerDao(FeatureLoginEntity.class, featureLoginEntityDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(JFSystemMessage.class, jFSystemMessageDao);
        registerDao(NewFriends.class, newFriendsDao);
        registerDao(NewsRead.class, newsReadDao);
        // Optional here is the imported entity class from the entity package, not
        // java.util.Optional.
        registerDao(Optional.class, optionalDao);
        registerDao(OptionalGroupEntity.class, optionalGroupEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(StkStrategyClose.class, stkStrategyCloseDao);
        registerDao(StockNoticesEntity.class, stockNoticesEntityDao);
        registerDao(UserCare.class, userCareDao);
        registerDao(UserFriends.class, userFriendsDao);
        registerDao(VersionEntity.class, versionEntityDao);
        registerDao(ViewPoint.class, viewPointDao);
    }
    
    /**
     * Empties each config's identity cache, so later loads read fresh rows from the database
     * instead of returning cached objects; stored data is not changed. Configs scoped with
     * IdentityScopeType.None hold no cache, so this does nothing for them.
     */
    public void clear() {
        accountManageEntityDaoConfig.clearIdentityScope();
        accountVODaoConfig.clearIdentityScope();
        bannerVODaoConfig.clearIdentityScope();
        brokerCodeEntityDaoConfig.clearIdentityScope();
        brokerEntityDaoConfig.clearIdentityScope();
        circleCommentDaoConfig.clearIdentityScope();
        circleNoteDaoConfig.clearIdentityScope();
        conceptsEntityDaoConfig.clearIdentityScope();
        featureLoginEntityDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        jFSystemMessageDaoConfig.clearIdentityScope();
        newFriendsDaoConfig.clearIdentityScope();
        newsReadDaoConfig.clearIdentityScope();
        optionalDaoConfig.clearIdentityScope();
        optionalGroupEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        stkStrategyCloseDaoConfig.clearIdentityScope();
        stockNoticesEntityDaoConfig.clearIdentityScope();
        userCareDaoConfig.clearIdentityScope();
        userFriendsDaoConfig.clearIdentityScope();
        versionEntityDaoConfig.clearIdentityScope();
        viewPointDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the session-owned instance. A DAO from another session uses a separate cache, so the
     * same row may come back as a different object there.
     */
    public AccountManageEntityDao getAccountManageEntityDao() {
        return accountManageEntityDao;
    }

    public AccountVODao getAccountVODao() {
        return accountVODao;
    }

    public BannerVODao getBannerVODao() {
        return bannerVODao;
    }

    public BrokerCodeEntityDao getBrokerCodeEntityDao() {
        return brokerCodeEntityDao;
    }

    public BrokerEntityDao getBrokerEntityDao() {
        return brokerEntityDao;
    }

    public CircleCommentDao getCircleCommentDao() {
        return circleCommentDao;
    }

    public CircleNoteDao getCircleNoteDao() {
        return circleNoteDao;
    }

    public ConceptsEntityDao getConceptsEntityDao() {
        return conceptsEntityDao;
    }

    public FeatureLoginEntityDao getFeatureLoginEntityDao() {
        return featureLoginEntityDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public JFSystemMessageDao getJFSystemMessageDao() {
        return jFSystemMessageDao;
    }

    public NewFriendsDao getNewFriendsDao() {
        return newFriendsDao;
    }

    public NewsReadDao getNewsReadDao() {
        return newsReadDao;
    }

    /**
     * Returns the DAO for the entity class Optional, registered above under that class.
     */
    public OptionalDao getOptionalDao() {
        return optionalDao;
    }

    public OptionalGroupEntityDao getOptionalGroupEntityDao() {
        return optionalGroupEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public StkStrategyCloseDao getStkStrategyCloseDao() {
        return stkStrategyCloseDao;
    }

    public StockNoticesEntityDao getStockNoticesEntityDao() {
        return stockNoticesEntityDao;
    }

    public UserCareDao getUserCareDao() {
        return userCareDao;
    }

    public UserFriendsDao getUserFriendsDao() {
        return userFriendsDao;
    }

    public VersionEntityDao getVersionEntityDao() {
        return versionEntityDao;
    }

    /**
     * Like the other getters, this returns the field set in the constructor, which is non-null
     * once construction has finished.
     */
    public ViewPointDao getViewPointDao() {
        return viewPointDao;
    }

}
