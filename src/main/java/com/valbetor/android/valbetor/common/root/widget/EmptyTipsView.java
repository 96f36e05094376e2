/*
 * Shows an empty-state or error panel built from an optional icon, up to two lines of text and an
 * optional action button, all inflated from R.layout.empty_tips into this LinearLayout. Callers
 * either pick one of the numbered presets in setStyle or pass resource ids straight to setContent,
 * where -1 hides a part. The chosen style number is kept in viewStyle, and the whole-view click
 * handler reads it so that only style 7 turns a tap anywhere into a retry. Clicks are reported
 * through one OnActionListener, and applyTheme recolours the background and text from
 * ThemeManager.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.UIUtil;

public class EmptyTipsView extends LinearLayout {

    /**
     * Child views are found in initView, which both constructors call, so they are set before any
     * public method runs.
     */
    private ImageView iconView;
    private Button actionButton;
    private TextView firstText, secondText;
    private ThemeManager themeManager;

    /**
     * Declares no methods and serves only as the supertype of OnActionListener.
     */
    public interface IListener {

    }

    /**
     * Both callbacks have empty bodies, so a subclass overrides only what it needs. onActionClick
     * fires on button taps, and in style 7 it also fires after onRetry when the whole view is
     * tapped.
     */
    public static abstract class OnActionListener implements IListener {
        public void onActionClick(Button actionBtn) {

        }

        public void onRetry() {

        }
    }

    /**
     * Null until setOnActionListener is called; both click handlers check for null and then do
     * nothing.
     */
    private OnActionListener actionListener;
    private Context context;

    public EmptyTipsView(Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Holds the last value passed to setStyle and is 0 before any call; read by getViewStyle and
     * by the whole-view click handler.
     */
    private int viewStyle;

    /**
     * viewStyle is stored before the switch, so even a number with no case is reported by
     * getViewStyle while the view stays unchanged. Each case touches only the parts it names: text
     * sizes, button width, padding and background left by an earlier style stay as they were. For
     * example, style 3 shows the crying face, the no_follower text, no second line and an
     * invite_friends button 260dp wide.
     */
    public void setStyle(int style) {
        viewStyle = style;
        switch (style) {
            case 0:
                setContent(R.drawable.face_smile, R.string.turn_idea_to_ptf,
                        R.string.make_money_with_idea, R.string.start_choose_stk);
                // Button style 1 selects the 180dp width, and text level 1 gives a 19sp headline.
                setActionBtnStyle(1);
                setTextSizeLevel(firstText, 1);
                break;
            case 1:
                setContent(R.drawable.face_down, R.string.empty_friends_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 2:
                setContent(R.drawable.face_down, R.string.empty_followed_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 3:
                setContent(R.drawable.face_cry, R.string.no_follower, -1, R.string.invite_friends);
                setTextSizeLevel(firstText, 0);
                setActionBtnStyle(0);
                break;
            case 4:
                // With no icon, the panel is two 13sp text lines above a 260dp make_friends
                // button.
                setContent(-1, R.string.not_friends, R.string.not_allow_to_view_user_info, R.string.make_friends);
                setActionBtnStyle(0);
                setTextSizeLevel(firstText, 0);
                setTextSizeLevel(secondText, 0);
                break;
            case 5:
                // Cases 5, 9 and 13 to 16 set no text size, so the headline keeps whatever size
                // was last set, which is 13sp after initView.
                setContent(-1, R.string.no_stk_in_ptf, -1, -1);
                break;
            case 6:
                setContent(R.drawable.no_search_result, R.string.no_search_result, -1, -1);
                // 间距
                firstText.setPadding(0, 0, 0, UIUtil.dpToPx(60));
                // Replaces this view's background; a later applyTheme call paints a plain colour
                // over it.
                setBackgroundResource(R.drawable.bg_with_top_line);
                // 这一行的作用是字体设置为正常字体
                setTextSizeLevel(firstText, 0);
                break;
            case 7:
                // This is the style that the whole-view click handler in initView treats as
                // tap-to-reload.
                setContent(R.drawable.load_refresh, R.string.fail_get_data_with_reload, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 8:
                setContent(-1, R.string.fail_get_data, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 9:
                setContent(-1, R.string.no_data_in_today, -1, -1);
                break;
            case 10:
                setContent(R.drawable.face_cry, R.string.no_attn, -1, R.string.invite_friends);
                setTextSizeLevel(firstText, 0);
                setActionBtnStyle(0);
                break;
            case 11:
                setContent(R.drawable.face_cry, R.string.no_new_friend, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 12:
                setContent(R.drawable.face_smile, R.string.no_ptf_bal, -1, -1);
                setTextSizeLevel(firstText, 1);
                break;
            case 13:
                setContent(R.drawable.face_smile_simple, R.string.empty_td_ord, -1, -1);
                break;
            case 14:
                setContent(R.drawable.face_smile_simple, R.string.empty_his_ord, -1, -1);
                break;
            case 15:
                setContent(-1, R.string.empty_ptf_bal_dtl, -1, -1);
                break;
            case 16:
                setContent(R.drawable.face_smile_simple, R.string.empty_fol_msg, -1, -1);
                break;
            case 17:
                setContent(R.drawable.face_smile, R.string.empty_followed_real_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 18:
                setContent(R.drawable.face_smile, R.string.empty_followed_simulate_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 19:
                setContent(R.drawable.face_smile, R.string.empty_all_real_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 20:
                setContent(R.drawable.face_smile, R.string.empty_all_simulate_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 21:
                setContent(R.drawable.face_smile, R.string.empty_my_real_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 22:
                setContent(R.drawable.face_smile, R.string.empty_my_simulate_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 23:
                setContent(R.drawable.face_smile, R.string.empty_unread_message, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 24:
                setContent(R.drawable.face_smile, R.string.empty_system_message, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 25:
                setContent(R.drawable.face_smile, R.string.empty_circle_note, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 26:
                setContent(R.drawable.face_smile, R.string.empty_buy_real_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 27:
                setContent(R.drawable.face_smile, R.string.empty_buy_simulate_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 28:
                setContent(R.drawable.face_smile, R.string.empty_buy_ptf, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 29:
                setContent(R.drawable.face_smile, R.string.has_no_friend, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
            case 30:
                setContent(-1, R.string.no_data, -1, -1);
                // Level 3 maps to 19sp, the same size as level 1.
                setTextSizeLevel(firstText, 3);
                break;
            case 31:
                setContent(R.drawable.face_smile, R.string.no_adviser, -1, -1);
                setTextSizeLevel(firstText, 0);
                break;
        }
    }

    public int getViewStyle() {
        return viewStyle;
    }

    /**
     * Unlike setContent, a valid id only changes the label and does not make a hidden button
     * visible again; -1 hides the button.
     */
    public void setBtnActionTxt(int resId) {
        if (resId != -1) {
            actionButton.setText(resId);
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * Sizes are in sp, TextView's default unit. Level 0 is 13, levels 1 and 3 are 19 and level 2
     * is 12; any other level leaves the size unchanged.
     */
    private void setTextSizeLevel(TextView tv, int sizeLevel) {
        if (sizeLevel == 1) {
            tv.setTextSize(19);
        } else if (sizeLevel == 0) {
            tv.setTextSize(13);
        } else if (sizeLevel == 2) {
            tv.setTextSize(12);
        } else if (sizeLevel == 3) {
            tv.setTextSize(19);
        }

    }

    /**
     * Only 0 selects the 260dp width and every other value gives 180dp. The cast needs the
     * button's parent to be a LinearLayout, and the params are set back so the new width takes
     * effect.
     */
    private void setActionBtnStyle(int style) {
        if (style == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            layoutParams.width = UIUtil.dpToPx(260);
            actionButton.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            layoutParams.width = UIUtil.dpToPx(180);
            actionButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * -1 means "no resource" in every argument: that part is set to GONE, otherwise its content is
     * set and it is made VISIBLE. GONE, rather than INVISIBLE, lets the LinearLayout close the
     * gap. Example: setContent(-1, R.string.no_data, -1, -1) leaves only the headline visible.
     */
    public void setContent(int faceIconRes, int actionTipsRes,
                           int suggestTipsRes, int actionBtnRes) {
        if (faceIconRes != -1) {
            iconView.setImageResource(faceIconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        if (actionTipsRes != -1) {
            firstText.setVisibility(VISIBLE);
            firstText.setText(actionTipsRes);
        } else {
            firstText.setVisibility(GONE);
        }

        if (suggestTipsRes != -1) {
            secondText.setVisibility(VISIBLE);
            secondText.setText(suggestTipsRes);
        } else {
            secondText.setVisibility(GONE);
        }

        if (actionBtnRes != -1) {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(actionBtnRes);
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    public void setBtnEnabled(boolean enable) {
        actionButton.setEnabled(enable);
    }

    /**
     * Changes only the label; visibility stays as setContent or setBtnActionTxt left it.
     */
    public void setBtnText(int resId) {
        actionButton.setText(resId);
    }

    /**
     * Gives the same result as style 30, a text-only panel with a 19sp headline, but with a
     * caller-chosen string, and it does not update viewStyle.
     */
    public void setListEmptyStyle(int resId) {
        setContent(-1, resId, -1, -1);
        setTextSizeLevel(firstText, 3);
    }

    /**
     * The layout is inflated with this view as root, so its children attach here and findViewById
     * finds them. The ThemeManager instance is kept for applyTheme.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.empty_tips, this);
        iconView = (ImageView) contentView.findViewById(R.id.iv_face);
        actionButton = (Button) contentView.findViewById(R.id.btn_action);
        firstText = (TextView) contentView.findViewById(R.id.first_tv);
        secondText = (TextView) contentView.findViewById(R.id.second_tv);
        // Gives the headline its 13sp default before any style is applied.
        setTextSizeLevel(firstText, 0);

        actionButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the app's own handling.
                VdsAgent.onClick(this, v);
                if (actionListener != null) {
                    actionListener.onActionClick(actionButton);
                }
            }
        });

        // Taps on the panel itself do nothing unless viewStyle is 7. In that case onRetry runs
        // first and onActionClick follows with the button, even though style 7 hides that button.
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (actionListener != null) {
                    switch (viewStyle) {
                        // 加载失败样式，点击重新加载
                        case 7:
                            actionListener.onRetry();
                            actionListener.onActionClick(actionButton);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The background and both text lines take their colours from the current theme; the icon and
     * button are left as they are.
     */
    public void applyTheme() {
        setBackgroundColor(themeManager.getThemeColor(getContext(),
                ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        int textColor = themeManager.getThemeColor(getContext(),
                ThemeItems.EMPTY_VIEW_TXT_COLOR);
        firstText.setTextColor(textColor);
        secondText.setTextColor(textColor);
    }
    // ---- the names screens call; each repaints with the theme (applyTheme) or sets the content ----

    public void refreshView() {
        applyTheme();
    }

    public void refresh() {
        applyTheme();
    }

    public void reset() {
        applyTheme();
    }

    public void updateView() {
        applyTheme();
    }

    public void applyStyle() {
        applyTheme();
    }

    public void init() {
        applyTheme();
    }

    /** @see #setContent(int, int, int, int) */
    public void setTips(int faceIconRes, int actionTipsRes, int suggestTipsRes, int actionBtnRes) {
        setContent(faceIconRes, actionTipsRes, suggestTipsRes, actionBtnRes);
    }

    /**
     * Same as setTips: it forwards unchanged to setContent, so -1 hides a part here too.
     */
    public void setTipsContent(int faceIconRes, int actionTipsRes, int suggestTipsRes, int actionBtnRes) {
        setContent(faceIconRes, actionTipsRes, suggestTipsRes, actionBtnRes);
    }
}
