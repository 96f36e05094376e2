package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

import java.util.List;

/**
 * A stock's IPO partners, read from the whole answer (code and message beside the lists):
 * cornerstone investors, shareholders and managers. Any list may be absent.
 */
public class IpoStkPartnerVo extends ApiResult<IpoStkPartnerVo> {
    private List<InvestorBean> investor;
    private List<StockHolderBean> stockHolder;
    private List<ManagerBean> manager;

    public List<InvestorBean> getInvestor() {
        return investor;
    }

    public void setInvestor(List<InvestorBean> investor) {
        this.investor = investor;
    }

    public List<StockHolderBean> getStockHolder() {
        return stockHolder;
    }

    public void setStockHolder(List<StockHolderBean> stockHolder) {
        this.stockHolder = stockHolder;
    }

    public List<ManagerBean> getManager() {
        return manager;
    }

    public void setManager(List<ManagerBean> manager) {
        this.manager = manager;
    }

    /**
     * A cornerstone investor. shareHolding is text that may hold thousands separators; percentage
     * is a percent value (12.5 for 12.5%).
     */
    public static class InvestorBean {
        private String institutionName;
        private String shareHolding;
        private double percentage;

        public String getInstitutionName() {
            return institutionName;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public String getShareHolding() {
            return shareHolding;
        }

        public void setShareHolding(String shareHolding) {
            this.shareHolding = shareHolding;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }
    }

    /**
     * A shareholder; percentage is shown as sent.
     */
    public static class StockHolderBean {
        private String holderName;
        private String percentage;

        public String getHolderName() {
            return holderName;
        }

        public void setHolderName(String holderName) {
            this.holderName = holderName;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }

    /**
     * A manager. detail is a JSON object as text whose "resume" key holds the résumé.
     */
    public static class ManagerBean {
        private String managerName;
        private String post;
        private String detail;

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

}
