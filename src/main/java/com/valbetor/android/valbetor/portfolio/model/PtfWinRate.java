/*
 * Holds a serializable win rate that starts at -999999.99, plus counts of winning and held stocks.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

@NoProguard
public class PtfWinRate implements Serializable {
  public double rate = -999999.99;
  //盈利股票数量
  public int winStkCount;
  //持仓股票总数量
  public int hldStkCount;
}
