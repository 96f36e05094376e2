/*
 * Holds chart data points in an ArrayList and answers every IChartData call by delegating to that
 * list.
 */
package com.valbetor.chartslibrary.entity;

import java.util.ArrayList;
import java.util.List;

public class ListChartData<T> implements IChartData<T> {

	private List<T> datas = new ArrayList<T>();

	public ListChartData() {
	}

	public ListChartData(List<T> datas) {
		this.datas.addAll(datas);
	}

	@Override
	public void add(T t) {
		// An empty list is swapped for a fresh ArrayList before adding, so in that case the new
		// item ends up at index 0 either way.
		if (this.datas == null || this.datas.isEmpty()) {
			this.datas = new ArrayList<T>();
		}
		this.datas.add(t);
	}

	@Override
	public T get(int location) {
		return datas.get(location);
	}


	@Override
	public boolean hasData() {
		if (this.datas != null && !this.datas.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasNoData() {
		return !hasData();
	}

	@Override
	public int size() {
		return datas.size();
	}
}
