package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.find.R;
import com.valbetor.userlib.bean.BaseViewPoint;

/**
 * One viewpoint of a user page's list: the author (hidden with showUserInfo(false)), the
 * selection flag ("good", hidden unless showGoodFlag(true)), the title and summary, and a bar
 * with the like and comment counts (hidden with showBtnBar(false)).
 */
public class BestViewPointView extends LinearLayout {

    private final TextView userText;
    private final TextView goodFlag;
    private final TextView titleText;
    private final TextView summaryText;
    private final TextView btnBar;

    public BestViewPointView(Context context) {
        this(context, null);
    }

    public BestViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        userText = addText(context);
        goodFlag = addText(context);
        goodFlag.setText(R.string.find_good_view_point);
        goodFlag.setVisibility(GONE);
        titleText = addText(context);
        summaryText = addText(context);
        btnBar = addText(context);
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** size: how many rows the list holds; a null viewpoint shows an empty view. */
    public void setData(int size, BaseViewPoint viewPoint) {
        if (viewPoint == null) {
            userText.setText("");
            titleText.setText("");
            summaryText.setText("");
            btnBar.setText("");
            return;
        }
        userText.setText(viewPoint.getuName());
        titleText.setText(viewPoint.getTitle());
        summaryText.setText(viewPoint.getSummary());
        btnBar.setText(getContext().getString(R.string.find_view_point_like_comment_num,
                String.valueOf(viewPoint.getLikeNum()), String.valueOf(viewPoint.getCommentNum())));
    }

    public void showGoodFlag(boolean show) {
        goodFlag.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBtnBar(boolean show) {
        btnBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showUserInfo(boolean show) {
        userText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
