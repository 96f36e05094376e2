/*
 * Card widget that shows one viewpoint: author head, name, adviser type and organisation, title,
 * summary, first image, relative post time, read, comment and like counts, and a follow button.
 * Every constructor inflates the layout and resolves the child views in init. bindData then fills
 * them from a BaseViewPoint and attaches the click handlers. The shared click listener reads
 * whichever item was bound last, while the follow handler keeps the item it was created with. Most
 * views are written on every bind, so a rebound card does not keep stale values.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointDetailActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

public class BestViewPointView extends LinearLayout {

    private Context context;
    private RelativeLayout userInfoLayout;
    private TextView nameText;
    private TextView hintText;
    private TextView adviserOrgText;
    private MarkCircleImageView headImage;
    private ImageView goodFlag;
    private TextView titleText;
    private TextView summaryText;
    private ImageView firstImage;
    private TextView postTimeText;
    private LinearLayout btnBar;
    private LinearLayout shareLayout;
    private LinearLayout commentLayout;
    private LinearLayout likeLayout;
    private ImageView likeImage;
    private TextView commentText;
    private TextView likeText;
    private View userInfoDivider;
    private TextView focusText;

    /**
     * Filled by ButterKnife.inject in init, so they are null until init runs and their ids must
     * stay in the layout.
     */
    @InjectView(R.id.comment_count_tv)
    TextView mCommentCountTv;
    @InjectView(R.id.like_count_tv)
    TextView mLikeCountTv;
    @InjectView(R.id.view_count_tv)
    TextView mViewCountTv;

    private LinearLayout viewPointLayout;
    private LinearLayout titleLayout;

    /**
     * Last item passed to bindData, including null; OnClickViewPointListener reads it at click
     * time.
     */
    private BaseViewPoint viewPoint;

    /**
     * Shows the viewpoint placeholder while loading, for an empty URL and on failure, and caches
     * results in memory and on disk.
     */
    private DisplayImageOptions firstImageOptions = new DisplayImageOptions.Builder().
            cacheInMemory(true).
            cacheOnDisk(true).
            showImageForEmptyUri(R.drawable.shape_viewpoint_default_img).
            showImageOnFail(R.drawable.shape_viewpoint_default_img).
            showImageOnLoading(R.drawable.shape_viewpoint_default_img).
            build();

    /**
     * Same caching as the first image, with the default head standing in for every missing or
     * failed avatar.
     */
    private DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder().
            cacheInMemory(true).
            cacheOnDisk(true).
            showImageForEmptyUri(R.drawable.default_head).
            showImageOnFail(R.drawable.default_head).
            showImageOnLoading(R.drawable.default_head).
            build();

    /**
     * Layout variant from the last bindData; only 1 and 2 change the padding, and 2 is the
     * starting value.
     */
    private int viewPointType = 2;

    public BestViewPointView(Context context) {
        super(context);
        init(context, null);
    }

    public BestViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BestViewPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so every
     * findViewById below searches those children. ButterKnife.inject must come after the
     * inflation, because it looks up the annotated ids among them.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_best_view_point, this);
        ButterKnife.inject(this);
        commentText = (TextView)view.findViewById(R.id.comment_tv);
        likeImage = (ImageView)view.findViewById(R.id.like_img);
        likeText = (TextView)view.findViewById(R.id.like_tv);
        userInfoDivider = view.findViewById(R.id.user_info_divider);
        viewPointLayout = (LinearLayout)view.findViewById(R.id.view_point_ll);
        titleLayout = (LinearLayout)view.findViewById(R.id.vp_title_ll);
        userInfoLayout = (RelativeLayout)view.findViewById(R.id.user_info_ll);
        headImage = (MarkCircleImageView)view.findViewById(R.id.head_iv);
        nameText = (TextView)view.findViewById(R.id.name_tv);
        summaryText = (TextView)view.findViewById(R.id.summary_tv);
        hintText = (TextView)view.findViewById(R.id.adviser_type_tv);
        adviserOrgText = (TextView) view.findViewById(R.id.adviser_org_tv);
        goodFlag = (ImageView)view.findViewById(R.id.good_flag);
        titleText = (TextView)view.findViewById(R.id.viewpoint_title_tv);
        firstImage = (ImageView)view.findViewById(R.id.first_img);
        postTimeText = (TextView)view.findViewById(R.id.post_time_tv);
        mViewCountTv = (TextView)view.findViewById(R.id.view_count_tv);
        btnBar = (LinearLayout)view.findViewById(R.id.btn_bar);
        shareLayout = (LinearLayout)view.findViewById(R.id.share_ll);
        commentLayout = (LinearLayout)view.findViewById(R.id.comment_ll);
        likeLayout = (LinearLayout)view.findViewById(R.id.like_ll);
        focusText = (TextView) view.findViewById(R.id.adviser_focus);
    }

    /**
     * A null item hides the whole card; a later non-null bind shows it again.
     */
    public void bindData(int viewPointType, final BaseViewPoint vp) {
        // Type and item are stored before the null check, so a null bind also clears the item the
        // click listener sees.
        this.viewPointType = viewPointType;
        this.viewPoint = vp;
        if (vp == null) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        // Horizontal padding depends on the variant: UIUtil.dpToPx(14) on each side for type 1 and
        // dpToPx(16) for type 2, with top 0 and the bottom kept. Any other type leaves the padding
        // as the previous bind set it.
        switch (viewPointType) {
            case 1:
                viewPointLayout.setPadding(UIUtil.dpToPx(14.0F), 0, UIUtil.dpToPx(14.0F), viewPointLayout.getPaddingBottom());
                break;
            case 2:
                viewPointLayout.setPadding(UIUtil.dpToPx(16.0F), 0, UIUtil.dpToPx(16.0F), viewPointLayout.getPaddingBottom());
                break;
        }

        // Only ViewPointVo items carry a selection flag; for other types the good flag keeps
        // whatever visibility an earlier bind left.
        if (vp instanceof ViewPointVo) {
            setGoodFlagVisible(((ViewPointVo)vp).isSelection());
        }

        // 加载图片
        ImageLoader.getInstance().displayImage(vp.getuImg(), headImage, headImageOptions);
        nameText.setText(vp.getuName());
        hintText.setText(vp.getAdviserType());
        // An empty organisation clears the text so a rebound card drops the previous author's
        // organisation; a non-empty one is wrapped in the string_in_brackets format.
        if (!TextUtils.isEmpty(vp.getAdviserOrg())) {
            adviserOrgText.setText(UIUtils.getString(R.string.string_in_brackets, vp.getAdviserOrg()));
        } else {
            adviserOrgText.setText("");
        }
        titleText.setText(vp.getTitle());
        String summary = StringUtils.compressBlankLines(vp.getSummary());
        // When the summary from StringUtils.compressBlankLines is empty, the view is hidden and
        // its space is removed from the card.
        if (!TextUtils.isEmpty(summary)) {
            summaryText.setVisibility(VISIBLE);
            summaryText.setText(summary);
        } else {
            summaryText.setVisibility(GONE);
        }

        // Without a first image URL the image view is hidden, rather than showing the empty-URL
        // placeholder.
        if (TextUtils.isEmpty(vp.getFirstImg())) {
            firstImage.setVisibility(GONE);
        } else {
            firstImage.setVisibility(VISIBLE);
            // 第一张图片
            ImageLoader.getInstance().displayImage(vp.getFirstImg(), firstImage, firstImageOptions);
        }
        postTimeText.setText(DateTimeUtils.getRelativeTime(this.context, vp.getViewpointTs()));
        mViewCountTv.setText(String.valueOf(vp.getReadNum()));

        // The count views always show the raw numbers. The action bar labels below show a number
        // only when it is positive: a comment count of 0 shows the comment_viewpoint text, and 3
        // shows "3".
        mCommentCountTv.setText(String.valueOf(vp.getCommentNum()));
        mLikeCountTv.setText(String.valueOf(vp.getLikeNum()));
        if (vp.getCommentNum() > 0) {
            commentText.setText(String.valueOf(vp.getCommentNum()));
        } else {
            commentText.setText(R.string.comment_viewpoint);
        }
        if (vp.getLikeNum() > 0) {
            likeText.setText(String.valueOf(vp.getLikeNum()));
        } else {
            likeText.setText(R.string.like_viewpoint);
        }
        // The like icon follows the liked state only for ViewPointVo items; other types keep the
        // icon from the previous bind.
        if (vp instanceof ViewPointVo) {
            if (((ViewPointVo)vp).isLike()) {
                likeImage.setImageResource(R.drawable.like_big_focus);
            } else {
                likeImage.setImageResource(R.drawable.like_selector);
            }
        }
        // The new listener holds no item of its own, so it acts on getViewPoint() at click time.
        OnClickViewPointListener listener = new OnClickViewPointListener();
        shareLayout.setOnClickListener(listener);
        commentLayout.setOnClickListener(listener);
        likeLayout.setOnClickListener(listener);
        headImage.setOnClickListener(listener);
        viewPointLayout.setOnClickListener(listener);

        // "Y" marks the author as already followed, so the button turns gray and is disabled. A
        // disabled view delivers no clicks, so a handler left from an earlier bind stays silent.
        if ("Y".equals(vp.getIsAttentioned())) {
            focusText.setText(R.string.fav_cancle);
            focusText.setTextColor(context.getResources().getColor(R.color.main_gray_color));
            focusText.setBackgroundResource(R.drawable.bg_gray_circle_corners);
            focusText.setEnabled(false);
        } else {
            focusText.setText(R.string.fav_add);
            focusText.setTextColor(context.getResources().getColor(R.color.white));
            focusText.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
            focusText.setEnabled(true);
            // A handler is set only in the unfollowed branch; a later bind with an unfollowed item
            // replaces it.
            focusText.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AdviserManager adviserManager = new AdviserManager(context);
                    // The author id is taken from the item this listener was bound with.
                    adviserManager.buildFansRelations(context, vp.getuId(), "", "", -1L, new IBuildFansRelation() {
                        @Override
                        public void showBuilding() {
                            // On success the item is marked followed and an AdviserEvent with the
                            // author id is posted on the default EventBus. The button itself is
                            // restyled only when bindData runs again and reads the new flag.
                            CommonUtils.showToast(context, "关注成功");
                            vp.setIsAttentioned("Y");
                            EventBus.getDefault().post(new AdviserEvent(14, 0, vp.getuId()));
                        }

                        @Override
                        public void showBuildError(int errorCode, String errorMsg) {

                        }

                        @Override
                        public void showFollowError(int errorCode, String errorMsg) {

                        }

                        @Override
                        public void showUnfollowError(int errorCode, String errorMsg) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Hiding removes both the user info block and its divider; showing makes only the block
     * visible again and leaves the divider as it was.
     */
    public void setUserInfoVisible(boolean isVisible) {
        if (isVisible) {
            userInfoLayout.setVisibility(VISIBLE);
        } else {
            userInfoLayout.setVisibility(GONE);
            userInfoDivider.setVisibility(GONE);
        }
    }

    public void setGoodFlagVisible(boolean isVisible) {
        if (isVisible) {
            goodFlag.setVisibility(VISIBLE);
        } else {
            goodFlag.setVisibility(GONE);
        }
    }

    public void setBtnBarVisible(boolean isVisible) {
        if (isVisible) {
            btnBar.setVisibility(VISIBLE);
        } else {
            btnBar.setVisibility(GONE);
        }
    }

    public BaseViewPoint getViewPoint() {
        return this.viewPoint;
    }

    /**
     * Shared by the card body, head image, share, comment and like views. Only the card body and
     * head image ids are handled, so taps on the others do nothing here.
     */
    class OnClickViewPointListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Each click is reported to VdsAgent first, before the switch decides what to open.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.view_point_ll:
                    // A card bound with null keeps no item, and this check stops navigation in
                    // that case.
                    if (getViewPoint() != null) {
                        ViewPointDetailActivity.start(context, getViewPoint().getViewpointId());
                    }
                    break;
                case R.id.head_iv:
                    if (getViewPoint() != null) {
                        UserInfoActivity.start(context, getViewPoint().getuId());
                    }
                    break;
            }
        }
    }
}
