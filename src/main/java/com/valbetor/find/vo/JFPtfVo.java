/*
 * A value object, itself an ApiResult, that carries one portfolio's data: identity, owner, yields
 * and risk figures, social counts, benchmark, trade and position details, and lists of stocks. The
 * long constants are bit values named after these data items, while the int and string constants
 * are codes kept in fields such as perm, volatility, showingYieldType or bchId. Most numeric
 * fields start at -999999.99 or -1, so a value that was never filled in can be told apart from a
 * real zero. Two instances are equal and hash alike when their ptfId matches, and sorting puts the
 * highest holdStatus first.
 */
package com.valbetor.find.vo;

import androidx.annotation.NonNull;

import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ApiResult typed on this same class, and implements the raw Comparable, so compareTo
 * takes Object and casts it.
 */
public class JFPtfVo extends ApiResult<JFPtfVo> implements Serializable, Comparable {
    /**
     * Codes for adding a favourite (1) or cancelling it (0).
     */
    public static final int ACTION_ADD_FAV = 1;
    public static final int ACTION_CANCEL_FAV = 0;
    /**
     * Benchmark id a new instance starts with in bchId; DEFAULT_BENCHMARK_TYPE matches the
     * starting bchType of 0.
     */
    public static final String DEFAULT_BENCHMARK_ID = "000300.IDX.SH";
    public static final int DEFAULT_BENCHMARK_TYPE = 0;
    /**
     * One-letter codes for portfolio list kinds: all, bought, favourite, real and simulated.
     */
    public static final String ALL_PTF = "A";
    public static final String BOUGHT_PTF = "B";
    public static final String FAV_PTF = "F";
    public static final String REAL_PTF = "R";
    public static final String SIM_PTF = "S";
    /**
     * Direction codes; "A" is also the value of ALL_PTF, so a code only has meaning next to the
     * field it is compared with.
     */
    public static final String UP = "A";
    public static final String DOWN = "D";

    /**
     * The long constants from here on are each a power of two, so several can be combined with
     * bitwise OR into one long and tested with AND.
     */
    @Deprecated
    public static final long IMAGE_URL = 1L;
    public static final long PTF_NAME = 2L;
    public static final long PTF_ID = 4L;
    public static final long PTF_INDEX = 8L;
    public static final long TD_YIELD = 16L;
    public static final long M_YIELD = 32L;
    public static final long Y_YIELD = 64L;
    public static final long T_YIELD = 128L;
    public static final long RUNNING_TIME = 256L;
    public static final long PTF_DESC = 512L;
    public static final long PTF_PERMISSION = 1024L;
    public static final long PTF_UPDATE_TS = 2048L;
    public static final long BCH_TYPE = 4096L;
    public static final long BCH_ID = 8192L;
    public static final long MKT_STATUS = 16384L;
    public static final long FOL_COUNT = 32768L;
    public static final long NOTES = 65536L;
    public static final long OWER = 131072L;
    public static final long VOLATILITY = 262144L;
    public static final long USER_ID = 524288L;
    public static final long USER_NAME = 1048576L;
    public static final long USER_IMAGE = 2097152L;
    public static final long CREATE_TIME = 8388608L;
    public static final long IS_REAL = 16777216L;
    public static final long PE = 33554432L;
    @Deprecated
    public static final long SIM_STOCKS = 4194304L;
    public static final long LIKE_COUNT = 2147483648L;
    public static final long FAV_COUNT = 268435456L;
    public static final long PTF_STKS = 134217728L;
    public static final long CATE_STOCKS = 134217728L;
    public static final long IS_LIKE = 67108864L;
    public static final long IS_FAV = 536870912L;
    public static final long IS_FOL = 1073741824L;
    public static final long FAV_USERS = 17179869184L;
    public static final long IS_ALLOW_SHARE = 8589934592L;
    public static final long IS_TRANSING = 4294967296L;
    /*持仓状态*/
    public static final long PTF_POSITION_STATE = 562949953421312L;
    /**
     * Codes for the viewer's relation to a portfolio: none, creator or follower; DEFAULT_OWER is
     * 0, the same as ID_IRRELEVANT.
     */
    public static final int ID_IRRELEVANT = 0;
    public static final int ID_CREATER = 1;
    public static final int ID_FOLLOWER = 2;
    public static final int DEFAULT_OWER = 0;
    //用户类型
    public static final long USER_TYPE = 137438953472L;
    //购买信息
    public static final long BUY_INFO = 2199023255552L;
    //出售信息
    public static final long SALE_INFO = 1099511627776L;
    //折叠模式
    public static final long UI_SHOW_TYPE = 8796093022208L;
    //最大回撤
    public static final long MAX_RETRACE = 549755813888L;
    //胜率
    public static final long WIN_RATE = 274877906944L;
    /**
     * The two values that go with the UI_SHOW_TYPE bit: 0 for all, 1 for part.
     */
    public static final int UI_ALL = 0;
    public static final int UI_PART = 1;

