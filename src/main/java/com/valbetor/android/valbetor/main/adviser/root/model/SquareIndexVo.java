package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

/**
 * The adviser square's index (square_index), parsed from the whole response. nightTime is empty
 * while the market is open; otherwise it is the text shown instead of the online count.
 */
@NoProguard
public class SquareIndexVo {
    private String nightTime;
    private int onlineNum;
    private int total;
    private List<Answer> ans;
    private List<BestViewPoint> view;
    public List<RecommendedAdviser> niuRcmd;
    public List<PtfRank> ptfRank;

    public String getNightTime() {
        return nightTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getTotal() {
        return total;
    }

    public List<Answer> getAns() {
        return ans;
    }

    public List<BestViewPoint> getView() {
        return view;
    }

    /**
     * A recently answered question. uType 2 marks an authenticated adviser as the answerer.
     */
    @NoProguard
    public static class Answer {
        private long qId;
        private String qContent;
        private String aName;
        private String aContent;
        private String dispName;
        private int uType;
        public String adviserName;
        public String orgName;

        public long getqId() {
            return qId;
        }

        public String getqContent() {
            return qContent;
        }

        public String getaName() {
            return aName;
        }

        public String getaContent() {
            return aContent;
        }

        public String getDispName() {
            return dispName;
        }

        public int getuType() {
            return uType;
        }
    }

    /**
     * A recommended adviser. isAttentioned is "Y" when the user follows them.
     */
    @NoProguard
    public static class RecommendedAdviser {
        public long uId;
        public String uName;
        public String uImg;
        public int uType;
        public String isAttentioned;
        public String orgName;
        public String presentation;
        public String rcmdDesc;
    }
}
