/*
 * Inflates a view-point card layout into this LinearLayout and holds references to its parts:
 * comment and like counts, an author header with avatar, name, summary, adviser type and
 * organisation, a featured flag, a title, a cover image, the post time, a view count and a bottom
 * share, comment and like bar. All three constructors call initView, so every field is bound
 * before the constructor returns. The code shown here fills none of these views and never assigns
 * viewPoint.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.find.R;
import com.valbetor.userlib.bean.BaseViewPoint;

public class ViewPointView extends LinearLayout{
    /**
     * Holds the value returned by inflate with this as root, which is this ViewPointView itself
     * rather than the layout's top element.
     */
    public View rootView;
    // 评论数目
    public TextView commentText;
    public ImageView likeImage;
    // 点赞
    public TextView likeText;
    //两个界面间的分割线
    public View divider;
    public LinearLayout titleLayout;
    public LinearLayout userInfoLayout;
    //观点视图
    public LinearLayout viewPointLayout;
    // 用户头像
    public MarkCircleImageView headImage;
    // 昵称
    public TextView nameText;
    // 简介
    public TextView summaryText;
    // 分析师类型
    public TextView adviserTypeText;
    // 所在机构
    public TextView adviserOrgText;
    // 精选标志
    public ImageView goodFlag;
    public Context context;
    public TextView titleText;
    //显示提取封面
    public ImageView firstImage;
    //发布时间
    public TextView postTimeText;
    //浏览次数
    public TextView viewCountText;

    //底部按钮栏
    public LinearLayout buttonBar;
    //分享按钮
    public LinearLayout shareLayout;
    //评论按钮
    public LinearLayout commentLayout;
    //点赞按钮
    public LinearLayout likeLayout;

    public ViewPointListener listener;

    /**
     * Never assigned in this class, so getViewPoint returns null unless something sets the public
     * field.
     */
    public BaseViewPoint viewPoint;
    public int defaultIndex = 0;
    /**
     * Declares no methods, so setListener only stores the instance, and nothing in this class
     * calls it.
     */
    public interface ViewPointListener{

    }

    public ViewPointView(Context context) {
        super(context);
        initView(context,null);
    }

    public ViewPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ViewPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * Must run exactly once per instance, because each call attaches another copy of the layout;
     * any id missing from find_viewpoint_view leaves its field null.
     */
    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // With a non-null root, inflate attaches the layout to this view, so the lookups below
        // search the new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.find_viewpoint_view, this);
        /*底部评论信息*/
        commentText = rootView.findViewById(R.id.comment_tv);
        likeImage = rootView.findViewById(R.id.like_img);
        likeText = rootView.findViewById(R.id.like_tv);
        divider = rootView.findViewById(R.id.user_info_divider);
        viewPointLayout = rootView.findViewById(R.id.view_point_ll);
        /*观点视图*/
        titleLayout = rootView.findViewById(R.id.vp_title_ll);
        userInfoLayout = rootView.findViewById(R.id.user_info_ll);
        headImage = rootView.findViewById(R.id.head_iv);
        nameText = rootView.findViewById(R.id.name_tv);
        summaryText = rootView.findViewById(R.id.summary_tv);
        adviserTypeText = rootView.findViewById(R.id.adviser_type_tv);
        adviserOrgText = rootView.findViewById(R.id.adviser_org_tv);
        goodFlag = rootView.findViewById(R.id.good_flag);
        titleText = rootView.findViewById(R.id.viewpoint_title_tv);
        firstImage = rootView.findViewById(R.id.first_img);
        postTimeText = rootView.findViewById(R.id.post_time_tv);
        viewCountText = rootView.findViewById(R.id.view_count_tv);

        //底部按钮栏
        buttonBar = rootView.findViewById(R.id.btn_bar);
        shareLayout = rootView.findViewById(R.id.share_ll);
        commentLayout = rootView.findViewById(R.id.comment_ll);
        likeLayout = rootView.findViewById(R.id.like_ll);

    }

    public BaseViewPoint getViewPoint() {
        return viewPoint;
    }

    public void setListener(ViewPointListener listener) {
        this.listener = listener;
    }

}