    public static final long STKS_WEIGHT = 17592186044416L;
    public static final long PTF_TOTAL_ASSETS = 1125899906842624L;
    public static final long PTF_TOTAL_MV = 2251799813685248L;
    public static final long PTF_TOTAL_CASH = 4503599627370496L;
    public static final long PTF_MARKET_TYPE = 281474976710656L;
    public static final long LAST_REBALANCE = 4398046511104L;
    /**
     * Unlike the flags around them, these values are not single powers of two: each has several
     * bits set at once.
     */
    public static final long PTF_DETAIL = 8092371216498430L;
    public static final long PTF_CARD_LIST = 3573438480534L;
    public static final long PTF_LIST_IN_SQUARE = 10064792567414950L;
    //出售数量
    public static final long SALE_COUNT = 35184372088832L;
    //持仓股票
    public static final long PTF_POSITION_STOCKS = 9007199254740992L;
    public static final long BROKE_ID = 68719476736L;
    public static final long MONTH_AVE_YIELD = 70368744177664L;
    public static final long NEED_BUILD_RELATION = 140737488355328L;
    public static final long OPTIONAL_PTF_LIST = 1237499510966L;

    // 月度收益
    public static final int MONTH_YIELD = 1;
    // 年度收益
    public static final int YEAR_YIELD = 2;
    // 总收益
    public static final int TOTAL_YIELD = 3;
    // 日收益
    public static final int DAY_YIELD = 0;
    //日收益
    public static final int SORT_DAY_YIELD = 0;
    //创建时间
    public static final int SORT_CREATE_TIME = 2;
    //月收益
    public static final int SORT_MONTH_YIELD = 3;
    //胜率
    public static final int SORT_WIN_RATE = 4;
    //历史收益
    public static final int SORT_HISTORY_YIELD = 1;
    /**
     * Volatility levels run from 0 to 5, and DEFAULT_VOLATILITY is the lowest, 0.
     */
    public static final int VOLATILITY_0 = 0;
    public static final int VOLATILITY_1 = 1;
    public static final int VOLATILITY_2 = 2;
    public static final int VOLATILITY_3 = 3;
    public static final int VOLATILITY_4 = 4;
    public static final int VOLATILITY_5 = 5;
    public static final int DEFAULT_VOLATILITY = VOLATILITY_0;
    /**
     * perm takes one of these three values; a new instance starts at 2, public.
     */
    public static final int PERMISSION_PRIVATE = 0;//私有
    public static final int PERMISSION_PROTECT = 1;//保护
    public static final int PERMISSION_PUBLIC = 2;//公开
    //默认是公开
    public static final int DEFAULT_PERM = PERMISSION_PUBLIC;
    /**
     * ptfId is the only field used by equals and hashCode; two instances still at -1 are therefore
     * equal.
     */
    private long ptfId = -1;
    private long uId = -1;
    public long brkId;
    /**
     * -999999.99 is the starting value for most doubles in this class, so a value never filled in
     * stays apart from 0.0.
     */
    private double ptfIdx = -999999.99;
    public double avgMonthYield = -999999.99;

