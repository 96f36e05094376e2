package com.valbetor.android.valbetor.dbGeneratorPub;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds one DAO per table of the public database for a single session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stocksInfoDaoConfig;
    private final DaoConfig conceptsInfoDaoConfig;
    private final DaoConfig adviserOrgDaoConfig;
    private final DaoConfig versionTagDaoConfig;
    private final DaoConfig brokerInfoDaoConfig;
    private final DaoConfig brokerCodeDaoConfig;

    private final StocksInfoDao stocksInfoDao;
    private final ConceptsInfoDao conceptsInfoDao;
    private final AdviserOrgDao adviserOrgDao;
    private final VersionTagDao versionTagDao;
    private final BrokerInfoDao brokerInfoDao;
    private final BrokerCodeDao brokerCodeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        stocksInfoDaoConfig = daoConfigMap.get(StocksInfoDao.class).clone();
        stocksInfoDaoConfig.initIdentityScope(type);

        conceptsInfoDaoConfig = daoConfigMap.get(ConceptsInfoDao.class).clone();
        conceptsInfoDaoConfig.initIdentityScope(type);

        adviserOrgDaoConfig = daoConfigMap.get(AdviserOrgDao.class).clone();
        adviserOrgDaoConfig.initIdentityScope(type);

        versionTagDaoConfig = daoConfigMap.get(VersionTagDao.class).clone();
        versionTagDaoConfig.initIdentityScope(type);

        brokerInfoDaoConfig = daoConfigMap.get(BrokerInfoDao.class).clone();
        brokerInfoDaoConfig.initIdentityScope(type);

        brokerCodeDaoConfig = daoConfigMap.get(BrokerCodeDao.class).clone();
        brokerCodeDaoConfig.initIdentityScope(type);

        stocksInfoDao = new StocksInfoDao(stocksInfoDaoConfig, this);
        conceptsInfoDao = new ConceptsInfoDao(conceptsInfoDaoConfig, this);
        adviserOrgDao = new AdviserOrgDao(adviserOrgDaoConfig, this);
        versionTagDao = new VersionTagDao(versionTagDaoConfig, this);
        brokerInfoDao = new BrokerInfoDao(brokerInfoDaoConfig, this);
        brokerCodeDao = new BrokerCodeDao(brokerCodeDaoConfig, this);

        registerDao(StocksInfo.class, stocksInfoDao);
        registerDao(ConceptsInfo.class, conceptsInfoDao);
        registerDao(AdviserOrg.class, adviserOrgDao);
        registerDao(VersionTag.class, versionTagDao);
        registerDao(BrokerInfo.class, brokerInfoDao);
        registerDao(BrokerCode.class, brokerCodeDao);
    }

    public void clear() {
        stocksInfoDaoConfig.getIdentityScope().clear();
        conceptsInfoDaoConfig.getIdentityScope().clear();
        adviserOrgDaoConfig.getIdentityScope().clear();
        versionTagDaoConfig.getIdentityScope().clear();
        brokerInfoDaoConfig.getIdentityScope().clear();
        brokerCodeDaoConfig.getIdentityScope().clear();
    }

    public StocksInfoDao getStocksInfoDao() {
        return stocksInfoDao;
    }

    public ConceptsInfoDao getConceptsInfoDao() {
        return conceptsInfoDao;
    }

    public AdviserOrgDao getAdviserOrgDao() {
        return adviserOrgDao;
    }

    public VersionTagDao getVersionTagDao() {
        return versionTagDao;
    }

    public BrokerInfoDao getBrokerInfoDao() {
        return brokerInfoDao;
    }

    public BrokerCodeDao getBrokerCodeDao() {
        return brokerCodeDao;
    }

}
