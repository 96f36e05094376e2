/*
 * Reports which stock ids must keep their quotes when the socket connection closes.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

import java.util.List;

/**
 * 当socket链接断开时，指定哪些id的股票报价需要保持该接口的实现类用于指定哪些股票代码在socket关闭的时候需要保持socket依然不能关闭
 */

public interface ISocketBrokenSurvival {

    List<Integer> getSurvivalIds();
}
