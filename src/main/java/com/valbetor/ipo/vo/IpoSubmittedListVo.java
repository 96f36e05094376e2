package com.valbetor.ipo.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of companies that have submitted a listing application ("submitted" tab). result holds
 * the page; each entry names the company, its sponsors (comma separated) and the dates, which read
 * yyyy-MM-dd HH:mm:ss.
 */
public class IpoSubmittedListVo {
    private int code;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable so it can travel to the detail page in a Bundle. selStatus is not sent by
         * the server: the list sets it to the status that was being shown (2 passed hearing,
         * 1 processing).
         */
        public static class ListBean implements Serializable {
            private String institutionName;
            private String applicationDate;
            private String passDate;
            private String sponsors;
            private String majorBusiness;
            private String applicationLink;
            private int selStatus;

            public String getInstitutionName() {
                return institutionName;
            }

            public void setInstitutionName(String institutionName) {
                this.institutionName = institutionName;
            }

            public String getApplicationDate() {
                return applicationDate;
            }

            public void setApplicationDate(String applicationDate) {
                this.applicationDate = applicationDate;
            }

            public String getPassDate() {
                return passDate;
            }

            public void setPassDate(String passDate) {
                this.passDate = passDate;
            }

            public String getSponsors() {
                return sponsors;
            }

            public void setSponsors(String sponsors) {
                this.sponsors = sponsors;
            }

            public String getMajorBusiness() {
                return majorBusiness;
            }

            public void setMajorBusiness(String majorBusiness) {
                this.majorBusiness = majorBusiness;
            }

            public String getApplicationLink() {
                return applicationLink;
            }

            public void setApplicationLink(String applicationLink) {
                this.applicationLink = applicationLink;
            }

            public int getSelStatus() {
                return selStatus;
            }

            public void setSelStatus(int selStatus) {
                this.selStatus = selStatus;
            }
        }
    }
}
