/*
 * Shows one feed note with its comment list, and lets the user like, share, comment on, report or
 * delete it and follow its author. initData reads the note id from the launch intent, asks the
 * CircleRepository for the note and its comments, and creates the follow presenter. initView wires
 * the views and keeps the content hidden until refreshFeedView binds a note whose id matches.
 * Results come back through the CircleFeedCallback methods at the end; most of them go through
 * refreshFeedView and post the changed feed as a CircleFeedHolder event. The currentComment field
 * carries the reply or report target from the handler that opens the editor to onActivityResult,
 * and null there means the note itself.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.adapter.AdapterNoteComment;
import com.valbetor.find.comment.EditorHolder;
import com.valbetor.find.comment.FloatEditorActivity;
import com.valbetor.find.listener.AppBarStateChangeListener;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.NoteCommentVo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.find.widget.FeedView;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.msg.activity.MessageActivity;

import app.find.callback.CircleFeedCallback;
import app.find.callback.CommonViewCallback;
import app.find.feed.CircleRepository;
import app.find.feed.FansPresenter;
import app.draft.editor.ApiUrls;
import app.draft.editor.FindHelper;
import app.emotion.listener.ItemSelectionCache;
import app.find.handlers.FeedCommentDialogListener;
import app.model3.TimedItem;
import app.model4.CircleFeedHolder;
import app.model4.TokenState;
import app.share.ui.ShareContent;
import app.share.ui.ShareHelper;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;
import app.ui.ImageLoader2;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.AppDialogs;
import app.dialog2.BottomOptionsDialog;
import app.user.UserSession;
import app.widget.popup.ActionSheetDialog2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedDetailActivity extends BaseTitleActivity implements CircleFeedCallback {
	public static final String TAG = FeedDetailActivity.class.getSimpleName();

	/**
	 * Last note handed to refreshFeedView. It stays null until the first load succeeds, which is
	 * why most click handlers return early on null.
	 */
	public JFCircleFeedVo.CircleFeed feed;
	/**
	 * Reply or report target. replyToComment, buildCurrentComment and onCommentClick set it;
	 * onInputHintClick and onReportMenuClick clear it. onActivityResult reads it when the editor
	 * or report screen returns, and null targets the note rather than a comment.
	 */
	public CircleComment currentComment;
	public FeedView feedView;
	public JFRefreshLayout refreshLayout;
	/**
	 * Taken from the "note_id" extra. initData closes the screen when it is missing (read as -1)
	 * or not positive, and refreshFeedView binds only a feed whose note id equals it.
	 */
	public long noteId;

	public RecyclerView commentList;
	public AdapterNoteComment commentAdapter;
	public TextView commentCountView, emptyTipView;
	/**
	 * Read from the "view_type" extra and set to "G" when that is empty.
	 */
	public String viewType;

	public TextView tvAttention;
	public MarkCircleImageView normalHead;
	public TextView tvUserName;

	public LinearLayout rootView4;
	public RelativeLayout bottomLayout;
	public TextView inputHintView, likeView, shareView;

	/**
	 * Built in initData with this activity. It issues the note, comment, like, delete and report
	 * requests, and every call here passes this activity to it.
	 */
	public CircleRepository circlePresenter;

	/**
	 * Created once in initData behind a null check. Its view callback rewrites the author's follow
	 * flag and restyles the follow button.
	 */
	public FansPresenter followPresenter;

	/**
	 * Handed to feedView in initView.
	 */
	public ItemSelectionCache feedContentHelper = new ItemSelectionCache();

	/**
	 * Shares the loaded note; does nothing before the first load.
	 */
	private void onShareButtonClick(View v) {
		if (feed == null) {
			return;
		}
		shareFeed(feed);
	}

	/**
	 * Clearing currentComment first makes the submitted text a comment on the note, not a reply to
	 * a comment picked earlier. Request code 1008 routes the result to the comment branch of
	 * onActivityResult.
	 */
	private void onInputHintClick(View v) {
		currentComment = null;
		FloatEditorActivity.startForResult(mActivity,
				new EditorHolder(R.layout.reply_feed_layout, R.id.at_icon, R.id.new_note_stock
						, R.id.new_note_album, R.id.tv_submit, R.id.et_content, getString(R.string.msg_comment), ""), 1008);

	}

	/**
	 * Dispatches clicks on the child views of a comment row by view id. The adapter item is looked
	 * up first, and a null item stops here.
	 */
	private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
		NoteCommentVo.ResultBean.CommentsBean commentsBean = commentAdapter.getItem(position);
		if (commentsBean == null) {
			return;
		}
		int i = view.getId();
		if (i == R.id.normal_head) {
			UserInfoActivity.launchUserInfo(mActivity, commentsBean.getFromUId());
		} else if (i == R.id.tv_comment_info) {
		} else if (i == R.id.tv_comment_info_name) {
			// The sender's profile opens from the name only when the row quotes a sub-comment.
			if (commentsBean.getSubCommet() != null) {
				UserInfoActivity.launchUserInfo(mActivity, commentsBean.getFromUId());
			}
		} else if (i == R.id.tv_feed_info) {
		} else if (i == R.id.comment_img) {
			// The image browser opens at index 0, and only when the comment has at least one
			// image; a null or empty list does nothing.
			if (commentsBean.getImgUrl() != null && commentsBean.getImgUrl().size() > 0) {
				new AppDialogs().showImageBrowser(mActivity, commentsBean.getImgUrl(), 0);
			}
		} else if (i == R.id.iv_feed_pic) {
			// Image inside the quoted sub-comment; it is shown only when both the sub-comment and
			// its image list exist.
			NoteCommentVo.ResultBean.CommentsBean.SubCommetBean subCommetBean = commentsBean.getSubCommet();
			if (subCommetBean != null) {
				if (subCommetBean.getImgUrl() != null && subCommetBean.getImgUrl().size() > 0) {
					new AppDialogs().showImageBrowser(mActivity, subCommetBean.getImgUrl(), 0);
				}
			}
		} else if (i == R.id.tv_comment_like) {
			// The row's isLikeByMe flag chooses between unlike and like. The row's count and flag
			// are changed locally by updateCommentLike.
			if (commentsBean.isLikeByMe()) {
				circlePresenter.unlikeComment(this, feed, commentsBean.getCmtId());
			} else {
				circlePresenter.likeComment(this, feed, commentsBean.getCmtId());
			}
		} else if (i == R.id.tv_comment_comment) {
			replyToComment(commentsBean, false);
		} else if (i == R.id.tv_comment_more) {
			showCommentMenu(commentsBean, view);
		}
	}

	/**
	 * A tap elsewhere on a row replies to that top-level comment, the same as the reply button.
	 */
	private void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
		NoteCommentVo.ResultBean.CommentsBean commentsBean = commentAdapter.getItem(position);
		if (commentsBean == null) {
			return;
		}
		replyToComment(commentsBean, false);

	}

	/**
	 * Pull-to-refresh reloads both the note and the comment list. refreshFeedView and onError both
	 * end the refresh animation.
	 */
	private void onRefreshRequested(RefreshLayout refreshLayout1) {
		circlePresenter.getNoteInfo(mActivity, noteId);
		loadComments();
	}

	/**
	 * Goes through the feed view's listener, which refreshFeedView installs, so this depends on a
	 * note having been bound.
	 */
	private void onShareMenuClick(ActionSheetDialog2 dialog2, View v) {
		feedView.getmListener().onShareClick(feed);
		dialog2.dismiss();
	}

    /**
     * The builder adds only one option, delete, at index 0, so any other index does nothing.
     * onFeedPosted checks the DELETE_NOTE request type to close the screen once the delete
     * succeeds.
     */
    private void onDeleteNoteConfirmed(DialogInterface dialog, int which) {
        if (which != 0 || feed == null) {
            return;
        }
        showProgressDialog();
        circlePresenter.deleteNote(this, feed.getNote()
                        .getNoteId(), feed, null,
                "N", CircleRequest.CircleRequestType.DELETE_NOTE);
    }

	/**
	 * For the owner this asks for confirmation in a bottom sheet before deleting; for anyone else
	 * it only shows a toast.
	 */
	private void onDeleteMenuClick(boolean isMyFeed, View v) {
		if (isMyFeed) {
			new BottomOptionsDialog.Builder(this).addOption(R.string.find_delete).setCancelable().setListener((dialog, which) -> onDeleteNoteConfirmed(dialog, which)).show2();
		} else {
			ToastHelper.showToastText(mActivity, "收藏");
		}
	}

	/**
	 * Report is acted on only for another user's note. Clearing currentComment makes the report
	 * target the note, not a comment.
	 */
	private void onReportMenuClick(boolean isMyFeed, ActionSheetDialog2 dialog2, View v) {
		if (!isMyFeed) {
			dialog2.dismiss();
			currentComment = null;
			FeedsUtils.openReport(mActivity);
		}
	}

	private void onMessageMenuClick(ActionSheetDialog2 dialog2, View v) {
		dialog2.dismiss();
		MessageActivity.launch(mActivity);
	}

    /**
     * For the commenter, the row is converted into currentComment and a delete of type "C" is
     * sent; onFeedPosted later uses DELETE_COMMENT to drop the row from the list. For anyone else
     * the comment becomes the report target and the report screen opens.
     */
    private void onDeleteCommentConfirmed(ActionSheetDialog2 dialog2,
                                          boolean isUserCmt, NoteCommentVo.ResultBean.CommentsBean commentsBean, View v) {
        dialog2.dismiss();
        if (isUserCmt) {
            buildCurrentComment(commentsBean, false);
            showProgressDialog();
            circlePresenter.deleteNote(this, currentComment
                            .getCmtId(), feed, currentComment, "C",
                    CircleRequest.CircleRequestType.DELETE_COMMENT);
        } else {
            dialog2.dismiss();
            buildCurrentComment(commentsBean, false);
            FeedsUtils.openReport(mActivity);
        }
    }


	/**
	 * Convenience launcher. Omitted arguments pass null, and startWithViewType leaves null values
	 * out of the intent.
	 */
	public static void startFromNote(Context context, long noteId) {
		startWithTitle(context, noteId, null);
	}

	public static void startWithTitle(Context context, long noteId, String title) {
		startWithViewType(context, noteId, title, null);
	}

	/**
	 * Fetches the comments for noteId and replaces the adapter's whole list with the parsed
	 * result. A null response, result or comment list leaves the current list as it is, and error
	 * codes are ignored.
	 */
	public final void loadComments() {
		circlePresenter.getCommentDetail(this, noteId, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String result) {

				NoteCommentVo mNoteCommentVo = GsonHolder.getGson().fromJson(result, NoteCommentVo.class);
				if (mNoteCommentVo == null || mNoteCommentVo.getResult() == null || mNoteCommentVo.getResult().getComments() == null) {
					return;
				}
				commentAdapter.setNewData(mNoteCommentVo.getResult().getComments());
			}

			@Override
			public void onErrorCode(ApiException e) {

			}
		});
	}

	/**
	 * Only a non-empty title and view type go into the intent. Without them, initView falls back
	 * to the detail string for the title and initData uses "G".
	 */
	public static void startWithViewType(Context context, long noteId, String title, String viewType) {
		Intent intent = new Intent(context, FeedDetailActivity.class);
		intent.putExtra("note_id", noteId);
		if (!TextUtils.isEmpty(viewType)) {
			intent.putExtra("view_type", viewType);
		}
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra("title", title);
		}
		context.startActivity(intent);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.find_activity_circle_detail;
	}

    /**
     * Opens the note author's profile; does nothing before the first load.
     */
    public final void openOwnerProfile() {
        if (feed == null) {
            return;
        }
        UserInfoActivity.launchUserInfo(this, feed.getNote().getUId());
    }

	/**
	 * Both the title text and the right icon open the same more menu.
	 */
	@Override
	public void onTitleTextClick() {
		showMoreMenu();
	}

	@Override
	public void onRightIconClick() {
		showMoreMenu();
	}

	/**
	 * Reads the launch extras and starts the first load. A non-positive id closes the screen with
	 * an error toast before any request is made. The progress dialog shown here is dismissed by
	 * the callbacks that call cancelProgressDialog.
	 */
	@Override
	public void initData() {
		circlePresenter = new CircleRepository(this);
		noteId = getIntent().getLongExtra("note_id", -1L);
		viewType = getIntent().getStringExtra("view_type");
		if (TextUtils.isEmpty(viewType)) {
			viewType = "G";
		}

		if (noteId <= 0) {
			finish();
			ToastHelper.showToast(this, R.string.lite_unknow_error);
			return;
		}

		showProgressDialog();

        circlePresenter.getNoteInfo(this, noteId);


		loadComments();

		// Each callback first dismisses the progress dialog that onAttentionClick or
		// onAttentionClick in the feed listener showed.
		if(followPresenter == null){
			followPresenter = new FansPresenter(mActivity);
			followPresenter.setView(new CommonViewCallback() {
				// Marks the author as not followed and posts the new state as a TokenState event.
				// It then rebinds the feed view and restyles the follow button, whose drawable,
				// colour and text are all read from FeedsUtils.isFollowed after the flag is set.
				@Override
				public void onLoadStart() {
					cancelProgressDialog();
					feed.getNote().setFollowed(false);
					EventBusUtils.post(new TokenState(feed.getNote().getUId(), FeedsUtils.isFollowed(feed.getNote())));
					feedView.bindFeedFull(feed, false, true, true,false);
					ToastHelper.showToast(mActivity, R.string.lite_find_fav_cancle_cancel);
					EventBusUtils.post(new TimedItem(255, 0, feed.getNote().getUId()));
					// When the resolved theme is Com_Black_Theme, the followed state uses the _g
					// drawable; otherwise it uses _g_w. The unfollowed state uses _o in both
					// themes.
					if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
						tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed.getNote()) ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
						tvAttention.setTextColor(FeedsUtils.isFollowed(feed.getNote()) ? getSubColor() : getResources().getColor(R.color.white));
					} else {
						tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed.getNote()) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
						tvAttention.setTextColor(FeedsUtils.isFollowed(feed.getNote()) ? getSubColor() : getResources().getColor(R.color.white));
					}
					tvAttention.setText(FeedsUtils.isFollowed(feed.getNote()) ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);
				}

				// Same steps as onLoadStart, but it marks the author as followed and shows a
				// different toast, event value and button text.
				@Override
				public void onLoadFinish() {
					cancelProgressDialog();
					feed.getNote().setFollowed(true);
					EventBusUtils.post(new TokenState(feed.getNote().getUId(), FeedsUtils.isFollowed(feed.getNote())));

					feedView.bindFeedFull(feed, false, true, true,false);
					ToastHelper.showToast(mActivity, R.string.lite_find_fav_cancle);
					EventBusUtils.post(new TimedItem(15, 0,feed.getNote().getUId()));
					if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
						tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed.getNote()) ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
						tvAttention.setTextColor(FeedsUtils.isFollowed(feed.getNote()) ? getSubColor() : getResources().getColor(R.color.white));
					} else {
						tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed.getNote()) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
						tvAttention.setTextColor(FeedsUtils.isFollowed(feed.getNote()) ? getSubColor() : getResources().getColor(R.color.white));
					}
					tvAttention.setText(FeedsUtils.isFollowed(feed.getNote()) ?R.string.lite_find_fav_cancle : R.string.lite_line_hunter_from_attention_0);
				}

				@Override
				public void onWarning(int code, String errorInfo) {
					cancelProgressDialog();
					ToastHelper.showToast(mActivity, R.string.lite_find_authentication_failed);
				}

				@Override
				public void onNetworkError(int errorCode, String errorMessage) {
					cancelProgressDialog();
					ToastHelper.showToastText(mActivity,
							TextUtils.isEmpty(errorMessage)
									? getString(R.string.lite_find_operate_failed)
									: errorMessage);
				}

				// Shows the server's message in an error dialog; onCancel uses it for code 10013.
				public final void showStopExperienceError(String errorMessage) {
					new ErrorDialog.Builder(mActivity)
							.setTitle(R.string.find_confirm_stop_experience_service_tips)
							.setMessage(errorMessage)
							.show();
				}

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					cancelProgressDialog();

					ToastHelper.showToast(mActivity, R.string.lite_find_look_full);
				}

				@Override
				public void onCancel(int errorCode, String errorMessage) {
					cancelProgressDialog();
					// Code 10013 gets a dialog; every other code gets its message as a toast.
					if (errorCode == 10013) {
						showStopExperienceError(errorMessage);
					} else {
						ToastHelper.showToastText(mActivity, errorMessage);
					}
				}
			});
		}
	}

	/**
	 * Title order: the "title" extra, else the detail string. View type "S" always forces the
	 * detail string, even when a title extra was given.
	 */
	@Override
	public void initView() {
		String title = getIntent().getStringExtra("title");
		title = TextUtils.isEmpty(title) ? getString(R.string.home_detail) : title;

		if ("S".equals(getIntent().getStringExtra("view_type"))) {
			title = getString(R.string.home_detail);
		}

		titleBar.setTitleTxt(title);

		rootView4 = (LinearLayout) findViewById(R.id.root_view_feed_detail);

		bottomLayout = (RelativeLayout) findViewById(R.id.rl_btm_layout_feeddetail);
		inputHintView = (TextView) findViewById(R.id.tv_input_hint);
		likeView = (TextView) findViewById(R.id.circles_item_op_like_feeddetail);
		shareView = (TextView) findViewById(R.id.circles_item_op_share_feeddetail);

		commentList = (RecyclerView) findViewById(R.id.comment_list);
		commentCountView = (TextView) findViewById(R.id.tv_comment_text_number);
		emptyTipView = (TextView) findViewById(R.id.tv_msg_note_is_gone);

		commentAdapter = new AdapterNoteComment(this);
		commentList.setLayoutManager(new LinearLayoutManager(mActivity));
		commentList.setAdapter(commentAdapter);

		// The button's selected state decides between unlike and like. refreshFeedView sets that
		// state from whether the signed-in user is among the likers.
		likeView.setOnClickListener(v -> {
			if (feed == null) {
				return;
			}
			if (likeView.isSelected()) {
				circlePresenter.unlikeNote(this, feed);
			} else {
				circlePresenter.likeNote(this, feed);
			}
		});
		shareView.setOnClickListener(v -> onShareButtonClick(v));
		inputHintView.setOnClickListener((v -> onInputHintClick(v)));

		feedView = (FeedView) findViewById(R.id.feed_detail_feed_view);
		feedView.setmContext(this);
		feedView.setFeedContentViewHelper(feedContentHelper);
		feedView.applyTheme(mActivity);
		// Content stays hidden until refreshFeedView binds the matching note or onError handles
		// code 1001.
		getContentView2().setVisibility(View.INVISIBLE);
		commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClick(adapter, view, position));
		commentAdapter.setOnItemClickListener(((adapter, view, position) -> onCommentItemClick(adapter, view, position)));

		refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
		// Only pull-to-refresh is used, because loadComments replaces the whole comment list.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefreshRequested(refreshLayout1));
		// Must run inside initView, because it assigns normalHead, tvUserName and tvAttention,
		// which refreshFeedView and updateTheme use.
		initTitleView();
	}

	/**
	 * Handles results from the comment editor (1008) and the report screen (1009). Results other
	 * than RESULT_OK are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String text, imgPath;

			switch (requestCode) {
				case 1008:
					hideSoftInput(rootView4);
					text = data.getStringExtra("ONSUBMIT_DATA");
					imgPath = data.getStringExtra("ONSUBMIT_IMG");
					// Blank lines are trimmed before the checks. A text of only blank lines with
					// no image gets the empty toast, 501 characters get the over-500 toast, and
					// exactly 500 passes.
					text = StringUtils.trimBlankLines(text);
					if (TextUtils.isEmpty(text) && TextUtils.isEmpty(imgPath)) {
						ToastHelper.showToastText(this, getResources().getString(R.string.find_note_empty_comment));
						return;
					} else if (text.length() > 500) {
						ToastHelper.showToastText(this, getString(R.string.find_circle_comment_over_500));
						return;
					} else {
						// The reply target is captured at submit time, and null posts to the note.
						// Without an image the text is posted directly; with one, the image is
						// uploaded together with the text.
						final CircleComment tmpComment = currentComment;
						if (feed == null) {
							return;
						}
						showProgressDialog();

						if(TextUtils.isEmpty(imgPath)){
							circlePresenter.postComment(this, feed, tmpComment, text, "R","");
						}else{
							circlePresenter.uploadCommentImage(this, feed, tmpComment, text, "R", imgPath);
						}
					}
					return;
				// Report result: the text is optional but capped at 500 characters, a report type
				// is required (a missing one reads as -1 and aborts), and images are optional.
				case 1009:
					hideSoftInput(rootView4);
					String content = data.getStringExtra("ONSUBMIT_DATA");
					ArrayList imgs = data.getParcelableArrayListExtra("ONSUBMIT_IMG");
					int reportType = data.getIntExtra("REPORT_TYPE_CHECK", -1);

					content = StringUtils.trimBlankLines(content);

					if (!TextUtils.isEmpty(content) && content.length() > 500) {
						ToastHelper.showToastText(this, getString(R.string.find_circle_comment_over_500));
						return;
					}
					if (reportType == -1) {
						return;
					}

					final CircleComment tmpComment = currentComment;
					if (feed == null) {
						return;
					}

					showProgressDialog();

					// With a null or empty image list the report is sent directly; otherwise the
					// images are uploaded with it.
					if (imgs == null || imgs.size() == 0) {
						circlePresenter.reportFeed(this, feed, tmpComment, content, reportType, null);
					} else {
						circlePresenter.uploadImages(this, feed, tmpComment, content, reportType, imgs);
					}
					return;
				default:
					break;
			}
		}
	}

	/**
	 * Builds the popup from a shared four-item layout. The owner sees message, share and delete,
	 * with item 4 and its divider hidden. Others see message, share and report, with item 3 and
	 * its divider hidden.
	 */
	public final void showMoreMenu() {
		if (feed == null || feed.getNote() == null) {
			return;
		}

		ActionSheetDialog2 dialog = ActionSheetDialog2.create()
				.setContentLayout(this, R.layout.find_detail_page_right_menu_pop_layout)
				.setFocusEnabled(true)
				.setBackgroundDimEnabled(true)
				.setDimValue(0.0f)
				.setWidth(UiUtils.dpToPx(this, 100.0f)).apply();
		// Compares the note's author with the signed-in user. The result picks the icons, the
		// labels and which items stay visible.
		final boolean isMyFeed = FindHelper.isUserIdMatch(this, feed.getNote().getUId());

		TextView menu1 = (TextView) dialog.findView(R.id.my_page_pop_1);
		TextView menu2 = (TextView) dialog.findView(R.id.my_page_pop_2);
		TextView menu3 = (TextView) dialog.findView(R.id.my_page_pop_3);
		TextView menu4 = (TextView) dialog.findView(R.id.my_page_pop_4);
		TriangleView triangleView = (TriangleView) dialog.findView(R.id.triangle_view);
		View line1 = dialog.findView(R.id.my_page_menu_line_1);
		View line2 = dialog.findView(R.id.my_page_menu_line_2);
		View line3 = dialog.findView(R.id.my_page_menu_line_3);
		LinearLayout bg = (LinearLayout) dialog.findView(R.id.ll_pop_bg);

		menu1.setTextColor(textColor);
		menu2.setTextColor(textColor);
		menu3.setTextColor(textColor);
		menu4.setTextColor(textColor);
		line1.setBackgroundColor(lineColor);
		line2.setBackgroundColor(lineColor);
		line3.setBackgroundColor(lineColor);

		// The Com_Black_Theme branch picks the _b background, icons and triangle colour; every
		// other theme gets the _w variants.
		if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
			bg.setBackgroundResource(R.drawable.bg_shape_pop_bg_b);
			triangleView.setBgColor(getResources().getColor(R.color.com_foreground_b_color_3));

			menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_msg_b, 0, 0, 0);
			menu2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_share_b, 0, 0, 0);
			if (isMyFeed) {
				menu3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_delete_b, 0, 0, 0);
			} else {
				menu3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_collect_b, 0, 0, 0);
				menu4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_b, 0, 0, 0);
			}
		} else {
			bg.setBackgroundResource(R.drawable.bg_shape_pop_bg_w);
			triangleView.setBgColor(getResources().getColor(R.color.com_foreground_w_color_3));

			menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_userinfo_msg_w, 0, 0, 0);
			menu2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_share_w, 0, 0, 0);
			if (isMyFeed) {
				menu3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_delete_w, 0, 0, 0);
			} else {
				menu3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_collect_w, 0, 0, 0);
				menu4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_w, 0, 0, 0);
			}
		}
		menu1.setText(R.string.find_detail_pop_text_1);
		menu2.setText(R.string.find_detail_pop_text_2);
		if (isMyFeed) {
			menu4.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			menu3.setText(R.string.find_detail_pop_text_5);
		} else {
			menu3.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			menu3.setText(R.string.find_detail_pop_text_3);
			menu4.setText(R.string.find_detail_pop_text_4);
		}
		menu1.setOnClickListener(v -> onMessageMenuClick(dialog, v));
		menu2.setOnClickListener(v -> onShareMenuClick(dialog, v));
		menu3.setOnClickListener(v -> onDeleteMenuClick(isMyFeed, v));
		menu4.setOnClickListener(v -> onReportMenuClick(isMyFeed, dialog, v));

		dialog.showAtAnchorView(titleBar,
				2,
				2,
				UiUtils.dp2px(5.0f), 0);
	}

    /**
     * Uses the same popup layout cut down to one item: delete for the commenter's own comment,
     * report for anyone else. Items 2 to 4 and all dividers are hidden in both cases.
     */
    public final void showCommentMenu(NoteCommentVo.ResultBean.CommentsBean commentsBean, View anchor) {
        if (feed == null || feed.getNote() == null) {
            return;
        }
        ActionSheetDialog2 dialog = ActionSheetDialog2.create()
                .setContentLayout(this, R.layout.find_detail_page_right_menu_pop_layout)
                .setFocusEnabled(true)
                .setBackgroundDimEnabled(true)
                .setDimValue(0.0f)
                .setWidth(UiUtils.dpToPx(this, 100.0f)).apply();

        // The comment's sender is compared with the signed-in user.
        final boolean isUserCmt = FindHelper.isUserIdMatch(this, commentsBean.getFromUId());

        TextView menu1 = (TextView) dialog.findView(R.id.my_page_pop_1);
        TextView menu2 = (TextView) dialog.findView(R.id.my_page_pop_2);
        TextView menu3 = (TextView) dialog.findView(R.id.my_page_pop_3);
        TextView menu4 = (TextView) dialog.findView(R.id.my_page_pop_4);
        TriangleView triangleView = (TriangleView) dialog.findView(R.id.triangle_view);
        View line1 = dialog.findView(R.id.my_page_menu_line_1);
        View line2 = dialog.findView(R.id.my_page_menu_line_2);
        View line3 = dialog.findView(R.id.my_page_menu_line_3);
        LinearLayout bg = (LinearLayout) dialog.findView(R.id.ll_pop_bg);

        menu1.setTextColor(textColor);
        menu2.setTextColor(textColor);
        menu3.setTextColor(textColor);
        menu4.setTextColor(textColor);
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);

        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            bg.setBackgroundResource(R.drawable.bg_shape_pop_bg_b);
            triangleView.setBgColor(getResources().getColor(R.color.com_foreground_b_color_3));

            if (isUserCmt) {
                menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_delete_b, 0, 0, 0);
            } else {
                menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_b, 0, 0, 0);
            }
        } else {
            bg.setBackgroundResource(R.drawable.bg_shape_pop_bg_w);
            triangleView.setBgColor(getResources().getColor(R.color.com_foreground_w_color_3));
            if (isUserCmt) {
                menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_delete_w, 0, 0, 0);
            } else {
                menu1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feed_detail_report_w, 0, 0, 0);
            }
        }
        if (isUserCmt) {
            menu1.setText(R.string.delete);
            menu2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            menu4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            menu3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            menu3.setText(R.string.find_detail_pop_text_3);
            menu4.setText(R.string.find_detail_pop_text_4);
        } else {
            menu1.setText(R.string.find_detail_pop_text_4);
            menu2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            menu4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            menu3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            menu3.setText(R.string.find_detail_pop_text_3);
            menu4.setText(R.string.find_detail_pop_text_4);
        }
        // Item 1 is the only visible entry, so it is the only one given a listener.
        menu1.setOnClickListener(v -> onDeleteCommentConfirmed(dialog, isUserCmt, commentsBean, v));

        dialog.showAtAnchorView(anchor,
                2,
                2,
                UiUtils.dp2px(5.0f), 0);
    }

    /**
     * Point where every loaded feed reaches the screen, and it always stops the refresh animation.
     * A null feed closes the screen with a toast. Otherwise it sets the like button and stores the
     * feed; only when the note id equals noteId does it install the action listener, bind the feed
     * view, fill the title header and reveal the content.
     */
    public final void refreshFeedView(JFCircleFeedVo.CircleFeed feed1) {
		refreshLayout.finishRefresh();
		if (feed1 == null) {
			finish();
			ToastHelper.showToastText(this, getString(R.string.find_loading_fail));
			return;
		}
		boolean isLike = false;
		// Stops at the first liker whose id equals the signed-in user's id. For example, likers 3
		// and 8 with user 8 signed in leave the like button selected.
		for (CircleComment l : feed1.getLikes()) {
			if (l.getFromUId().longValue() == UserSession.getUserId2(mActivity)) {
				isLike = true;
				break;
			}
		}
		likeView.setSelected(isLike);
		// Stored before the note id check below.
		this.feed = feed1;
		CircleNote note = feed1.getNote();
		if (note.getNoteId() != null && note.getNoteId().longValue() == noteId) {
			// A new listener is installed on each refresh. Its handlers act on the activity's feed
			// field and call the activity's methods.
			feedView.setListener(new FeedView.FeedActionListener() {
				@Override
				public void onAvatarClick(JFCircleFeedVo.CircleFeed feed) {
					openOwnerProfile();
				}

				@Override
				public void onUserNameClick(JFCircleFeedVo.CircleFeed feed) {
					openOwnerProfile();
				}

				@Override
				public void onAttentionClick(JFCircleFeedVo.CircleFeed feed) {
					// Same follow toggle as onAttentionClick. A followed author is removed through
					// delFans with a one-element JSON array holding the author id; otherwise
					// addFansRelation is called.
					showProgressDialog();
					if(FeedsUtils.isFollowed(feed.getNote())){
						// 关注去取消
						JSONArray jsonArray = new JSONArray();
						jsonArray.put(feed.getNote().getUId());
						followPresenter.delFans(mActivity, jsonArray, "Y", "N", "", "A");
					}else{
						followPresenter.addFansRelation(mActivity, feed.getNote().getUId(), "","", -1L);
					}
				}

				@Override
				public void onViewPointClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.FeedViewPoint viewPoint) {

				}

				@Override
				public void onNewsClick(JFCircleFeedVo.CircleFeed feed, JFCircleFeedVo.News news) {

				}

				@Override
				public void onLikeClick(JFCircleFeedVo.CircleFeed feed, boolean liked) {
					// The liked flag reported by the feed view chooses unlike or like, and both
					// act on the activity's feed.
					if (liked) {
						circlePresenter.unlikeNote(FeedDetailActivity.this,
								FeedDetailActivity.this.feed);
					} else {
						circlePresenter.likeNote(FeedDetailActivity.this,
								FeedDetailActivity.this.feed);
					}
				}

				@Override
				public void onShareClick(JFCircleFeedVo.CircleFeed feed) {
					shareFeed(feed);
				}

				@Override
				public void onCommentClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment, View view) {
					// A null comment opens the editor as a plain comment on the note; otherwise
					// the hint names the commenter being replied to.
					currentComment = comment;
					FloatEditorActivity.startForResult(mActivity,
							new EditorHolder(R.layout.reply_feed_layout, R.id.at_icon, R.id.new_note_stock
									, R.id.new_note_album, R.id.tv_submit, R.id.et_content, comment == null ? getString(R.string.find_comment) : getString(R.string.find_reply) + comment.getFromUName(), ""), 1008);
				}

				@Override
				public void onCommentLongClick(JFCircleFeedVo.CircleFeed feed, CircleComment comment) {
					if (feed == null || comment == null) {
						return;
					}
					BottomOptionsDialog.Builder dialog = new BottomOptionsDialog.Builder(FeedDetailActivity.this);
					dialog.addOption(R.string.find_copy);
					boolean isMyComment = false;
					// Copy is always the first option. Delete is added only when the comment's
					// perm is 1, and the listener gets isMyComment to interpret the chosen index.
					if (comment.getPerm() != null && comment.getPerm().intValue() == 1) {
						dialog.addOption(R.string.find_delete);
						isMyComment = true;
					}
					dialog.setCancelable().setListener(new FeedCommentDialogListener(FeedDetailActivity.this, comment, isMyComment)).show2();
				}

				@Override
				public void onMoreClick(JFCircleFeedVo.CircleFeed feed) {
					// Opens the detail screen for the note's ptfId.
					Long ptfId = FeedDetailActivity.this.feed.getNote().getPtfId();
					PtfDetailActivity.start(FeedDetailActivity.this, ptfId, "");
				}

				@Override
				public void onContentClick(JFCircleFeedVo.CircleFeed feed) {

				}

				@Override
				public void onDeleteClick(JFCircleFeedVo.CircleFeed feed) {
                    new BottomOptionsDialog.Builder(FeedDetailActivity.this)
                            .addOption(R.string.find_delete)
                            .setCancelable()
                            .setListener((dialog, which) -> confirmDeleteNote(dialog, which))
                            .show2();
                }

				// Same confirmation rule as onDeleteNoteConfirmed: only index 0 deletes.
				private void confirmDeleteNote(DialogInterface dialog, int which) {
					if (which != 0 || feed == null) {
						return;
					}
					showProgressDialog();
					circlePresenter.deleteNote(FeedDetailActivity.this, feed.getNote()
									.getNoteId(), FeedDetailActivity.this.feed, null,
							"N", CircleRequest.CircleRequestType.DELETE_NOTE);
				}

				@Override
				public void onResendClick(JFCircleFeedVo.CircleFeed feed) {

				}

			});
			feedView.bindFeedFull(feed1, false, true, true,false);

			if (feed1.getNote() != null) {
				// Comment count, avatar and name come from the note and go into the title header
				// built in initTitleView.
				commentCountView.setText(getString(R.string.find_comment_222, String.valueOf(feed1.getNote().getCommentNum())));
				ImageLoader2.loadDefaultImage(mActivity, normalHead, feed1.getNote().getUImg());
				tvUserName.setText(feed1.getNote().getUName());
				// The follow button is hidden, still keeping its space, when the note's perm is 1,
				// and shown otherwise.
				tvAttention.setVisibility(feed1.getNote().getPerm() != null && (feed1.getNote().getPerm().intValue() == 1) ? View.INVISIBLE : View.VISIBLE);
				if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
					tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed1.getNote()) ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
					tvAttention.setTextColor(FeedsUtils.isFollowed(note) ? getSubColor() :
							getResources().getColor(R.color.white));
				} else {
					tvAttention.setBackground(getResources().getDrawable(FeedsUtils.isFollowed(feed1.getNote()) ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
					tvAttention.setTextColor(FeedsUtils.isFollowed(note) ? getSubColor() :
							getResources().getColor(R.color.white));
				}
				tvAttention.setText(FeedsUtils.isFollowed(note) ?R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);
			}
			updateRelationState();
			getContentView2().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Converts the adapter row into currentComment, then opens the editor. If isSub is true and
	 * the row has no sub-comment, currentComment becomes null and the hint falls back to a plain
	 * comment.
	 */
	public final void replyToComment(NoteCommentVo.ResultBean.CommentsBean bean, boolean isSub) {
		buildCurrentComment(bean, isSub);
		FloatEditorActivity.startForResult(mActivity,
				new EditorHolder(R.layout.reply_feed_layout, R.id.at_icon, R.id.new_note_stock
						, R.id.new_note_album, R.id.tv_submit, R.id.et_content, currentComment == null ? getString(R.string.find_comment) : getString(R.string.find_reply) + currentComment.getFromUName(), ""), 1008);
	}

	/**
	 * Copies the top-level comment, or its sub-comment when isSub is true, into a new
	 * CircleComment that replaces currentComment; perm is narrowed to int. With isSub and no
	 * sub-comment the result is null.
	 */
	public final void buildCurrentComment(NoteCommentVo.ResultBean.CommentsBean bean, boolean isSub) {
		CircleComment circleComment = new CircleComment();
		if (isSub) {
			NoteCommentVo.ResultBean.CommentsBean.SubCommetBean subCommetBean = bean.getSubCommet();
			if (subCommetBean != null) {
				circleComment.setCmtId(subCommetBean.getCmtId());
				circleComment.setContent(subCommetBean.getContent());
				circleComment.setFromUId(subCommetBean.getFromUId());
				circleComment.setFromUImg(subCommetBean.getFromUImg());
				circleComment.setFromUName(subCommetBean.getFromUName());
				circleComment.setNoteId(subCommetBean.getNoteId());
				circleComment.setPerm((int) subCommetBean.getPerm());
				circleComment.setStatus(subCommetBean.getStatus());
				circleComment.setToUId(subCommetBean.getToUId());
				circleComment.setToUName(subCommetBean.getToUName());
				circleComment.setType(subCommetBean.getType());
				circleComment.setTs(subCommetBean.getTs());
			} else {
				circleComment = null;
			}
		} else {
			circleComment.setCmtId(bean.getCmtId());
			circleComment.setContent(bean.getContent());
			circleComment.setFromUId(bean.getFromUId());
			circleComment.setFromUImg(bean.getFromUImg());
			circleComment.setFromUName(bean.getFromUName());
			circleComment.setNoteId(bean.getNoteId());
			circleComment.setPerm((int) bean.getPerm());
			circleComment.setStatus(bean.getStatus());
			circleComment.setToUId(bean.getToUId());
			circleComment.setToUName(bean.getToUName());
			circleComment.setType(bean.getType());
			circleComment.setTs(bean.getTs());
		}
		currentComment = circleComment;
	}

	public final void updateRelationState() {
		if (feed == null) {
			return;
		}
		TextUtils.equals("F", feed.getNote().getRelationType());
	}

	/**
	 * Changes one row in place without reloading. An id of -1 or one not in the list does nothing.
	 * For example, a count of 4 becomes 5 when b is true and 3 when b is false.
	 */
	public final void updateCommentLike(long cmtId, boolean b) {
		if (cmtId == -1L) {
			return;
		}
		int pos = findCommentPosition(cmtId);
		if (pos == -1) {
			return;
		}
		NoteCommentVo.ResultBean.CommentsBean commentsBean = commentAdapter.getItem(pos);
		commentsBean.setLikeByMe(b);
		commentsBean.setLikeNum(b ? commentsBean.getLikeNum() + 1 : commentsBean.getLikeNum() - 1);
		commentAdapter.notifyItemChanged(pos);
	}


	/**
	 * Linear search by comment id. For ids [7, 12, 30], 12 returns 1 and 99 returns -1.
	 */
	public final int findCommentPosition(long cmtId) {
		int pos = 0;
		for (NoteCommentVo.ResultBean.CommentsBean comments : commentAdapter.getData()) {
			if (cmtId == comments.getCmtId()) {
				return pos;
			}
			pos++;
		}
		return -1;
	}

	public final void hideKeyboard(boolean withAnim) {
		hideSoftInput(rootView4);
	}

	/**
	 * Builds the share payload from FeedsUtils.buildShareFeedVo and offers five channel keys. The
	 * text is a page URL from ApiUrls.getPort9003Url with the note id appended, and the payload
	 * goes to shareContentInternal with an interceptor that returns true.
	 */
	public final void shareFeed(JFCircleFeedVo.CircleFeed feed1) {
		ShareContent shareVo = new ShareContent(0);
		List<String> menus = new ArrayList<>(5);
		menus.add("wechat");
		menus.add("timeline");
		menus.add("qq");
		menus.add("weibo");
		menus.add("clipboard");

		ShareFeedVo shareFeedVo = FeedsUtils.buildShareFeedVo(this, feed);

		shareVo.setUrl(shareFeedVo.getTitle());
		shareVo.setImagePath(shareFeedVo.getDesc());
		shareVo.setText(ApiUrls.getPort9003Url("/valbetor/others/stockcircle/index.html?noteId=")+shareFeedVo.getNoteId());
		shareVo.setImageUrl(shareFeedVo.getUserIcon());

		ShareHelper.shareContentInternal(this,
				shareVo,
				menus,
				null, new ShareHelper.ShareInterceptor() {
					@Override
					public boolean interceptShare() {
						return true;
					}
				}, null, 10);
	}

	/**
	 * Re-applies theme colours and icons. tvUserName is assigned in initTitleView, so this needs
	 * initView to have run first.
	 */
	@Override
	public void updateTheme() {
		super.updateTheme();
		rootView4.setBackgroundColor(foregroundColor);

		int shareTxtColor = themeManager.getColor(mActivity, com.valbetor.common.R.attr.share_txt_color2, UiUtils.getThemeResIdFor(themeManager));
		inputHintView.setTextColor(shareTxtColor);
		likeView.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(mActivity, R.attr.ic_feed_like, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
		shareView.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(mActivity, R.attr.ic_feed_share, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
		bottomLayout.setBackgroundColor(themeManager.getColor(mActivity,
				R.attr.com_input_bg, UiUtils.getThemeResIdFor(themeManager)));
		titleBar.setRightBtnIcon(themeManager.getResourceId(mActivity, R.attr.user_info_more_icon, UiUtils.getThemeResIdFor(themeManager)));
		tvUserName.setTextColor(textColor);
		commentCountView.setTextColor(textColor);
		emptyTipView.setTextColor(subColor);
		findViewById(R.id.view_line).setBackgroundColor(bgColor);
	}

	/**
	 * Every error first stops the refresh animation and the progress dialog. Code 1001 hides the
	 * right title buttons and the content, shows the empty tip with the error text when there is
	 * one, and reveals the container that initView hid. Code 40012 goes to
	 * FeedsUtils.handleRestrictedError, and any other code is shown as a toast.
	 */
	@Override
	public void onError(int errorCode, String error) {
		refreshLayout.finishRefresh();
		cancelProgressDialog();
		if (errorCode == 1001) {
			titleBar.getBtnRightIcon().setVisibility(View.GONE);
			titleBar.getRightBtn().setVisibility(View.GONE);
			rootView4.setVisibility(View.GONE);
			emptyTipView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(error)) {
				emptyTipView.setText(error);
			}
			ToastHelper.showToastText(this, error);
			getContentView2().setVisibility(View.VISIBLE);
		} else if(errorCode == 40012){
			FeedsUtils.handleRestrictedError();
		}else {
			ToastHelper.showToastText(this, error);
		}
	}

	/**
	 * Rebinds the feed and posts it as a CircleFeedHolder event.
	 */
	@Override
	public void onFeedAdded(JFCircleFeedVo.CircleFeed feed) {
		refreshFeedView(feed);
		EventBusUtils.post(new CircleFeedHolder(feed));
	}

	/**
	 * Removes the signed-in user's like from the feed, first match only, then rebinds and posts
	 * the feed. If the user is not among the likers, or the list is null, nothing happens.
	 */
	@Override
	public void onFeedLoaded(JFCircleFeedVo.CircleFeed feed) {
		List<CircleComment> likes = feed.getLikes();
		long uId = UserSession.getUserId2(this);
		if (likes != null) {
			for (int i = 0; i < likes.size(); i++) {
				if (likes.get(i).getFromUId().longValue() == uId) {
					feed.removeLike(likes.get(i));
					refreshFeedView(feed);
					EventBusUtils.post(new CircleFeedHolder(feed));
					break;
				}
			}
		}

	}

	/**
	 * Hides the empty tip and dismisses the progress dialog before rebinding with the returned
	 * feed.
	 */
	@Override
	public void onFeedLiked(JFCircleFeedVo.CircleFeed feed1, boolean isLike) {
		int visibility = View.GONE;
		emptyTipView.setVisibility(visibility);
		cancelProgressDialog();
		refreshFeedView(feed1);
	}


	/**
	 * Marks the comment as liked and adds one to its count; onFeedDeleted does the reverse. Both
	 * go through updateCommentLike.
	 */
	@Override
	public void onFeedRemoved(long commentId) {
		updateCommentLike(commentId, true);
	}

	@Override
	public void onFeedDeleted(long commentId) {
		updateCommentLike(commentId, false);
	}

	/**
	 * Dismisses the progress dialog, rebinds, hides the keyboard and posts the feed, then fetches
	 * the comment list again.
	 */
	@Override
	public void onFeedUpdated(JFCircleFeedVo.CircleFeed feedDetail) {
		cancelProgressDialog();
		refreshFeedView(feedDetail);
		hideKeyboard(true);
		EventBusUtils.post(new CircleFeedHolder(feedDetail));
		if (circlePresenter != null)
			loadComments();
	}

	/**
	 * For DELETE_NOTE it closes the screen and posts the feed. Otherwise a DELETE_COMMENT first
	 * drops the row from the adapter. Then the request's comment is removed from the request's
	 * feed and that feed is rebound, but a null feed stops before the rebind and the event.
	 */
	@Override
	public void onFeedPosted(CircleRequest circleRequest, JFCircleFeedVo.CircleFeed feed1) {
		cancelProgressDialog();
		if (circleRequest.getType() == CircleRequest.CircleRequestType.DELETE_NOTE) {
			finish();
			EventBusUtils.post(new CircleFeedHolder(feed1));
		} else {
			if (circleRequest.getType() == CircleRequest.CircleRequestType.DELETE_COMMENT) {
				commentAdapter.remove(findCommentPosition(circleRequest.getComment().getCmtId()));
			}
			JFCircleFeedVo.CircleFeed in = circleRequest.getFeed();
			if (in == null) {
				return;
			}
			in.removeComment(circleRequest.getComment());
			refreshFeedView(in);
			EventBusUtils.post(new CircleFeedHolder(feed1));
		}
	}


	/**
	 * Installs a custom title view whose ViewFlipper shows child 1 when the app bar collapses and
	 * child 0 when it expands. The child checks avoid switching when the right child is already
	 * shown.
	 */
	public final void initTitleView() {
		View titleView = View.inflate(mActivity, R.layout.circle_detail_title_layout, null);
		titleBar.setCustomView(titleView);
		ViewFlipper viewFlipper = (ViewFlipper) titleView.findViewById(R.id.viewFlipper);
		TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
		tvTitle.setTextColor(getTextColor());
		tvTitle.setText(R.string.home_detail);
		normalHead = (MarkCircleImageView) titleView.findViewById(R.id.normal_head);
		tvUserName = (TextView) titleView.findViewById(R.id.tv_user_name);
		tvAttention = (TextView) titleView.findViewById(R.id.tv_attention);
		tvAttention.setOnClickListener(v -> onAttentionClick(v));
		normalHead.setOnClickListener(v -> onUserHeadClick(v));
		((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if (state == State.COLLAPSED) {
					if (viewFlipper.getDisplayedChild() == 0) {
						viewFlipper.setDisplayedChild(1);
					}
				} else if (state == State.EXPANDED) {
					if (viewFlipper.getDisplayedChild() == 1) {
						viewFlipper.setDisplayedChild(0);
					}
				}
			}
		});
	}

	/**
	 * Toggles the follow state of the note's author; the follow presenter's callbacks update the
	 * flag and the button. Does nothing before the first load.
	 */
	private void onAttentionClick(View v) {
		//关注点击事件
		if (feed != null && feed.getNote() != null) {
			if (FeedsUtils.isFollowed(feed.getNote())) {
				// 关注去取消
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(feed.getNote().getUId());
				followPresenter.delFans(mActivity, jsonArray, "Y", "N", "", "A");
			} else {
				followPresenter.addFansRelation(mActivity, feed.getNote().getUId(), "","", -1L);
			}
		}
	}

	/**
	 * Opens the author's profile from the title avatar; does nothing before the first load.
	 */
	private void onUserHeadClick(View v) {
		if (feed != null && feed.getNote() != null) {
			UserInfoActivity.launchUserInfo(mActivity, feed.getNote().getUId());
		}
	}
}
