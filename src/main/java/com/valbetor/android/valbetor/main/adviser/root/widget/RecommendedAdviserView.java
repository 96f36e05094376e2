/*
 * Renders a single recommended adviser card: avatar, name, recommendation text and a follow
 * button. The constructors inflate the card layout into the view itself and inject its child
 * views, so the fields are ready before bind is called. bind stores the adviser, and the follow
 * button is then set up in one of two states depending on whether the adviser is already followed.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;

public class RecommendedAdviserView extends RelativeLayout {

    @InjectView(R.id.recommended_adviser_head)
    MarkCircleImageView mAdviserHead;
    @InjectView(R.id.recommended_adviser_name)
    TextView mAdviserName;
    @InjectView(R.id.recommended_adviser_tag_tv)
    TextView mAdviserTag;
    @InjectView(R.id.btn_follow)
    Button btn_follow;

    private SquareIndexVo.RecommendedAdviser adviser;

    /**
     * Uses default_head while loading, for an empty URI and on failure, and caches images in
     * memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    private Context context;

    public RecommendedAdviserView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecommendedAdviserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // which is why ButterKnife can find them on the next line.
        LayoutInflater.from(context).inflate(R.layout.main_recommended_adviser_view, this);
        ButterKnife.inject(this);
    }

    /**
     * The listener is captured in the button's click handler, so a later bind with another
     * listener replaces that handler.
     */
    public void bind(SquareIndexVo.RecommendedAdviser adviser, RecommendedAdviserFlipper.FollowBtnClickListener listener) {
        this.adviser = adviser;
        updateFollowButton(listener);
    }

    public SquareIndexVo.RecommendedAdviser getData() {
        return adviser;
    }

    private void updateFollowButton(final RecommendedAdviserFlipper.FollowBtnClickListener listener) {
        // With a null adviser the card keeps whatever it showed before.
        if (adviser != null) {
            ImageLoader.getInstance().displayImage(adviser.uImg, mAdviserHead, imageOptions);
            mAdviserName.setText(adviser.uName);
            mAdviserTag.setText(adviser.rcmdDesc);
            // TextUtils.equals tolerates a null flag; null or any value other than "Y" counts as
            // not followed.
            if (TextUtils.equals("Y", adviser.isAttentioned)) {
                // A followed adviser gets an outlined button that opens the profile instead of
                // following.
                btn_follow.setText(R.string.qa_satisfy_view_user_info);
                btn_follow.setTextColor(context.getResources().getColor(R.color.main_color));
                btn_follow.setBackgroundResource(R.drawable.shape_orange_border);
                btn_follow.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UserInfoActivity.start(context, adviser.uId);
                    }
                });
            } else {
                // A not-yet-followed adviser gets a filled follow button that reports to the
                // listener and does nothing if the listener is null.
                btn_follow.setText(R.string.fav_add);
                btn_follow.setTextColor(context.getResources().getColor(R.color.white));
                btn_follow.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
                btn_follow.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onFollowClick(adviser);
                        }
                    }
                });
            }
        }
    }

}
