/*
 * Hosts a FeedFragment2 whose settings come from intent extras set in start or startWithStock: a
 * view type, portfolio and user ids, a title and, optionally, a stock. onCreate reads the extras,
 * wires the views, adds the fragment once and registers a local price-change receiver, which
 * onDestroy unregisters. onResume reapplies theme colors and icons, and the post button opens
 * NewFeedActivity.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.fragment.FeedFragment2;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

public class FeedActivity2 extends BaseActivity implements View.OnClickListener {
    private FeedFragment2 feedFragment;
    private String viewType; // 查看类型
    private TextView nameView;
    private long ptfId;
    private long userId;
    private String title;
    private TextView changeView;
    private StockBaseBean stock;
    private View headerView;


    /**
     * Returns null when the screen was opened through start, since only startWithStock puts a
     * stock extra.
     */
    public StockBaseBean getStock() {
        return stock;
    }

    /**
     * 跳转查看
     * @param viewType 查看类型
     */
    public static void start(Context context, String viewType, long ptfId,long userId, String title) {
        Intent intent = new Intent(context, FeedActivity2.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("view_type", viewType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 跳转查看
     * @param viewType 查看类型
     */
    public static void startWithStock(Context context, String viewType, long ptfId,long userId, StockBaseBean stock,String title, String changeRate, String holdNum, String tradeType) {
        // Only the ids, view type, title and stock go into the intent, and initViews reads the
        // stock back with getSerializableExtra.
        Intent intent = new Intent(context, FeedActivity2.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("view_type", viewType);
        intent.putExtra("title", title);
        intent.putExtra("stock", stock);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        viewType = getIntent().getStringExtra("view_type");
        // Any view type other than "R", including a missing one, forbids guest access. The flag is
        // set before super.onCreate, so it is already in place while the base class's onCreate
        // runs.
        if (!TextUtils.equals(viewType, "R")) {
            isGuestForbidden = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity);

        initViews();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("stock.price.change_ACTION");
        localBroadcastManager.registerReceiver(priceChangeReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTheme();
    }

    protected void initViews() {
        // Missing ids default to 0, and a missing title leaves the name view empty.
        ptfId = getIntent().getLongExtra("ptf_id", 0);
        userId = getIntent().getLongExtra("user_id", 0);
        title = getIntent().getStringExtra("title");
        stock = (StockBaseBean) getIntent().getSerializableExtra("stock");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.post).setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(title);

        changeView = (TextView) findViewById(R.id.change);

        headerView = findViewById(R.id.feed_header);

        feedFragment = (FeedFragment2) getSupportFragmentManager().findFragmentById(R.id.container_id);

        // Keeps a fragment already in the container, such as one the fragment manager restored, so
        // no second copy is added. Without a stock, the new fragment gets an empty asset id.
        if (feedFragment == null) {

            feedFragment = FeedFragment2.newInstance(userId, viewType, ptfId, stock!=null?stock.getAssetId():"", true);
            feedFragment.setActivity(this);
            // Lets the add go through even after the state has been saved, at the risk that the
            // transaction is not restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container_id, feedFragment).commitAllowingStateLoss();
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.post:
                Intent intent = new Intent(this, NewFeedActivity.class);
                // The stock may be null here. The title is the comment string for view type "S"
                // and the publish string for any other type.
                intent.putExtra("content", stock);
                String newFeedTitle = getString(R.string.publish);
                intent.putExtra("extra_title", "S".equals(viewType) ? getString(R.string.comment) : newFeedTitle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(priceChangeReceiver);
    }

    /**
     * The receiver is set when the activity object is created, so it already exists when onCreate
     * registers it. The action it checks must match the registration filter.
     */
    private BroadcastReceiver priceChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 价格变动广播目前不做处理
            if ("stock.price.change_ACTION".equals(intent.getAction())) {
            }
        }
    };

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Runs on every onResume, so theme changes made while the screen was hidden get applied.
        // It relies on the views that initViews looked up earlier in onCreate.
        int textColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        nameView.setTextColor(textColor);
        int bgColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        headerView.setBackgroundColor(bgColor);
        ((ImageView)findViewById(R.id.back)).setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.common_left_arrow));
        ((ImageView)findViewById(R.id.post)).setImageResource(themeManager.getThemeResourceId(mActivity, R.attr.benben_post_comment_icon));
    }

}
