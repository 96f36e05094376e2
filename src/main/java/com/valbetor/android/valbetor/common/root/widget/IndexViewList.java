/*
 * A ListView whose setAdapter copies a SectionIndexer adapter's sections into the SideBar of the
 * IndexView attached through setIndexView.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 快速滚动的ListView辅助类
 * <pre>
 * 使用方式：
 * 代替ListView，在adapter实现SectionIndexer的接口
 * </pre>
 */
public class IndexViewList extends ListView {
	private IndexView indexView;
	
	public IndexViewList(Context context) {
		super(context);
	}
	
	public IndexViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof SectionIndexer) {
			SectionIndexer sectionIndexer = (SectionIndexer) adapter;
			// With no attached IndexView or SideBar, the sections are not copied. getSections must
			// return an actual String[], or the cast throws.
			if (indexView != null && indexView.getSideBar() != null) {
		        indexView.getSideBar().setSections((String[]) sectionIndexer.getSections());
			}
		}
	}
	
	public void setIndexView(IndexView indexView) {
		this.indexView = indexView;
	}

}
