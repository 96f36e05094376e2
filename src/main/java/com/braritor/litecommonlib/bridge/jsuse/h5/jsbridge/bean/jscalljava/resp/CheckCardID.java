package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.resp;

import app.bridge.bean.BaseBean;

import java.io.Serializable;

/**
 * Response for an ID card check. Every field starts as an empty string, so none is null unless
 * assigned null. validData holds the validity period text.
 */
public class CheckCardID extends BaseBean implements Serializable {
    /**
     * "faceSideImage": "", //身份证正面照
     * "name": "", //姓名
     * "sex": "", //性别
     * "nation": "", //民族
     * "birth": "", //出生时间
     * "address": "", //住址
     * "id": "", //身份证号
     * "badgeSideImage": "", //身份证反面照
     * "authority": "", //发证机关
     * "validData": "" //有效期
     */

    public String faceSideImage = ""; //身份证正面照
    public String name = ""; //姓名
    public String sex = ""; //性别
    public String nation = ""; //民族
    public String birth = ""; //出生时间
    public String address = ""; //住址
    public String id = ""; //身份证号
    public String badgeSideImage = ""; //身份证反面照
    public String authority = ""; //发证机关
    public String validData = ""; //有效期
}
