/*
 * Shows one circle note, chosen by the id in the launch intent, and handles liking, commenting,
 * replying, deleting and sharing it. initData asks FeedManager for the note; every server result
 * comes back as an EventBus event to an onEventMainThread handler, which checks that the request
 * came from this activity and then updates the stored feed and redraws it through showFeed. The
 * feed field holds the note being shown and stays null until the first successful load. The
 * comment box's tag holds the comment being answered, or null for a top-level comment. The content
 * view stays invisible until showFeed or the failure layout makes it visible.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.circle.root.business.FeedManager;
import com.valbetor.android.valbetor.circle.root.utils.FeedsUtils;
import com.valbetor.android.valbetor.circle.root.vo.CircleRequest;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.message.event.RefreshCircleEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.EditBoxView;
import com.valbetor.android.valbetor.common.root.widget.FeedContentViewHelper;
import com.valbetor.android.valbetor.common.root.widget.FeedView2;
import com.valbetor.android.valbetor.common.root.widget.KeyBackObservableEditText;
import com.valbetor.android.valbetor.common.root.widget.TitleBarView;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivity extends BaseTitleBarActivity {
    private static final String logTag = FeedDetailActivity.class.getSimpleName();

    /**
     * One helper per activity, handed to feedView in initViews before any feed is bound.
     */
    private FeedContentViewHelper feedContentHelper = new FeedContentViewHelper();

    private ScrollView scrollView;
    private EditBoxView commentBox;
    private FeedView2 feedView;
    /**
     * Read in initData; showFeed binds a feed only when its note id equals this value.
     */
    private long noteId;
    /**
     * Set only by showFeed, so it is null until a load succeeds; the event handlers and listeners
     * check it before acting.
     */
    private JFCircleFeedVo.CircleFeed feed;
    private Button addFriendButton;
    private View addFriendContainer;

    /**
     * Falls back to "G" in initData when the launch intent has no view type.
     */
    private String viewType;

    public static void start(Context context, long noteId) {
        start(context, noteId, null);
    }

    public static void start(Context context, long noteId, String title) {
        start(context, noteId, title, null);
    }

    /**
     * Title and type are added only when non-empty, so the activity falls back to its defaults.
     * Example: start(ctx, 42) puts only note_id=42, giving the generic detail title and view type
     * "G".
     */
    public static void start(Context context, long noteId, String title, String type) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("note_id", noteId);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("view_type", type);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }


    @Override protected void initViews() {
        String temTitle = getIntent().getStringExtra("title");
        // A view type of "S" replaces any title passed in, including the default.
        String title = TextUtils.isEmpty(temTitle) ? getString(R.string.detail) : temTitle;
        if ("S".equals(getIntent().getStringExtra("view_type"))) {
            title = getString(R.string.comment_detail);
        }
        titleBar.setTitleTxt(title);
        titleBar.setRightBtnIcon(R.drawable.menu_more);
        titleBar.setCallBack(new TitleBarView.CallBack(){
            @Override public void onLeftClick() {
                finish();
            }

            // Both right-hand title actions run the share flow of the listener that showFeed
            // installs on feedView.
            @Override public void onRightIconClick() {
                FeedDetailActivity.this.feedView.getmListener().onShareClick(feed);
            }

            @Override public void onRightTextClick() {
                FeedDetailActivity.this.feedView.getmListener().onShareClick(feed);
            }

            @Override public void onExtIconClick() {

            }
        });
        scrollView = (ScrollView) findViewById(R.id.circle_detail_scroller);
        commentBox = (EditBoxView) findViewById(R.id.feed_detail_comment);
        addFriendContainer = findViewById(R.id.feed_detail_add_friend_container);
        addFriendButton = (Button) findViewById(R.id.feed_detail_add_friend);
        feedView = (FeedView2) findViewById(R.id.feed_detail_feed_view);
        feedView.setmContext(mActivity);
        feedView.setFeedContentViewHelper(feedContentHelper);

        // Limits the comment field to seven visible lines.
        commentBox.getEditText().setMaxLines(7);
        commentBox.setHint(getString(R.string.comment));

        commentBox.setOnEditBoxListener(new EditBoxView.OnEditBoxListener() {
            @Override public void onSend(String content, Button sendBtn) {
                // Blank lines are compressed before the checks, so the empty and 500-character
                // tests apply to the compressed text. Example: 510 characters that shrink to 480
                // are accepted.
                content = StringUtils.compressBlankLines(content);
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast(FeedDetailActivity.this,
                            getResources().getString(R.string.note_empty_comment));
                } else if (content.length() > 500) {
                    CommonUtils.showToast(FeedDetailActivity.this,
                            getString(R.string.circle_comment_over_500));
                } else {
                    FeedManager feedManager = FeedManager.getInstance(FeedDetailActivity.this);
                    // Set by onCommentReply: a comment here makes this a reply to its author, and
                    // null makes it a top-level comment with reply-to id 0.
                    CircleComment comment = (CircleComment) commentBox.getTag();
                    // A send before the note has loaded does nothing, not even a toast.
                    if (feed != null) {
                        showWaitDialog();
                        // The request records this activity as its call site, plus the feed, the
                        // comment being answered and the text; the 260 handler reads the text back
                        // through getExtra to build the local copy of the new comment.
                        feedManager.postComment("R",
                                feed.getNote().getNoteId(),
                                comment == null ? 0L : comment.getFromUId(),
                                content, new CircleRequest(FeedDetailActivity.this, CircleRequest.CircleRequestType.COMMENT, feed, comment, content));
                    }
                }

            }
        });


        // Kept hidden so the user sees no empty layout before the note loads or fails.
        getContentView().setVisibility(View.INVISIBLE);

        commentBox.setOnBackPressedListener(new KeyBackObservableEditText.OnBackPressedListener() {
            @Override
            public boolean onBackKey(int keyCode) {
                if (keyCode == 1) {
                    // An open emotion panel is closed first, otherwise the whole box is hidden.
                    if (commentBox.isEmotionPanelShown()) {
                        commentBox.hideEmotionPanel();
                        return true;
                    } else {
                        commentBox.setVisibility(View.GONE);
                    }
                }
                // False leaves the key to normal handling, so hiding the box does not consume the
                // back press.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;

        // The default of -1 makes a missing extra fail the check below, so any id of zero or less
        // closes the screen with an error toast.
        noteId = getIntent().getLongExtra("note_id", -1);
        viewType = getIntent().getStringExtra("view_type");
        if (TextUtils.isEmpty(viewType)) {
            viewType = "G";
        }
        if (noteId <= 0) {
            finish();
            CommonUtils.showToast(this, R.string.unknow_error);
        } else {
            showWaitDialog();
            FeedManager feedManager = FeedManager.getInstance(this);
            // The reply comes back as a CircleEvent of type 262, and that handler dismisses the
            // wait dialog.
            feedManager.getNoteInfo(noteId);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While the comment box is visible, back hides it instead of leaving the screen; every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && commentBox.getVisibility() == View.VISIBLE) {
            commentBox.setVisibility(View.GONE);
            handled = true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Dismisses the wait dialog first for every CircleEvent. Type 262 carries the note loaded by
     * getNoteInfo, 260 the result of LIKE and COMMENT requests, and 261 the result of UNKILE,
     * DELETE_COMMENT and DELETE_NOTE requests.
     */
    public void onEventMainThread(CircleEvent event) {
        dismissWaitDialog();
        CircleRequest request;
        switch(event.eventType) {
            case 262:
                // On sub type 0, extraOne is the loaded feed and extraTwo is an optional Boolean
                // that adds a top tip when it is true.
                if (event.eventSubType == 0) {
                    showFeed((JFCircleFeedVo.CircleFeed) event.extraOne);
                    if (event.extraTwo != null && (Boolean) event.extraTwo) {
                        JFUtils.showTopTips(this, getContentView(), getString(R.string.buy_tips_in_last_rebalance));
                    }
                } else if (event.eventSubType == 1001){
                    // The note cannot be shown: replace the content with the failure text.
                    ViewGroup contentView = getContentView();
                    contentView.removeAllViews();
                    // Inflating with contentView as the parent attaches the failure layout in
                    // place of the removed views.
                    View view = LayoutInflater.from(this)
                            .inflate(R.layout.activity_feed_detail_fail, contentView);
                    TextView failText = (TextView) view.findViewById(R.id.feed_detail_fail_text);
                    failText.setText(event.text);
                    getContentView().setVisibility(View.VISIBLE);
                } else {
                    // Any other sub type goes to the shared error-code handler.
                    JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                }
                dismissWaitDialog();
                break;
            case 260: {
                request = (CircleRequest) event.payload;
                // Requests made by other screens reach this handler too, so only requests whose
                // call site is this activity are handled.
                if (request == null || request.getCallSite() != this) {
                    break;
                }
                JFCircleFeedVo.CircleFeed feed = request.getFeed();
                // Results for a note other than the one shown are ignored. The ids are compared as
                // long values because == on two Long objects compares references.
                if (feed == null || this.feed == null || this.feed.getNote().getNoteId().longValue()
                        != feed.getNote().getNoteId().longValue()) {
                    break;
                }
                if (event.eventSubType == 0) {
                    CircleComment comment;
                    boolean contain;
                    List<CircleComment> likes;
                    switch (request.getType()) {
                        case LIKE:
                            // extraOne is the id of the new like. A like with that id already in
                            // the list is not added again, so a repeated event adds no duplicate.
                            contain = false;
                            likes = feed.getLikes();
                            Long likeId = (Long)event.extraOne;
                            if (likeId != null && likes != null) {
                                for (CircleComment like : likes) {
                                    if (likeId.equals(like.getCmtId())) {
                                        contain = true;
                                        break;
                                    }
                                }
                            }

                            if (!contain) {
                                // Adds the like to the request's feed, redraws this.feed and posts
                                // a RefreshCircleEvent on the default bus.
                                comment = buildComment(request.getType(), (Long) event.extraOne, null, feed, request.getComment());
                                feed.addLike(comment);
                                showFeed(this.feed);
                                EventBus.getDefault().post(new RefreshCircleEvent());
                            }
                            break;
                        case COMMENT:
                            // The request's extra is the text that was sent, and its comment is
                            // the comment being answered or null.
                            comment = buildComment(request.getType(), (Long) event.extraOne, (String)request.getExtra(), feed, request.getComment());
                            feed.addComment(comment);
                            showFeed(this.feed);
                            // Passing true clears the draft, since the comment is now part of the
                            // feed.
                            hideCommentBox(true);
                            EventBus.getDefault().post(new RefreshCircleEvent());
                            // Posted to the scroll view so the scroll to the bottom runs after the
                            // new comment has been laid out.
                            scrollView.post(new Runnable() {
                                @Override public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                    // A failed like redraws from the unchanged feed data.
                    if (request.getType() == CircleRequest.CircleRequestType.LIKE) {
                        showFeed(this.feed);
                    }
                }
                break;
            }
            case 261:
                request = (CircleRequest) event.payload;
                if (request == null || request.getCallSite() != this) {
                    break;
                }
                if (event.eventSubType == 0) {
                    JFCircleFeedVo.CircleFeed feed = request.getFeed();
                    if (feed != null) {
                        long myId;
                        List<CircleComment> likes;
                        CircleComment feedComment = request.getComment();
                        switch (request.getType()) {
                            // Removes the first like whose author is the current user and stops
                            // looping right after the removal, so the loop does not go on over the
                            // changed list.
                            case UNKILE:
                                likes = feed.getLikes();
                                myId = mApplication.getMyInfo().getUserId();
                                if (likes != null) {
                                    for (CircleComment comment : likes) {
                                        // getFromUId is unboxed here to compare with the primitive
                                        // user id.
                                        if (comment.getFromUId() == myId) {
                                            feed.removeLike(comment);
                                            showFeed(this.feed);
                                            EventBus.getDefault().post(new RefreshCircleEvent());
                                            break;
                                        }
                                    }
                                }
                                break;
                            case DELETE_COMMENT:
                                // Removes the comment carried by the request; passing the
                                // request's feed to showFeed also makes it the current feed.
                                feed.removeComment(feedComment);
                                showFeed(feed);
                                EventBus.getDefault().post(new RefreshCircleEvent());
                                break;
                            case DELETE_NOTE:
                                // A deleted note has nothing left to show, so the screen closes.
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    JFUtils.handleErrorCode(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    public void onEventMainThread(UserEvent event) {
        // Handles only type 272 events whose status names this class, and only once a feed is
        // loaded.
        if (event.eventType != 272
                || !TextUtils.equals(FeedDetailActivity.class.getSimpleName(), event.status)
                || feed == null) {
            return;
        }
        dismissWaitDialog();
        if (event.eventSubType == 0) {
            CommonUtils.showToast(this, R.string.add_request_send_success);
            // Relation type "W" on success and "S" on failure; showLoading then shows the comment
            // box again only for relation "F".
            feed.getNote().setRelationType("W");
        } else {
            JFUtils.handleErrorCode(this, event.eventSubType, event.text);
            feed.getNote().setRelationType("S");
        }
        showLoading();
    }

    /**
     * Fills in the current user's info so the local like or comment appears as the user's own.
     */
    private CircleComment buildComment(CircleRequest.CircleRequestType type, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
        return FeedsUtils.buildComment(type, mApplication.getMyInfo(), cmtId, content, feed, comment);
    }

    /**
     * A null feed closes the screen with a load-failure toast. Any other feed becomes the current
     * feed, but it is bound and shown only when its note id matches the requested one.
     */
    private void showFeed(final JFCircleFeedVo.CircleFeed feed) {
        if (feed == null ) {
            finish();
            CommonUtils.showToast(this, getString(R.string.loading_fail));
        } else {
            this.feed = feed;
            CircleNote note = feed.getNote();
            // The null check comes first because comparing the Long id with the long field unboxes
            // it.
            if (note.getNoteId() != null && note.getNoteId() == this.noteId) {
                feedView.setListener(new FeedView2.FeedListener() {
                    @Override public void onNewsShareClick(JFCircleFeedVo.CircleFeed circleFeed, JFCircleFeedVo.News news) {

                    }

                    @Override public void onViewPointShareClick(JFCircleFeedVo.CircleFeed circleFeed, JFCircleFeedVo.FeedViewPoint point) {

                    }

                    @Override
                    public void onShareClick(JFCircleFeedVo.CircleFeed circleFeed) {
                        // shouldBlockAction can stop the share before anything is built.
                        if (JFUtils.shouldBlockAction(FeedDetailActivity.this)) {
                            return;
                        }
                        WeiboShareInfo shareInfo = new WeiboShareInfo(0, wbShareHandler);
                        List<String> platforms = new ArrayList<String>(5);
                        platforms.add("friend");
                        platforms.add("wechat");
                        platforms.add("timeline");
                        platforms.add("qq");
                        platforms.add("weibo");
                        platforms.add("clipboard");
                        // The share content comes from the current feed, not from the circleFeed
                        // argument.
                        ShareFeedVo noteShareVo = FeedsUtils.buildShareFeed(mActivity, FeedDetailActivity.this.feed);
                        shareInfo.setTitle(noteShareVo.getTitle());
                        shareInfo.setImagePath(noteShareVo.getDesc());
                        // The note id is appended to the query string of the page URL.
                        String url = APIConfig.buildNewsUrl("/valbetor/others/stockcircle/index.html?noteId=") + noteShareVo.getNoteId();
                        shareInfo.setUrl(url);
                        shareInfo.setSummary(noteShareVo.getUserIcon());

                        // Choosing "friend" opens SelectFriendActivity with request code 123, and
                        // onActivityResult then forwards the note into a chat.
                        ShareUtils.shareWithCallbacks(mActivity, shareInfo, platforms, null,
                                new ShareUtils.OnFriendShareListener() {
                                    @Override
                                    public boolean onShare() {
                                        Intent intent = new Intent(FeedDetailActivity.this, SelectFriendActivity.class);
                                        intent.setAction("action.share.feed");
                                        startActivityForResult(intent, 123);
                                        return true;
                                    }
                                },
                                10);

                    }

                    @Override public void onOperationClick(JFCircleFeedVo.CircleFeed feed) {
                        // Opens the portfolio whose id is stored on the current note.
                        Long ptfId = FeedDetailActivity.this.feed.getNote().getPtfId();
                        PtfDetailActivity.launch(FeedDetailActivity.this, ptfId);
                    }

                    @Override public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
                        (new BottomOptionsDialog.Builder(FeedDetailActivity.this))
                                .addOption(R.string.delete)
                                .withCancel()
                                .setClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // Delete is the only added option, so it has index 0; the
                                        // note is removed with type "N", and the 261 handler
                                        // finishes the screen on success.
                                        if (which == 0 && FeedDetailActivity.this.feed != null) {
                                            showWaitDialog();
                                            FeedManager.getInstance(FeedDetailActivity.this)
                                                    .deleteNote("N", FeedDetailActivity.this.feed.getNote().getNoteId(),
                                                            new CircleRequest(FeedDetailActivity.this,
                                                                    CircleRequest.CircleRequestType.DELETE_NOTE, FeedDetailActivity.this.feed, null, null));
                                        }
                                    }
                                })
                                .show();
                    }

                    @Override public void onContentClick(JFCircleFeedVo.CircleFeed feed) {
                    }

                    @Override public void onResendClick(JFCircleFeedVo.CircleFeed feed) {
                    }

                    @Override
                    public void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean liked) {
                        if (JFUtils.shouldBlockAction(FeedDetailActivity.this)) {
                            return;
                        }
                        FeedManager manager = FeedManager.getInstance(FeedDetailActivity.this);
                        CircleRequest request;
                        // liked switches between unliking with deleteNote "L" and liking with
                        // postComment "L", reply-to id 0 and no text. Neither path shows the wait
                        // dialog.
                        if (liked) {
                            request = new CircleRequest(FeedDetailActivity.this,
                                    CircleRequest.CircleRequestType.UNKILE, FeedDetailActivity.this.feed, null, null);
                            manager.deleteNote("L", FeedDetailActivity.this.feed.getNote().getNoteId(), request);
                        } else {
                            manager.postComment("L", FeedDetailActivity.this.feed.getNote().getNoteId(), 0L, null,
                                    new CircleRequest(FeedDetailActivity.this, CircleRequest.CircleRequestType.LIKE, FeedDetailActivity.this.feed,
                                            null, null));
                        }
                    }

                    @Override
                    public void onCommentItemClick(final JFCircleFeedVo.CircleFeed feed, final CircleComment comment) {
                        if (feed == null || comment == null) {
                            return;
                        }
                        BottomOptionsDialog.Builder builder = new BottomOptionsDialog.Builder(FeedDetailActivity.this);
                        builder.addOption(R.string.copy);
                        boolean canDelete = false;
                        // Copy is always option 0. Delete is added as option 1 only when perm
                        // equals 1, and removable keeps index 1 from deleting otherwise.
                        if (comment.getPerm() != null && comment.getPerm() == 1) {
                            builder.addOption(R.string.delete);
                            canDelete = true;
                        }
                        final boolean removable = canDelete;

                        builder.withCancel().setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == 0) {
                                    ClipboardManager cmb = (ClipboardManager) mApplication.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the comment text as plain text, labelled with the app
                                    // name.
                                    ClipData clip = ClipData.newPlainText(mApplication.getString(R.string.app_name), comment.getContent());
                                    cmb.setPrimaryClip(clip);
                                    CommonUtils.showToast(mApplication, mApplication.getString(R.string.copy_done));
                                } else if (which == 1 && removable) {
                                    showWaitDialog();
                                    FeedManager manager = FeedManager.getInstance(FeedDetailActivity.this);
                                    CircleRequest request = new CircleRequest(FeedDetailActivity.this,
                                            CircleRequest.CircleRequestType.DELETE_COMMENT, FeedDetailActivity.this.feed, comment, null);
                                    // Deletes by comment id with type "C"; the 261 handler removes
                                    // the comment from the feed on success.
                                    manager.deleteNote("C", comment.getCmtId(), request);
                                }
                            }
                        }).show();
                    }

                    @Override
                    public void onCommentReply(JFCircleFeedVo.CircleFeed circleFeed, CircleComment comment, View commentView) {
                        if (JFUtils.shouldBlockAction(FeedDetailActivity.this)) {
                            return;
                        }

                        // Compares the comment answered before with the new one by author id. The
                        // draft is cleared when the author changes or when switching between a
                        // reply and a top-level comment. Example: a draft reply to user 7, then a
                        // tap on another comment by user 7, keeps the draft.
                        CircleComment prevComment = (CircleComment) commentBox.getTag();
                        boolean equalToLast;
                        if (prevComment != null && comment != null) {
                            equalToLast = prevComment.getFromUId().equals(comment.getFromUId());
                        } else {
                            equalToLast = (prevComment == null && comment == null);
                        }
                        if (!equalToLast) {
                            commentBox.clearText();
                        }
                        if (comment != null) {
                            // Tapping one's own comment opens the copy/delete options instead of a reply.
                            if (comment.getFromUId()== mApplication.getMyInfo().getUserId()) {
                                onCommentItemClick(circleFeed, comment);
                                return;
                            }
                            // Shows whom the reply goes to and opens the box with focus.
                            commentBox.setHint(getString(R.string.reply) + comment.getFromUName());
                            commentBox.setVisibility(View.VISIBLE);
                            commentBox.getFocus();
                        } else {
                            commentBox.setHint(getString(R.string.comment));
                            Rect frame = new Rect();
                            commentBox.getGlobalVisibleRect(frame);
                            // With no target comment, the tap toggles the box, and hiding it keeps
                            // the draft.
                            if (commentBox.getVisibility() == View.VISIBLE) {
                                hideCommentBox(false);
                            } else {
                                commentBox.setVisibility(View.VISIBLE);
                                commentBox.getFocus();
                            }
                        }
                        // Stored last, so onSend sees the current target; the own-comment branch
                        // returns before this and leaves the tag as it was.
                        commentBox.setTag(comment);
                    }

                    @Override public void onUserNameClick(JFCircleFeedVo.CircleFeed feed) {
                        openAuthorInfo();
                    }

                    @Override public void onAvatarClick(JFCircleFeedVo.CircleFeed feed) {
                        openAuthorInfo();
                    }
                });
                feedView.bindFeed(feed, false, true, true, false);
                // Hides the comment box unless the relation type is "F"; the content view then
                // becomes visible.
                showLoading();
                getContentView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by the friend share in onShare.
        if (resultCode == RESULT_OK && requestCode == 123) {
            if (data == null) {
                return;
            }
            // result is JSON for an ImGroup when the pick is a group, otherwise for a UserFriends
            // entry.
            boolean isFromGroup = data.getBooleanExtra("result_is_group", false);
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                Logger.debug(logTag, "result is null");
                return;
            }

            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("extra_from", 6);
            if (isFromGroup) {
                ImGroup imGroup = GsonManager.getGson().fromJson(result, ImGroup.class);
                if (imGroup != null) {
                    intent.putExtra("extra_user", imGroup.getGroupId());
                }
            } else {
                UserFriends contact = GsonManager.getGson().fromJson(result, UserFriends.class);
                // The chat target is set only when parsing gives an object and, for a contact, a
                // non-empty IM id; the chat still opens without it.
                if (contact != null && !TextUtils.isEmpty(contact.getImId())) {
                    intent.putExtra("extra_user", contact.getImId());
                }
            }
            // The shared note is built from the feed shown at the time the result arrives.
            intent.putExtra("extra_share_feed", FeedsUtils.buildShareFeed(this, feed));
            startActivity(intent);
        }
    }

    private void showLoading() {
        // Never shows the box, only hides it; with no feed loaded, it does nothing.
        if (feed != null && !TextUtils.equals("F", feed.getNote().getRelationType())) {
            commentBox.setVisibility(View.GONE);
        }
    }

    private void openAuthorInfo() {
        if (feed != null) {
            CircleNote note = feed.getNote();
            UserInfoActivity.start(mActivity, note.getUId());
        }
    }

    private void hideCommentBox(boolean clean) {
        // Closes the soft keyboard and emotion panel along with the box; clean is true after a
        // comment is posted and false when the box is only toggled, which keeps the draft.
        hideSoftInput(commentBox);
        if (clean) {
            commentBox.clearText();
        }
        commentBox.hideEmotionPanel();
        commentBox.setVisibility(View.GONE);
    }
}
