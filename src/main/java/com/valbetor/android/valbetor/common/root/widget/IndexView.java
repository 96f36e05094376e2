/*
 * Inflates the index_view layout into this frame and wires up its list, its SideBar and a label
 * TextView, which is handed to the SideBar. Sections and a selection listener pass straight
 * through to the SideBar. The list keeps a reference back to this view so that its setAdapter can
 * push a SectionIndexer's sections into the SideBar.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

/**
 * 在ListView的基础上包装一个右边的SideBar，用来实现ListView的快速滚动
 * <pre>
 * 实现方式：
 * 一、使用IndexViewList代替ListView，在adapter实现SectionIndexer的接口
 * 二、实现SideBar.OnSelectSectionListener，并添加到IndexView里面，进行index选中切换时的回调
 * </pre>
 */
public class IndexView extends FrameLayout {
	private IndexViewList indexViewList;
	private SideBar sideBar;
	
	public IndexView(Context context) {
		super(context);
		initViews();
	}
	
	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(R.layout.index_view, this);
		indexViewList = (IndexViewList) findViewById(R.id.index_view_list);
		TextView label = (TextView) findViewById(R.id.index_view_label);
		sideBar = (SideBar) findViewById(R.id.index_view_sidebar);
		// Must run before an adapter is set on the list, because the list only forwards sections
		// once it has this view.
		indexViewList.setIndexView(this);
		sideBar.setTextView(label);
	}
	
	/**
	 * 设置SideBar的section的内容
	 * 
	 * @param sections
	 */
	public void setSections(String[] sections) {
		sideBar.setSections(sections);
	}
	
	/**
	 * 设置SideBar里某个section被选中时需要处理的动作
	 * 
	 * @param listener
	 */
	public void setOnSelectSectionListener(SideBar.OnSelectSectionListener listener) {
		sideBar.setOnSelectSectionListener(listener);
	}
	
	public ListView getListView() {
		return indexViewList;
	}
	
	public SideBar getSideBar() {
		return sideBar;
	}

}
