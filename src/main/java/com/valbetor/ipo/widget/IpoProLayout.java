/*
 * Draws a five-step progress indicator: each step is a card dot with an inner view, and four lines
 * join neighbouring dots. init inflates the layout into this FrameLayout, resolves three colours
 * once and shows every dot and line. setProgress(n) then recolours the first n steps as reached
 * and the rest as pending, and setShowPoint(n) can shrink the bar to its first n steps by hiding
 * the others. The two calls change different properties (colour versus visibility), so they can be
 * made in either order.
 */
package com.valbetor.ipo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valbetor.quolib.R;

import app.ipo.apply.IpoApplyNoteHelper;
import app.theme.ThemeManager;

/**
 * All three constructors go through init, so every field below is set before any public method can
 * run, however the view is created.
 */
public class IpoProLayout extends FrameLayout {

    private Context mContext;
    /**
     * The outer dot of each step; its card background colour marks whether the step is reached.
     */
    private CardView proPoint1,proPoint2,proPoint3,proPoint4,proPoint5;
    /**
     * Inner view of each step, paired by number with the card above (proPoint3_3 belongs to
     * proPoint3); reached steps get the ipo_progress_bg drawable, pending ones a flat colour.
     */
    private View proPoint1_1,proPoint2_2,proPoint3_3,proPoint4_4,proPoint5_5;
    /**
     * proLineN joins dot N to dot N+1, which is why there are four lines for five dots.
     */
    private View proLine1,proLine2,proLine3,proLine4;
    /**
     * unC is the pending colour, outProC the reached-dot colour and proC the reached-line colour;
     * all three are read once in init and reused by every setProgress call.
     */
    private int unC, outProC, proC;

    public IpoProLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IpoProLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IpoProLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, caches the child views and makes every dot and line visible, which is
     * the state setShowPoint returns to when it gets a value outside 2 to 4.
     */
    private void init(Context context){
        mContext = context;
        ThemeManager myTheme = ThemeManager.getInstance();

        // Both theme colours are looked up with the same theme resource from IpoApplyNoteHelper,
        // so they follow the current theme as it is when the view is built.
        unC = myTheme.getColor(mContext, R.attr.ipo_pro_line_color, IpoApplyNoteHelper.getThemeRes(myTheme));
        outProC = myTheme.getColor(mContext,R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(myTheme));
        // Unlike the two colours above, this one is a fixed colour resource and does not go
        // through ThemeManager.
        proC = mContext.getResources().getColor(R.color.app_main_btn_bg);

        // Passing this as the root attaches the inflated content straight to this FrameLayout, so
        // view here is this layout and the findViewById calls search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.ipo_profile_progress_view, this);

        proPoint1 = view.findViewById(R.id.pro_point_1);
        proPoint1_1 = view.findViewById(R.id.pro_point_1_1);
        proLine1 = view.findViewById(R.id.pro_line_1);
        proPoint2 = view.findViewById(R.id.pro_point_2);
        proPoint2_2 = view.findViewById(R.id.pro_point_2_2);
        proLine2 = view.findViewById(R.id.pro_line_2);

        proPoint3 = view.findViewById(R.id.pro_point_3);
        proPoint3_3 = view.findViewById(R.id.pro_point_3_3);
        proLine3 = view.findViewById(R.id.pro_line_3);
        proPoint4 = view.findViewById(R.id.pro_point_4);
        proPoint4_4 = view.findViewById(R.id.pro_point_4_4);
        proLine4 = view.findViewById(R.id.pro_line_4);
        proPoint5 = view.findViewById(R.id.pro_point_5);
        proPoint5_5 = view.findViewById(R.id.pro_point_5_5);

        // Every dot and line starts visible, so a view that never calls setShowPoint shows all
        // five steps.
        proPoint1.setVisibility(View.VISIBLE);
        proPoint2.setVisibility(View.VISIBLE);
        proPoint3.setVisibility(View.VISIBLE);
        proPoint4.setVisibility(View.VISIBLE);
        proPoint5.setVisibility(View.VISIBLE);

        proLine1.setVisibility(View.VISIBLE);
        proLine2.setVisibility(View.VISIBLE);
        proLine3.setVisibility(View.VISIBLE);
        proLine4.setVisibility(View.VISIBLE);
    }

    public void setProgress(int proNum){
        switch (proNum){
            case 1:
                proPoint1.setCardBackgroundColor(outProC);
                proPoint1_1.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));

                // With only step 1 reached, no line has both of its ends reached, so all four
                // lines are pending.
                proLine1.setBackgroundColor(unC);
                proLine2.setBackgroundColor(unC);
                proLine3.setBackgroundColor(unC);
                proLine4.setBackgroundColor(unC);