    private float mktVal;
    /**
     * Public fields created at construction, so they are non-null unless a caller assigns null.
     */
    public PtfWinRate ptfWinRate = new PtfWinRate();
    public NeedToBuildRelation needToBuildRelation = new NeedToBuildRelation();
    /*组合详情布局方式*/
    private int ptfDetailForm = -1;
    /**
     * Starts at DEFAULT_VOLATILITY (0).
     */
    private int volatility = 0;
    private int notes = 0;
    private int mktStatus = -1;
    /**
     * Starts at PERMISSION_PUBLIC, the same value as DEFAULT_PERM.
     */
    private int perm = 2;
    /**
     * Starts at 0, which is DAY_YIELD among the yield type codes.
     */
    private int showingYieldType = 0;//当前YieldView 显示数据类型
    private int runTime = 0;
    private int bchType = 0;
    private int favCnt = 0;
    private int likeCnt = 0;
    private int fowCnt = 0;
    /**
     * Sort key for compareTo; an int field that starts at 0.
     */
    private int holdStatus;
    private int saleCount;
    private long idxTs = 0;
    private long createTime = 0;
    private String name = "";
    private String imgUrl = "";
    private String desc = "";
    private String owner = "";
    private String uName = "";
    private String uImg = "";
    /**
     * These text flags hold "Y" or "N"; all start as "N" except authShare, which starts as "Y".
     */
    private String isReal = "N";
    private String fav = "N";
    private String fow = "N";
    private String like = "N";
    private double tdYield = -999999.99;
    private double mYield = -999999.99;
    private double yYield = -999999.99;
    private double tYield = -999999.99;
    private double pe = -999999.99; //滚动市盈率
    private String bchId = DEFAULT_BENCHMARK_ID;
    private int uType = 1;
    private String authShare = "Y";//是否允许分享
    /**
     * Unlike the other string fields, marketType starts as null.
     */
    private String marketType;
    private String isTransing = "N";//组合是否在交易
    private CircleNote rebalance;
    /**
     * Created up front, so getBuyInfo and getSaleInfo return non-null until a setter passes null.
     */
    private JFPtfBuyInfo buyInfo = new JFPtfBuyInfo();
    private JFPtfSaleInfo saleInfo = new JFPtfSaleInfo();
    private float totalBalance; //组合可用现金
    private float totalAssets; //组合总资产
    private double stkWgt = -999999.99;
    private double ptfMaxRetrace = -999999.99;
    /**
     * The three lists stay null until set; setters keep the given reference and getters return it,
     * so changes made through either side are seen by both.
     */
    private List<JFCateStkRstVo> stkCate;//股票选择带入的股票,涉及到分类和权重
    private List<JFStockVo> stks;//从直接购买或出售股票带入的股票
    private List<JFStockVo> ptfStks;//组合详情里面的股票

    public List<JFStockVo> getStks() {
        return stks;
    }

    public void setStks(List<JFStockVo> stks) {
        this.stks = stks;
    }

    public float getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(float totalAssets) {
        this.totalAssets = totalAssets;
    }

    public float getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(float totalBalance) {
        this.totalBalance = totalBalance;
    }

    public List<JFStockVo> getPtfStks() {
        return ptfStks;
    }

    public void setPtfStks(List<JFStockVo> ptfStks) {
        this.ptfStks = ptfStks;
    }

    public int getPtfDetailForm() {
        return ptfDetailForm;
    }

    public void setPtfDetailForm(int ptfDetailForm) {
        this.ptfDetailForm = ptfDetailForm;
    }

    public CircleNote getRebalance() {
        return rebalance;
    }

