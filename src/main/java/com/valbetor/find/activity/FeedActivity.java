/*
 * Hosts a feed screen with its own header in place of the base title bar. start() packs a user id,
 * portfolio id, view type and title into the intent; initView reads them back, builds an optional
 * stock from separate stock keys and attaches a FeedFragment to the container. The post button
 * opens NewFeedActivity, passing the stock when one was built, and the back button finishes the
 * screen. viewType and stkVo are shared between setup and the click handler.
 */
package com.valbetor.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.find.R;
import com.valbetor.find.fragment.FeedFragment;
import com.valbetor.find.vo.JFBaseStkVo;

import app.ui.AppUtils;

@Route(path = "/find/FeedActivity")
public class FeedActivity extends BaseTitleActivity implements View.OnClickListener {
    public TextView nameView;
    public TextView changeView;

    public FeedFragment feedFragment;
    public View headerView;

    public long userId;
    public long ptfId;
    public String viewType;
    public String title;
    public JFBaseStkVo stkVo;
    /**
     * Only these four extras are set here, and the stock keys read in initView must come from
     * another caller, so a screen started this way has no stock.
     */
    public static void start(Context context, String type, long ptfId, long userId, String title) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("view_type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.find_feed_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewType is read before super.onCreate so it is already set if the base setup reaches
        // initView, which hands it to the fragment.
        viewType = getIntent().getStringExtra("view_type");
        super.onCreate(savedInstanceState);
    }

    public JFBaseStkVo getStock() {
        return stkVo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ptfId = getIntent().getLongExtra("ptf_id", 0);
        userId = getIntent().getLongExtra("user_id", 0);
        title = getIntent().getStringExtra("title");
        titleBar.setVisibility(View.GONE);
        // A stock is built only when the "stock" extra is non-empty, and its type defaults to -1
        // when missing.
        if (!AppUtils.isEmpty(getIntent().getStringExtra("stock"))) {
            stkVo = new JFBaseStkVo();
            stkVo.setAssetId(getIntent().getStringExtra("key_asset_id"));
            stkVo.setStkType(getIntent().getIntExtra("key_stk_type", -1));
            stkVo.setStkName(getIntent().getStringExtra("key_name"));
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.post).setOnClickListener(this);
        nameView = findViewById(R.id.name);
        nameView.setText(title);
        changeView = findViewById(R.id.change);
        headerView = findViewById(R.id.feed_header);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when the container is empty. commitAllowingStateLoss lets the add go through even
        // after state has been saved.
        if ((feedFragment = (FeedFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_id)) == null) {
            feedFragment = FeedFragment.newInstance(userId, viewType, ptfId, stkVo != null ? stkVo.getAssetId() : "", true);
            feedFragment.setFeedActivity(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_id, feedFragment)
                    .commitAllowingStateLoss();
        }
    }
    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.post) {
            String header = getString(R.string.find_publish);
            // View type "S" swaps the post header text to the comment label.
            if ("S".equals(viewType)) {
                header = getString(R.string.find_comment);
            }
            if (stkVo == null) {
                NewFeedActivity.start(this, header);
            }else {
                NewFeedActivity.startWithStock(this, header, stkVo.getStkName(), stkVo.getAssetId(), stkVo.getStkType());
            }
        } else if (id == R.id.back) {
            finish();
        }
    }
}
