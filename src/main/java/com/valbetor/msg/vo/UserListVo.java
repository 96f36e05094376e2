package com.valbetor.msg.vo;

import java.util.List;

/**
 * The get_name_list reply: a code and message, and a result with the total and one page of users.
 */
public class UserListVo {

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
        private List<UserListBean> data;

        public int getTotal() {
            return total;
        }

        public List<UserListBean> getData() {
            return data;
        }
    }
}
