/*
 * Holds a list of reward records. Each RewardRecordListBean keeps its raw values, and only
 * getRewardSubtype and rewardEnable derive anything from them.
 */
package com.valbetor.ipo.vo;

import java.util.List;

public class RewardVo {

    /**
     * Null until set. getRewardRecordList returns the stored list itself, not a copy made here.
     */
    private List<RewardRecordListBean> rewardRecordList;

    public List<RewardRecordListBean> getRewardRecordList() {
        return rewardRecordList;
    }

    public void setRewardRecordList(List<RewardRecordListBean> rewardRecordList) {
        this.rewardRecordList = rewardRecordList;
    }

    public static class RewardRecordListBean {
        private long expireDatetime;
        private int id;
        private String rewardCondition;
        private double rewardMoney;
        private String rewardName;
        private int rewardStatus;
        private int rewardSubtype;
        private int stkNum;

        public long getExpireDatetime() {
            return expireDatetime;
        }

        public int getId() {
            return id;
        }

        public String getRewardCondition() {
            return rewardCondition;
        }

        public double getRewardMoney() {
            return rewardMoney;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        // Maps the raw subtype: 2 becomes 0, 3 becomes 2, others pass through
        public int getRewardSubtype() {
            // The mapping is applied on each read and never stored. After setRewardSubtype(3) the
            // field still holds 3 and the getter returns 2; setting that 2 back makes the next
            // read return 0, so a get-then-set round trip changes the value.
            if (rewardSubtype == 2) {
                return 0;
            }
            if (rewardSubtype == 3) {
                return 2;
            }
            // A raw 0 also comes back as 0, so after mapping a raw 0 and a raw 2 read the same.
            return rewardSubtype;
        }

        public int getStkNum() {
            return stkNum;
        }

        /**
         * True only when rewardStatus is 0, which is also the value of a record whose status was
         * never set.
         */
        public boolean rewardEnable() {
            return rewardStatus == 0;
        }

        public void setExpireDatetime(long expireDatetime) {
            this.expireDatetime = expireDatetime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRewardCondition(String rewardCondition) {
            this.rewardCondition = rewardCondition;
        }

        public void setRewardMoney(double rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setRewardSubtype(int rewardSubtype) {
            this.rewardSubtype = rewardSubtype;
        }

        public void setStkNum(int stkNum) {
            this.stkNum = stkNum;
        }
    }
}
