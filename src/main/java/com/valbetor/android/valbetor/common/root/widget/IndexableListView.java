package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 快速滚动的ListView
 * <pre>
 * step1
 * 在xml中使用IndexableListView,如：
 * &lt;IndexableListView
 *     xmlns:android="http://schemas.android.com/apk/res/android"
 *     android:id="@android:id/list"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent" &gt;
 * </IndexableListView>
 * step2
 *在.java中使用上述xml
 * IndexableListViewAdapter adapter = new IndexableListViewAdapter();
 * setContentView(R.layout.example_indexable_listview);
 * IndexableListView listView = (IndexableListView) findViewById(android.R.id.list);
 * listView.setAdapter(adapter);
 * listView.setFastScrollEnabled(true);
 * step3
 * 创建类IndexableListViewAdapter，形如：
 * public class IndexableListViewAdapter extends ArrayAdapter<String> implements SectionIndexer {
 * public IndexableListViewAdapter() {
 *     super(getApplicationContext(), android.R.layout.simple_list_item_1,
 *     new String[] { "Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel" });
 * }
 * private HashMap<String, Integer> alphaIndexer;
 * private String[] sections;
 *     
 *         @Override
 *         public int getPositionForSection(int section) {
 *             return alphaIndexer.get(sections[section]);
 *         }
 *     
 *         @Override
 *         public int getSectionForPosition(int position) {
 *             return 1;
 *         }
 *     
 *         @Override
 *         public Object[] getSections() {
 *             sections = new String[26];
 *             alphaIndexer = new HashMap<String, Integer>();
 *             int size = getCount();
 *             for (int i = size - 1; i >= 0; i--) {
 *                 String element = getItem(i);
 *                 String ch = element.substring(0, 1);
 *                 ch = ch.toUpperCase();
 *                 alphaIndexer.put(ch, i);
 *                 sections[i] = ch;
 *             }
 *             return sections;
 *         }
 * } // end IndexableListViewAdapter
 *
 * </pre>
 */
public class IndexableListView extends ListView { 

	private boolean fastScrollEnabled;
	private IndexScroller indexScroller;
	private GestureDetector gestureDetector;

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// Disabling drops the scroller, so the bar is no longer drawn and touches go to the list.
		// Enable before the view is first sized, because a new scroller gets its bounds only from
		// onSizeChanged.
		fastScrollEnabled = enabled;
		if (fastScrollEnabled) {
			if (indexScroller == null)
				indexScroller = new IndexScroller(getContext(), this);
		} else {
			if (indexScroller != null) {
				indexScroller = null;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The bar is drawn after the list so it overlays the rows.
		super.draw(canvas);

		// Overlay index bar
		if (indexScroller != null) {

			indexScroller.drawIndex(canvas);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Intercept ListView's touch event
		if (indexScroller != null && indexScroller.handleTouchEvent(evt)) {

			return true;
		}
		// The detector is created on the first touch. Any fling starts the bar fading in.
		if (gestureDetector== null) {
			gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					if ( indexScroller != null) {

						indexScroller.show();
						
					}
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});
		}
		gestureDetector.onTouchEvent(evt);
		// Events the bar does not consume still reach both the detector and normal list scrolling.
		return super.onTouchEvent(evt);
	
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Only a touch that the index bar takes is intercepted, so row views still receive their
		// own touches.
		return indexScroller != null && indexScroller.handleTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		// The scroller re-reads the sections on every adapter change.
		if (indexScroller != null)
			indexScroller.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (indexScroller != null)
			indexScroller.setBounds(w, h, oldw, oldh);
	}

	protected IndexableListView() {
		super(null);
	}

	public IndexableListView(Context context) {
		super(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
