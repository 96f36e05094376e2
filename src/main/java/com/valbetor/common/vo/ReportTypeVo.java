package com.valbetor.common.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the report-type query: the code and message of the answer, and the report types the
 * user can pick, each a tag with its code, name and whether it is picked. Passed to the report
 * editor as an intent extra, so it is Serializable.
 */
public class ReportTypeVo implements Serializable {

    private int code;
    private String message;
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    /** One report type. */
    public static class Result implements Serializable {

        private int code;
        private String name;
        /** Picked by the user in the editor; not part of the answer. */
        private boolean check;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
