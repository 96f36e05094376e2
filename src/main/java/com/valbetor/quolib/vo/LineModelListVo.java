package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class LineModelListVo implements Serializable {
    /**
     * One line-model signal: the stock, the signal date, close and breakout (target) price, the event, trade type ("S" short, "L" long), horizon ("I", "S", "L") and K-line period ("D", "W").
     */
    public static class ResultBean implements Serializable {
        private String assetId;
        private String stockName;
        private String symbolCode;
        private String market;
        private String date;
        private String closePrice;
        private String breakoutPrice;
        private String eventName;
        private String tradeType;
        private String tradingHorizon;
        private String pricePeriod;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getSymbolCode() {
            return symbolCode;
        }

        public void setSymbolCode(String symbolCode) {
            this.symbolCode = symbolCode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(String closePrice) {
            this.closePrice = closePrice;
        }

        public String getBreakoutPrice() {
            return breakoutPrice;
        }

        public void setBreakoutPrice(String breakoutPrice) {
            this.breakoutPrice = breakoutPrice;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradingHorizon() {
            return tradingHorizon;
        }

        public void setTradingHorizon(String tradingHorizon) {
            this.tradingHorizon = tradingHorizon;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public void setPricePeriod(String pricePeriod) {
            this.pricePeriod = pricePeriod;
        }

    }


    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

}
