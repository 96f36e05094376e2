/*
 * Public-field holder for one check result: a name, a text value, a time, a count, the last
 * message, a version, and per-user counts.
 */
package com.valbetor.android.valbetor.common.root.vo;

import java.util.List;

/**
 * 检测结果
 */
public class JFApiCheckRstVo 
{
    /**
     * 小红点检测结果名称
     */
    public String name;

    /**
     * 值，文本类型
     */
    public String value;

    /***
     * 时间戳
     */
    public long lastMsgTime;

    /***
     * 角标
     */
    public int count;

    /***
     * 最后一条信息
     */
    public String lastMsg;

    public static class SecRedPoint {
        public long userId;

        public int count;
    }

    public List<SecRedPoint> sec;

    /***
     * 版本
     */
    public long maxMsgVersion;
}
