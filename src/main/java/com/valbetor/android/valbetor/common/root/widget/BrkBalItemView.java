/*
 * One row of up to four stock cells, inflated from a layout. Each setData call writes into the
 * first cell whose text is still empty. Each cell shows the stock name on one line and, below it
 * in small grey text, the value that JFDataManager.getPrefixBeforeDot derives from the asset id.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.utils.JFDataManager;

/** 
 * 类似于细则的股票信息显示
 */
public class BrkBalItemView extends LinearLayout{
	private TextView stkOne, stkTwo, stkThree, stkFour;
	public BrkBalItemView(Context context) {
		super(context);
		init(context, null);
	}
	
	// 依次填入第一个空着的位置
	public void setData(JFBaseStkVo vo){
		if(vo != null){
			if(TextUtils.isEmpty(stkOne.getText().toString())){
				stkOne.setText(Html.fromHtml(String.format("%1s<br><font color=#666666><small>%2s</small></font>", vo.getStkName(), JFDataManager.getPrefixBeforeDot(vo.getAssetId()))));
			}else if(TextUtils.isEmpty(stkTwo.getText().toString())){
				stkTwo.setText(Html.fromHtml(String.format("%1s<br><font color=#666666><small>%2s</small></font>", vo.getStkName(), JFDataManager.getPrefixBeforeDot(vo.getAssetId()))));
			}else if(TextUtils.isEmpty(stkThree.getText().toString())){
				stkThree.setText(Html.fromHtml(String.format("%1s<br><font color=#666666><small>%2s</small></font>", vo.getStkName(), JFDataManager.getPrefixBeforeDot(vo.getAssetId()))));
			}else if(TextUtils.isEmpty(stkFour.getText().toString())){
				stkFour.setText(Html.fromHtml(String.format("%1s<br><font color=#666666><small>%2s</small></font>", vo.getStkName(), JFDataManager.getPrefixBeforeDot(vo.getAssetId()))));
			}
		}
	}
	
	private void init(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(R.layout.main_brk_stk_item, this);
		stkOne = (TextView)view.findViewById(R.id.stk_one);
		stkTwo = (TextView)view.findViewById(R.id.stk_two);
		stkThree = (TextView)view.findViewById(R.id.stk_three);
		stkFour = (TextView)view.findViewById(R.id.stk_four);
	}
}
