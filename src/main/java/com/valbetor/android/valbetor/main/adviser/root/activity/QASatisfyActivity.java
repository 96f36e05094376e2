/*
 * Shows a small card about the person who gave a QA answer, built only from the "answer_info"
 * serializable extra. Without that extra it logs an error and finishes before touching any other
 * view. The card shows the avatar, the user name, the adviser name with the organisation in grey
 * brackets, and the fields of expertise, which are hidden when there are none. A tap on the root
 * layout closes the card with its exit transition. The button opens UserInfoActivity for that user
 * and closes the card.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.model.NewbieQADetailVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;

public class QASatisfyActivity extends BaseActivity {

    /**
     * Assigned in onCreate only after answer_info has been checked, so they stay null when the
     * activity finishes early.
     */
    TextView button;
    ImageView iconView;
    TextView adviserNameView;
    TextView nameView;
    TextView areaView;
    View areaLayout;

    /**
     * Looked up in onCreate but not read anywhere else in this class.
     */
    private ViewGroup container;
    private NewbieQADetailVo.AnswerDetailVo answerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_satisfy);
        container = (ViewGroup) findViewById(R.id.qa_satisfy_container);
        // Set before the extra is checked, so the root tap works whatever the input.
        findViewById(R.id.qa_satisfy_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Plays the exit transition, if there is one, before the activity closes.
                supportFinishAfterTransition();
            }
        });

        answerInfo = (NewbieQADetailVo.AnswerDetailVo) getIntent().getSerializableExtra("answer_info");
        // Finishing and returning here skips all view setup.
        if(answerInfo == null) {
            Logger.e(getClass().getSimpleName(), "Invalid parameter");
            finish();
            return;
        }
        iconView = (ImageView) findViewById(R.id.qa_satisfy_icon);
        nameView = (TextView) findViewById(R.id.qa_satisfy_name);
        adviserNameView = (TextView) findViewById(R.id.qa_satisfy_adviser_name);
        areaView = (TextView) findViewById(R.id.qa_satisfy_area);
        areaLayout = findViewById(R.id.qa_satisfy_area_layout);
        button = (TextView) findViewById(R.id.qa_satisfy_button);
        ImageLoader.getInstance().displayImage(answerInfo.aIcon, iconView, UserManager.avatarOptions);

        nameView.setText(answerInfo.aName);//显示app用户名
        // Without an organisation, only the adviser name is shown. With one, name "N" and
        // organisation "O" show as "N(O)", with "(O)" in the tiny_gray colour.
        if (TextUtils.isEmpty(answerInfo.orgName)) {
            adviserNameView.setText(answerInfo.adviserName);
        } else {
            String adviserName = answerInfo.adviserName;
            SpannableString spannable = JFUtils.buildTwoColorText(adviserName, "(" + answerInfo.orgName + ")",
                    -1, getResources().getColor(R.color.tiny_gray));
            adviserNameView.setText(spannable);
        }
        //用户擅长领域
        if (JFUtils.isEmpty(answerInfo.adeptField)) {
            areaLayout.setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            // Items are separated by '、' with nothing before the first, so [a, b, c] becomes
            // "a、b、c".
            for (int i = 0; i < answerInfo.adeptField.size(); i++) {
                if (i != 0)
                    builder.append('、');
                builder.append(answerInfo.adeptField.get(i));
            }
            areaView.setText(builder);
            areaLayout.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the id, type, icon and nickname from the answer are filled in before the
                // profile screen gets this object.
                JFUserInfoVo userInfo = new JFUserInfoVo();
                userInfo.setUserId(answerInfo.uId);
                userInfo.setuType(answerInfo.uType);
                userInfo.setUserIcon(answerInfo.aIcon);
                userInfo.setNickname(answerInfo.aName);
                Intent it = new Intent(v.getContext(), UserInfoActivity.class);
                it.putExtra("user_info", userInfo);
                startActivity(it);
                // Finishing here means going back from the profile skips this card.
                finish();
            }
        });
    }
}
