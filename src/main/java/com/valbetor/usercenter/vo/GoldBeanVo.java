package com.valbetor.usercenter.vo;

/**
 * Unread gold-bean reward: is_exist > 0 when there is one, with its id, message and page url.
 */
public class GoldBeanVo {

    private int id;
    private int is_exist;
    private String msg;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(int is_exist) {
        this.is_exist = is_exist;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
