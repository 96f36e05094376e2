/*
 * Holds one recurring-order record as plain fields, each reached through a getter and setter pair.
 * Every getter returns its field unchanged, and every setter overwrites it without any check or
 * conversion, so the object keeps no rules between fields. Fields never set read as null for
 * strings, 0 for numbers and false for showMenu. Amounts come in mixed forms: quantity as int,
 * amount as String, and prices as double.
 */
package com.braritor.litecommonlib.http.databean;

public class ConditionListVo {

    //定投id
    private int id;

    //定投单号
    private String orderNo;

    //证券id
    private String assetId;

    //货币类型
    private String currency;

    //证券代码
    private String market;

    //证券名称
    private String stkName;

    //证券类别
    private int secStype;

    //委托数量  币量
    private int orderQty;

    //委托金额  法币
    private String orderAmount;

    /**
     * 委托方向 1:买入 2:卖出
     */
    private int orderAction;

    /**
     * 委托类型    23:定金额买入 24:定数量买入 25:定金额卖出 26:定数量卖出
     */
    private int orderType;

    /**
     * 委托价格
     */
    private double orderPrice;

    /**
     * 策略委托类型
     */
    private int entrustType;

    /**
     * 策略委托价格 市价2 限价1  停损3 停损单 4
     */
    private double strategyAmount;

    /**
     * 委托状态
     */
    private int orderState;

    /**
     * 定投失败信息
     */
    private String entrustMsg;

    /**
     * 定投时间点  日1-25 周1-7
     */
    private long deadlineDate;

    /**
     * The only field with an explicit initializer; false equals Java's default, so isShowMenu()
     * stays false until setShowMenu(true) is called.
     */
    private boolean showMenu=false;
    /**
     * 定投创建时间
     */
    private long createTime;

    public String getAssetId() {
        return assetId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the stored long as it is; the day ranges in the field comment are not enforced,
     * since setDeadlineDate accepts any long, including 0 or negative values.
     */
    public long getDeadlineDate() {
        return deadlineDate;
    }

    public String getEntrustMsg() {
        return entrustMsg;
    }

    public int getEntrustType() {
        return entrustType;
    }

    public int getId() {
        return id;
    }

    public String getMarket() {
        return market;
    }

    public int getOrderAction() {
        return orderAction;
    }

    /**
     * The amount comes back as text, so callers must parse it themselves and handle null when
     * setOrderAmount was never called.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Returns the raw code; nothing here maps it to the listed kinds or ties it to orderAction, so
     * a sell type stored with action 1 is kept without complaint.
     */
    public int getOrderType() {
        return orderType;
    }

    public int getSecStype() {
        return secStype;
    }

    public String getStkName() {
        return stkName;
    }

    public double getStrategyAmount() {
        return strategyAmount;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeadlineDate(long deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public void setEntrustMsg(String entrustMsg) {
        this.entrustMsg = entrustMsg;
    }

    public void setEntrustType(int entrustType) {
        this.entrustType = entrustType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Any int is kept, not only 1 or 2.
     */
    public void setOrderAction(int orderAction) {
        this.orderAction = orderAction;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderPrice and strategyAmount are doubles, so a value such as 0.1 is held as a binary
     * approximation.
     */
    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSecStype(int secStype) {
        this.secStype = secStype;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public void setStrategyAmount(double strategyAmount) {
        this.strategyAmount = strategyAmount;
    }
}