    public void setRebalance(CircleNote rebalance) {
        this.rebalance = rebalance;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    /**
     * Sorts in descending holdStatus order: with this at 2 and o at 1, the method returns -1, so
     * this one comes first; equal values give 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException when o is not a JFPtfVo.
        int compareInt = ((JFPtfVo) o).holdStatus;
        if (holdStatus < compareInt) {
            return 1;
        } else if (holdStatus > compareInt) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof, so a subclass instance never equals a plain JFPtfVo even
        // with the same ptfId.
        if (o == null || getClass() != o.getClass()) return false;
        return ((JFPtfVo) o).getPtfId() == ptfId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same result as
        // Long.hashCode, so equal ptfIds give equal hashes.
        return (int) (ptfId ^ (ptfId >>> 32));
    }

    public int getBchType() {
        return bchType;
    }

    public void setBchType(int bchType) {
        this.bchType = bchType;
    }

    public double getPtfMaxRetrace() {
        return ptfMaxRetrace;
    }

    public void setPtfMaxRetrace(double ptfMaxRetrace) {
        this.ptfMaxRetrace = ptfMaxRetrace;
    }

    /*持仓状态*/


    public int getHoldStatus() {
        return holdStatus;
    }

    /**
     * Changing holdStatus changes where this object falls in a sort, so lists ordered by compareTo
     * need sorting again.
     */
    public void setHoldStatus(int holdStatus) {
        this.holdStatus = holdStatus;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }


    public double getStkWgt() {
        return stkWgt;
    }

    public void setStkWgt(double stkWgt) {
        this.stkWgt = stkWgt;
    }

    public List<JFCateStkRstVo> getStkCate() {
        return stkCate;
    }

    public void setStkCate(List<JFCateStkRstVo> stkCate) {
        this.stkCate = stkCate;
    }

    public JFPtfSaleInfo getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(JFPtfSaleInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    public JFPtfBuyInfo getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(JFPtfBuyInfo buyInfo) {
        this.buyInfo = buyInfo;
    }

    public String getAuthShare() {
        return authShare;
    }

    public void setAuthShare(String authShare) {
        this.authShare = authShare;
    }

    public int getShowingYieldType() {
        return showingYieldType;
    }

    public void setShowingYieldType(int showingYieldType) {
        this.showingYieldType = showingYieldType;
    }

    public String getIsTransing() {
        return isTransing;
    }

    public void setIsTransing(String isTransing) {
        this.isTransing = isTransing;
    }

    public String getBchId() {
        return bchId;
    }

    public void setBchId(String bchId) {
        this.bchId = bchId;
    }

    public void setVolatility(int volatility) {
        this.volatility = volatility;
    }

    public long getPtfId() {
        return ptfId;
    }

    /**
     * Changes equality and hash; do not call while the object sits in a hash-based set or map.
     */
    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public long getIdxTs() {
        return idxTs;
    }

    public void setIdxTs(long idxTs) {
        this.idxTs = idxTs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public int getFavCnt() {
        return favCnt;
    }

    public void setFavCnt(int favCnt) {
        this.favCnt = favCnt;
    }

    public int getFowCnt() {
        return fowCnt;
    }

    public void setFowCnt(int fowCnt) {
        this.fowCnt = fowCnt;
    }

    public String getFow() {
        return fow;
    }

    public void setFow(String fow) {
        this.fow = fow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPtfIdx() {
        return ptfIdx;
    }

    public void setPtfIdx(double ptfIdx) {
        this.ptfIdx = ptfIdx;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getTdYield() {
        return tdYield;
    }

    public void setTdYield(double tdYield) {
        this.tdYield = tdYield;
    }

    public double getmYield() {
        return mYield;
    }

    public void setmYield(double mYield) {
        this.mYield = mYield;
    }

    public double getyYield() {
        return yYield;
    }

    public void setyYield(double yYield) {
        this.yYield = yYield;
    }

    public double gettYield() {
        return tYield;
    }

    public void settYield(double tYield) {
        this.tYield = tYield;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    public int getMktStatus() {
        return mktStatus;
    }

    public void setMktStatus(int mktStatus) {
        this.mktStatus = mktStatus;
    }

    public int getPerm() {
        return perm;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }

    public int getVolatility() {
        return volatility;
    }

    public int getNotes() {
        return notes;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public float getMktVal() {
        return mktVal;
    }

    public void setMktVal(float mktVal) {
        this.mktVal = mktVal;
    }

}
