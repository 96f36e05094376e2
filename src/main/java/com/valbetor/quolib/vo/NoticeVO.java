package com.valbetor.quolib.vo;

import java.io.Serializable;

public class NoticeVO implements Serializable {
    public static class NoticeData implements Serializable {
    }



}
