/*
 * Base screen that puts a header navigation bar above a content area and fills that area with the
 * subclass layout from getLayoutId. onCreate builds the shared layout and forwards the bar's
 * clicks and tab checks to overridable hooks. It then registers for sticky EventBus events and
 * calls initViews, initData, onContentReady and updateTheme in that order. onResume re-reads a
 * saved preference to pick the centre title style, and showStep turns a numeric step code into
 * navigation to another screen. Two small listener classes tie a popup grid to showStep and
 * restore the title style when the popup closes.
 */
package com.valbetor.android.valbetor.utils.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.ChatRoomActivity;
import com.valbetor.android.valbetor.main.user.activity.EditConvenientTitlesActivity;
import com.valbetor.android.valbetor.main.user.activity.FriendActivity;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity;
import com.valbetor.android.valbetor.main.user.activity.SettingsActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.activity.CashAccount;
import com.valbetor.android.valbetor.trade.activity.TradeActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.trans.baseui.HeadNaviBar;

import de.greenrobot.event.EventBus;

/**
 * 带有导航的activity基类
 * <ul>
 *     <li>{@link HeadNaviBar}头部导航</li>
 *     <li>左边按钮, 中间按钮, 右边按钮功能</li>
 *     <li>{@link #onBackClick(View)}左边按钮点击事件</li>
 *     <li>{@link #onCenterClick(View)}中间按钮点击事件</li>
 *     <li>{@link #onRightClick(View)}右边按钮点击事件</li>
 * </ul>
 *
 */
public abstract class BaseNaviBarActivity extends BaseActivity {

    /**
     * Popup that StepClickListener dismisses after a step runs, so it must be assigned before such
     * a listener can fire.
     */
    PopupWindow popupWindow;

    /**
     * 头部视图
     */
    public HeadNaviBar headNaviBar;

    /**
     * Last value read from the preference in refreshConvenientTitleStyle; -1 means nothing was
     * stored.
     */
    private int convenientTitleStyle;

    /**
     * 内容根视图 (动态添加的根视图)
     */
    protected ViewGroup rootView, contentView;

    /**
     * 创建视图时使用此对象进行视图加载
     */
    protected LayoutInflater inflater;

