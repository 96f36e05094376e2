package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound brokers (the answer of event 305): each with its id, name, icon, deposit
 * account and whether it is the broker currently logged in. The list is never null.
 */
public class JFBindingBrokersVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BindingBroker> data = new ArrayList<>();

    public List<BindingBroker> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<BindingBroker> data) {
        this.data = data;
    }

    public static class BindingBroker implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long brkId;
        private String brkName;
        private String brkIcon;
        private String depAcc;
        private boolean current;

        public Long getBrkId() {
            return brkId;
        }

        public void setBrkId(Long brkId) {
            this.brkId = brkId;
        }

        public String getBrkName() {
            return brkName;
        }

        public void setBrkName(String brkName) {
            this.brkName = brkName;
        }

        public String getBrkIcon() {
            return brkIcon;
        }

        public void setBrkIcon(String brkIcon) {
            this.brkIcon = brkIcon;
        }

        public String getDepAcc() {
            return depAcc;
        }

        public void setDepAcc(String depAcc) {
            this.depAcc = depAcc;
        }

        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }
    }
}
