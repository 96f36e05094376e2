/*
 * Title bar view that inflates vp_title_view into itself and forwards its setters to the title
 * text, the left arrow and the right button. The two-argument constructor, which is the one used
 * when the view is declared in an XML layout, does the inflation and the view lookups that the
 * setters rely on.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * 自定义标题组件
 * 
 */
public class UcfTitleView extends RelativeLayout {

	private TextView titleText;

	private Button rightButton;

	Context context;

    LinearLayout titleLayout;
    
	private View arrowView;

	String title;

	/**
	 * This constructor inflates nothing and leaves the child view fields null, so the setters need
	 * the two-argument constructor.
	 */
	public UcfTitleView(Context context) {
		super(context);
		this.context = context;
	}

	public UcfTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with a null parent and then attached with addView, which makes it
		// a child of this RelativeLayout.
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				ResourceHelper.getLayoutId(context, "vp_title_view"), null);
		this.context = context;
		this.addView(view);
		titleText = (TextView) view.findViewById(ResourceHelper.getId(
					context, "title_text"));
		arrowView = view.findViewById(ResourceHelper.getId(context, "arrow"));
		rightButton = (Button)view.findViewById(ResourceHelper.getId(context, "right_button"));
        titleLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "title_layout"));
	}

	public void setLeftButtonVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the arrow's space in the layout when it is hidden.
		arrowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLeftClickListener(OnClickListener listener) {
	    arrowView.setOnClickListener(listener);
	}

	public void setRightButtonEnable(boolean enabled){
		rightButton.setEnabled(enabled);
	}

	public void setRightButtonText(String text){
		rightButton.setText(text);
	}

	public void setRightButtonVisible(boolean visible){
		rightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleText.setText(title);
		this.title = title;
		invalidate();
	}

}
