/*
 * Holds counters for one user: plain numeric counts plus small holder objects that pair a count
 * with a timestamp and latest message, a version, or an item list. All fields are public and
 * mutable with no locking, so readers and writers share one instance directly.
 */
package com.valbetor.android.valbetor.application.vo;

import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;

import java.util.List;

public class JFRedPointNumVo {

    /**
     * Pairs a count with a list of items; the list starts null, unlike the other holders'
     * defaults, so check it before use.
     */
    public static class SecRedPointHolder{
        public int rpNum = 0;
        public List<JFApiCheckRstVo.SecRedPoint> rpList;

        public SecRedPointHolder() {
        }

        public SecRedPointHolder(int rpNum, List<JFApiCheckRstVo.SecRedPoint> rpList) {
            this.rpNum = rpNum;
            this.rpList = rpList;
        }
    }

    /**
     * Count, timestamp and most recent message text; defaults are 0, 0 and an empty string, so a
     * fresh holder shows a zero count and no text.
     */
    public static class IMRedPointHolder {
        public int rpNum = 0;
        public long ts = 0;
        public String latestMsg="";

        public IMRedPointHolder() {
        }

        public IMRedPointHolder(int rpNum, long ts, String latestMsg) {
            this.rpNum = rpNum;
            this.ts = ts;
            this.latestMsg = latestMsg;
        }
    }

    public static class CircleMsgHolder {
        public int rpNum = 0;
        public long maxMsgVersion;

        public CircleMsgHolder() {
        }

        public CircleMsgHolder(int rpNum, long maxMsgVersion) {
            this.rpNum = rpNum;
            this.maxMsgVersion = maxMsgVersion;
        }
    }

    public int ptfRpNum;// 组合夺宝自选股调仓
    /**
     * Each of these fields gets its own holder instance at construction, so none is null at first
     * and updating one category leaves the others untouched.
     */
    public IMRedPointHolder likeRpHolder =
            new IMRedPointHolder();// 用户有多少新的点赞数和最近一次点赞时间
    public IMRedPointHolder favRpHolder =
            new IMRedPointHolder();// 用户有多少新的收藏数和最近一次收藏时间
    public IMRedPointHolder commentRpHolder =
            new IMRedPointHolder();// 用户有多少新的评论数和最近一次评论时间
    public IMRedPointHolder serviceRpHolder =
            new IMRedPointHolder();// 用户有多少新的系统通知数和最近一次系统通知时间
    public IMRedPointHolder imGroupMsgRpHolder = new IMRedPointHolder();// IM 群组新消息
    public IMRedPointHolder stkPriceReminderRpHolder = new IMRedPointHolder();// 价格提醒(价格达到设定价格时的未读通知数量)
    public IMRedPointHolder stockPushRpHolder = new IMRedPointHolder(); //价格推送
    public IMRedPointHolder newStockRemindRpHolder = new IMRedPointHolder(); //新股提醒
    public IMRedPointHolder tradeRemindRpHolder = new IMRedPointHolder(); //交易提醒
    public IMRedPointHolder subscribeRemindRpHolder = new IMRedPointHolder(); //打新浮盈收益提醒
    public IMRedPointHolder ipoDarkRemindRpHolder = new IMRedPointHolder(); //暗盘提醒
    public CircleMsgHolder circleMsgRpHolder = new CircleMsgHolder();
    public SecRedPointHolder qaQuestionerRedPointHolder = new SecRedPointHolder();
    public SecRedPointHolder vpRedPointHolder = new SecRedPointHolder();
    /**
     * Plain int counters default to 0 and couponUnread to false until set.
     */
    public int squareQAQuestionerRpNum;
    public boolean couponUnread; //是否有未读优惠券


    public int squareQAAnswerRpNum;
    public int exclusiveQAAnswerRpNum;
    public int couponNum;//有多少张未检查优惠券
}
