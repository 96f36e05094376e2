/*
 * Shows one fragment chosen by the "PAGE" extra. startPage and startPageWithData build that
 * intent, with an optional "DATA" string. initView sets the title for the page and adds the
 * matching fragment into the getContentView2() container. On the draft page, the right title
 * button and the title text both toggle the fragment's edit mode, and updateDraftButton relabels
 * the button. updateTheme reapplies that button's colour after a theme change.
 */
package com.valbetor.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.find.R;
import com.valbetor.find.fragment.DarftManagerFragment;
import com.valbetor.msg.fragment.NoticeLikeListFragment;
import com.valbetor.msg.fragment.UnreadMsgStockFragment;
import com.valbetor.msg.fragment.UnreadMsgSubscribeFragment;
import com.valbetor.msg.fragment.UserBlockListFragment;
import com.valbetor.msg.fragment.UserLastNameListFragment;
import com.valbetor.msg.fragment.UserNameListFragment;
import com.valbetor.msg.fragment.UserPrivacyManagerFragment;

import app.user.UserSession;

@Route(path = "/find/MsgInfoActivity")
public class MsgInfoActivity extends BaseTitleActivity {

    /**
     * Replaced in initView by the PAGE extra. If that extra is missing, the switch there throws
     * NullPointerException.
     */
    public String pageName = "";


    /**
     * Writes to the custom title bar. As a String overload, it is chosen over
     * Activity.setTitle(CharSequence) only when the argument's static type is String.
     */
    public void setTitle(String title) {
        titleBar.setTitleTxt(title);
    }

    @Override
    public int getContentLayoutId() {
        // No layout of its own: each page's content is the fragment added in initView.
        return 0;
    }

