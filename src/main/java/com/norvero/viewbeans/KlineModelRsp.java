package com.norvero.viewbeans;

/**
 * Answer of the K-line model query: the model found for the stock, if any.
 */
public class KlineModelRsp {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Whether the model entry can be opened.
         */
        private boolean canClick;
        private String eventTypeName;
        /**
         * "D" for a day model, "W" for a week model.
         */
        private String pricePeriod;

        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public void setEventTypeName(String eventTypeName) {
            this.eventTypeName = eventTypeName;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public void setPricePeriod(String pricePeriod) {
            this.pricePeriod = pricePeriod;
        }
    }
}
