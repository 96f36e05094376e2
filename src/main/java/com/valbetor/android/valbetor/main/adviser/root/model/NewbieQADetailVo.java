/*
 * Nests answer and adviser details under one record of public mutable fields with no methods. The
 * outer class holds a list of AnswerDetailVo and one AdviserVO. Nothing here links the two or
 * keeps their repeated fields (adviserName, orgName, adeptField, uType) equal.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import java.io.Serializable;
import java.util.List;

public class NewbieQADetailVo {


    /**
     * 问题状态
     */
    public int qStatus;

    /**
     * 问题ID
     */
    public long qId;

    /**
     * 问题类型
     */
    public int qType;

    /**
     * 提问时间
     */
    public long qTime;

    /**
     * 问题内容
     */
    public String qContent;

    /**
     * 提问人头像
     */
    public String qIcon;

    /**
     * 提问用户名
     */
    public String qName;

    /**
     * 提问人用户ID。
     */
    public long qUId;

    /**
     * 问题类型
     */
    public int sType;
    /**
     * 投顾问股票代码。
     */
    public String assetId;

    /**
     * 投顾问股票名称。
     */
    public String assetName;

    /**
     * 股票持仓
     */
    public String position;

    /**
     * 股票成本
     */
    public String price;

    /**
     * 回答内容。
     */
    public List<AnswerDetailVo> ans;

    /**
     * Null until assigned, independently of ans.
     */
    public AdviserVO adviser;


    /**
     * Serializable, unlike the outer class and AdviserVO. Every field here is a primitive, a
     * String or a List<String>, and isSatisfy starts at Integer.MIN_VALUE rather than 0.
     */
    public static class AnswerDetailVo implements Serializable{
        /**
         * 回答内容。
         */
        public String aContent;

        /**
         * 回答人头像。
         */
        public String aIcon;

        /**
         * 回答人ID。
         */
        public long aId;

        /**
         * 回答用户名。
         */
        public String aName;

        /**
         * 回答时间
         */
        public long aTime;

        /**
         * 提问用户名
         */
        public String qName;

        /**
         * 提问人头像
         */
        public String qIcon;

        /**
         * adeptField, adviserName and orgName repeat fields of AdviserVO and are filled separately
         * from them.
         */
        public List<String> adeptField;

        public String adviserName;

        public String orgName;

        /**
         * 提问者ID
         */
        public long qUid;

        /**
         * uType and isAdviser are ints that read 0 until set.
         */
        public int uType;

        public int isAdviser;
        /**
         * 回答者ID
         */
        public long uId;

        /**
         * 问题类型
         */
        public int qType;

        /**
         * 提问是否满意
         */
        public int isSatisfy = Integer.MIN_VALUE;
    }

    /**
     * Static nested class of public fields that does not implement Serializable.
     */
    public static class AdviserVO{

        /**
         * 回答人头像。
         */
        public String aIcon;

        /**
         * 回答人ID。
         */
        public long uId;

        /**
         * 回答用户名。
         */
        public String aName;

        /**
         * 回答人隶属组织名称
         */
        public String orgName;

        /**
         * 投顾标签
         */
        public List<String> adeptField;

        /**
         * 投顾理财师名
         */
        public String adviserName;

        /**
         * An int that reads 0 until set, like the other numeric fields here.
         */
        public int uType;
    }
}
