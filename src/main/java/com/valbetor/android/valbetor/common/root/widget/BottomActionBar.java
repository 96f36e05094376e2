/*
 * Bottom bar with four button slots inflated from a layout. Callers fill slots through showOne to
 * showFour and receive clicks through one OnActionBarListener. A single click filter on all four
 * text views maps each view id to the matching callback. It passes the clicked text view on so the
 * caller can change it.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.AvoidDoubleClickListener;

/***
 * 底部按钮操作控件
 */
public class BottomActionBar extends LinearLayout {

	/**
	 * These text views are the clickable buttons, and their ids drive the click dispatch.
	 */
	private TextView tvOne;
	private TextView tvTwo;
	private TextView tvThree;
	private TextView tvFour;
	/**
	 * Each container wraps one button and is what gets shown or hidden.
	 */
	private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;

	private Context context;
	private OnActionBarListener listener;
	public BottomActionBar(Context context) {
		super(context);
		init(context, null);
	}

	public BottomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void setListener(OnActionBarListener listener){
		this.listener = listener;
	}
	
	/**
	 * This slot takes a literal string, while the other three take string resource ids. A
	 * drawableId of -1 removes any left drawable instead of setting one.
	 */
	public void showOne(String content, int drawableId){
		layoutOne.setVisibility(VISIBLE);
		tvOne.setText(content);
		if (drawableId != -1) {
			 tvOne.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
		} else {
			 tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * Unlike slots three and four, this slot is always made visible and never hidden.
	 */
	public void showTwo(int contentRes, int drawableId){
		layoutTwo.setVisibility(VISIBLE);
		tvTwo.setText(contentRes);
		
		if (drawableId != -1) {
			 tvTwo.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
		} else {
			 tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	public void showThree(int contentRes, int drawableId){
		// A resource id of 0 or less hides slot three entirely, and the drawable argument is then
		// ignored.
		if(contentRes > 0){
			layoutThree.setVisibility(VISIBLE);
			tvThree.setText(contentRes);
			if (drawableId != -1) {
				 tvThree.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
			} else {
				 tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}else{
			layoutThree.setVisibility(GONE);	
		}
	}

	public void showFour(int contentRes, int drawableId){
		// The same rule as slot three: an id of 0 or less hides slot four.
		if(contentRes > 0){
			layoutFour.setVisibility(VISIBLE);
			tvFour.setText(contentRes);
			if (drawableId != -1) {
				 tvFour.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
			} else {
				 tvFour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}else{
			layoutFour.setVisibility(GONE);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it to the buttons.
	 */
	private AvoidDoubleClickListener clickListener = new AvoidDoubleClickListener(){
		
		@Override
		public void onNoDoubleClick(View view){
			// The click does nothing when no listener has been set.
			switch(view.getId()){
			case R.id.btn_one:
				if(listener != null)
					listener.onOneClick(tvOne);
				break;
			case R.id.btn_two:
				if(listener != null)
					listener.onTwoClick(tvTwo);
				break;
			case R.id.btn_three:
				if(listener != null)
					listener.onThreeClick(tvThree);
				break;
			case R.id.btn_four:
				if(listener != null)
					listener.onFourClick(tvFour);
				break;
			}
		}
	};
	
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.bottom_action_bar, (LinearLayout)this);
		layoutOne = (RelativeLayout) view.findViewById(R.id.view_one);
		layoutTwo = (RelativeLayout) view.findViewById(R.id.view_two);
		layoutThree = (RelativeLayout) view.findViewById(R.id.view_three);
		layoutFour = (RelativeLayout) view.findViewById(R.id.view_four);
		
		tvOne = (TextView)view.findViewById(R.id.btn_one);
		tvTwo = (TextView)view.findViewById(R.id.btn_two);
		tvThree = (TextView)view.findViewById(R.id.btn_three);
		tvFour = (TextView)view.findViewById(R.id.btn_four);

		tvOne.setOnClickListener(clickListener);
		tvTwo.setOnClickListener(clickListener);
		tvThree.setOnClickListener(clickListener);
		tvFour.setOnClickListener(clickListener);
	}

	/**
	 * These getters return the live button views, so changes callers make show up directly in the
	 * bar.
	 */
	public TextView getTvOne() {
		return tvOne;
	}

	public TextView getTvTwo() {
		return tvTwo;
	}

	public TextView getTvThree() {
		return tvThree;
	}

	public TextView getTvFour() {
		return tvFour;
	}

	/**
	 * A class with empty methods rather than an interface, so callers override only the clicks
	 * they care about.
	 */
	public static class OnActionBarListener{
		public void onOneClick(TextView tvView){}
		public void onTwoClick(TextView tvView){}
		public void onThreeClick(TextView tvView){}
		public void onFourClick(TextView tvView){}
	}
}
