/*
 * Menu with three entries. Two of them open OffcailRobotInfoClientActivity with a title and a
 * fixed user-id string, and the third opens OffcailRobotInfoMsgActivity. initViews registers this
 * activity as the click listener of the three layouts, and onClick dispatches on the view id.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;

public class OffcailRobotActivity extends BaseTitleBarActivity implements
    View.OnClickListener {

  private LinearLayout rootLayout;
  private LinearLayout yyClientLayout;
  private LinearLayout hotNewsLayout;
  private LinearLayout remindsNewsLayout;
  private TextView firstLabel;
  private TextView secondLabel;
  private TextView thirdLabel;

  @Override
  protected int getLayoutId() {
    return R.layout.offcail_robot_activity;
  }

  @Override
  protected void initViews() {
    rootLayout = (LinearLayout) findViewById(R.id.root_offcail_robot_activity);
    yyClientLayout = (LinearLayout) findViewById(R.id.yy_client_layout);
    hotNewsLayout = (LinearLayout) findViewById(R.id.hot_news_layout);
    remindsNewsLayout = (LinearLayout) findViewById(R.id.reminds_news_layout);
    firstLabel = (TextView) findViewById(R.id.label1);
    secondLabel = (TextView) findViewById(R.id.label2);
    thirdLabel = (TextView) findViewById(R.id.label3);
    yyClientLayout.setOnClickListener(this);
    hotNewsLayout.setOnClickListener(this);
    remindsNewsLayout.setOnClickListener(this);

    titleBar.setTitleTxt(R.string.offcial_robot);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.yy_client_layout:
        // This id string must equal one of the strings compared in OffcailRobotInfoClientActivity;
        // that screen picks the avatar, name and do-not-disturb preference key by exact match.
        OffcailRobotInfoClientActivity.start(mActivity, getString(R.string.yy_client),
            "2682309194010720300");
        break;

      case R.id.hot_news_layout:
        OffcailRobotInfoClientActivity.start(mActivity, getString(R.string.hot_news),
            "2682291601824815196");
        break;

      case R.id.reminds_news_layout:
        // Opened without extras.
        Intent intent = new Intent(mActivity, OffcailRobotInfoMsgActivity.class);
        startActivity(intent);
        break;

      default:
        break;
    }
  }

  @Override
  public void updateTheme() {
    super.updateTheme();
  }

}
