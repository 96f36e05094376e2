package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The user's stock-selection strategies (each a saved selection policy).
 */
public class StrategyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Strategy> data;

    public List<Strategy> getData() {
        return data;
    }

    public void setData(List<Strategy> data) {
        this.data = data;
    }

    /** One strategy: its selection policy id, name, how many stocks it selects and its conditions. */
    public class Strategy implements Serializable {
        private long selectPolicyId;
        private String selectPolicyName;
        private int selectPolicyCount;
        private Map<String, String> selectPolicyData;

        public long getSelectPolicyId() {
            return selectPolicyId;
        }

        public void setSelectPolicyId(long selectPolicyId) {
            this.selectPolicyId = selectPolicyId;
        }

        public String getSelectPolicyName() {
            return selectPolicyName;
        }

        public void setSelectPolicyName(String selectPolicyName) {
            this.selectPolicyName = selectPolicyName;
        }

        public int getSelectPolicyCount() {
            return selectPolicyCount;
        }

        public void setSelectPolicyCount(int selectPolicyCount) {
            this.selectPolicyCount = selectPolicyCount;
        }

        public Map<String, String> getSelectPolicyData() {
            return selectPolicyData;
        }

        public void setSelectPolicyData(Map<String, String> selectPolicyData) {
            this.selectPolicyData = selectPolicyData;
        }
    }

}
