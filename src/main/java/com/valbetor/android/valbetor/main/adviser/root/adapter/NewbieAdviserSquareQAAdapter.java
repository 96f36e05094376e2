/*
 * Binds NewbieAdviserSquareQA square questions into item_newbie_adviser_square_qa rows. A stock
 * label appears only for type 1 questions with an asset, and tapping it opens the stock detail
 * screen for that asset. A price and position line is built from whichever of the two values
 * exist. The question text and answer text are shown with relative ask and answer times, and
 * getItemId exposes the question id.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieAdviserSquareQA;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 广场提问adapter
 *
 */
public class NewbieAdviserSquareQAAdapter extends SimpleBaseAdapter {

    public NewbieAdviserSquareQAAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_newbie_adviser_square_qa;
    }

    @Override
    public Object getItem(int position) {
        return getSquareQA(position);
    }

    public NewbieAdviserSquareQA getSquareQA(int position) {
        return (NewbieAdviserSquareQA) super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        NewbieAdviserSquareQA qaVo = getSquareQA(position);
        // A null item reports -1 instead of a question id.
        return qaVo != null ? qaVo.qId : -1L;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView assetText = (TextView) holder.findView(R.id.inasq_question_asset);// 股票名称和代号
        TextView priceAndPositionText = (TextView) holder.findView(R.id.inasq_question_price_position);// 股票的价格和仓位
        TextView question = (TextView) holder.findView(R.id.inasq_question_question);// 提问内容
        TextView asktimeText = (TextView) holder.findView(R.id.inasq_question_ask_time);// 提问时间
        TextView answerContentText = (TextView) holder.findView(R.id.inasq_question_answer_content);// 回答内容
        TextView answertimeText = (TextView) holder.findView(R.id.inasq_question_answer_time);// 回答时间

        // Used for the qa_price and qa_position format strings.
        Resources res = context.getResources();
        final NewbieAdviserSquareQA qaVo = getSquareQA(position);
        // A null item skips all binding, so a recycled row keeps its previous contents.
        if (qaVo != null) {
            // The label reads as the asset name followed by the assetId passed through
            // getPrefixBeforeDot, in parentheses. The else branch clears the listener as well as
            // hiding the label, so a recycled row cannot open a stock from an earlier question.
            if(qaVo.qType == 1 && !TextUtils.isEmpty(qaVo.assetId) && !TextUtils.isEmpty(qaVo.assetName)){
                assetText.setText(qaVo.assetName + "(" + JFDataManager.getPrefixBeforeDot(qaVo.assetId) + ")");
                assetText.setVisibility(View.VISIBLE);
                assetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StockDetailFragmentActivity.startWithAsset(context, qaVo.assetId, qaVo.assetName, qaVo.sType);
                    }
                });
            }else{
                assetText.setOnClickListener(null);
                assetText.setVisibility(View.GONE);
            }

            // Four cases. Both values present gives the two formatted strings joined by a space.
            // Only one present gives that one alone, so price "10.5" with an empty position shows
            // just the qa_price text. Neither present hides the line with GONE.
            boolean hasPrice = !TextUtils.isEmpty(qaVo.price);
            boolean hasPosition = !TextUtils.isEmpty(qaVo.position);

            if (hasPrice && hasPosition) {
                priceAndPositionText.setVisibility(View.VISIBLE);
                priceAndPositionText.setText(res.getString(R.string.qa_price, qaVo.price)
                        + " " + res.getString(R.string.qa_position, qaVo.position));
            } else if (hasPrice) {
                priceAndPositionText.setVisibility(View.VISIBLE);
                priceAndPositionText.setText(res.getString(R.string.qa_price, qaVo.price));
            } else if (hasPosition) {
                priceAndPositionText.setVisibility(View.VISIBLE);
                priceAndPositionText.setText(res.getString(R.string.qa_position, qaVo.position));
            } else {
                priceAndPositionText.setVisibility(View.GONE);
            }

            question.setText(qaVo.qContent);
            // Both times are rendered by DateTimeUtils.getRelativeTime with the adapter's context.
            asktimeText.setText(DateTimeUtils.getRelativeTime(context, qaVo.qTime));
            answerContentText.setText(qaVo.aContent);
            answertimeText.setText(DateTimeUtils.getRelativeTime(context, qaVo.aTime));
        }

        return convertView;
    }

}
