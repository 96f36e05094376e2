package com.valbetor.find.vo;

import java.io.Serializable;

/**
 * The user side of a view point comment or like: id, name, icon and type of the user, whether
 * the name is shown highlighted (an adviser, for example) and whether tapping it may open the
 * user's home page.
 */
public class VpUserComment implements Serializable {

    private long uId;
    private String uName;
    private String uImg;
    private int uType;
    private boolean highlight;
    private boolean enterHome;

    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean IsEnterHome() {
        return enterHome;
    }

    public void setEnterHome(boolean enterHome) {
        this.enterHome = enterHome;
    }
}