    /**
     * The order matters: base layout, header listener, subclass content, then EventBus, initViews,
     * initData, onContentReady and updateTheme. Every subclass hook therefore sees all views in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class runs; this
        // method then does the sticky registration itself once the layout and views exist.
        isRegistEventBusAfterInitLayout = true;
        super.onCreate(savedInstanceState);
        // Guests on a screen that forbids them leave here before any layout is set, so
        // headNaviBar, rootView and contentView stay null and no hook runs.
        if (isGuestForbidden && JFUtils.isGuest(this)) {
            return;
        }
        setContentView(R.layout.jf_base_layout);
        // With the window background cleared, what shows behind the content is rootView's colour,
        // which updateTheme sets.
        getWindow().setBackgroundDrawable(null);
        rootView = (ViewGroup) findViewById(R.id.jf_root_view);
        headNaviBar = (HeadNaviBar) findViewById(R.id.jf_header_bar);
        // The bar's names and the hooks differ: the bar's right button goes to onCenterClick and
        // its extra button to onRightClick; likewise its right tab goes to onCenterChecked and its
        // third tab to onRightChecked.
        headNaviBar.setOnHeadNaviBarListener(new HeadNaviBar.OnHeadNaviBarListener() {

            @Override
            public void onLeftClick(View v) {
                BaseNaviBarActivity.this.onBackClick(v);
            }

            @Override
            public void onRightClick(View v) {
                BaseNaviBarActivity.this.onCenterClick(v);
            }

            @Override
            public void onExtraClick(View v) {
                BaseNaviBarActivity.this.onRightClick(v);
            }

            @Override
            public void onLeftTabChecked(CompoundButton compoundButton) {
                BaseNaviBarActivity.this.onLeftChecked(compoundButton);
            }

            @Override
            public void onRightTabChecked(CompoundButton compoundButton) {
                BaseNaviBarActivity.this.onCenterChecked(compoundButton);
            }

            @Override
            public void onThirdTabChecked(CompoundButton compoundButton) {
                BaseNaviBarActivity.this.onRightChecked(compoundButton);
            }
        });
        contentView = (ViewGroup) findViewById(R.id.jf_content_view);
        inflater = LayoutInflater.from(this);
        // 动态添加视图
        try {
            // A layout id of 0 or less adds nothing, leaving the content area empty for subclasses
            // that build their views in code.
            if (getLayoutId() > 0) {
                // Inflated with no parent, so the root's XML layout params are dropped; the
                // MATCH_PARENT RelativeLayout params below make the child fill the content area.
                View childView = inflater.inflate(getLayoutId(), null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                childView.setLayoutParams(lp);
                contentView.addView(childView);
            }
        } catch (Exception e) {
            // Any inflation failure is only printed; onCreate goes on and the hooks run with an
            // empty content area.
            e.printStackTrace();
        }
        if (isRegistEventBusAfterInitLayout) {
            // The check prevents a second registration, which EventBus rejects with an exception;
            // sticky registration also delivers the latest sticky event already posted.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }
        }
        // Hooks run only after the content view is attached, so initViews can find the subclass
        // views by id; updateTheme runs last and so overrides colours set in these hooks.
        initViews();
        initData();
        onContentReady();
        updateTheme();
    }

    public void refreshConvenientTitleStyle() {
        // Only a stored 1 selects centre style 4; -1 (nothing stored) and every other value select
        // style 2, e.g. 0 gives 2 and 1 gives 4.
        convenientTitleStyle = PreferencesUtils.getInt2(this,
                "sp_data",
                "is_show_convenient_titles", -1);
        if (-1 == convenientTitleStyle) {
            headNaviBar.setTvCenterStyle(2);
        }else {
            if (1 == convenientTitleStyle) {
                headNaviBar.setTvCenterStyle(4);
            }else {
                headNaviBar.setTvCenterStyle(2);
            }
        }

    }
    /**
     * 取得跳转过来的getStringExtra
     * @param key
     * @param defaultValue 如果获取不到，默认值
     * @return
     */
    public String getStringExtraOrDefault(String key, String defaultValue){
        // Both a missing extra (null) and an empty string yield defaultValue.
        String value = getIntent().getStringExtra(key);
        if(!TextUtils.isEmpty(value)){
            return value;
        }
        return defaultValue;
    }
    /**
     * 子类实现此方法添加内容视图
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 应用默认的标题栏样式
     */
    protected void applyNaviBarStyle(){
        // When this is called from initViews or initData, updateTheme later replaces this bar
        // background, the text colours and the left icon.
        headNaviBar.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_bg_color));
        headNaviBar.showLeftIcon(true, R.drawable.nor_msg_white);
        int iconColor=ContextCompat.getColor(this, R.color.white);
        headNaviBar.setTvCenterTextColor(iconColor);
        headNaviBar.setTvRightColor(iconColor);
        headNaviBar.setTvLeftColor(iconColor);

    }

    /**
     * Runs right after initViews, so the views are in place when data is loaded.
     */
    protected void initData() {
    }

    /**
     * 视图布局加载完成
     */
    protected void onContentReady() {
    }

    /**
     * 返回按钮
     *
     * @param v
     */
    protected void onBackClick(View v) {
        // Goes through onBackPressed below, so interceptBackPress also applies to the header's
        // back button.
        onBackPressed();
    }

    protected void onLeftChecked(CompoundButton compoundButton) {
    };

    protected void onCenterChecked(CompoundButton compoundButton) {
    };

    protected void onRightChecked(CompoundButton compoundButton) {
    };

    protected void onCenterClick(View v){

    }

    /**
     * 右边按钮点击事件，子类可以重写覆盖
     */
    protected void onRightClick(View v){

    }

    /**
     * Maps a step code to an action. Codes that build an intent (13, 1, 0, 3, 11, 5, 4, 8, 18) are
     * started at the end with FLAG_ACTIVITY_CLEAR_TOP; codes that start something directly (2, 6,
     * 9, 7, 10, 12) skip that flag. For example 13 opens MainActivity with page 2, and an unknown
     * code such as 14 shows the no_fuction toast.
     */
    void showStep(int position) {
        Intent intent = null;
        switch (position) {
            case 13:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("page", 2);
                break;
            case 1:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("page", 1);
                break;
            case 0:
                intent = new Intent(mActivity, MessageActivity.class);
                break;
            case 2:
                WebViewActivity.startWithBottomBar(this, JFUtils.getWebPageUrl(), false);
                break;
            case 3:
                intent = new Intent(this, FriendActivity.class);
                break;
            case 6:
                FeedActivity2.start(mActivity, "G", -1L, mApplication.getMyInfo()
                        .getUserId(), "");
                break;
            case 9:
                // An account that is already opened only gets a toast instead of starting account
                // opening again.
                if (JFUtils.isAccountOpened()) {
                    CommonUtils.showToast(mActivity, R.string.already_open_account);
                } else {
                    JFUtils.openAccount(mActivity, false);
                }
                break;
            case 7:
                UserManager.getInstance(mActivity).goSimulate();
                break;
            case 11:
                if (JFUtils.isAccountOpened()) {
                    // Without an opened account no intent is set, so nothing is started after the
                    // switch.
                    intent = new Intent(this, TradeActivity.class);
                } else {
                    JFUtils.openAccount(mActivity, false);
                }
                break;
            case 5:
                intent = new Intent(mActivity, SettingsActivity.class);
                break;
            case 12:
                // An empty trade account leads to account opening; otherwise the cash account
                // screen opens at once if the trade password was verified, or after a successful
                // verification, and a failed one does nothing.
                if(!TextUtils.isEmpty(JFApplication.getApplication().getMyInfo().getTrdAccount())){
                    if (JFUtils.isTradePwdVerified()) {
                        startActivity(new Intent(BaseNaviBarActivity.this, CashAccount.class));
                        // Returns straight away, so this screen is started without
                        // FLAG_ACTIVITY_CLEAR_TOP.
                        return;
                    } else {
                        JFUtils.verifyTradePwd(BaseNaviBarActivity.this, new OnTradePwdListener() {
                            @Override
                            public void onSuccess() {
                                startActivity(new Intent(BaseNaviBarActivity.this, CashAccount.class));
                            }

                            @Override
                            public void onFail() {
                                //不做处理
                            }
                        });
                    }
                }else{
                    JFUtils.openAccount(mActivity, false);
                }
                break;
            case 4:
                intent = new Intent(this, ChatRoomActivity.class);
                break;
            case 8:
                intent = new Intent(this, OptionSearchActivity.class);
                break;
            case 18:
                intent = new Intent(this, EditConvenientTitlesActivity.class);
                break;
            case 10:
                JFUtils.startChannelPage(this);
                break;
            default:
                // makeText returns a Toast, so the instanceof test passes and the toast is handed
                // to VdsAgent.showToast.
                Toast toast = Toast.makeText(this, R.string.no_fuction, Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                    toast.show();
                }else{
                    VdsAgent.showToast(toast);
                }
                break;
        }
        if (intent != null) {
            // If the target is already in the task, the screens above it are closed rather than
            // stacked over.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // 由子类拦截返回键
        boolean isInter = interceptBackPress();
        // A subclass returns true from interceptBackPress to consume the key; otherwise the
        // superclass back handling runs.
        if (!isInter) {
            super.onBackPressed();
        }
    }

    protected abstract void initViews();

    /**
     * EventBus calls this on the main thread for each UserEvent, including a sticky one posted
     * before registration. Only type 261 is handled: the wait dialog is closed, and for subtype 0
     * extraOne is opened as a URL in WebViewActivity without the bottom bar; other subtypes only
     * close the dialog.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 261:
                mActivity.dismissWaitDialog();
                if (event.eventSubType == 0) {
                    Intent intent = new Intent(mActivity,
                            WebViewActivity.class);
                    intent.putExtra("web_url", event.extraOne.toString());
                    intent.putExtra("show_bottom_bar", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a preference changed while this screen was hidden takes
        // effect when it returns.
        refreshConvenientTitleStyle();
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public int getContentViewId() {
        // The id of the jf_content_view container, so only valid after onCreate set contentView.
        return contentView.getId();
    }

    /**
     * 子类拦截back按键
     *
     * @return
     */
    public boolean interceptBackPress() {
        // Default lets back through; a subclass returns true to handle back itself.
        return false;
    }

    @Override
    public void updateTheme() {
        // Colours come from the current theme: bar background, title texts, bar line, tab
        // drawables and text colours, page background and the left arrow icon. Needs rootView and
        // headNaviBar, so it works only after onCreate has set the layout.
        super.updateTheme();
        int barBgColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headNaviBar.setBackgroundColor(barBgColor);

        int headColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        headNaviBar.setTvCenterTextColor(headColor);
        headNaviBar.setTvRightColor(headColor);
        headNaviBar.setTvLeftColor(headColor);

        int lineColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        headNaviBar.setBarLineColor(lineColor);

        headNaviBar.setLeftTabBackgroud(themeManager.getThemeDrawable(mActivity, R.attr.common_radio_left));
        headNaviBar.setRightTabBackgroud(themeManager.getThemeDrawable(mActivity, R.attr.common_radio_right));
        headNaviBar.setLeftTabTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.radio_text_red_white_color));
        headNaviBar.setRightTabTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.radio_text_red_white_color));

        int contentBgcolor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        rootView.setBackgroundColor(contentBgcolor);
        // Replaces any left icon set earlier, such as the one from applyNaviBarStyle, with the
        // themed arrow.
        headNaviBar.showLeftIcon(true,themeManager.getThemeResId(mActivity,R.attr.common_left_arrow));

    }

    /**
     * Grid item listener for the popup: runs the step for the tapped position, then dismisses the
     * popup; activity must be set and its popupWindow non-null before a click arrives.
     */
    static class StepClickListener implements ChannelInfoBean.onGridViewItemClickListener {
        BaseNaviBarActivity activity;

        @Override
        public void ongvItemClickListener(int position) {
            activity.showStep(position);
            activity.popupWindow.dismiss();
        }

    }

    /**
     * On popup dismiss the centre title goes back to style 2 whatever the preference holds;
     * refreshConvenientTitleStyle, called on resume, reapplies style 4 when the stored value is 1.
     */
    static class TitleStyleRestorer implements PopupWindow.OnDismissListener {
        BaseNaviBarActivity activity;

        @Override
        public void onDismiss() {
            activity.headNaviBar.setTvCenterStyle(2);
        }

    }
}
