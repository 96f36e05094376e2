/*
 * Serializable check result whose public fields are written and read directly, with a nested
 * StkOrdInfo for a single stock and a PtfOrdInfo for a portfolio.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

public class StockTransCheck implements Serializable {
            public StkOrdInfo stk;         // 股票交易订单
            public String mktOrderDesc;    // 条件单描述
            /**
             * avlBal starts at -999999.99 rather than 0, so an unset value stays distinct from a
             * zero balance.
             */
            public double avlBal = -999999.99;           // 可用余额
            public PtfOrdInfo ptf;         // 组合交易订单

    public static class StkOrdInfo implements Serializable {
        public String price;     // 最新价或者参考价
        public String holdPrc;// 持仓均价
        public double tBal = 0;
        public double aBal = 0;
        public double buyCalPrc;
        public String stkName;
        public String assetId;
        public int status;// 股票交易状态
        public int stkType;// 股票类型
    }

    public static class PtfOrdInfo implements Serializable
    {
        public long ptfId;        // 组合ID
        public String isReal;     // 是否实盘
        public String name;       // 组合名称
    }
}
