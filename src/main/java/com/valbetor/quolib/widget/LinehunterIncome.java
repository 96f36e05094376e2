package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.TriangleIndicatorView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

public class LinehunterIncome extends LinearLayout {

    /**
     * ButterKnife annotations take R2 ids.
     */
    @BindView(R2.id.tv_income)
    public TextView tvIncome;
    @BindView(R2.id.income_ratio)
    public RatioView incomeRatio;
    @BindView(R2.id.tv_income_min)
    public TextView tvIncomeMin;
    @BindView(R2.id.tv_income_max)
    public TextView tvIncomeMax;
    @BindView(R2.id.triangle_view)
    public TriangleIndicatorView triangleView;

    public Context context;
    /**
     * This constructor skips initView, so all bound fields stay null when the view is built from
     * code with only a context.
     */
    public LinehunterIncome(Context context) {
        super(context);
    }

    public LinehunterIncome(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The layout is inflated into this view and then bound. Binding fails if any annotated id is
     * missing from the layout.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_linehunter_income, this);
        ButterKnife.bind(this, view);
    }
}
