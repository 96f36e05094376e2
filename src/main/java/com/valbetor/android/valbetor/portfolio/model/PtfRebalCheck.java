/*
 * Holds a serializable check result: three account figures with fixed starting values and a list
 * of per-stock order entries. PtfAddStkCheckPresenter parses the stks array of its check response
 * directly into StkOrdInfo objects.
 */
package com.valbetor.android.valbetor.portfolio.model;

import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class PtfRebalCheck implements Serializable {

  /**
   * avlBal starts at -999999.99, assets at 1000000.00 and ttlBal at 0 until they are assigned.
   */
  public double avlBal = -999999.99;
  public double assets = 1000000.00;
  public double ttlBal = 0.00;
  public List<StkOrdInfo> stks;

  public static class StkOrdInfo implements Serializable, Cloneable {
    public String assetId;
    public String stkName;
    public String price;
    public int tBal = 0;
    public int aBal = 0;
    public String ordBS = "";
    public double buyCalPrc = 0.00;
    public int status;
    public String msg;
    public int addFlag; //是否为新增加的股票
    public double changePct = -999999.99;
    public String orderProp = "M";
    public String orderPrice = "0";
    public long orderNum = 0;

    /** 仓位占比 */
    public double weight = 0.00;

    /** 目标仓位占比 */
    public double tarWeight = -1.00;

    /**
     * 按 assetId 判断股票是否相同
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      StkOrdInfo that = (StkOrdInfo) o;

      // TextUtils.equals treats two null assetIds as equal, which matches hashCode returning 0 for
      // a null assetId.
      return android.text.TextUtils.equals(that.assetId, assetId);
    }

    @Override
    public int hashCode() {
      return assetId != null ? assetId.hashCode() : 0;
    }

    @Override
    public StkOrdInfo clone() throws CloneNotSupportedException {
      // Object.clone copies field by field, and every field here is a primitive or a String, so
      // the copy shares only immutable values.
      return (StkOrdInfo) super.clone();
    }
  }
}
