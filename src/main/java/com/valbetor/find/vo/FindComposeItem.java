package com.valbetor.find.vo;

import java.util.Map;

/**
 * One of the user's stock-selection strategies on the discover page ("my compose" section); a row
 * opens the strategy screen with these four values.
 */
public class FindComposeItem {
    public long selectPolicyId;
    public String selectPolicyName;
    public int selectPolicyCount;
    public Map<String, String> selectPolicyData;
}
