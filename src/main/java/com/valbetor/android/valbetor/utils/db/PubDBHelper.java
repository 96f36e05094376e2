/*
 * Wraps the pub.db SQLCipher database behind greenDAO and serves stock, broker and version-tag
 * queries to the rest of the app. getInstance builds one helper. Its constructor creates the
 * shared DaoMaster, then a DaoSession from it, then stores each generated DAO in a static field
 * that the query methods read. searchStockMatches is the broad search: it picks a set of query
 * helpers by whether the keyword is all CJK characters, joins their results, then drops repeats
 * and rows whose T value is in a fixed excluded set. The version-tag methods keep one VersionTag
 * row per module key and write a default when the matching data table is empty or the tag row is
 * missing.
 */
package com.valbetor.android.valbetor.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrgDao;
import com.valbetor.android.valbetor.dbGeneratorPub.BrokerCodeDao;
import com.valbetor.android.valbetor.dbGeneratorPub.BrokerInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.BrokerInfoDao;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfoDao;
import com.valbetor.android.valbetor.dbGeneratorPub.DaoMaster;
import com.valbetor.android.valbetor.dbGeneratorPub.DaoSession;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfoDao;
import com.valbetor.android.valbetor.dbGeneratorPub.VersionTag;
import com.valbetor.android.valbetor.dbGeneratorPub.VersionTagDao;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class PubDBHelper {

    /**
     * Shared by every caller and set once by createDaoMaster; getDaoSession builds daoSession from
     * it.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile PubDBHelper instance;
    /**
     * The DAO fields are filled only by the constructor from daoSession, so they stay null until
     * getInstance has succeeded once.
     */
    private static StocksInfoDao stocksInfoDao;
    private static ConceptsInfoDao conceptsInfoDao;
    private static AdviserOrgDao adviserOrgDao;
    private static VersionTagDao versionTagDao;
    private static BrokerInfoDao brokerInfoDao;
    private static BrokerCodeDao brokerCodeDao;

    private PubDBHelper(Context context) {
        // daoMaster is set first so getDaoSession finds it and only opens a session. If pub.db
        // cannot be opened, the IllegalStateException escapes the constructor, instance stays null
        // and the next getInstance tries again.
        daoMaster = createDaoMaster(context);
        daoSession = getDaoSession(context);
        stocksInfoDao = daoSession.getStocksInfoDao();
        conceptsInfoDao = daoSession.getConceptsInfoDao();
        adviserOrgDao = daoSession.getAdviserOrgDao();
        versionTagDao = daoSession.getVersionTagDao();
        brokerCodeDao = daoSession.getBrokerCodeDao();
        brokerInfoDao = daoSession.getBrokerInfoDao();
    }

    /**
     * The unlocked check skips synchronizing after the first call, and the second check under the
     * lock stops two threads from each building a helper. The context is used only on the call
     * that builds the instance; later calls ignore it.
     */
    public static PubDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PubDBHelper.class) {
                if (instance == null) {
                    instance = new PubDBHelper(context);
                }
            }
        }
        return instance;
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

    /**
     * The broker code table, which caches the codes of the brokers in the broker table.
     */
    public BrokerCodeDao getBrokerCacheDao() {
        return brokerCodeDao;
    }

    /**
     * Static, so a session can be had without an instance. It creates the DaoMaster itself if
     * needed, and the second null check under the class lock keeps a single session. The same
     * monitor is taken again inside createDaoMaster, which Java allows on the same thread.
     */
    public static DaoSession getDaoSession(Context appContext) {
        if (daoSession == null) {
            synchronized (PubDBHelper.class) {
                if (daoSession == null) {
                    if (daoMaster == null) {
                        daoMaster = createDaoMaster(appContext);
                    }
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Opens pub.db once and caches the DaoMaster. If opening fails it logs and throws, leaving
     * daoMaster unset, so the next call tries again. A failure while ensuring tables is only logged.
     */
    private static DaoMaster createDaoMaster(Context appContext) {
        // The field is read into a local so that the value checked is the value returned, and it
        // is read again under the lock in case another thread opened the database meanwhile.
        DaoMaster localDaoMaster = daoMaster;
        if (localDaoMaster == null) {
            synchronized (PubDBHelper.class) {
                localDaoMaster = daoMaster;
                if (localDaoMaster == null) {
                    try {
                        // SQLCipher's native libraries must be loaded before any encrypted
                        // database can be opened.
                        SQLiteDatabase.loadLibs(appContext);
                        DatabaseContext context = new DatabaseContext(appContext);
                        PubDbOpenHelper helper = new PubDbOpenHelper(
                                context, "pub.db", null);
                        SQLiteDatabase db = helper.getWritableDatabase("");
                        localDaoMaster = new DaoMaster(db);
                        // daoMaster is assigned before the tables are ensured. If createAllTables
                        // throws, the catch sees a non-null local, only logs, and the opened
                        // master is still kept and returned.
                        daoMaster = localDaoMaster;
                        // The true flag makes greenDAO's generated create statements skip tables
                        // that already exist.
                        DaoMaster.createAllTables(db, true);

                    } catch (Exception e) {
                        Logger.debug("PubDBHelper", e);
                        if (localDaoMaster == null) {
                            throw new IllegalStateException("Unable to open pub.db", e);
                        }
                    }
                }
            }
        }
        return localDaoMaster;
    }

    /**
     * Runs two separate queries, each capped at 20 rows and limited to I = 1 and E = 0: first a
     * substring match on C, then a substring match on Kws or Zh. The second list is appended after
     * the first without merging, so a stock found by both appears twice and the result can hold up
     * to 40 entries.
     */
    public List<StocksInfo> searchStocksByKeyword(String keyWord) {
        List<StocksInfo> list = new ArrayList<>();
        QueryBuilder<StocksInfo> queryBuilder1 = stocksInfoDao.queryBuilder();
        queryBuilder1.where(StocksInfoDao.Properties.C.like("%" + keyWord + "%"));
        queryBuilder1.where(StocksInfoDao.Properties.I.eq(1));
        queryBuilder1.where(StocksInfoDao.Properties.E.eq(0));
        List<StocksInfo> list1 = queryBuilder1.limit(20).list();

        QueryBuilder<StocksInfo> queryBuilder2 = stocksInfoDao.queryBuilder();
        queryBuilder2.whereOr(StocksInfoDao.Properties.Kws.like("%" + keyWord + "%"),
                StocksInfoDao.Properties.Zh.like("%" + keyWord + "%"));
        queryBuilder2.where(StocksInfoDao.Properties.I.eq(1));
        queryBuilder2.where(StocksInfoDao.Properties.E.eq(0));


        List<StocksInfo> list2 = queryBuilder2.limit(20).list();

        if (list1 != null && list1.size() > 0) {
            list.addAll(list1);
        }
        if (list2 != null && list2.size() > 0) {
            list.addAll(list2);
        }
        return list;
    }


    /**
     * 根据股票code或名称搜索股票
     */
    public List<StocksInfo> findStocksByCodeOrName(String code) {
        // Returns null, not an empty list, for a null or empty code. Otherwise it returns every
        // exact match on C or on Zh with I = 1 and E = 0, which may be an empty list.
        List<StocksInfo> stocksInfoList = null;
        if (TextUtils.isEmpty(code)) {
            return stocksInfoList;
        }
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.whereOr(StocksInfoDao.Properties.C.eq(code),
                StocksInfoDao.Properties.Zh.eq(code));
        queryBuilder.where(StocksInfoDao.Properties.I.eq(1));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));

        stocksInfoList = queryBuilder.list();
        return stocksInfoList;
    }

    /**
     * 去除特殊字符
     */
    public String removePunctuation(String str) {
        // Null or whitespace-only input returns an empty string, so this method never returns
        // null.
        if (str == null || "".equals(str.trim())) {
            return "";
        }
        // The class lists ASCII symbols and their full-width CJK forms. Letters, digits, spaces,
        // hyphen, underscore and the ASCII double quote are not in it and survive, so "A.B(C)-1"
        // becomes "ABC-1".
        String regx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        try {
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取股票列表
     * 返回用 | 符号拼接起来的股票名字串
     */
    public String getStockNamesJoined() {
        // Opens its own helper on pub.db and runs a raw query instead of using the DAO, reading
        // the ZH column of stocksTable rows with I = 1 and E = 0.
        PubDbOpenHelper dbOpenHelper = new PubDbOpenHelper(JFApplication.getApplication().getApplicationContext(),
                "pub.db", null);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase("");
        Cursor cursor = db.query("stocksTable", new String[]{"ZH"}, "I=? AND E=?",
                new String[]{"1", "0"}, null, null, null);
        int zhColumnIndex = cursor.getColumnIndex("ZH");
        StringBuilder stockNames = new StringBuilder();
        // Each name is stripped of punctuation and followed by '|', so the names "A.B" and "C"
        // build "AB|C|".
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            stockNames.append(removePunctuation(cursor.getString(zhColumnIndex)));
            stockNames.append("|");
        }
        cursor.close();
        db.close();
        // The last character is always the trailing '|', so it is dropped: "AB|C|" returns "AB|C".
        // With no rows the builder is empty, and with one name that strips to nothing it holds
        // only "|"; both return "".
        return stockNames.length() > 1 ? stockNames.deleteCharAt(stockNames.length() - 1).toString() : "";
    }

    public String getBrokerName(String brokerId) {
        String scName = "";
        // brokerIdStr is matched by substring, so the id "12" also matches a stored "312".
        List<BrokerInfo> brokerinfos = brokerInfoDao.queryBuilder().where(BrokerInfoDao.Properties.brokerIdStr.like("%" + brokerId + "%")).list();
        if (brokerinfos != null) {

            if (brokerinfos.size() >= 1) {
                // When several rows match, the last one in query order wins. An empty string is
                // returned when none match.
                BrokerInfo brokerinfo = brokerinfos.get(brokerinfos.size() - 1);
                if (brokerinfo != null) {
                    scName = brokerinfo.getScName();
                }
            }

        }

        return scName;
    }

    /**
     * 根据股票code搜索股票
     */
    public StocksInfo findStockByCode(String code) {
        StocksInfo stocksInfo = null;
        if (TextUtils.isEmpty(code)) {
            return stocksInfo;
        }
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // C is compared with the all-lower and all-upper forms of the input, so "aB" finds a
        // stored "ab" or "AB" but not a stored "aB".
        queryBuilder.whereOr(StocksInfoDao.Properties.C.eq(code.toLowerCase()),StocksInfoDao.Properties.C.eq(code.toUpperCase()));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        // unique() returns null when nothing matches and throws greenDAO's DaoException when more
        // than one row matches; findStocksByCodeCaseInsensitive returns all matches instead.
        stocksInfo = queryBuilder.unique();
        return stocksInfo;
    }

    /**
     * 根据股票code搜索股票(不区分大小写)
     */
    public List<StocksInfo> findStocksByCodeCaseInsensitive(String code) {
        // Same filter as findStockByCode, but every match is returned as a list, and null is
        // returned for an empty code.
        List<StocksInfo> stocksInfos = null;
        if (TextUtils.isEmpty(code)) {
            return stocksInfos;
        }
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.whereOr(StocksInfoDao.Properties.C.eq(code.toLowerCase()),StocksInfoDao.Properties.C.eq(code.toUpperCase()));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        stocksInfos = queryBuilder.list();
        return stocksInfos;
    }

    /**
     * 根据输入的字进行模糊搜索
     */
    public List<StocksInfo> searchStockMatches(String keyWord) {
        List<StocksInfo> stocksInfoList = new ArrayList<StocksInfo>();

        //判断keyWord是不是中文字符
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]*");
        // matches() needs the whole keyword to be in the CJK range U+4E00 to U+9FA5. Because of
        // the *, an empty keyword also matches and takes the CJK branch.
        Matcher matcher = pat.matcher(keyWord);
        boolean isCH = matcher.matches(); //判断是否符合正则表达式规则

        if (isCH) {
            //匹配缩写
            StringBuffer sb = new StringBuffer();
            // The keyword is wrapped in '#' before the short-spelling search, so "abc" becomes the
            // pattern %#abc#% and must sit between two '#' in SS.
            sb.append("#");
            sb.append(keyWord);
            sb.append("#");
            List<StocksInfo> stocksInfosTemp = findStocksByShortSpelling(sb.toString());
            if (stocksInfosTemp != null && stocksInfosTemp.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp);
            }
            //string模糊匹配
            QueryBuilder<StocksInfo> stringQueryBuilder = stocksInfoDao.queryBuilder();
            stringQueryBuilder.where(StocksInfoDao.Properties.Zh.like("%" + keyWord + "%"));
            stringQueryBuilder.where(StocksInfoDao.Properties.E.eq(0));
            // This Zh query applies the T exclusion itself and stops at 100 rows.
            stringQueryBuilder.where(StocksInfoDao.Properties.T
                    .notIn(90, 91, 92, 100, 101, 102));
            stocksInfoList.addAll(stringQueryBuilder.limit(100).list());

        } else {
            //string全匹配
            List<StocksInfo> stocksInfosTemp = findStocksByNumericCode(keyWord);
            if (stocksInfosTemp != null && stocksInfosTemp.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp);
            }
            List<StocksInfo> stocksInfosTemp1 = findStocksByEnglishLetters(keyWord);
            if (stocksInfosTemp1 != null && stocksInfosTemp1.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp1);
            }
            //匹配缩写
            StringBuffer sb = new StringBuffer();
            sb.append("#");
            sb.append(keyWord);
            sb.append("#");
            List<StocksInfo> stocksInfosTemp2 = findStocksByShortSpelling(sb.toString());
            if (stocksInfosTemp2 != null && stocksInfosTemp2.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp2);
            }
            //关键字#前部分的全匹配
            List<StocksInfo> stocksInfosTemp3 = findStocksByKeywordPrefix(keyWord);
            if (stocksInfosTemp3 != null && stocksInfosTemp3.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp3);
            }
            //数字的模糊匹配
            List<StocksInfo> stocksInfosTemp4 = findStocksByNumericFuzzy(keyWord);
            if (stocksInfosTemp4 != null && stocksInfosTemp4.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp4);
            }
            //英文字母的模糊匹配
            List<StocksInfo> stocksInfosTemp5 = findStocksByEnglishFuzzy(keyWord);
            if (stocksInfosTemp5 != null && stocksInfosTemp5.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp5);
            }
            //名称关键字开头的匹配
            List<StocksInfo> stocksInfosTemp6 = findStocksByFirstKeyword(keyWord);
            if (stocksInfosTemp6 != null && stocksInfosTemp6.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp6);
            }
            //名称关键字后半部分的匹配
            List<StocksInfo> stocksInfosTemp7 = findStocksByLaterKeyword(keyWord);
            if (stocksInfosTemp7 != null && stocksInfosTemp7.size() > 0) {
                stocksInfoList.addAll(stocksInfosTemp7);
            }
        }

        //当输入5位数字时，不排除指数及板块类型
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher1 = pattern.matcher(keyWord);
        boolean isNum = matcher1.matches();
        boolean isHk = false;
        // Only a keyword of exactly five ASCII digits, such as "00700", sets isHk and keeps rows
        // whose T is excluded. Any other keyword, "0070" included, drops them.
        if (isNum && keyWord.length() == 5) {
            isHk = true;
        }
        //去除重复
        List<StocksInfo> stocksInfoListNew = new ArrayList<StocksInfo>();
        // Rows are removed in place through the iterator, so the returned stocksInfoList keeps the
        // first occurrence of each stock in the order it was found; stocksInfoListNew only records
        // what has been kept. Repeats are found by contains(), which uses StocksInfo.equals.
        Iterator<StocksInfo> iterator = stocksInfoList.iterator();
        while (iterator.hasNext()) {
            StocksInfo stocksInfo = iterator.next();
            if (stocksInfoListNew.contains(stocksInfo)) {
                iterator.remove();
            } else {
                // 从stocksInfoList移除被排除类型的股票
                if (!isHk && isExcludedType(stocksInfo)) {
                    iterator.remove();
                } else {
                    stocksInfoListNew.add(stocksInfo);
                }
            }
        }
        return stocksInfoList;
    }

    /**
     * 更新versiontag表里面的version
     */
    public void saveVersionTag(String tag, long version) {
        // Deleting by the module key before insertOrReplace leaves one row for that tag holding
        // the new version.
        VersionTag versionTag = new VersionTag(tag, version);
        VersionTagDao versionTagDao = PubDBHelper.getInstance(JFApplication.getApplication()).getVersionTagDao();
        versionTagDao.deleteByKey(versionTag.getModule());
        versionTagDao.insertOrReplace(versionTag);
    }

    public long getLocalStockListVersion() {
        // Each of these three getters passes resolveLocalVersion the DAO whose row count decides a
        // reset, a default version and the tag key that stores it.
        return resolveLocalVersion(stocksInfoDao, 0L, "local_stock_list_version");
    }

    public long getLocalConceptVersion() {
        return resolveLocalVersion(conceptsInfoDao, 1451036190000L, "local_concept_version");
    }

    public long getLocalAdviserOrgVersion() {
        return resolveLocalVersion(adviserOrgDao, 1L, "version_tag_adviser_org");
    }

    // 当新建或是清表时，dao.count()都为0，需要插入version
    // localVersion为标志，无本地数据时，将默认的localVersion插入到versionTag
    private long resolveLocalVersion(AbstractDao dao, long defaultLocalVersion, String versionTag) {
        // With the stocks table empty, getLocalStockListVersion writes
        // ("local_stock_list_version", 0) and returns 0, even if the old tag row held a larger
        // version.
        long localVersion = defaultLocalVersion;
        QueryBuilder qb = versionTagDao.queryBuilder();
        qb.where(VersionTagDao.Properties.Module.eq(versionTag));
        // A non-empty table with no tag row is also reset to the default. The tag query runs twice
        // here.
        if (dao.count() == 0 || qb.list() == null || qb.list().size() == 0) {
            VersionTag vt = new VersionTag(versionTag, defaultLocalVersion);
            versionTagDao.deleteByKey(versionTag);
            versionTagDao.insertOrReplace(vt);
        } else {
            // Rows are keyed by module, so unique() sees at most one row.
            VersionTag versionTag2 = (VersionTag) qb.unique();
            if (versionTag2 != null) {
                localVersion = versionTag2.getVersion();
            }
        }

        Logger.debug(getClass().getSimpleName(), "dao.count() = " + dao.count());
        Logger.debug(getClass().getSimpleName(), "localVersion = " + localVersion);
        return localVersion;
    }

    public List<StocksInfo> findStocksByEnglishLetters(String name) {
        List<StocksInfo> stocksInfoList = null;
        // Only strings made entirely of ASCII letters pass. "ab1" or digits return null, which
        // searchStockMatches treats as no results.
        if (TextUtils.isEmpty(name) || !Pattern.compile("^[A-Za-z]+$").matcher(name).matches()) {
            return stocksInfoList;
        }
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.whereOr(StocksInfoDao.Properties.C.eq(name.toLowerCase()),StocksInfoDao.Properties.C.eq(name.toUpperCase()));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        stocksInfoList = queryBuilder.list();
        return stocksInfoList;
    }

    /**
     * 根据输入的字母进行模糊搜索
     */
    private List<StocksInfo> findStocksByEnglishFuzzy(String name) {
        List<StocksInfo> stocksInfoList = null;
        if (TextUtils.isEmpty(name) || !Pattern.compile("^[A-Za-z]+$").matcher(name).matches()) {
            return stocksInfoList;
        }
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // Substring match on C, capped at 200 rows. T is not filtered here; searchStockMatches
        // removes excluded types afterwards.
        queryBuilder.where(StocksInfoDao.Properties.C.like("%" + name + "%"));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        stocksInfoList = queryBuilder.limit(200).list();
        return stocksInfoList;
    }

    /**
     * 通过数字搜索
     */
    public List<StocksInfo> findStocksByNumericCode(String name) {
        List<StocksInfo> stocksInfoList = null;
        // The * would let an empty string match, but the isEmpty check returns null first, so only
        // strings of one or more ASCII digits reach the query.
        if (TextUtils.isEmpty(name) || !Pattern.compile("[0-9]*").matcher(name).matches()) {
            return stocksInfoList;
        }
        stocksInfoList = new ArrayList<>();
        StocksInfo stocksInfo;
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.where(StocksInfoDao.Properties.C.eq(name));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        // The returned list holds zero or one stock. If more than one row has this code with E =
        // 0, unique() throws.
        stocksInfo = queryBuilder.unique();
        if (stocksInfo != null) {
            stocksInfoList.add(stocksInfo);
        }
        return stocksInfoList;
    }

    /**
     * 根据输入的数字进行模糊搜索
     */
    public List<StocksInfo> findStocksByNumericFuzzy(String name) {
        List<StocksInfo> stocksInfoList = null;
        if (TextUtils.isEmpty(name) || !Pattern.compile("[0-9]*").matcher(name).matches()) {
            return stocksInfoList;
        }
        stocksInfoList = new ArrayList<>();
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // Substring match on C, so "600" finds any code that contains 600 anywhere; capped at 100
        // rows.
        queryBuilder.where(StocksInfoDao.Properties.C.like("%" + name + "%"));
        queryBuilder.where(StocksInfoDao.Properties.E.eq(0));
        stocksInfoList.addAll(queryBuilder.limit(100).list());
        return stocksInfoList;
    }

    /**
     * 是否排除在外
     */
    private boolean isExcludedType(StocksInfo stocksInfo) {
        int t = stocksInfo.getT();
        // These six values are the same as the T exclusions written into the Zh query and the two
        // KWS keyword queries, so changing one list alone changes which results survive.
        if (t == 90 || t == 91 || t == 92 || t == 100 || t == 101 || t == 102) {
            return true;
        }
        return false;
    }

    /**
     * 根据关键字#前的部分精确匹配
     */
    private List<StocksInfo> findStocksByKeywordPrefix(String name) {
        List<StocksInfo> stocksInfoList = null;
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // The part of KWS before the first '#' must equal the keyword exactly: with KWS "abc#def"
        // only "abc" matches. With no '#', instr gives 0 and substr(KWS,1,-1) gives an empty
        // string, so such rows never match a non-empty keyword.
        String whereCondition = "substr(KWS,1,instr(KWS, '#')-1)=? and E='0'";
        queryBuilder.where(new WhereCondition.StringCondition(whereCondition, name));
        stocksInfoList = queryBuilder.list();
        return stocksInfoList;
    }

    /**
     * 根据简写查询
     */
    private List<StocksInfo> findStocksByShortSpelling(String name) {
        List<StocksInfo> stocksInfoList = null;
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // substr(SS,1,length(SS)) is the whole SS value, so this is a plain LIKE on SS with no row
        // cap. searchStockMatches passes the keyword already wrapped in '#'.
        String whereCondition = "substr(SS,1,length(SS)) like ?" + " and E='0'";
        queryBuilder.where(new WhereCondition.StringCondition(whereCondition, "%" + name + "%"));
        stocksInfoList = queryBuilder.list();
        return stocksInfoList;
    }

    /**
     * 名称关键字开头的匹配
     */
    private List<StocksInfo> findStocksByFirstKeyword(String name) {
        // Substring match within the part of KWS before the first '#': with "abc#def", "b" matches
        // but "e" does not. Capped at 100 rows.
        String whereCondition = "substr(KWS,1,instr(KWS, '#')-1) like ? and E='0' and T not in(90,91,92,100,101,102)";
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.where(new WhereCondition.StringCondition(whereCondition, "%" + name + "%"));
        return queryBuilder.limit(100).list();
    }

    /**
     * 名称关键字后半部分的匹配
     */
    private List<StocksInfo> findStocksByLaterKeyword(String name) {
        QueryBuilder<StocksInfo> queryBuilder = stocksInfoDao.queryBuilder();
        // Matches in the part after the first '#': with "abc#def", "e" matches. With no '#', instr
        // gives 0, the substring starts at 1 and the whole KWS is searched.
        String whereCondition = "substr(KWS,instr(KWS, '#')+1, length(KWS)) like ? and E='0' and T not in(90,91,92,100,101,102)";
        queryBuilder = stocksInfoDao.queryBuilder();
        queryBuilder.where(new WhereCondition.StringCondition(whereCondition, "%" + name + "%"));
        return queryBuilder.limit(100).list();
    }
}
