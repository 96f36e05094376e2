/*
 * Holds a response code and a list of draft records, each a ResultBean with content, a type, two
 * long timestamps, a userId and two flags. Both levels implement Serializable, so the whole object
 * graph can go through Java serialization.
 */
package com.valbetor.find.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping fields changes it and makes earlier serialized copies fail to load.
 */
public class NoteDarftVo implements Serializable{

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Must stay Serializable: serializing the outer object also serializes every element of
     * result, and a non-serializable element would throw NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        private String busContent;
        private String clientReqId;
        private long createTime;
        private String draftType;
        private int id;
        private boolean isCheck;
        private boolean isStatus;
        private long updateTime;
        private int userId;

        public String getBusContent() {
            return busContent;
        }

        public void setBusContent(String busContent) {
            this.busContent = busContent;
        }

        public String getClientReqId() {
            return clientReqId;
        }

        public void setClientReqId(String clientReqId) {
            this.clientReqId = clientReqId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDraftType() {
            return draftType;
        }

        public void setDraftType(String draftType) {
            this.draftType = draftType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The field isCheck is exposed through isCheck and setCheck, so its JavaBeans property
         * name is check; isStatus is exposed through isIsStatus and setIsStatus, so its property
         * name stays isStatus.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isIsStatus() {
            return isStatus;
        }

        public void setIsStatus(boolean isStatus) {
            this.isStatus = isStatus;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
