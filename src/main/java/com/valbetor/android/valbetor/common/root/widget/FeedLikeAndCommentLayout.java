/*
 * Shows a post's likes and comments as two stacked sections, each backed by its own RecyclerView
 * and adapter. The views and adapters are wired up in onFinishInflate, which the framework calls
 * after XML inflation and which the one-argument constructor calls itself.
 * setOnClickCommentListener and setData use the adapters, so that setup must run first. setData
 * hides the whole layout when both lists are empty; otherwise it hides or fills each section,
 * capping likes at ten unless all of them are requested. The inner CustomDecoration draws divider
 * lines between comment rows.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.android.valbetor.circle.root.adapter.CircleLikeRecyclerAdapter;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;

import java.util.ArrayList;
import java.util.List;

public class FeedLikeAndCommentLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private RecyclerView likeRecyclerView;
    private LinearLayout likesContainer;
    private LinearLayout commentsContainer;
    private List<ViewGroup> viewGroups = new ArrayList<>(3);

    private RecyclerView commentRecyclerView;

    /**
     * Kept here for the click handlers and also handed to the comment adapter.
     */
    private CircleCommentRecyclerAdapter.OnClickLikeCommentListener listener;

    private Context context;
    private CircleCommentRecyclerAdapter commentAdapter;
    private CircleLikeRecyclerAdapter likeAdapter;

    public FeedLikeAndCommentLayout(Context context) {
        super(context);
        init();
        // The framework does not call onFinishInflate for a view built in code, so it is called
        // here to find the child views and create the adapters.
        onFinishInflate();
    }

    public FeedLikeAndCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnClickCommentListener(CircleCommentRecyclerAdapter.OnClickLikeCommentListener listener) {
        this.listener = listener;
        // Must run after onFinishInflate, because commentAdapter is null until then.
        commentAdapter.setOnClickLikeCommentListener(listener);
    }

    public void checkChildren() {
        if(viewGroups != null && viewGroups.size() < 1) {

        }
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_item_like_comment, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        commentRecyclerView = (RecyclerView) findViewById(R.id.circles_comment_recyclerview);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // A padding of 0 makes the divider span the full width and leaves the fill paint unused.
        RecyclerView.ItemDecoration decoration = new CustomDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.shape_vertical_linear_layout_divider, 0);
        commentRecyclerView.addItemDecoration(decoration);
        commentAdapter = new CircleCommentRecyclerAdapter(context);
        commentRecyclerView.setAdapter(commentAdapter);

        commentsContainer = (LinearLayout) findViewById(R.id.ll_circle_comments);

        likesContainer = (LinearLayout) findViewById(R.id.ll_circle_likes);

        initLikes();
    }

    private void initLikes() {
        likeRecyclerView = (RecyclerView) findViewById(R.id.circles_like_recyclerview);
        // Likes flow left to right and wrap onto new rows as the width runs out, aligned to the
        // start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        likeRecyclerView.setLayoutManager(flexboxLayoutManager);
        likeAdapter = new CircleLikeRecyclerAdapter(context);
        likeRecyclerView.setAdapter(likeAdapter);
    }

    public void setData(List<CircleComment> likes, boolean showAllLikes, List<CircleComment> comments, boolean showAllComments) {
        // Null and empty lists are treated the same. When both are empty the sections are not
        // updated, so the adapters keep whatever they held before.
        if ((likes == null || likes.size() == 0) && (comments == null || comments.size() == 0)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            updateLikes(likes, showAllLikes);
            updateComments(comments);
        }
    }

    private void updateLikes(List<CircleComment> likes, boolean showAllLikes) {
        if ( likes == null || likes.size() == 0 ) {
            likesContainer.setVisibility(View.GONE);
        } else {
            likesContainer.setVisibility(View.VISIBLE);
            if(showAllLikes) {
                likeAdapter.setShowAll(showAllLikes);
                likeAdapter.setLikes(likes, likes.size());
            }else {
                likeAdapter.setShowAll(false);
                // The collapsed view shows at most ten likes, but the full count still goes to the
                // adapter. For example, 25 likes passes a ten-item subList of the caller's list
                // with a total of 25.
                if (likes.size() > 10) {
                    likeAdapter.setLikes(likes.subList(0, 10), likes.size());
                } else {
                    likeAdapter.setLikes(likes,likes.size());
                }
            }
        }
    }

    private void updateComments(List<CircleComment> comments) {
        if ( comments == null ||comments.size() == 0) {
            commentsContainer.setVisibility(View.GONE);
        } else {
            commentsContainer.setVisibility(View.VISIBLE);
            commentAdapter.setComments(comments);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only views tagged with a CircleComment reach the listener. Other clicks, and all clicks
        // when no listener is set, are ignored.
        if(this.listener != null) {
            if (v.getTag() instanceof CircleComment) {
                CircleComment interaction = (CircleComment) v.getTag();
                listener.onCommentClick(interaction, v);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(this.listener != null) {
            if(v.getTag() instanceof CircleComment) {
                CircleComment interaction = (CircleComment) v.getTag();
                listener.onCommentLongClick(interaction);
                if (v instanceof TextView) {
                    int selectionStart = ((TextView) v).getSelectionStart();
                    int selectionEnd = ((TextView) v).getSelectionEnd();
                    // When text in the pressed TextView is selected, a marker is stored under a
                    // keyed tag. This keeps the CircleComment in the view's plain tag intact.
                    if (selectionStart != -1 && selectionEnd != -1) {
                        v.setTag(R.id.circles_item_comment_item_content, "anything");
                    }
                }
                // Consumes the press only when it was handed to the listener; otherwise returns
                // false so the default handling runs.
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a divider after each row of a list and reserves space for it below or to the right of
     * each item.
     */
    class CustomDecoration extends RecyclerView.ItemDecoration {
        /**
         * Divider line Paint
         */
        private Paint paint;

        private int orientation;

        private Drawable divider;

        private int padding;


        public CustomDecoration(Context context, int orientation, int drawableId, int padding) {
            //分割线图片
            divider = context.getResources().getDrawable(drawableId);
            //填充值
            this.padding = padding;
            //分割线Paint
            paint = new Paint();
            // This paint is drawn only when padding is above 0, filling the full row behind the
            // inset divider.
            paint.setColor(context.getResources().getColor(R.color.jf_divider_line_color2));
            paint.setStyle(Paint.Style.FILL);               // 设置填充样式
            paint.setAntiAlias(true);                       // 抗锯齿
            setOrientation2(orientation);
        }

        public void setOrientation2(int orientation) {
            // HORIZONTAL and VERTICAL resolve to LinearLayout's constants (0 and 1), which equal
            // the LinearLayoutManager value the caller passes. Any other value throws.
            if (orientation != HORIZONTAL && orientation != VERTICAL) {
                throw new IllegalArgumentException(
                        "invalid orientation");
            }
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent) {
            //在recyclerview画分割线
            if (orientation == VERTICAL) {
                drawVertical(canvas, parent);
            } else {
                drawHorizontal(canvas, parent);
            }
        }

        /**
         * 纵向画分割线
         *
         * @param canvas
         * @param parent
         */
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            // Stops one short of the child count, so no line follows the last attached row. Each
            // line starts at the child's bottom plus its bottom margin and is as tall as the
            // drawable.
            for (int i = 0; i < childSize - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                // With a padding of, say, 16 px, the full width is filled with the paint color
                // first, and the drawable is then drawn on top, 16 px in from each side.
                if (padding > 0) {
                    //填充分割线
                    canvas.drawRect(left, top, right, bottom, paint);
                    //分割线留边
                    divider.setBounds(left + padding, top, right - padding, bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }

                divider.draw(canvas);
            }
        }

        /**
         * 横向画分割线
         *
         * @param canvas
         * @param parent
         */
        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            // The vertical case turned sideways: after each child but the last comes a strip as
            // wide as the drawable, spanning the padded height.
            for (int i = 0; i < childSize - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (orientation == VERTICAL) {
                // Every item, the last one included, gets room for one divider below it, or to its
                // right when horizontal.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }
}
