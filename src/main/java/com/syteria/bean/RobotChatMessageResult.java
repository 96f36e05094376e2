package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RobotChatMessageResult extends BaseResponse implements Serializable {

    /**
     * The stock the talk is about: its name, the suggested next question and its code (with a 3-character market suffix).
     */
    public static class HotTopic implements Serializable {

        private String name;
        private String topic;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }


    private List<RobotChatMessage> result;
    private HotTopic hot_topic;
    private List extdata;

    public List<RobotChatMessage> getResult() {
        return result;
    }

    public void setResult(List<RobotChatMessage> result) {
        this.result = result;
    }

    public HotTopic getHot_topic() {
        return hot_topic;
    }

    public void setHot_topic(HotTopic hot_topic) {
        this.hot_topic = hot_topic;
    }

    public List getExtdata() {
        return extdata;
    }

    public void setExtdata(List extdata) {
        this.extdata = extdata;
    }

}
