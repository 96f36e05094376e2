package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * A selection policy: the condition groups offered (parentSelectPolicy), each condition's choices (childSelectPolicy),
 * the defaults and the user's selection (condition key to chosen value).
 */
public class PolicyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private ParentSelectPolicy parentSelectPolicy;
    private Map<String, Object> childSelectPolicy;
    private Map<String, Object> defaultSelectPolicy;
    private Map<String, String> selectedSelectPolicy;

    public ParentSelectPolicy getParentSelectPolicy() {
        return parentSelectPolicy;
    }

    public void setParentSelectPolicy(ParentSelectPolicy parentSelectPolicy) {
        this.parentSelectPolicy = parentSelectPolicy;
    }

    public Map<String, Object> getChildSelectPolicy() {
        return childSelectPolicy;
    }

    public void setChildSelectPolicy(Map<String, Object> childSelectPolicy) {
        this.childSelectPolicy = childSelectPolicy;
    }

    public Map<String, Object> getDefaultSelectPolicy() {
        return defaultSelectPolicy;
    }

    public void setDefaultSelectPolicy(Map<String, Object> defaultSelectPolicy) {
        this.defaultSelectPolicy = defaultSelectPolicy;
    }

    public Map<String, String> getSelectedSelectPolicy() {
        return selectedSelectPolicy;
    }

    public void setSelectedSelectPolicy(Map<String, String> selectedSelectPolicy) {
        this.selectedSelectPolicy = selectedSelectPolicy;
    }

    /** The condition groups: market range, quote indicators and finance indicators (key to name). */
    public static class ParentSelectPolicy implements Serializable {
        private Map<String, Object> range;
        private Map<String, Object> quotKpi;
        private Map<String, Object> financeKpi;

        public Map<String, Object> getRange() {
            return range;
        }

        public void setRange(Map<String, Object> range) {
            this.range = range;
        }

        public Map<String, Object> getQuotKpi() {
            return quotKpi;
        }

        public void setQuotKpi(Map<String, Object> quotKpi) {
            this.quotKpi = quotKpi;
        }

        public Map<String, Object> getFinanceKpi() {
            return financeKpi;
        }

        public void setFinanceKpi(Map<String, Object> financeKpi) {
            this.financeKpi = financeKpi;
        }
    }

}
