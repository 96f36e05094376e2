/*
 * Flat public-field record: user and note ids, a createTIme timestamp, content text and several
 * int counters.
 */
package com.valbetor.find.vo;

public class UserDynamicVoItem {

        public long userId;
        public long createTIme;
        public String nickName;
        public int noteId;
        public int noteType;
        public int praiseNumber;
        public int readNumber;
        //获得的打赏数
        public int rewardNumber;
        public int commentNumber;
        public String content;
        public boolean attention; //是否关注了

}
