/*
 * Public-field holder for a share type string and two int values, shareTxt and shareImg, with no
 * behaviour.
 */
package com.valbetor.find.vo;

public  class  NiuSayShareVO {
    public    String shareType;
    public    int shareTxt;
    public    int shareImg;
}