                proPoint2.setCardBackgroundColor(unC);
                proPoint2_2.setBackgroundColor(unC);
                proPoint3.setCardBackgroundColor(unC);
                proPoint3_3.setBackgroundColor(unC);
                proPoint4.setCardBackgroundColor(unC);
                proPoint4_4.setBackgroundColor(unC);
                proPoint5.setCardBackgroundColor(unC);
                proPoint5_5.setBackgroundColor(unC);
                break;
            case 2:
                proPoint1.setCardBackgroundColor(outProC);
                proPoint1_1.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint2.setCardBackgroundColor(outProC);
                proPoint2_2.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));

                proLine1.setBackgroundColor(proC);
                proLine2.setBackgroundColor(unC);
                proLine3.setBackgroundColor(unC);
                proLine4.setBackgroundColor(unC);

                proPoint3.setCardBackgroundColor(unC);
                proPoint3_3.setBackgroundColor(unC);
                proPoint4.setCardBackgroundColor(unC);
                proPoint4_4.setBackgroundColor(unC);
                proPoint5.setCardBackgroundColor(unC);
                proPoint5_5.setBackgroundColor(unC);
                break;
            case 3:
                proPoint1.setCardBackgroundColor(outProC);
                proPoint1_1.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint2.setCardBackgroundColor(outProC);
                proPoint2_2.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint3.setCardBackgroundColor(outProC);
                proPoint3_3.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));

                proLine1.setBackgroundColor(proC);
                proLine2.setBackgroundColor(proC);
                proLine3.setBackgroundColor(unC);
                proLine4.setBackgroundColor(unC);

                proPoint4.setCardBackgroundColor(unC);
                proPoint4_4.setBackgroundColor(unC);
                proPoint5.setCardBackgroundColor(unC);
                proPoint5_5.setBackgroundColor(unC);
                break;
            case 4:
                proPoint1.setCardBackgroundColor(outProC);
                proPoint1_1.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint2.setCardBackgroundColor(outProC);
                proPoint2_2.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint3.setCardBackgroundColor(outProC);
                proPoint3_3.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint4.setCardBackgroundColor(outProC);
                proPoint4_4.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));

                proLine1.setBackgroundColor(proC);
                proLine2.setBackgroundColor(proC);
                proLine3.setBackgroundColor(proC);
                proLine4.setBackgroundColor(unC);

                proPoint5.setCardBackgroundColor(unC);
                proPoint5_5.setBackgroundColor(unC);
                break;
            case 5:
                proPoint1.setCardBackgroundColor(outProC);
                proPoint1_1.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint2.setCardBackgroundColor(outProC);
                proPoint2_2.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint3.setCardBackgroundColor(outProC);
                proPoint3_3.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint4.setCardBackgroundColor(outProC);
                proPoint4_4.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));
                proPoint5.setCardBackgroundColor(outProC);
                proPoint5_5.setBackground(mContext.getResources().getDrawable(R.drawable.ipo_progress_bg));

                // At 5 every step is reached, so no view keeps the pending colour.
                proLine1.setBackgroundColor(proC);
                proLine2.setBackgroundColor(proC);
                proLine3.setBackgroundColor(proC);
                proLine4.setBackgroundColor(proC);
                break;
        }
    }

    /**
     * Shows only the first i dots and the i minus 1 lines between them, hiding the rest with GONE
     * so they take no space. Only 2, 3 and 4 are handled; any other value, including 5, changes
     * nothing, so the bar returns to five steps only if the view is rebuilt. Hidden steps still
     * get recoloured by setProgress.
     */
    public void setShowPoint(int i){
        switch (i){
            case 2:
                proPoint1.setVisibility(View.VISIBLE);
                proPoint2.setVisibility(View.VISIBLE);
                proPoint3.setVisibility(View.GONE);
                proPoint4.setVisibility(View.GONE);
                proPoint5.setVisibility(View.GONE);

                proLine1.setVisibility(View.VISIBLE);
                proLine2.setVisibility(View.GONE);
                proLine3.setVisibility(View.GONE);
                proLine4.setVisibility(View.GONE);
                break;
            case 3:
                proPoint1.setVisibility(View.VISIBLE);
                proPoint2.setVisibility(View.VISIBLE);
                proPoint3.setVisibility(View.VISIBLE);
                proPoint4.setVisibility(View.GONE);
                proPoint5.setVisibility(View.GONE);

                proLine1.setVisibility(View.VISIBLE);
                proLine2.setVisibility(View.VISIBLE);
                proLine3.setVisibility(View.GONE);
                proLine4.setVisibility(View.GONE);
                break;
            case 4:
                proPoint1.setVisibility(View.VISIBLE);
                proPoint2.setVisibility(View.VISIBLE);
                proPoint3.setVisibility(View.VISIBLE);
                proPoint4.setVisibility(View.VISIBLE);
                proPoint5.setVisibility(View.GONE);

                proLine1.setVisibility(View.VISIBLE);
                proLine2.setVisibility(View.VISIBLE);
                proLine3.setVisibility(View.VISIBLE);
                proLine4.setVisibility(View.GONE);
                break;
        }
    }
}
