/*
 * Shows a list of account-opening entries fetched through CompanyRepo and opens a web page when an
 * entry of type 1 is tapped. initView builds the RecyclerView, the adapter and the empty view.
 * initData then requests the list with this activity as the OpenAccountCallback, and the answer
 * arrives in onOpenAccountItems or onError, both of which write into the adapter. Those callbacks
 * and updateTheme use fields that initView creates, so they rely on it having run first.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.find.R;
import com.valbetor.find.adapter.AOpenAccountListAdapter;
import com.valbetor.find.vo.AOpenAccountItemVO;

import app.draft.editor.FindHelper;
import app.find.callback.OpenAccountCallback;
import app.find.feed.CompanyRepo;

import java.util.List;

public class AOpenAccountListActivity extends BaseTitleActivity implements OpenAccountCallback {

    private View rootView3;
    private TextView desc1Text;
    private TextView desc2Text;

    private RecyclerView recyclerView;
    private EmptyTipsView emptyTipsView;
    private AOpenAccountListAdapter adapter;
    private CompanyRepo presenter;

    /**
     * Needs no extras; the list is requested in initData once the screen starts.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AOpenAccountListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_a_open_account_list;
    }

    @Override
    public void onError(int errCode, String msg) {
        // Passing null empties the list, so the adapter falls back to the empty view, which now
        // shows the error message.
        emptyTipsView.setContent(msg);
        adapter.setNewData(null);
    }

    @Override
    public void initData() {
        // CompanyRepo receives this activity both when it is built and as the callback for the
        // request.
        presenter = new CompanyRepo(this);
        presenter.requestCompanyList(this);
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.find_a_open_title);
        rootView3 = findViewById(R.id.root_view);
        desc1Text = findViewById(R.id.tvDes1);
        desc2Text = findViewById(R.id.tvDes2);
        recyclerView = findViewById(R.id.rlView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AOpenAccountListAdapter(this, R.layout.find_item_a_open_account);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever it has no items, including after onError clears the
        // list.
        emptyTipsView = new EmptyTipsView(this);
        adapter.setEmptyView(emptyTipsView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's typed adapter field, because the listener parameter of
                // the same name is the raw BaseQuickAdapter. Only type 1 items react, and their
                // isHead flag is passed for all three web view options.
                AOpenAccountItemVO vo = AOpenAccountListActivity.this.adapter.getItem(position);
                if(vo.type == 1){
                    FindHelper.openWebViewWithOptions(vo.url, vo.isHead, vo.isHead, vo.isHead);
                }
            }
        });

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView3.setBackgroundColor(bgColor);
        desc1Text.setTextColor(titleColor);
        desc2Text.setTextColor(subColor);
        emptyTipsView.applyTheme(themeManager);
    }

    @Override
    public void onOpenAccountItems(List<AOpenAccountItemVO> items) {
        adapter.setNewData(items);
    }

}
