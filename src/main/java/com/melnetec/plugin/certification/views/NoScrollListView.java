/*
 * ListView that measures to its full content height instead of scrolling. It asks for AT_MOST with
 * the largest size a MeasureSpec can hold, since the top two bits store the mode.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.widget.ListView;

public class NoScrollListView extends ListView {
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		  
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                    MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    } 

	protected NoScrollListView(Context context) {
		super(context);
	}
}
