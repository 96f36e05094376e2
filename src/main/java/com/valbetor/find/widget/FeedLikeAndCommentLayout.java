/*
 * Shows the likes and comments under a feed item as one vertical block: liked users fill a
 * wrapping flexbox grid, comments fill a vertical list, and a footer text asks ToDetailListener to
 * open the detail view. A constructor inflates the children, onFinishInflate looks them up and
 * builds the like adapter, and only then can bindComments run. Each bindComments call makes a
 * fresh comment adapter and hands the lists to bindLikeList and bindCommentList. The listener
 * field is shared by its setter, bindComments and the click handlers.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.adapter.CircleCommentRecyclerAdapter;
import com.valbetor.find.adapter.CircleLikeRecyclerAdapter;

import app.theme.ThemeManager;
import app.ui.MdiMinusPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞与评论组合
 */
public class FeedLikeAndCommentLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    public RecyclerView commentRecyclerView;
    public CircleCommentRecyclerAdapter.OnCommentClickListener listener;
    public Context context;
    public CircleCommentRecyclerAdapter commentAdapter;
    public List<ViewGroup> viewList = new ArrayList<ViewGroup>(3);
    /**
     * 是否属于详情界面
     */
    public boolean inDetail = false;
    /**
     * 点赞数量以及用户头像列表
     */
    public RecyclerView likeRecyclerView;
    public CircleLikeRecyclerAdapter likeAdapter;
    /**
     * 查看详情监听
     */
    public ToDetailListener toDetailListener;
    public LinearLayout commentsContainer;
    public LinearLayout likesContainer;
    public TextView footerText;

    /**
     * Used for XML inflation: the children are inflated here, and the framework calls
     * onFinishInflate afterwards.
     */
    public FeedLikeAndCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * No inflater drives this view, so onFinishInflate is called directly to set up the view
     * fields and the like adapter.
     */
    public FeedLikeAndCommentLayout(Context context) {
        super(context);
        initView();
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All view lookups happen here, so the view fields stay null until this method has
        // run.
        context = getContext();
        //评论列表
        commentRecyclerView = (RecyclerView) findViewById(R.id.circles_comment_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        commentRecyclerView.setLayoutManager(layoutManager);
        commentsContainer = (LinearLayout) findViewById(R.id.ll_circle_comments);
        likesContainer = (LinearLayout) findViewById(R.id.ll_circle_likes);
        ThemeManager tm = ThemeManager.getInstance();

        footerText = (TextView) findViewById(R.id.tv_foot_text);
        footerText.setTextColor(tm.getColor(context, R.attr.text_color_title, MdiMinusPaint.getThemeResIdFor(tm)));
        Drawable arrowRight = tm.getThemeDrawable(context, R.attr.com_arr_right, MdiMinusPaint.getThemeResIdFor(tm));
        footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowRight, null);
        // Footer clicks go to onFooterClick, while this class's onClick serves views tagged with a
        // CircleComment.
        footerText.setOnClickListener(this::onFooterClick);
        initLikeRecycler();
    }

    private void onFooterClick(View v) {
        if (toDetailListener != null) {
            toDetailListener.onDetailClick();
        }
    }

    /**
     * Inflating with this as a non-null root attaches the layout's children straight to this
     * LinearLayout, and the orientation set first stacks them vertically.
     */
    public final void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.find_view_circle_item_like_comment, this);
    }

    /**
     * 初始化点赞列表及adapter
     */
    public final void initLikeRecycler() {
        likeRecyclerView = (RecyclerView) findViewById(R.id.circles_like_recyclerview);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        // Flexbox constants: wrap 1 is WRAP, direction 0 is ROW and justify 0 is FLEX_START, so
        // avatars flow from start to end and wrap onto new lines.
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        likeRecyclerView.setLayoutManager(flexboxLayoutManager);
        likeAdapter = new CircleLikeRecyclerAdapter(context);
        likeRecyclerView.setAdapter(likeAdapter);
    }

    /**
     * 当前是否是在动态详情
     */
    public boolean isInDetail() {
        return inDetail;
    }

    /**
     * 绑定点赞与评论数据
     */
    public void bindComments(List<CircleComment> likedUsers, boolean moreLikedUser, List<CircleComment> commentList, boolean moreComment) {
        // Goes on when either list has an item; for example, null likes with one comment still
        // show the block, while both null or empty hide it.
        if (!(likedUsers == null || likedUsers.size() == 0) || !(commentList == null || commentList.size() == 0)) {
            if (isInDetail()) {
                // A new adapter is made on every bind, with its item layout picked by inDetail, so
                // the stored listener has to be attached again below.
                commentAdapter = new CircleCommentRecyclerAdapter(context, R.layout.item_feed_detail_comment);
            } else {
                commentAdapter = new CircleCommentRecyclerAdapter(context, R.layout.find_stock_circle_comment_item_layout);
            }

            if (listener != null) {
                commentAdapter.setmListener(listener);
            }
            commentRecyclerView.setAdapter(commentAdapter);
            this.setVisibility(VISIBLE);
            if (isInDetail()) {
                // In detail mode the block becomes visible with a newly made comment adapter, but
                // no like or comment data is bound and both containers keep their earlier
                // visibility.
                return;
            }
            bindLikeList(likedUsers, moreLikedUser);
            bindCommentList(commentList);
        } else {
            setVisibility(GONE);
        }
    }

    public final void bindCommentList(List<CircleComment> commentList) {
        // commentAdapter must already exist, which bindComments ensures; called earlier, this
        // throws NullPointerException. Footers are cleared on every path, including for an empty
        // list.
        commentAdapter.removeAllFooterView();
        if (!(commentList == null || commentList.size() == 0)) {
            // Outside detail mode at most three comments show: with 5, items 0 to 2 are shown and
            // the footer appears; with 3, all are shown and the footer hides.
            if (commentList.size() > 3 && !isInDetail()) {
                commentAdapter.setNewData(commentList.subList(0, 3));
                footerText.setVisibility(VISIBLE);
                commentsContainer.setVisibility(VISIBLE);
                return;
            } else {
                footerText.setVisibility(GONE);
                commentsContainer.setVisibility(VISIBLE);
                commentAdapter.setNewData(commentList);
                return;
            }
        }
        // A null or empty list hides both the comments container and the footer.
        commentsContainer.setVisibility(GONE);
        footerText.setVisibility(GONE);
    }

    /**
     * Relies on likeAdapter from initLikeRecycler. The second setLikeData argument is always the
     * full count, even when fewer users are passed.
     */
    public final void bindLikeList(List<CircleComment> likedUsers, boolean moreLikedUser) {
        if (!(likedUsers == null || likedUsers.size() == 0)) {
            likesContainer.setVisibility(VISIBLE);
            // With moreLikedUser, the whole list goes in with showAllLikes on; otherwise at most
            // ten go in, e.g. 15 users pass items 0 to 9 with a count of 15.
            if (moreLikedUser) {
                likeAdapter.setShowAllLikes(moreLikedUser);
                likeAdapter.setLikeData(likedUsers, likedUsers.size());
            } else {
                likeAdapter.setShowAllLikes(false);
                if (likedUsers.size() > 10) {
                    likeAdapter.setLikeData(likedUsers.subList(0, 10), likedUsers.size());
                } else {
                    likeAdapter.setLikeData(likedUsers, likedUsers.size());
                }
            }
        } else {
            likesContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when there is no listener or when the view's tag is not a
        // CircleComment.
        if (listener != null && v.getTag() instanceof CircleComment) {
            CircleComment comment = (CircleComment) v.getTag();
            listener.onCommentClick(comment, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long click is consumed only when a listener and a comment tag exist; returning false
        // otherwise lets the default long-press handling run.
        if (listener != null && v.getTag() instanceof CircleComment) {
            CircleComment comment = (CircleComment) v.getTag();
            listener.onCommentLongClick(comment);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // The marker string's content carries no meaning here; the point is that the tag
                // under that id becomes non-null.
                if (textView.getSelectionStart() != -1 && textView.getSelectionEnd() != -1) {
                    //意味着是选择文字操作，而非长按
                    v.setTag(R.id.circles_item_comment_item_content, "anything");
                }
            }
            return true;
        }
        return false;
    }

    public void setInDetail(boolean inDetail) {
        this.inDetail = inDetail;
    }

    public void setOnClickCommentListener(CircleCommentRecyclerAdapter.OnCommentClickListener listener) {
        // The current adapter gets the listener now, and adapters created by later binds pick it
        // up in bindComments.
        this.listener = listener;
        if (commentAdapter != null) {
            commentAdapter.setmListener(listener);
        }
    }

    public void setToDetail(ToDetailListener listener) {
        this.toDetailListener = listener;
    }

    public interface ToDetailListener {
        /**
         * 查看动态详情
         */
        void onDetailClick();
    }
}
