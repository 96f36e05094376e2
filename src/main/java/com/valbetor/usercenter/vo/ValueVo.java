package com.valbetor.usercenter.vo;

/**
 * One switch or setting value (result of /user_api/get_user_switch and alike), e.g. "Y"/"N" or a flag string.
 */
public class ValueVo {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
