/*
 * Shows a stock's rating. onLazyLoad reads the stock passed in the fragment arguments under
 * "data", creates a RatingPresenter on first use, and asks it for the rating by asset id. The
 * answer comes back through onRatingLoaded or onError from IpoStkRatingCallback. A result fills
 * the score counter and the text fields and shows child 0 of each view switcher; an error hides
 * the counter, shows the empty view and shows child 1. Both callbacks read fields that initView
 * binds, so they rely on it having run, and updateTheme recolours those same views.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkRatingVo;
import com.valbetor.ipo.widget.SpinCounterView;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.RatingPresenter;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoStkRatingCallback;

/**
 * 评级
 *
 */
public class IpoStkDetailRatingragment extends IpoBaseStkDetailFragment implements IpoStkRatingCallback {

    @BindView(R.id.scv)
    public SpinCounterView scv;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.tv_warring)
    public TextView tvWarring;
    @BindView(R.id.tv_rating_title)
    public TextView tvRatingTitle;
    @BindView(R.id.tv_comment_title)
    public TextView tvCommentTitle;
    @BindView(R.id.tv_reason_title)
    public TextView tvReasonTitle;
    @BindView(R.id.line_1_1)
    public View line11;
    @BindView(R.id.line_2_2)
    public View line22;
    @BindView(R.id.line_3_3)
    public View line33;
    @BindView(R.id.line_1)
    public View line1;
    @BindView(R.id.line_2)
    public View line2;
    @BindView(R.id.line_3)
    public View line3;
    @BindView(R.id.line_4)
    public View line4;

    @BindView(R.id.rating_empty)
    public EmptyTipsView ratingEmpty;
    @BindView(6970)
    public EmptyTipsView commentReason;
    @BindView(R.id.comment_empty)
    public EmptyTipsView commentEmpty;

    @BindView(R.id.view_switcher_comment)
    public ViewSwitcher viewSwitcherComment;
    @BindView(R.id.view_switcher_reason)
    public ViewSwitcher viewSwitcherReason;

    /**
     * The presenter is created lazily in onLazyLoad and then reused, so later loads share one
     * presenter that has this fragment as its callback.
     */
    public RatingPresenter presenter;

    @Override
    public void onLazyLoad() {
        // If the argument is absent, the host activity is closed and no query is sent.
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (stock == null){
            activity.finish();
            return;
        }

        if (presenter == null) {
            presenter = new RatingPresenter(activity, this);
        }
        //请求股票评级
        presenter.queryRatingStock(stock.getAssetId());
    }

    @Override
    public void onRatingLoaded(IpoStkRatingVo.ResultBeanX.ResultBean result) {
        // The callback can arrive after the activity has started finishing. Returning early skips
        // updating the views of a closing screen.
        if (activity.isFinishing()){
            return;
        }
        // The score is converted to float for the animated counter, and the rate and grade are
        // formatted into string resources.
        scv.showAnimation(((float) result.getScore()));
        scv.setLabelText(getString(R.string.IPO152,result.getRate()));
        tvRecommend.setText(getString(R.string.IPO153,result.getGrade()));
        tvComment.setText(result.getRemark());
        tvReason.setText(result.getRecDesc());
        scv.setVisibility(View.VISIBLE);
        ratingEmpty.setVisibility(View.GONE);
        // Both sections switch to child 0, the opposite of onError's child 1. The two callbacks
        // must stay in step with the order of children in the layout.
        viewSwitcherComment.setDisplayedChild(0);
        viewSwitcherReason.setDisplayedChild(0);

    }

    @Override
    public void onError(String msg) {
        if (activity.isFinishing()){
            return;
        }
        // A null or empty message skips the toast, but the screen still switches to its empty
        // state.
        if (!TextUtils.isEmpty(msg)){
            ToastHelper.showToastText(activity, msg);
        }
        scv.setVisibility(View.GONE);
        ratingEmpty.setVisibility(View.VISIBLE);
        viewSwitcherComment.setDisplayedChild(1);
        viewSwitcherReason.setDisplayedChild(1);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_rating;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The counter is styled once at bind time. updateTheme later overrides its text colour, so
        // the black set here applies only until theming runs.
        scv.setFormat("%1$.2f");
        scv.setTextSize(120.0f);
        scv.setTextColor(Color.BLACK);
        // The inherited contentView is pointed at the inner root_view2, not at rootView itself.
        this.contentView = rootView.findViewById(R.id.root_view2);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Three colours resolve against the IPO theme resource from IpoApplyNoteHelper, and the
        // divider colour resolves against the common theme resource from UiUtils. warringColor
        // comes from a fixed colour resource and does not change with the theme.
        int titleColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int textColor = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        int textBackColor = themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager));
        int lineColor = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        int warringColor = getResources().getColor(R.color.com_main_b_color);

        tvRatingTitle.setTextColor(textColor);
        tvCommentTitle.setTextColor(textColor);
        tvReasonTitle.setTextColor(textColor);
        tvReason.setTextColor(textColor);
        line1.setBackgroundColor(textBackColor);
        line2.setBackgroundColor(textBackColor);
        line3.setBackgroundColor(textBackColor);
        line4.setBackgroundColor(textBackColor);
        line11.setBackgroundColor(lineColor);
        line22.setBackgroundColor(lineColor);
        line33.setBackgroundColor(lineColor);
        tvWarring.setTextColor(titleColor);
        tvWarring.setBackgroundColor(textBackColor);
        scv.setTextColor(textColor);
        scv.setLabelTextColor(titleColor);
        tvRecommend.setTextColor(warringColor);
        tvComment.setTextColor(warringColor);
        // Each empty view first has the theme applied, then gets the same title-area background
        // colour.
        ratingEmpty.applyTheme(themeManager);
        ratingEmpty.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        commentReason.applyTheme(themeManager);
        commentReason.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        commentEmpty.applyTheme(themeManager);
        commentEmpty.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
    }
}
