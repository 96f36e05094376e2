/*
 * Shows one viewpoint as a card with author info, title, optional lead image, summary, post time,
 * read count and share, comment and like buttons, all inflated from one layout into this
 * LinearLayout. bindViewPoint fills every view from a BaseViewPoint, adjusts spacing by an item
 * mode and reads extra fields only when the object is a BestViewPoint or a ViewPointVo; refresh
 * repeats the call with the stored mode and item. Each bind creates one click listener that routes
 * taps on five areas to a ViewPointItemListener, passing the card and the item bound at that
 * moment. Separate setters show or hide the user info, the good flag and the button bar without
 * rebinding.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.utils.UIUtil;

public class ViewPointView extends LinearLayout{

    /**
     * Kept so bindViewPoint can format the post time relative to now.
     */
    private Context context;

    /**
     * Last bound item, returned by getViewPoint and rebound by refresh; null after a null bind.
     */
    private BaseViewPoint viewPoint;

    /**
     * Lead image options: cached in memory and on disk, with the same placeholder shown for an
     * empty URL, a failed load and while loading.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.shape_viewpoint_default_img)
            .showImageOnFail(R.drawable.shape_viewpoint_default_img)
            .showImageOnLoading(R.drawable.shape_viewpoint_default_img)
            .build();

    /**
     * Same caching for the author head image, falling back to the default head drawable in all
     * three cases.
     */
    private DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * Receives card clicks; while it is null, taps do nothing.
     */
    private ViewPointItemListener itemListener;

    private LinearLayout viewPointLayout;

    private LinearLayout titleLayout;
    private LinearLayout userInfoLayout;
    private MarkCircleImageView headImage;
    private TextView nameText;
    private TextView adviserTypeText;
    private TextView adviserOrgText;
    private ImageView goodFlagImage;
    private TextView titleText;
    private ImageView firstImage;
    private TextView summaryText;
    private TextView postTimeText;
    private TextView viewCountText;

    private LinearLayout buttonBar;
    private LinearLayout shareLayout;
    private LinearLayout commentLayout;
    private LinearLayout likeLayout;
    private TextView commentCountText;
    private ImageView likeImage;
    private TextView likeCountText;
    private View userInfoDivider;
    private View rootView;

    /**
     * default mode
     */
    private int viewPointMode = 0;

    /**
     * Each callback receives this card and the item from the bind that created the click listener.
     */
    public  interface ViewPointItemListener{
        public void onCommentClick(ViewPointView viewPointView, BaseViewPoint viewPoint);
        public void onShareClick(ViewPointView viewPointView, BaseViewPoint viewPoint);
        public void onLikeClick(ViewPointView viewPointView, BaseViewPoint viewPoint);
        public void onViewPointClick(ViewPointView viewPointView, BaseViewPoint viewPoint);
        public void onHeadClick(ViewPointView viewPointView, BaseViewPoint viewPoint);
    }

    public ViewPointView(Context context) {
        super(context);
        initView(context, null);
    }

    public ViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating with this view as the root attaches the layout's views as children here; each
     * sub-view is then looked up once and cached in a field.
     */
    private void initView(Context context, AttributeSet attrs){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpoint_view, this);
        commentCountText = (TextView)rootView.findViewById(R.id.comment_tv);
        likeImage = (ImageView)rootView.findViewById(R.id.like_img);
        likeCountText = (TextView)rootView.findViewById(R.id.like_tv);
        userInfoDivider = rootView.findViewById(R.id.user_info_divider);
        viewPointLayout = (LinearLayout)rootView.findViewById(R.id.view_point_ll);
        titleLayout = (LinearLayout)rootView.findViewById(R.id.vp_title_ll);
        userInfoLayout = (LinearLayout)rootView.findViewById(R.id.user_info_ll);
        headImage = (MarkCircleImageView)rootView.findViewById(R.id.head_iv);
        nameText = (TextView)rootView.findViewById(R.id.name_tv);
        summaryText = (TextView) rootView.findViewById(R.id.summary_tv);
        adviserTypeText = (TextView)rootView.findViewById(R.id.adviser_type_tv);
        adviserOrgText = (TextView)rootView.findViewById(R.id.adviser_org_tv);
        goodFlagImage = (ImageView)rootView.findViewById(R.id.good_flag);
        titleText = (TextView)rootView.findViewById(R.id.viewpoint_title_tv);
        firstImage = (ImageView)rootView.findViewById(R.id.first_img);
        postTimeText = (TextView)rootView.findViewById(R.id.post_time_tv);
        viewCountText = (TextView)rootView.findViewById(R.id.view_count_tv);

        buttonBar = (LinearLayout)rootView.findViewById(R.id.btn_bar);
        shareLayout = (LinearLayout)rootView.findViewById(R.id.share_ll);
        commentLayout = (LinearLayout)rootView.findViewById(R.id.comment_ll);
        likeLayout = (LinearLayout)rootView.findViewById(R.id.like_ll);
    }

    /**
     * itemMode 0 to 3 picks the spacing; any other value leaves the layout as it was. A null
     * viewPoint hides the card, and binding a non-null one later makes it visible again.
     */
    public void bindViewPoint(int itemMode, BaseViewPoint viewPoint){
        // Mode and item are stored before the null check, so refresh repeats a null bind as well.
        this.viewPointMode = itemMode;
        this.viewPoint = viewPoint;
        if (viewPoint == null)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            // The modes set state that the others do not reset: modes 1 and 3 set a 19sp title and
            // a 24dp summary top margin, mode 0 sets a 16dp title margin, and only mode 3 adds
            // line spacing. A view rebound from mode 1 to mode 2 keeps the 19sp title.
            switch (itemMode){
                case 0:
                    userInfoDivider.setVisibility(VISIBLE);
                    // Changes the left and right padding, sets the top to 0 and keeps the current
                    // bottom padding.
                    viewPointLayout.setPadding(UIUtil.dpToPx(16), 0, UIUtil.dpToPx(16),
                            viewPointLayout.getPaddingBottom());
                    MarginLayoutParams params = (MarginLayoutParams)titleLayout.getLayoutParams();
                    params.topMargin = UIUtil.dpToPx(16);
                    titleLayout.setLayoutParams(params);
                    break;
                case 1:
                    titleText.setTextSize(19);
                    MarginLayoutParams layoutParams = (MarginLayoutParams)summaryText.getLayoutParams();
                    layoutParams.topMargin = UIUtils.dpToPx(24);
                    summaryText.setLayoutParams(layoutParams);
                    userInfoDivider.setVisibility(GONE);
                    viewPointLayout.setPadding(UIUtil.dpToPx(10), 0, UIUtil.dpToPx(10),
                            viewPointLayout.getPaddingBottom());
                    break;
                case 2:
                    userInfoDivider.setVisibility(GONE);
                    viewPointLayout.setPadding(UIUtil.dpToPx(16), 0, UIUtil.dpToPx(16),
                            viewPointLayout.getPaddingBottom());
                    break;
                case 3:
                    titleText.setTextSize(19);
                    MarginLayoutParams layoutParams1 = (MarginLayoutParams)summaryText.getLayoutParams();
                    layoutParams1.topMargin = UIUtils.dpToPx(24);
                    summaryText.setLayoutParams(layoutParams1);
                    summaryText.setLineSpacing(UIUtils.dpToPx(12), 1);
                    userInfoDivider.setVisibility(VISIBLE);
                    viewPointLayout.setPadding(UIUtil.dpToPx(16), 0, UIUtil.dpToPx(16),
                            viewPointLayout.getPaddingBottom());
                    break;
            }
            // Author fields are set only for a BestViewPoint; other types leave the text and image
            // from the previous bind.
            if (viewPoint instanceof BestViewPoint){
                BestViewPoint bestViewPoint = (BestViewPoint)viewPoint;
                ImageLoader.getInstance().displayImage(bestViewPoint.getuImg(), headImage, headImageOptions);
                nameText.setText(bestViewPoint.getuName());
                adviserTypeText.setText(bestViewPoint.getAdviserType());
                // A non-empty org is wrapped in parentheses, so X is shown as (X); a null or empty
                // org clears the text.
                if (!TextUtils.isEmpty(bestViewPoint.getAdviserOrg()))
                    adviserOrgText.setText("(" + bestViewPoint.getAdviserOrg() + ")");
                else
                    adviserOrgText.setText("");
            }
            titleText.setText(viewPoint.getTitle());
            summaryText.setSingleLine(false);
            // valueOf("END") resolves to TruncateAt.END, so a cut summary ends with an ellipsis.
            summaryText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            // Without a lead image the summary may use up to five lines; with one it is cut to
            // three.
            if (TextUtils.isEmpty(viewPoint.getFirstImg())){
                firstImage.setVisibility(GONE);
                summaryText.setMaxLines(5);
            }
            else {
                firstImage.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(viewPoint.getFirstImg(), firstImage, imageOptions);
                summaryText.setMaxLines(3);
            }
            summaryText.setText(viewPoint.getSummary());
            postTimeText.setText(DateTimeUtils.getRelativeTime(context, viewPoint.getViewpointTs()));
            // Concatenating with "" turns the number into text, so setText is not called with a
            // resource id.
            viewCountText.setText(viewPoint.getReadNum() + "");
            // Counts above zero are shown as numbers, and zero or less shows the label string
            // instead: 0 comments shows the comment label, 7 shows 7. Likes follow the same rule.
            if (viewPoint.getCommentNum() > 0)
                commentCountText.setText(viewPoint.getCommentNum() + "");
            else
                commentCountText.setText(R.string.comment_viewpoint);
            if (viewPoint.getLikeNum() > 0)
                likeCountText.setText(viewPoint.getLikeNum() + "");
            else
                likeCountText.setText(R.string.like_viewpoint);

            // The like icon is updated only for a ViewPointVo; other types keep the icon from the
            // previous bind.
            if (viewPoint instanceof ViewPointVo){
                if (((ViewPointVo)viewPoint).isLike())
                    likeImage.setImageResource(R.drawable.like_big_focus);
                else
                    likeImage.setImageResource(R.drawable.like_selector);
            }

            // A new listener on each bind captures this item, so every click reports the item from
            // the latest bind.
            OnClickViewPointListener listener = new OnClickViewPointListener(viewPoint);
            shareLayout.setOnClickListener(listener);
            commentLayout.setOnClickListener(listener);
            likeLayout.setOnClickListener(listener);
            headImage.setOnClickListener(listener);
            viewPointLayout.setOnClickListener(listener);
        }
    }

    /**
     * Hiding also hides the divider, but showing does not bring it back; a later bind in mode 0 or
     * 3 does.
     */
    public void setUserInfoVisible(boolean isVisible){
        if (isVisible)
            userInfoLayout.setVisibility(VISIBLE);
        else {
            userInfoLayout.setVisibility(GONE);
            userInfoDivider.setVisibility(GONE);
        }
    }

    public void setGoodFlagVisible(boolean isVisible){
        if (isVisible)
            goodFlagImage.setVisibility(VISIBLE);
        else
            goodFlagImage.setVisibility(GONE);
    }

    public void setButtonBarVisible(boolean isVisible){
        if (isVisible)
            buttonBar.setVisibility(VISIBLE);
        else
            buttonBar.setVisibility(GONE);
    }

    public void setListener(ViewPointItemListener listener){
        this.itemListener = listener;
    }

    /**
     * Reapplies the stored mode and item, so changes made to the bound object appear on the card.
     */
    public void refresh(){
        bindViewPoint(this.viewPointMode, this.viewPoint);
    }

    public BaseViewPoint getViewPoint(){
        return viewPoint;
    }

    /**
     * Dispatches on the clicked view's id, so one instance serves all five areas; any other id
     * does nothing.
     */
    class OnClickViewPointListener implements OnClickListener{

        private BaseViewPoint viewPoint;

        public OnClickViewPointListener(BaseViewPoint viewPoint) {
            this.viewPoint = viewPoint;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics agent before dispatching it.
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.share_ll:
                    if (itemListener != null)
                        itemListener.onShareClick(ViewPointView.this, viewPoint);
                    break;
                case R.id.comment_ll:
                    if (itemListener != null)
                        itemListener.onCommentClick(ViewPointView.this, viewPoint);
                    break;
                case R.id.like_ll:
                    if (itemListener != null)
                        itemListener.onLikeClick(ViewPointView.this, viewPoint);
                    break;
                case R.id.view_point_ll:
                    if (itemListener != null)
                        itemListener.onViewPointClick(ViewPointView.this, viewPoint);
                    break;
                case R.id.head_iv:
                    if (itemListener != null)
                        itemListener.onHeadClick(ViewPointView.this, viewPoint);
                    break;
            }
        }
    }
}