    public static void startPage(Context context, String pageName) {
        startPageWithData(context, pageName, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity. DATA is put
     * only when non-empty, so null or "" leaves getStringExtra("DATA") returning null.
     */
    public static void startPageWithData(Context context, String pageName, String data) {
        Intent intent = new Intent(context, MsgInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PAGE", pageName);
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("DATA", data);
        }

        context.startActivity(intent);
    }


    @Override
    public void initView() {
        pageName = getIntent().getStringExtra("PAGE");

        // A page name matching no case adds no fragment and sets no title.
        switch (pageName) {
            // Reward, like and comment share NoticeLikeListFragment and differ only in the letter
            // passed to it.
            case "PAGE_REWARD":
                titleBar.setTitleTxt(R.string.msg_reward);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        NoticeLikeListFragment.newInstance("E")).commitAllowingStateLoss();
                break;
            case "PAGE_LIKE":
                titleBar.setTitleTxt(R.string.msg_like);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        NoticeLikeListFragment.newInstance("B")).commitAllowingStateLoss();
                break;
            case "PAGE_COMMENT":
                titleBar.setTitleTxt(R.string.msg_comment);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        NoticeLikeListFragment.newInstance("A")).commitAllowingStateLoss();
                break;
            case "PAGE_STOCK":
                titleBar.setTitleTxt(R.string.msg_msg_stk);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        new UnreadMsgStockFragment()).commitAllowingStateLoss();
                break;
            case "PAGE_SUBS":
                titleBar.setTitleTxt(R.string.msg_subscribe);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        new UnreadMsgSubscribeFragment()).commitAllowingStateLoss();
                break;
            // The block and invisible pages share UserBlockListFragment with "B" or "S".
            case "PAGE_BLOCK":
                titleBar.setTitleTxt(R.string.user_info_empty_block_title);//黑名单
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        UserBlockListFragment.newInstance("B")).commitAllowingStateLoss();
                break;
            case "PAGE_INVISIBLE":
                titleBar.setTitleTxt(R.string.user_info_empty_invisible_title);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        UserBlockListFragment.newInstance("S")).commitAllowingStateLoss();
                break;
            case "PAGE_PRIVACY":
                titleBar.setTitleTxt(R.string.uc_privacy_setting_2);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        new UserPrivacyManagerFragment()).commitAllowingStateLoss();
                break;
            // Clears the plain title and uses an inflated custom title tinted with textColor
            // instead. The right button then shows text in a fixed colour.
            case "PAGE_DARFT":
                titleBar.setTitleTxt("");
                View customView = View.inflate(mActivity, R.layout.layout_darft_title, null);
                TextView titleTextView = (TextView) customView.findViewById(R.id.tv_darft_title);
                titleTextView.setTextColor(textColor);
                titleBar.setCustomView2(customView);
                titleBar.setRightBtnText(R.string.feed_darft_manager_title);
                ((TextView) this.titleBar.getBtnRightIcon()).setTextColor(getResources().getColor(R.color.com_main_b_color));

                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        new DarftManagerFragment()).commitAllowingStateLoss();
                break;
            // userCode is null when the screen was started through startPage.
            case "PAGE_VISIT":
                titleBar.setTitleTxt(R.string.user_info_visit_title_1);
                String userCode = getIntent().getStringExtra("DATA");
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        UserNameListFragment.newInstance("V", userCode)).commitAllowingStateLoss();
                break;
            case "PAGE_ATTENTION":
                titleBar.setTitleTxt(R.string.user_info_attention_title_1);
                String user = getIntent().getStringExtra("DATA");
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        UserNameListFragment.newInstance("A", user)).commitAllowingStateLoss();
                break;
            case "PAGE_FANS":
                titleBar.setTitleTxt(R.string.user_info_fans_title_1);
                String fansCode = getIntent().getStringExtra("DATA");
                // If DATA equals the signed-in user's code, UserLastNameListFragment is shown; for
                // any other code UserNameListFragment is used. Both get "C".
                if (TextUtils.equals(fansCode, UserSession.getUserInfo(mActivity).getUserCode())){
                    getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                            UserLastNameListFragment.newInstance("C", fansCode)).commitAllowingStateLoss();

                } else {
                    getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                            UserNameListFragment.newInstance("C", fansCode)).commitAllowingStateLoss();
                }
                break;
            // Unlike PAGE_FANS, this always uses UserNameListFragment, even for the signed-in
            // user.
            case "PAGE_FANS_2":
                titleBar.setTitleTxt(R.string.user_info_fans_title_1);
                String name = getIntent().getStringExtra("DATA");
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(),
                        UserNameListFragment.newInstance("C", name)).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The fixed button colour is set after super.updateTheme() so the draft button keeps it.
        if (TextUtils.equals("PAGE_DARFT", pageName)) {
            ((TextView) this.titleBar.getBtnRightIcon()).setTextColor(getResources().getColor(R.color.com_main_b_color));
        }
    }

    @Override
    public void onRightIconClick() {
        // The fragment in the container is cast to DarftManagerFragment, which only the draft page
        // adds. Its state is read before the toggle: while editing, the label goes back to
        // feed_darft_manager_title and edit mode turns off.
        if (TextUtils.equals("PAGE_DARFT", pageName)) {
            DarftManagerFragment
                    darftManagerFragment = (DarftManagerFragment) getSupportFragmentManager().findFragmentById(getContentView2().getId());
            boolean isEditing = darftManagerFragment.isEditing();
            updateDraftButton(isEditing);
            darftManagerFragment.setEditMode(!isEditing);
        }


    }

    @Override
    public void onTitleTextClick() {
        // A title click toggles edit mode in the same way the right button does.
        if (TextUtils.equals("PAGE_DARFT", pageName)) {
            DarftManagerFragment
                    darftManagerFragment = (DarftManagerFragment) getSupportFragmentManager().findFragmentById(getContentView2().getId());
            boolean isEditing = darftManagerFragment.isEditing();
            updateDraftButton(isEditing);
            darftManagerFragment.setEditMode(!isEditing);
        }
    }

    /**
     * Called with the state before the toggle: true gives the opening label
     * feed_darft_manager_title, and false gives feed_darft_manager_title_2 for the edit mode being
     * entered.
     */
    public void updateDraftButton(boolean isEditing) {
        titleBar.setRightBtnText(isEditing ? R.string.feed_darft_manager_title : R.string.feed_darft_manager_title_2);
    }
}
