package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of find_board_info / close_board: the notice boards of the asked positions.
 */
public class NoticeVO implements Serializable {
    public static class NoticeData implements Serializable {
        private int boardId;
        private int boardType;
        private String desc;
        private String url;
        private String posCode;

        public int getBoardId() {
            return boardId;
        }

        public int getBoardType() {
            return boardType;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getPosCode() {
            return posCode;
        }
    }

    private List<NoticeData> posCodes;

    public List<NoticeData> getPosCodes() {
        return posCodes;
    }
}
