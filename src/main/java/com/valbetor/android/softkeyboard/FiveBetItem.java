/*
 * A relative-layout row that inflates its own child layout and looks up three text views in it;
 * both constructors run the same setup.
 */
package com.valbetor.android.softkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FiveBetItem extends RelativeLayout {
	
	private TextView item_name;
    private TextView item_price;
    private TextView item_volume;
	
	public FiveBetItem(Context context) {
		super(context);
		initView(context, null);
	}

	public FiveBetItem(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context , attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		// Passing this as root attaches the inflated children directly to this layout, so the
		// lookups below search them.
		View view = LayoutInflater.from(context).inflate(R.layout.five_bet_item, this);
		item_name = (TextView)view.findViewById(R.id.item_name);
		item_price = (TextView)view.findViewById(R.id.item_price);
		item_volume = (TextView)view.findViewById(R.id.item_vol);
	}
}
