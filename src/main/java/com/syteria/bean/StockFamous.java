package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The famous (big V) bloggers a user can follow, one row each.
 */
public class StockFamous extends BaseResponse implements Serializable {

    /**
     * One blogger: its row id, user id, nickname, the pinyin of the nickname (the list is indexed by its first letter) and whether the user follows it ("1") or not ("0").
     */
    public static class ResultBean implements Serializable, Comparable<ResultBean> {

        public ResultBean() {
        }

        /**
         * A copy of another row, so one list can be sorted and changed without touching the other.
         */
        public ResultBean(ResultBean other) {
            this.id = other.id;
            this.user = other.user;
            this.nick = other.nick;
            this.bigVSpelling = other.bigVSpelling;
            this.is_follow = other.is_follow;
        }

        /**
         * Rows sort by the pinyin of the nickname, the order of the letter index.
         */
        @Override
        public int compareTo(ResultBean o) {
            String a = bigVSpelling == null ? "" : bigVSpelling;
            String b = o.bigVSpelling == null ? "" : o.bigVSpelling;
            return a.compareToIgnoreCase(b);
        }

        private int id;
        private String user;
        private String nick;
        private String bigVSpelling;
        private String is_follow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getBigVSpelling() {
            return bigVSpelling;
        }

        public void setBigVSpelling(String bigVSpelling) {
            this.bigVSpelling = bigVSpelling;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

    }

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
}
