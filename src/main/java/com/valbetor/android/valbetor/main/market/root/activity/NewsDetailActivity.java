/*
 * Shows one news article fetched from the quote service and lets the reader resize the text, open
 * attached files and share the piece. start packs a title, a news type and an id into the intent,
 * and onCreate looks up the views, reads those extras, wires the listeners and then posts the
 * detail request for that id. bindNews copies the reply into the shared newsDetail bean and
 * renders the HTML body with every link swapped for a MyURLSpan that downloads or opens the linked
 * file. It then calls bindRelated to fill the related-stock row and three label or industry slots.
 * Sharing and the friend picker both build their payload with buildShareNews, and onActivityResult
 * forwards the picked chat target to ChatActivity.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.android.valbetor.circle.root.activity.NewFeedActivity;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CustomColorProgressDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsDetailBean;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.AsyncCallBackInterface;
import com.valbetor.android.valbetor.utils.network.DownloadUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseNewsListener;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity implements OnClickListener{
	private TextView navLeftBtn = null;
	private TextView navCenterText = null;
	private ImageView navRightBtn = null;

	private TextView titleView = null;
	private TextView subtitleView = null;
	private TextView contentView = null;
	private LinearLayout lookPrototypeBtn = null;
	private TextView downloadCenterBtn = null;
	private LinearLayout shareBtn = null;
	private View divider = null;
	private LinearLayout bottomBar = null;
	private ViewSwitcher viewSwitcher;
	private EmptyTipsView emptyView;
    private LinearLayout stksLayout;
    /**
     * Replaced in readIntentExtras by the "title" extra; it is shown in the nav bar and copied
     * into shared news as the category name.
     */
    private String categoryName = "";
    /**
     * Defaults to -1 when the extra is missing; a value of 2 makes bindNews format the subtitle
     * date with yyyy-MM-dd instead of using the raw CreateTime text.
     */
    private int newsType;
    /**
     * Defaults to -1 when the extra is missing; it is sent as NewID in the request and reused in
     * the share URL and in buildShareNews.
     */
    private long newsId;

	/**
	 * Holds the dialog made by the latest showWaitDialog call, which dismissWaitDialog2 closes.
	 */
	private Dialog waitDialog = null;

	/**
	 * Created once and filled in place by bindNews, so before a reply arrives it holds whatever a
	 * fresh NewsDetailBean holds.
	 */
	private NewsDetailBean newsDetail = new NewsDetailBean();
	
	
	/**
	 * The extra keys written here match the ones readIntentExtras reads back, so both must change
	 * together.
	 */
	public static void start(Context context, String title, int newsType,
			long newsId) {
		Intent starter = new Intent(context, NewsDetailActivity.class);
		starter.putExtra("title", title);
		starter.putExtra("news_type", newsType);
		starter.putExtra("news_id", newsId);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every view lookup below searches it.
		this.setContentView(R.layout.stock_detial_info_activity);

		initViews();

		readIntentExtras();

		setupHeader();

		setupFooter();

		bindListeners();

		// Runs last because it needs categoryName and newsId from the extras and sets the
		// font-size tag that the nav button listener switches on.
		initNavAndLoad();
	}

	public void initViews() {
		this.navLeftBtn = autoCastFindViewById(R.id.stock_detial_info_nav_bar_left_btn);
		this.navCenterText = autoCastFindViewById(R.id.stock_detial_info_nav_bar_center_text);
		this.navRightBtn = autoCastFindViewById(R.id.stock_detial_info_nav_bar_right_btn);

		this.titleView = autoCastFindViewById(R.id.stock_detial_info_title);
		this.subtitleView = autoCastFindViewById(R.id.stock_detial_info_subtitle);
		this.contentView = autoCastFindViewById(R.id.stock_detial_info_content);
		this.lookPrototypeBtn = autoCastFindViewById(R.id.stock_detial_info_lookprototy);
		this.downloadCenterBtn = autoCastFindViewById(R.id.stock_detial_info_download_center);
		this.shareBtn = autoCastFindViewById(R.id.stock_detial_info_share);
		this.divider = autoCastFindViewById(R.id.stock_detial_info_line);
		this.bottomBar = autoCastFindViewById(R.id.stock_detial_info_bottombar);

		this.viewSwitcher = autoCastFindViewById(R.id.view_switcher);
		this.emptyView = autoCastFindViewById(R.id.empty_view);

		this.emptyView.setStyle(7);
		this.emptyView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A tap on the empty view goes back to the first child of the switcher and repeats
				// the detail request with the same newsId.
				viewSwitcher.setDisplayedChild(0);
				requestNewsDetail();
			}
		});

        relativeHolder = autoCastFindViewById(R.id.relative_cct_holer);
        stksLayout = autoCastFindViewById(R.id.relative_stks);

        // Both areas stay hidden until bindRelated decides from the reply whether there is
        // anything to show.
        relativeHolder.setVisibility(View.GONE);
        stksLayout.setVisibility(View.GONE);

        industryName = autoCastFindViewById(R.id.relative_industry_name);
        industryChangePct = autoCastFindViewById(R.id.relative_industry_change_pct);
        industryHolder = autoCastFindViewById(R.id.relative_industry_holder);
        // All three slot holders share the activity's onClick, which routes on the tag that
        // bindRelated stores in each one.
        industryHolder.setOnClickListener(this);

        cctFirstName = autoCastFindViewById(R.id.relative_cct_first_name);
        cctFirstChangePct = autoCastFindViewById(R.id.relative_cct_first_change_pct);
        cctFirstHolder = autoCastFindViewById(R.id.relative_cct_first_holder);
        cctFirstHolder.setOnClickListener(this);

        cctSecondName = autoCastFindViewById(R.id.relative_cct_second_name);
        cctSecondChangePct = autoCastFindViewById(R.id.relative_cct_second_change_pct);
        cctSecondHolder = autoCastFindViewById(R.id.relative_cct_second_holder);
        cctSecondHolder.setOnClickListener(this);
	}

    /**
     * Container for the three slots; bindRelated fills them with labels, industries or a mix of
     * both.
     */
    private View relativeHolder;
	/**
	 * Despite the name, this third slot can also hold the third label when there are three or more
	 * labels.
	 */
	TextView industryName;
	TextView industryChangePct;
	LinearLayout industryHolder;

	TextView cctFirstName;
	TextView cctFirstChangePct;
	LinearLayout cctFirstHolder;

	TextView cctSecondName;
	TextView cctSecondChangePct;
	LinearLayout cctSecondHolder;

	public void readIntentExtras() {
		// start stores the title as a String, which is Serializable, so the cast holds; when the
		// extra is missing the result is null.
		this.categoryName = (String) getIntent().getSerializableExtra("title");
		newsType = getIntent().getIntExtra("news_type", -1);
		newsId = getIntent().getLongExtra("news_id", -1);
	}

	public void setupHeader() {

	}

	public void setupFooter() {

	}

	public void bindListeners() {
		this.navRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The tag tracks the current size: "S" means the small body text is shown, so a
				// tap enlarges it and flips the tag to "B", and the next tap reverses that.
				switch ((String) navRightBtn.getTag()) {
				case "S":
					// Large mode uses 18sp text with 8dp of extra line spacing; small mode below
					// uses 15sp with 6dp.
					contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					contentView.setLineSpacing(UIUtil.dip2px(8), 1);
					navRightBtn.setImageResource(R.drawable.word_change_big);
					navRightBtn.setTag("B");
					break;
				case "B":
					contentView.setLineSpacing(UIUtil.dip2px(6), 1);
					contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					navRightBtn.setImageResource(R.drawable.word_change_small);
					navRightBtn.setTag("S");
					break;
				default:
					break;
				}
			}
		});
		
		this.navLeftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                // When jumpFromPushMsg is set, backToMainActivity runs first, and finish then
                // closes this screen on both paths.
                if (jumpFromPushMsg) {
                    backToMainActivity();
                }
				finish();
			}
		});


		OnClickListener downloadListener = new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The tag is the article URL that bindNews stores on both download buttons; an
				// empty or missing tag shows the failure toast.
				String url = (String) v.getTag();
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					// startActivity throws ActivityNotFoundException when no app handles the
					// intent, so the VIEW intent is resolved first and a toast is shown when
					// nothing matches.
					if (getPackageManager().resolveActivity(intent, 0) != null) {
						startActivity(intent);
					} else {
						Toast toast = Toast.makeText(NewsDetailActivity.this, "下载文件失败", Toast.LENGTH_SHORT);
						if (!(toast instanceof Toast)) {
							toast.show();
						} else {
							VdsAgent.showToast(toast);
						}
					}
				} else {
					Toast toast = Toast.makeText(NewsDetailActivity.this, "下载文件失败", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				}
			}
		};
		this.lookPrototypeBtn.setOnClickListener(downloadListener);
		this.downloadCenterBtn.setOnClickListener(downloadListener);
		
		this.shareBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
			}
		});
		
		this.shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Builds the share card from the loaded article: its title, the first 30
				// characters of the content as the image path and a web link from buildShareUrl.
				if (newsDetail == null) {
					return;
				}
				String title = newsDetail.getTitle();
				// Example: content of 50 characters gives its first 30; content of 20 characters
				// is passed whole.
				String imgPath = (newsDetail.getContent().length() > 30 ? newsDetail.getContent().substring(0, 30) : newsDetail.getContent());
				String text = buildShareUrl();

				ShareInfo info = new ShareInfo(0);
				info.setUrl(text)
						.setTitle(title)
						.setImagePath(imgPath)
						.setImage(JFUtils.getShareImage(NewsDetailActivity.this));


				ShareUtils.showShareDialog(mActivity, info, ShareUtils.DEFAULT_CHANNELS, new ShareUtils.OnShareListener() {
					@Override
					public boolean onChannelSelected(DialogInterface dialogInterface, String channel) {
						// Returns false for the qq, wechat, timeline and clipboard channels and
						// for any unknown channel; it returns true only after the friend or circle
						// channel has been handled here.
						switch (channel) {
							case "qq":
							case "wechat":
							case "timeline":
							case "clipboard":
								return false;

							case "friend":
								// Both in-app channels go ahead only when checkNeedLogin returns
								// false.
								if (!JFUtils.checkNeedLogin(NewsDetailActivity.this)) {
									Intent intent = new Intent(NewsDetailActivity.this, SelectFriendActivity.class);
									intent.setAction("action.share.general");
									// Request code 1 is the one onActivityResult matches to
									// forward the chosen friend or group to a chat.
									startActivityForResult(intent, 1);
								}
								break;

							case "circle":
								if (!JFUtils.checkNeedLogin(NewsDetailActivity.this)) {
									// The circle channel passes the same ShareNewsVo that the chat
									// path uses to the feed composer.
									ShareNewsVo shareNewsVo = buildShareNews();
									Intent intent = new Intent(NewsDetailActivity.this, NewFeedActivity.class);
									intent.putExtra("share_news", shareNewsVo);
									startActivity(intent);
								}
								break;

							default:
								return false;
						}
						return true;
					}
				});
			}
		});
	}

	/**
	 * Packs the article into a ShareNewsVo for the chat and circle channels; the id comes from the
	 * intent extra, not from the reply.
	 */
	private ShareNewsVo buildShareNews() {
		ShareNewsVo shareNewsVo = new ShareNewsVo();
		if (newsDetail != null) {
			shareNewsVo.setNewsId(String.valueOf(newsId));
			// Content is capped at 100 characters, so a 250-character body keeps only its first
			// 100.
			shareNewsVo.setContent( newsDetail.getContent().length() > 100 ? newsDetail.getContent().substring(0, 100) : newsDetail.getContent());
			shareNewsVo.setType(newsType);
			shareNewsVo.setTitle(newsDetail.getTitle());
			shareNewsVo.setCategoryName(categoryName);
		}
		return shareNewsVo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only OK results are handled, and only for request code 1, which the friend share channel
		// starts.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					if (data != null) {
						boolean isGroup = data.getBooleanExtra("result_is_group", false);
						String result = data.getStringExtra("result");
						// An empty result returns early, which also skips the
						// super.onActivityResult call at the end.
						if (TextUtils.isEmpty(result)) {
							Logger.debug("NewsDetailActivity", "result is null");
							return;
						}
						Intent intent = new Intent(this, ChatActivity.class);
						intent.putExtra("extra_from", 6);

						// The picker returns JSON for either a group or a single friend, so the
						// flag picks the class to parse into; the group id or the friend's IM id
						// becomes extra_user.
						if (isGroup) {
							ImGroup friends = GsonManager.getGson().fromJson(result, ImGroup.class);
							if (friends != null) {
								intent.putExtra("extra_user", friends.getGroupId());
							}
						} else {
							UserFriends friends = GsonManager.getGson().fromJson(result, UserFriends.class);
							if (friends != null && !TextUtils.isEmpty(friends.getImId())) {
								intent.putExtra("extra_user", friends.getImId());
							}
						}

						// ChatActivity is started even when no extra_user was set, for example
						// when a friend's IM id is empty.
						if (newsDetail != null) {
							intent.putExtra("extra_share_news", buildShareNews());
							startActivity(intent);
						}
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the public web link for the article; it is the URL carried by the share card.
	 */
	private String buildShareUrl() {
		if (newsDetail != null) {
			// %1s is a plain %s with a minimum width of one, so newsId is printed in full; an id
			// of 12345 ends the URL with newid=12345.
			return String.format(APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html?newid=%1s"), newsId);
		}
		return "";
	}

	public void initNavAndLoad() {
		this.navCenterText.setText(categoryName);
		// The starting tag "S" matches the small default text size; the nav button toggle depends
		// on it being set before any tap.
		this.navRightBtn.setTag("S");

		requestNewsDetail();
	}

	/**
	 * Shows the wait dialog and posts function 102 with NewID to the Interact endpoint; on success
	 * bindNews closes the dialog and on failure onFailure does.
	 */
	private void requestNewsDetail() {
		showWaitDialog();

		JSONObject jsonParams = new JSONObject();
		ReqParamUtils.putParam(jsonParams, "Function", "102");
		ReqParamUtils.putParam(jsonParams, "NewID", newsId);
		HttpUtils.postRequest(this, APIConfig.buildQuoteUrl("/Service/Interact") , jsonParams, new VolleyResponseNewsListener() {
			@Override
			public void onSuccess(JSONObject response) {
				// bindNews catches its own exceptions and closes the wait dialog on both its
				// paths; this outer catch is for anything thrown around that call.
				if (response != null) {
					try {
						bindNews(response);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String errorCode, String msg) {
				// On failure the dialog is closed and the server message is shown in a dialog with
				// a single OK button.
				dismissWaitDialog2();
				new CommonDialog.Builder(NewsDetailActivity.this)
						.setContent(msg)
						.setConfirmTextRes(R.string.btn_ok)
						.setButtonClickListener(new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								// Only the positive button closes the activity, because the
								// article cannot be shown without data.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									finish();
								}
							}
						}).show();
			}
		});

	}

    /**
     * Maps the reply onto newsDetail and the views: CreateTime, NewContent, SourceName and
     * NewTitle become date text, body, source and title, and ListStock becomes the related stock
     * list.
     */
    private void bindNews(JSONObject response) {
        try {
            // optString returns an empty string for a missing key, so these fields end up empty
            // rather than null when the reply lacks them.
            newsDetail.setDateF(response.optString("CreateTime"));
            newsDetail.setContent(response.optString("NewContent"));
            newsDetail.setMedia(response.optString("SourceName"));
            newsDetail.setTitle(response.optString("NewTitle"));

            // Only SimplifiedName is copied for each stock, so the stock objects carry a name and
            // nothing else set here.
            JSONArray stkResult = response.optJSONArray("ListStock");
            List<JFBaseStkVo> stks = new ArrayList<>();

            if (stkResult != null) {
                for (int i = 0; i < stkResult.length(); i++) {
                    JSONObject stkData = stkResult.getJSONObject(i);
                    JFBaseStkVo baseStkVo = new JFBaseStkVo();
                    baseStkVo.setStkName(stkData.optString("SimplifiedName"));
                    stks.add(baseStkVo);
                }
            }
            newsDetail.setStks(stks);

			// Resetting the related area and removing the old stock views keeps a retry from
			// adding a second tip line and a second set of stock views.
			relativeHolder.setVisibility(View.GONE);
            stksLayout.removeAllViews();

            if (newsDetail != null) {
                // The original-text button stays hidden, while both download buttons get the
                // article URL as their tag for downloadListener.
                lookPrototypeBtn.setVisibility(View.GONE);
                lookPrototypeBtn.setTag(newsDetail.getUrl());
                downloadCenterBtn.setTag(newsDetail.getUrl());

                String content = newsDetail.getContent();
                if (content != null) {
                    //内容中直接加 显示不出&nbsp;空格  用Html.fromHtml替换下&nbsp;
                    String contentMy = content.replaceAll("&nbsp;" , "");

                    // The form with the semicolon is removed first and the bare form second; the
                    // other order would leave a stray ";". Example: "a&nbsp;b&nbspc" becomes
                    // "abc".
                    String fixStr = contentMy.replaceAll("&nbsp" , "");
                    contentView.setText(Html.fromHtml(fixStr));

                    // LinkMovementMethod is what lets ClickableSpans in a TextView receive taps;
                    // without it the MyURLSpan links would not respond.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());

                    CharSequence text = contentView.getText();
                    // Html.fromHtml returns a Spanned, so this branch swaps every URLSpan for a
                    // MyURLSpan over the same character range.
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) contentView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // The text is copied into a builder and clearSpans drops every span,
                        // including any styling from the HTML, so afterwards only the link ranges
                        // carry spans.
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            // The replacement span keeps the link target but downloads the file on
                            // tap instead of opening the link directly.
                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                            style.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contentView.setText(style);
                    }
                }
                // Only the form with the semicolon is removed from the title, and it is then
                // parsed as HTML like the body.
                String title = newsDetail.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    title = title.replaceAll("&nbsp;", "");
                }
                titleView.setText(Html.fromHtml(title));
                // Type 2 formats the bean's date value; every other type shows the CreateTime text
                // as received, followed by two spaces and the source name.
                if (newsType == 2) {
                    subtitleView.setText(CommonUtils.formatDate(newsDetail.getDate(), "yyyy-MM-dd") + "  " + newsDetail.getMedia());
                } else {
                    subtitleView.setText(newsDetail.getDateF() + "  " + newsDetail.getMedia());

                }
                // Runs after the texts are set, because it also changes the subtitle padding
                // depending on whether stocks are present.
                bindRelated(newsDetail);
                // An article with an empty body hides the content view and shows the download
                // button, whose tag is the article URL.
                if (TextUtils.isEmpty(newsDetail.getContent())) {
                    contentView.setVisibility(View.GONE);
                    downloadCenterBtn.setVisibility(View.VISIBLE);
                }
            }

            // The dialog is dismissed on the normal path and again in the catch, so a bad reply
            // does not leave it spinning.
            dismissWaitDialog2();
        } catch (Exception e) {
            dismissWaitDialog2();
            e.printStackTrace();
        }
    }

	/**
	 * Builds a new dialog on each call and only while the activity is not finishing; a tap outside
	 * or the back key can cancel it.
	 */
	@Override
	public void showWaitDialog() {
		if (!isFinishing()) {
			this.waitDialog = new CustomColorProgressDialog(this);
			waitDialog.setCanceledOnTouchOutside(true);
			waitDialog.setCancelable(true);
            if (!(waitDialog instanceof Dialog)) {
                waitDialog.show();
            } else {
                VdsAgent.showDialog(waitDialog);
            }
        }
	}

    /**
     * Closes the dialog stored by the latest showWaitDialog call; the request callbacks and
     * bindNews call it once the load ends.
     */
    public void dismissWaitDialog2() {
        waitDialog.dismiss();
	}
	
	/**
	 * Link span set on each URL in the article body: a tap opens a file already on disk or
	 * downloads it first with a progress dialog.
	 */
	private class MyURLSpan extends ClickableSpan {
		
		private String url;
		
		MyURLSpan(String url) {
			this.url = url;
		}

		@Override
		@Instrumented
		public void onClick(View widget) {
			VdsAgent.onClick(this, widget);

			// Uses the app's download directory and falls back to the app-specific external
			// Documents directory; when both are null the tap does nothing.
			File downloadFile = JFUtils.getDownloadDir();
			
			if(downloadFile == null){
				
				downloadFile = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
			}
			
			if(downloadFile != null) {

				String[] splits = url.split("\\/");
				String targetName = "";
				// Only a URL made entirely of slashes splits into an empty array; the current time
				// in milliseconds then serves as the name.
				if(splits.length <= 0){
					targetName = "" + System.currentTimeMillis();
				}else {
					targetName = splits[splits.length - 1];
				}
				
				final File targetFile = new File(downloadFile, targetName);
				
				// Any existing file with that name is opened as it is, without downloading it
				// again.
				if(targetFile.exists()){
					
					 // 使用第三方应用程序打开 
					JFUtils.openFile(targetFile, NewsDetailActivity.this);
					 
				}else {

                    // A horizontal progress dialog is shown for the download; onResult fills it in
                    // and the success and error callbacks dismiss it.
                    final ProgressDialog progressDialog = new ProgressDialog(NewsDetailActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    if (!(progressDialog instanceof ProgressDialog)) {
                        progressDialog.show();
                    } else {
                        VdsAgent.showDialog(progressDialog);
                    }


					DownloadUtil.download(NewsDetailActivity.this,
			        		url,
			        		downloadFile,
			        		targetName,
			        		targetName,
                        new AsyncCallBackInterface() {

                            @Override
                            public void onSuccess(Object... objects) {
                                // When the download finishes, the saved file is handed to a viewer
                                // intent built from its absolute path, and then the progress
                                // dialog is closed.
                                Intent intentJs = JFUtils.getFileIntent(targetFile.getAbsolutePath());
                                startActivity(intentJs);
                                progressDialog.dismiss();

                            }

                            @Override
                            public void onResult(int totalCount, int currentCount) {

                                // The count is widened to long before multiplying so large sizes
                                // do not overflow int: 30,000,000 of 60,000,000 bytes gives 50. A
                                // total of zero gives 0 instead of dividing by zero.
                                int progress = totalCount > 0 ? (int) ((long) currentCount * 100 / totalCount) : 0;

                                if (progressDialog != null) {
                                    progressDialog.setProgress(progress);
                                }

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, Throwable t) {
                                // On error the dialog is only dismissed; nothing is shown to the
                                // user and no partial file is removed here.
                                progressDialog.dismiss();
                            }
                        });
				}
				
			}
		}
	}

    /**
     * Fills the related-stock row and the three label or industry slots from the bean and hides
     * each area that has no data.
     */
    private void bindRelated(NewsDetailBean newsDetailBean) {

        if (newsDetailBean.getStks() != null && newsDetailBean.getStks().size() > 0) {
            stksLayout.setVisibility(View.VISIBLE);
            TextView textViewTip = new TextView(this);
            textViewTip.setTextColor(getResources().getColor(R.color.title_gray));
            textViewTip.setTextSize(14);
            textViewTip.setSingleLine(true);
            textViewTip.setText(R.string.news_relative_stks);
            stksLayout.addView(textViewTip);

            int padding = UIUtil.dip2px(5);
            // The i <= 2 bound caps the row at three stocks, so five stocks show the first three
            // after the tip text.
            for (int i = 0; i < newsDetailBean.getStks().size() && i <= 2; i++) {
                final JFBaseStkVo stk = newsDetailBean.getStks().get(i);

                TextView textViewStk = new TextView(this);
                textViewStk.setGravity(Gravity.CENTER);
                textViewStk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textViewStk.setTextColor(getResources().getColor(R.color.btn_blue));
                textViewStk.setTextSize(13);
                textViewStk.setSingleLine(true);
                textViewStk.setText(stk.getStkName());
                textViewStk.setPadding(padding, 0, padding, 0);

                textViewStk.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Each stock view keeps its own stock object, so a tap opens the detail
                        // screen for that stock's asset id, name and type.
                        StockDetailFragmentActivity.startWithAsset(mActivity, stk.getAssetId(), stk.getStkName(), stk.getStkType());
                    }
                });

                stksLayout.addView(textViewStk);


            }

        } else {
            stksLayout.setVisibility(View.GONE);
        }

        // The subtitle gets 15dp of bottom padding only when there is no stock row below it.
        if (newsDetailBean.getStks() == null || newsDetailBean.getStks().size() == 0) {
            subtitleView.setPadding(0, 0, 0, UIUtil.dip2px(15));
        } else {
            subtitleView.setPadding(0, 0, 0, 0);
        }

        // Labels take the slots first; industries fill what labels leave free, and only when there
        // are no labels do industries start in the first slot.
        if ((newsDetailBean.getLabs() != null && newsDetailBean.getLabs().size() > 0)
                || (newsDetailBean.getIndus() != null && newsDetailBean.getIndus().size() > 0)) {
            relativeHolder.setVisibility(View.VISIBLE);


            if (newsDetailBean.getLabs() != null && newsDetailBean.getLabs().size() > 0 ) {

                // Three or more labels share the last case, which shows the first three.
                switch (newsDetailBean.getLabs().size()) {
                    case 1:
                        cctFirstHolder.setVisibility(View.VISIBLE);
                        cctFirstHolder.setTag(newsDetailBean.getLabs().get(0).getLabId());
                        cctFirstName.setText(newsDetailBean.getLabs().get(0).getLabName());
                        JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getLabs().get(0).getLabChgPct());
                        // INVISIBLE keeps the slot's space, so the filled slots stay in place
                        // while empty ones are blank.
                        cctSecondHolder.setVisibility(View.INVISIBLE);

                        if(newsDetailBean.getIndus() != null && newsDetailBean.getIndus().size() >0 ) {
                            switch (newsDetailBean.getIndus().size()) {
                                case 1:
                                    cctSecondHolder.setVisibility(View.VISIBLE);
                                    industryHolder.setVisibility(View.INVISIBLE);
                                    cctSecondHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                                    cctSecondName.setText(newsDetailBean.getIndus().get(0).getInduName());
                                    JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                                    break;
                                // Two or more industries with one label: the first fills the
                                // second slot and the second fills the third slot, and any others
                                // are not shown.
                                default:
                                    cctSecondHolder.setVisibility(View.VISIBLE);
                                    industryHolder.setVisibility(View.VISIBLE);
                                    cctSecondHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                                    industryHolder.setTag(newsDetailBean.getIndus().get(1).getInduCode());
                                    cctSecondName.setText(newsDetailBean.getIndus().get(0).getInduName());
                                    JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                                    industryName.setText(newsDetailBean.getIndus().get(1).getInduName());
                                    JFDataManager.setColoredRateHalf(industryChangePct, newsDetailBean.getIndus().get(1).getInduChgPct());
                                    break;
                            }
                        } else {
                            cctSecondHolder.setVisibility(View.INVISIBLE);
                            industryHolder.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Two labels fill the first two slots, and the third slot gets the first
                    // industry if there is one.
                    case 2:
                        cctFirstHolder.setVisibility(View.VISIBLE);
                        cctSecondHolder.setVisibility(View.VISIBLE);

                        cctFirstHolder.setTag(newsDetailBean.getLabs().get(0).getLabId());
                        cctSecondHolder.setTag(newsDetailBean.getLabs().get(1).getLabId());

                        cctFirstName.setText(newsDetailBean.getLabs().get(0).getLabName());
                        JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getLabs().get(0).getLabChgPct());

                        cctSecondName.setText(newsDetailBean.getLabs().get(1).getLabName());
                        JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getLabs().get(1).getLabChgPct());

                        if(newsDetailBean.getIndus() != null && newsDetailBean.getIndus().size() >0 ) {
                            industryHolder.setVisibility(View.VISIBLE);
                            industryHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                            industryName.setText(newsDetailBean.getIndus().get(0).getInduName());
                            JFDataManager.setColoredRateHalf(industryChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                        } else {
                            industryHolder.setVisibility(View.INVISIBLE);
                        }
                        break;

                    // With three or more labels, the first three fill all slots and industries are not shown.
                    default:
                        cctFirstHolder.setVisibility(View.VISIBLE);
                        cctSecondHolder.setVisibility(View.VISIBLE);
                        industryHolder.setVisibility(View.VISIBLE);

                        cctFirstHolder.setTag(newsDetailBean.getLabs().get(0).getLabId());
                        cctSecondHolder.setTag(newsDetailBean.getLabs().get(1).getLabId());
                        industryHolder.setTag(newsDetailBean.getLabs().get(2).getLabId());

                        cctFirstName.setText(newsDetailBean.getLabs().get(0).getLabName());
                        JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getLabs().get(0).getLabChgPct());

                        cctSecondName.setText(newsDetailBean.getLabs().get(1).getLabName());
                        JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getLabs().get(1).getLabChgPct());

                        industryName.setText(newsDetailBean.getLabs().get(2).getLabName());
                        JFDataManager.setColoredRateHalf(industryChangePct, newsDetailBean.getLabs().get(2).getLabChgPct());

                        break;
                }
            } else if (newsDetailBean.getIndus() != null && newsDetailBean.getIndus().size() >0 ) {
                    // Without labels, one, two or three or more industries fill that many slots in
                    // order, up to three.
                    switch (newsDetailBean.getIndus().size()) {
                        case 1:
                            cctFirstHolder.setVisibility(View.VISIBLE);
                            cctSecondHolder.setVisibility(View.INVISIBLE);
                            industryHolder.setVisibility(View.INVISIBLE);
                            cctFirstHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                            cctFirstName.setText(newsDetailBean.getIndus().get(0).getInduName());
                            JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                            break;
                        case 2:
                            cctFirstHolder.setVisibility(View.VISIBLE);
                            cctSecondHolder.setVisibility(View.VISIBLE);
                            industryHolder.setVisibility(View.INVISIBLE);
                            cctFirstHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                            cctSecondHolder.setTag(newsDetailBean.getIndus().get(1).getInduCode());
                            cctFirstName.setText(newsDetailBean.getIndus().get(0).getInduName());
                            JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                            cctSecondName.setText(newsDetailBean.getIndus().get(1).getInduName());
                            JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getIndus().get(1).getInduChgPct());
                            break;
                        default:
                            cctFirstHolder.setVisibility(View.VISIBLE);
                            cctSecondHolder.setVisibility(View.VISIBLE);
                            industryHolder.setVisibility(View.VISIBLE);
                            cctFirstHolder.setTag(newsDetailBean.getIndus().get(0).getInduCode());
                            cctSecondHolder.setTag(newsDetailBean.getIndus().get(1).getInduCode());
                            industryHolder.setTag(newsDetailBean.getIndus().get(2).getInduCode());
                            cctFirstName.setText(newsDetailBean.getIndus().get(0).getInduName());
                            JFDataManager.setColoredRateHalf(cctFirstChangePct, newsDetailBean.getIndus().get(0).getInduChgPct());
                            cctSecondName.setText(newsDetailBean.getIndus().get(1).getInduName());
                            JFDataManager.setColoredRateHalf(cctSecondChangePct, newsDetailBean.getIndus().get(1).getInduChgPct());
                            industryName.setText(newsDetailBean.getIndus().get(2).getInduName());
                            JFDataManager.setColoredRateHalf(industryChangePct, newsDetailBean.getIndus().get(2).getInduChgPct());
                            break;
                    }
                }
            } else {
                // With neither labels nor industries, the whole related area is hidden.
                relativeHolder.setVisibility(View.GONE);
            }
    }


    /**
     * Handles taps on the three related slots, which initViews routes here.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.relative_industry_holder:
            case R.id.relative_cct_first_holder:
            case R.id.relative_cct_second_holder:

                // A String tag is an industry code and opens the industry screen; a Long tag is a
                // label id and opens the label screen, so the tag type set in bindRelated decides
                // the target.
                if (v.getTag() instanceof String) {
                    HotDetailActivity.startWithIndustry(this, (String) v.getTag());
                } else if (v.getTag() instanceof Long) {
                    HotDetailActivity.startWithLabId(this, (long) v.getTag());
                }
                break;
        }
    }
}
