/*
 * Shows an introductory statement screen and then hands off to UsMarketStatementSecondActivity.
 * The caller picks which ViewSwitcher child is shown, and the caller's fromId and questions extras
 * are passed on unchanged. The back key is swallowed, so the screen is left only through its
 * buttons or through a DialogEvent of type 15 with a positive result.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity.usmarketstate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.main.live.base.BaseActivity;
import com.valbetor.android.valbetor.utils.JFUtils;

public class UsMarketStatementFirstActivity extends BaseActivity {

    private ViewSwitcher stateViewSwitcher;

    /**
     * whichChild selects the switcher's child in onCreate, while fromId and questions are only
     * relayed to the second screen.
     */
    public static void start(Context context, int whichChild, int fromId, String questions) {
        Intent intent = new Intent(context, UsMarketStatementFirstActivity.class);
        intent.putExtra("whichChild", whichChild);
        intent.putExtra("fromId", fromId);
        intent.putExtra("questions", questions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_market_statement_first);

        findViewById(R.id.us_market_state_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // fromId falls back to -1 and questions to null when the extras are absent; finish
                // right after the launch removes this screen once the second one is started.
                UsMarketStatementSecondActivity.start(UsMarketStatementFirstActivity.this,
                        getIntent().getIntExtra("fromId", -1),
                        getIntent().getStringExtra("questions"));
                finish();
            }
        });
        stateViewSwitcher = (ViewSwitcher) findViewById(R.id.state_first_viewswitcher);
        // Defaults to child 0 when no whichChild extra was given.
        stateViewSwitcher.setDisplayedChild(getIntent().getIntExtra("whichChild", 0));

        findViewById(R.id.us_market_state_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JFUtils.showInvestorStatement(UsMarketStatementFirstActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming the back key keeps the user on this screen; every other key falls through
            // to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(DialogEvent event) {
        switch (event.dialogType) {
            // Type 15 matches the DialogEvent that UsMarketStatementSecondActivity posts after a
            // successful save, and only a positive result closes this screen.
            case 15:
                if (event.dialogResult == Dialog.BUTTON_POSITIVE) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
