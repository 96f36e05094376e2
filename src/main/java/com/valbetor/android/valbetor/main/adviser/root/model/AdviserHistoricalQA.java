/*
 * Nests three levels of public mutable fields: an outer record holds a list of QA entries, and
 * each QA may hold a list of Answer entries.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import java.util.List;

public class AdviserHistoricalQA {
    public long qUId;
    public String qIcon;
    public String qName;
    public int qGender;
    public String qAddr;
    public List<QA> qa;

    public static class QA {
        public long qId;
        public String qContent;
        public int qType;
        public long qTime;
        public int sType;

        public String assetId;
        public String assetName;
        public String position;
        public String price;

        public List<Answer> ans;

        public static class Answer {
            public long aTime;
            public String aContent;
            /**
             * Starts at -1 rather than 0 until assigned.
             */
            public int isSatisfy = -1;
        }
    }
}
