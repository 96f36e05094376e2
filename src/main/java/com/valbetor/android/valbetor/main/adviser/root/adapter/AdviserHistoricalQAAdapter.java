/*
 * Binds each row of an adviser's question-and-answer history from AdviserHistoricalQA.QA items
 * held by SimpleBaseAdapter. A row shows an optional stock link, an optional price and position,
 * the question with its time and, when one exists, the first answer with its time and a
 * satisfaction icon. Each optional part is shown or hidden explicitly on every bind, so recycled
 * rows do not carry over another question's state.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserHistoricalQA;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class AdviserHistoricalQAAdapter extends SimpleBaseAdapter {

    public AdviserHistoricalQAAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public Object getItem(int position) {
        return getQa(position);
    }

    /**
     * Typed accessor used by getItem, getItemId and bindView; the cast fails if the list holds
     * other types.
     */
    public AdviserHistoricalQA.QA getQa(int position) {
        return (AdviserHistoricalQA.QA) super.getItem(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the question id as the row id, or -1 when the item at that position is null.
        AdviserHistoricalQA.QA qa = getQa(i);
        return qa != null ? qa.qId : -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adviser_historical_question;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final TextView assetView = (TextView) holder.findView(R.id.item_adviser_historical_question_asset);
        TextView pricePositionView = (TextView) holder.findView(R.id.item_adviser_historical_question_price_position);
        TextView questionView = (TextView) holder.findView(R.id.item_adviser_historical_question_question);
        TextView askTimeView = (TextView) holder.findView(R.id.item_adviser_historical_question_ask_time);
        View dividerView = holder.findView(R.id.item_adviser_historical_question_divider);
        View answerLayoutView = holder.findView(R.id.item_adviser_historical_question_answer_layout);
        TextView answerContentView = (TextView) holder.findView(R.id.item_adviser_historical_question_answer_content);
        TextView answerTimeView = (TextView) holder.findView(R.id.item_adviser_historical_question_answer_time);
        ImageView satisfyIconView = (ImageView) holder.findView(R.id.satisfy_icon);

        // Looked up once for the string formatting below.
        Resources resources = context.getResources();
        final AdviserHistoricalQA.QA qa = getQa(position);

        if (qa != null) {
            // The asset link appears only for questions of type 1 that carry both an asset id and
            // a name. It reads as the name followed by the formatted id in parentheses, and
            // tapping it opens the stock detail screen for that asset with its sType.
            if (qa.qType == 1 && !TextUtils.isEmpty(qa.assetId) && !TextUtils.isEmpty(qa.assetName)) {
                assetView.setText(qa.assetName + "(" + JFDataManager.formatAssetId(qa.assetId) + ")");
                assetView.setVisibility(View.VISIBLE);
                assetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StockDetailFragmentActivity.startWithAsset(context, qa.assetId, qa.assetName, qa.sType);
                    }
                });
            } else {
                // The listener is removed as well as the view hidden, because a recycled row may
                // still hold the link of an earlier stock question.
                assetView.setOnClickListener(null);
                assetView.setVisibility(View.GONE);
            }

            // There are four cases. When both values are present, the price string and the
            // position string are joined by one space. When only one is present, just that string
            // is shown. When neither is present, the view is hidden. Empty strings count as
            // missing.
            boolean hasPrice = !TextUtils.isEmpty(qa.price);
            boolean hasPosition = !TextUtils.isEmpty(qa.position);
            if ((hasPrice && hasPosition)) {
                pricePositionView.setVisibility(View.VISIBLE);
                pricePositionView.setText(resources.getString(R.string.qa_price, qa.price)
                        + " "
                        + resources.getString(R.string.qa_position, qa.position));
            } else if (hasPrice) {
                pricePositionView.setVisibility(View.VISIBLE);
                pricePositionView.setText(resources.getString(R.string.qa_price, qa.price));
            } else if (hasPosition) {
                pricePositionView.setVisibility(View.VISIBLE);
                pricePositionView.setText(resources.getString(R.string.qa_position, qa.position));
            } else {
                pricePositionView.setVisibility(View.GONE);
            }

            questionView.setText(qa.qContent);
            // The ask time and the answer time are both formatted through DateTimeUtils.formatTime
            // with the adapter's context.
            askTimeView.setText(DateTimeUtils.formatTime(context, qa.qTime));

            // Only the first answer in qa.ans is shown, even when there are several.
            if (JFUtils.getSize(qa.ans) > 0) {
                dividerView.setVisibility(View.VISIBLE);
                answerLayoutView.setVisibility(View.VISIBLE);

                AdviserHistoricalQA.QA.Answer answer = qa.ans.get(0);
                answerContentView.setText(answer.aContent);
                answerTimeView.setText(DateTimeUtils.formatTime(context, answer.aTime));

                // isSatisfy 1 shows the satisfied icon, 0 shows the unsatisfied icon, and any
                // other value hides the icon. Visibility is set first so that a recycled, hidden
                // icon reappears for the two known states.
                satisfyIconView.setVisibility(View.VISIBLE);
                if (answer.isSatisfy == 1) {
                    satisfyIconView.setImageResource(R.drawable.ic_qa_state_satisfy);
                } else if (answer.isSatisfy == 0) {
                    satisfyIconView.setImageResource(R.drawable.ic_qa_state_unsatisfy);
                } else {
                    satisfyIconView.setVisibility(View.GONE);
                }
            } else {
                dividerView.setVisibility(View.GONE);
                answerLayoutView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
