/*
 * Shares one static mutable list; the 4 is only its initial capacity.
 */
package com.valbetor.android.valbetor.application;

import java.util.ArrayList;
import java.util.List;

/** 常量管理类 */
public class Constant {
	public static final List<String> recentStocks = new ArrayList<String>(4);
}
