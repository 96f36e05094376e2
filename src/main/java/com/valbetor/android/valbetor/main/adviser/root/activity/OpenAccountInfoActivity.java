/*
 * Shows an adviser's open-account information page in a web view, with two action buttons below
 * it. The adviser and the function data arrive as serializable intent extras; onContentReady
 * checks them, sets the title and buttons depending on whether the adviser is the current user,
 * then loads the detail URL. The web client drives the progress bar and stores share data sent by
 * the page, fetching a small thumbnail for it. Action 1 either shares that data on the user's own
 * page or opens a chat with the adviser, and action 2 starts the open-account flow.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.Constant;
import com.valbetor.android.valbetor.common.root.widget.CWebView;
import com.valbetor.android.valbetor.main.adviser.root.dialog.OpenAccountCompleteDialog;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.OpenFuncVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.share.ShareInfo;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class OpenAccountInfoActivity extends BaseNaviBarActivity {

    private static final String TAG = OpenAccountInfoActivity.class.getSimpleName();

    @InjectView(R.id.ac_open_account_info_web)
    CWebView mWeb;
    @InjectView(R.id.ac_open_account_info_progress_bar)
    ProgressBar mProgress;
    @InjectView(R.id.ac_open_account_info_action_1_icon)
    ImageView mAction1Icon;
    @InjectView(R.id.ac_open_account_info_action_1_text)
    TextView mAction1Text;
    @InjectView(R.id.ac_open_account_info_action_2)
    View mAction2;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Loaded asynchronously; null until the image arrives or when the page sent no image URL.
     */
    private Bitmap shareBitmap;

    private boolean showCompleteDialog = false;

    private JFUserInfoVo adviserInfo;
    private OpenFuncVo openFuncVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_account_info;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        applyNaviBarStyle();
        mWeb.setPageOpenType(CWebView.PAGE_OPEN_TYPE_MANUALLY);
        mWeb.setClient(new CWebView.CWebViewClient() {
            @Override
            protected void notifyProgress(WebView view, int newProgress) {
                super.notifyProgress(view, newProgress);
                mProgress.setProgress(newProgress);
                // 100 marks a finished load, so the bar hides; any lower value, such as the start
                // of a new navigation, shows it again.
                if (100 == newProgress) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void notifyTitle(WebView view, String title) {
                // not used.
            }

            @Override
            protected void notifyReceivedShareInfo(String title, String content, String shareUrl,
                    String imgUrl, List<String> clickUrls) {
                final OpenAccountInfoActivity act = OpenAccountInfoActivity.this;
                act.shareTitle = title;
                act.shareContent = content;
                act.shareUrl = shareUrl;
                act.shareImageUrl = imgUrl;
                // Cleared first so a bitmap from an earlier share image is never paired with the
                // new share text.
                act.shareBitmap = null;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // A 60 dp square thumbnail, converted to pixels for the screen density, for
                    // example 120 px at density 2.
                    int size = UIUtils.dp2px(60.0F);
                    ImageLoader.getInstance().loadImage(
                            act.shareImageUrl,
                            new ImageSize(size, size),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // Loads can finish out of order; a bitmap is kept only if its
                                    // URL is still the latest shareImageUrl, so an older image
                                    // cannot overwrite a newer one.
                                    if (TextUtils.equals(act.shareImageUrl, imageUri)) {
                                        act.shareBitmap = loadedImage;
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        adviserInfo = (JFUserInfoVo) getIntent().getSerializableExtra("adviser_info");
        openFuncVo = (OpenFuncVo) getIntent().getSerializableExtra("open_func_vo");
        // A missing extra or a uType other than 2 only logs and returns, so no title is set and no
        // page is loaded.
        if (adviserInfo == null || adviserInfo.getuType() != 2 || openFuncVo == null) {
            Logger.error(TAG, "Parameter invalid");
            return;
        }

        // On the user's own page the right label becomes edit, action 1 becomes share and the
        // open-account button is hidden; for another adviser the title is prefixed with the
        // nickname, or "TA" when it is empty, and action 1 becomes a consultation message.
        boolean isFromMy = (adviserInfo.getUserId() == mApplication.getMyInfo().getUserId());
        if (isFromMy) {
            headNaviBar.setTvCenterText(R.string.my_open_account_info_title);
            headNaviBar.setTvRightText(R.string.edit);
            mAction1Icon.setImageResource(R.drawable.btn_share_selector);
            mAction1Text.setText(R.string.share);
            mAction2.setVisibility(View.GONE);
        } else {
            String prefix = "TA";
            if (!TextUtils.isEmpty(adviserInfo.getNickname())) {
                prefix = adviserInfo.getNickname();
            }
            headNaviBar.setTvCenterText(prefix + getString(R.string.his_open_account_info_title));
            headNaviBar.setTvRightText(null);
            mAction1Icon.setImageResource(R.drawable.ic_menu_feed_message_selector);
            mAction1Text.setText(R.string.open_account_consultation);
        }
        mWeb.loadUrl(openFuncVo.getDetailUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset after showing, so each time the flag is set the dialog appears on only one resume.
        if (showCompleteDialog) {
            new OpenAccountCompleteDialog(this, adviserInfo).show();
            showCompleteDialog = false;
        }
    }

    @Override
    protected void onCenterClick(View view) {
        // Only the owner opens the settings screen, and this activity finishes, so going back from
        // settings does not return to this page.
        if (adviserInfo.getUserId() == mApplication.getMyInfo().getUserId()) {
            // edit
            Intent intent = new Intent(this, OpenAccountSettingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // 分享
    @OnClick(R.id.ac_open_account_info_action_1)
    public void onClickAction1(View view) {
        boolean isFromMy = (adviserInfo.getUserId() == mApplication.getMyInfo().getUserId());
        if (isFromMy) {
            // Share data arrives from the page through notifyReceivedShareInfo; until title,
            // content and URL have all arrived the tap only logs, while the thumbnail is optional.
            if (TextUtils.isEmpty(shareContent)
                    || TextUtils.isEmpty(shareUrl)
                    || TextUtils.isEmpty(shareTitle)) {
                Logger.info(TAG, "Has not received share info yet");
                return;
            }

            ShareInfo shareInfo = new ShareInfo(0);
            shareInfo.setUrl(shareUrl)
                    .setImagePath(shareContent)
                    .setSummary(shareImageUrl)
                    .setTitle(shareTitle);
            ShareUtils.share(mActivity, shareInfo, Constant.recentStocks, null);
        } else {
            // A chat needs the adviser's IM id; without it the tap only logs an error.
            if (TextUtils.isEmpty(adviserInfo.getImId())) {
                Logger.error(TAG, getString(R.string.start_conversation_failed));
                return;
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("extra_from", 0);
            intent.putExtra("extra_user", adviserInfo.getImId());
            intent.putExtra("extra_default_text", getString(R.string.default_im_txt_open_account));
            startActivity(intent);
        }
    }

    @OnClick(R.id.ac_open_account_info_action_2)
    public void onClickAction2(View view) {
        JFUtils.startOpenAccount(this, false);
    }
}
