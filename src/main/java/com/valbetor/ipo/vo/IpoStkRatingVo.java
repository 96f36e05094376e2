package com.valbetor.ipo.vo;

/**
 * A stock's IPO rating. The answer has two levels: the outer code for the request, and
 * result with its own code and message around the rating itself.
 */
public class IpoStkRatingVo {
    private int code;
    private String message;
    private ResultBeanX result;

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

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX {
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

        /**
         * The rating: score (drawn on the dial), rate, grade, a remark and the reasons.
         */
        public static class ResultBean {
            private double score;
            private String rate;
            private String grade;
            private String remark;
            private String recDesc;

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRecDesc() {
                return recDesc;
            }

            public void setRecDesc(String recDesc) {
                this.recDesc = recDesc;
            }
        }
    }

}
