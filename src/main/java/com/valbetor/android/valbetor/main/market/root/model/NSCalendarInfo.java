package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * 新股日历入口(/mktinfo_api/ipo_apply)：desc为入口上显示的文字(如当日可申购数)，url为日历页面地址。
 */
public class NSCalendarInfo implements Serializable {
	private String desc;
	private String url;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
