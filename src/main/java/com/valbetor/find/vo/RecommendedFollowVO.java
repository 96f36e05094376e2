/*
 * Wraps the niuRcmd list of recommended accounts to follow.
 */
package com.valbetor.find.vo;

import java.util.List;

public class RecommendedFollowVO {

    public List<RecommendedFollowItem> niuRcmd;

    /**
     * Not static, so each instance needs an enclosing RecommendedFollowVO and outside code must
     * create it as outer.new RecommendedFollowItem(); isAttentioned is a String, not a boolean.
     */
    public class RecommendedFollowItem {

        public long uId;
        public int uType;
        public String uName;
        public String uImg;
        public String rcmdDesc;
        public String orgName;
        public String presentation;
        public String isAttentioned;
        public String adviserName;

    }
}
