package com.valbetor.msg.vo;

import java.util.List;

/**
 * The get_latest_name_list reply: a code and message, and a result with the total, the users new
 * since the last look and the earlier ones.
 */
public class UserLastListVo {

    private int code;
    private String message;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int total;
        private List<UserListBean> newData;
        private List<UserListBean> historyData;

        public int getTotal() {
            return total;
        }

        public List<UserListBean> getNewData() {
            return newData;
        }

        public List<UserListBean> getHistoryData() {
            return historyData;
        }
    }
}
