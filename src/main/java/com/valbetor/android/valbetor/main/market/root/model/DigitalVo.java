package com.valbetor.android.valbetor.main.market.root.model;

import java.util.List;

/**
 * 行情页的显示开关(/quotation/switch)：result中每项一个开关，display为是否显示数字货币页。
 */
public class DigitalVo {
	private List<Display> result;

	public List<Display> getResult() {
		return result;
	}

	public void setResult(List<Display> result) {
		this.result = result;
	}

	public static class Display {
		private boolean display;

		public boolean isDisplay() {
			return display;
		}

		public void setDisplay(boolean display) {
			this.display = display;
		}
	}
}
