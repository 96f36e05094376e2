/*
 * Shows one company's listing submission record: name, submission and hearing dates, status,
 * sponsors, business description and a link to the application document. initData fills the fields
 * from the record passed under "data" and adds one tappable row per sponsor. Tapping a sponsor row
 * or the sponsor line starts a sponsor history load through the presenter, which reports back
 * through onSubmittedLoaded or onError to close the progress dialog. Tapping the document link
 * opens it as a PDF and keeps the link disabled until the fragment resumes.
 */
package com.valbetor.ipo.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.DateUtils;
import app.ui.PdfOpener;
import app.ui.UiUtils;
import app.ipo.detail.IpoSubmittedPresent;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoSubmittedListCallback;

/**
 * 已递表详情界面
 */

public class IpoSubmittedDetailFragment extends BaseFragment implements IpoSubmittedListCallback{

    @BindView(R2.id.tv_com_name_title)
    public TextView tvComNameTitle;
    @BindView(R2.id.tv_com_name)
    public TextView tvComName;
    @BindView(R2.id.tv_put_date_title)
    public TextView tvPutDateTitle;
    @BindView(R2.id.tv_put_date)
    public TextView tvPutDate;
    @BindView(R2.id.tv_rec_name_title)
    public TextView tvRecNameTitle;
    @BindView(R2.id.tv_rec_name)
    public TextView tvRecName;
    @BindView(R2.id.tv_status_title)
    public TextView tvStatusTitle;
    @BindView(R2.id.tv_status)
    public TextView tvStatus;
    @BindView(R2.id.tv_pass_date_title)
    public TextView tvPassDateTitle;
    @BindView(R2.id.tv_pass_date)
    public TextView tvPassDate;
    @BindView(R2.id.tv_doc_title)
    public TextView tvDocTitle;
    @BindView(R2.id.tv_doc)
    public TextView tvDoc;
    @BindView(R2.id.tv_com_desc_title)
    public TextView tvComDescTitle;
    @BindView(R2.id.tv_com_desc)
    public TextView tvComDesc;
    @BindView(R2.id.root_view)
    public NestedScrollView rootView;
    @BindView(R2.id.ll_desc_view)
    public LinearLayout descView;
    @BindView(R2.id.ll_rec_layou)
    public LinearLayout recLayout;
    @BindView(R2.id.rl_pass_date)
    public RelativeLayout rlPassDate;
    /**
     * Read from the arguments in initData; every click handler reads from it.
     */
    public IpoSubmittedListVo.ResultBean.ListBean listBean;
    /**
     * Created at most once; initData keeps an existing instance.
     */
    public IpoSubmittedPresent presenter;
    @BindView(R2.id.line_1_1)
    public View line11;
    @BindView(R2.id.line_2_2)
    public View line22;
    @BindView(R2.id.line_3_3)
    public View line33;
    @BindView(R2.id.line_4_4)
    public View line44;
    @BindView(R2.id.line_5_5)
    public View line55;
    @BindView(R2.id.line_6_6)
    public View line66;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_submitted_detail;
    }

    @Override
    public void initData() {
        listBean = (IpoSubmittedListVo.ResultBean.ListBean)getArguments().getSerializable("data");
        tvComName.setText(listBean.getInstitutionName());
        // The pattern given describes the incoming date text that toSlashDate reformats.
        tvPutDate.setText(DateUtils.toSlashDate(listBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss"));
        tvRecName.setText(listBean.getSponsors());
        tvPassDate.setText(DateUtils.toSlashDate(listBean.getPassDate(), "yyyy-MM-dd HH:mm:ss"));
        tvDoc.setText(getString(R.string.IPO118, listBean.getInstitutionName()));
        tvComDesc.setText(listBean.getMajorBusiness());
        // Status 2 selects the passed-hearing label and shows the pass date row. Any other value
        // shows the processing label and hides that row, so the pass date is set but not visible.
        tvStatus.setText(listBean.getSelStatus() == 2 ? R.string.IPO_pass_hearing : R.string.IPO_processing);
        if (listBean.getSelStatus() == 2) {
            rlPassDate.setVisibility(View.VISIBLE);
        } else {
            rlPassDate.setVisibility(View.GONE);
        }
        if (presenter == null) {
            presenter = new IpoSubmittedPresent(this, activity);
        }
        // When sponsors is empty, no rows are added; tvRecName above still receives the full
        // string.
        if (!TextUtils.isEmpty(listBean.getSponsors())) {
            addRecommenders(listBean.getSponsors());
        }
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick({R2.id.tv_rec_name, R2.id.tv_doc})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_rec_name) {
            showProgressDialog();
            // Sends the whole sponsor string, whereas each sponsor row sends only its own name.
            presenter.loadSponsorHistory(listBean.getSponsors());
        } else if (id == R.id.tv_doc) {
            // Disabled before the download starts so repeated taps do not start more downloads;
            // onResume turns it back on.
            tvDoc.setEnabled(false);
            PdfOpener.downloadAndOpen(activity, listBean.getApplicationLink(), getString(R.string.IPO118, listBean.getInstitutionName()));
        }
    }

    @Override
    public void onSubmittedLoaded(IpoSubmittedListVo.ResultBean result) {
        // The loaded data is not shown here. The callback only closes the progress dialog, and it
        // is ignored while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
    }

    @Override
    public void onError(String error) {
        if (activity.isFinishing()) {
            return;
        }
        dismisProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the document link on return; the null check skips this when the field is not
        // bound.
        if (tvDoc != null) {
            tvDoc.setEnabled(true);
        }
    }

    @SuppressLint("RtlHardcoded")
    public final void addRecommenders(String recommenders) {
        // Splits on commas without trimming: "A,B" gives rows "A" and "B", while "A, B" gives "A"
        // and " B" with a leading space. A string with no comma yields a single row.
        String[] nameArray = recommenders.split(",");
        for (String name: nameArray) {
            TextView tvRec = new TextView(activity);
            tvRec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvRec.setTextColor(getResources().getColor(R.color.ipo_link_color));
            tvRec.setText(name);
            tvRec.setMaxLines(1);
            tvRec.setEllipsize(TextUtils.TruncateAt.END);
            // Each row captures its own name and view, so a tap loads history for that sponsor
            // only.
            tvRec.setOnClickListener((view) -> {
                onRecommenderClick(tvRec, name, view);
            });
            tvRec.setGravity(Gravity.RIGHT);
            recLayout.addView(tvRec);
            // The params are read after addView because a new TextView has no layout params until
            // a parent assigns them; before adding, setMargins would be called on null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRec.getLayoutParams();
            // A top margin of 10 dp separates consecutive sponsor rows.
            layoutParams.setMargins(0, UiUtils.dpToPx(activity, 10), 0, 0);
            tvRec.setLayoutParams(layoutParams);
        }
    }

    private void onRecommenderClick(TextView tvRec, String recommenderName, View view) {
        showProgressDialog();
        // The row is disabled for 1000 ms to absorb repeated taps, while the progress dialog stays
        // up until the presenter answers.
        tvRec.setEnabled(false);
        UiUtils.postDelayed(()->{tvRec.setEnabled(true);}, 1000L);
        presenter.loadSponsorHistory(recommenderName);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int descColor = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        // The link color comes from a fixed resource rather than the theme; it matches the color
        // given to sponsor rows in addRecommenders, which this method does not recolor.
        int linkColor = activity.getResources().getColor(R.color.ipo_link_color);
        int dividerColor = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        tvComName.setTextColor(descColor);
        tvPutDate.setTextColor(descColor);
        tvStatus.setTextColor(descColor);
        tvPassDate.setTextColor(descColor);
        tvComDesc.setTextColor(descColor);
        tvRecName.setTextColor(linkColor);
        tvDoc.setTextColor(linkColor);
        line11.setBackgroundColor(dividerColor);
        line22.setBackgroundColor(dividerColor);
        line33.setBackgroundColor(dividerColor);
        line44.setBackgroundColor(dividerColor);
        line55.setBackgroundColor(dividerColor);
        line66.setBackgroundColor(dividerColor);
        tvComNameTitle.setTextColor(titleColor);
        tvPutDateTitle.setTextColor(titleColor);
        tvStatusTitle.setTextColor(titleColor);
        tvPassDateTitle.setTextColor(titleColor);
        tvComDescTitle.setTextColor(titleColor);
        tvRecNameTitle.setTextColor(titleColor);
        tvDocTitle.setTextColor(titleColor);
        rootView.setBackgroundColor(themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager)));
        descView.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
    }
}
