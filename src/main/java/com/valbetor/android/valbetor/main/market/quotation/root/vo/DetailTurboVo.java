/*
 * Serializable container for a list of derivative rows, each an inner Derivative holding a code, a
 * name, a market, prices, a date and volume figures behind plain getters and setters. Derivative
 * is a non-static inner class, so each instance carries a hidden reference to its enclosing
 * DetailTurboVo. In Java source, creating a Derivative needs an outer instance. Because both
 * classes implement Serializable, serializing a Derivative also serializes the enclosing object
 * along with it.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;
import java.util.List;

public class DetailTurboVo implements Serializable{

    /**
     * Stays null until setDerivative runs; the getter returns the stored list reference, not a
     * copy.
     */
    private List<Derivative> derivative;

    public List<Derivative> getDerivative() {
        return derivative;
    }

    public void setDerivative(List<Derivative> derivative) {
        this.derivative = derivative;
    }

    public class Derivative implements Serializable {

        /**
         * 窝轮代码
         */
        private String dvtCode;
        /**
         * 窝轮名称
         */
        private String dvtName;

        /**
         * Stored as received; this class does no parsing or checking on any field.
         */
        private String market;
        /**
         * 最新价
         */
        private double lastPrice;
        /**
         * 涨跌幅
         */
        private String changePct;
        /**
         * 行使价
         */
        private double exercisePce;
        /**
         * 回收价
         */
        private double recyclePce;
        /**
         * 到期日
         */
        private String expireDate;
        /**
         * 发行量
         */
        private double circulateQt;
        /**
         * 溢价
         */
        private double overflowPce;
        /**
         * 成交额
         */
        private double turnover;

        /**
         * Integer type code stored as given; this class attaches no meaning to its values.
         */
        private int secType;

        public String getDvtCode() {
            return dvtCode;
        }

        public void setDvtCode(String dvtCode) {
            this.dvtCode = dvtCode;
        }

        public String getDvtName() {
            return dvtName;
        }

        public void setDvtName(String dvtName) {
            this.dvtName = dvtName;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        /**
         * Primitive doubles default to 0.0 when never set, so a zero here cannot be told apart
         * from a missing value.
         */
        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        /**
         * changePct is a String while the price fields are doubles, so any arithmetic on it
         * requires the caller to parse it first.
         */
        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public double getExercisePce() {
            return exercisePce;
        }

        public void setExercisePce(double exercisePce) {
            this.exercisePce = exercisePce;
        }

        public double getRecyclePce() {
            return recyclePce;
        }

        public void setRecyclePce(double recyclePce) {
            this.recyclePce = recyclePce;
        }

        /**
         * expireDate is kept as text, so sorting or comparing by date has to parse it first.
         */
        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public double getCirculateQt() {
            return circulateQt;
        }

        public void setCirculateQt(double circulateQt) {
            this.circulateQt = circulateQt;
        }

        public double getOverflowPce() {
            return overflowPce;
        }

        public void setOverflowPce(double overflowPce) {
            this.overflowPce = overflowPce;
        }

        public double getTurnover() {
            return turnover;
        }

        public void setTurnover(double turnover) {
            this.turnover = turnover;
        }

        public int getSecType() {
            return secType;
        }

        public void setSecType(int secType) {
            this.secType = secType;
        }
    }
}
