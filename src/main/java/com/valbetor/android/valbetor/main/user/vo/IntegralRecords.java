/*
 * Record with public fields for one points entry: task name, coin and experience amounts, time
 * values and a log id.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.utils.NoProguard;

@NoProguard
public class IntegralRecords  {
    public String taskName; // 获得该积分的名称
    public double coin; // 金币
    public double experience; // 经验
    public String monthTime; // 时间
    public long createTime;
    public int achieveLogId;
}
