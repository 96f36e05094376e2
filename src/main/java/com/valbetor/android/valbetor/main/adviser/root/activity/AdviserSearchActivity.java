/*
 * Searches advisers as the user types and shows the matches in a recycler list with an empty-state
 * view. Each non-empty text change clears the accumulated results, bumps a sequence number and
 * sends a search. The shared listener parses the reply's data field into AdviserSearchVo objects
 * and gives them to the adapter. A successful reply is dropped if a later keystroke has already
 * sent a newer search.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserSearchRecyclerAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserSearchVo;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdviserSearchActivity extends BaseTitleBarActivity {
    private EmptyRecyclerView resultList;
    private JFEditText searchEditText;
    private AdviserSearchRecyclerAdapter adapter;
    private AdviserManager adviserManager;
    private List<AdviserSearchVo> results;
    private View topLine;
    /**
     * Incremented for each search sent; a successful reply is applied only while it still equals
     * the number captured when its request was made.
     */
    private int searchSeq;

    public static void start(Context context){
        Intent startIntent = new Intent(context, AdviserSearchActivity.class);
        context.startActivity(startIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_search;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.fab_hot_adviser);
        searchEditText = (JFEditText) findViewById(R.id.adviser_search_edittext);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Clearing the text sends no request, so the list keeps the last matches shown.
                if (!TextUtils.isEmpty(cs)) {
                    results.clear();
                    // Example: typing "ab" sends searches 1 and 2. If the reply to search 1
                    // arrives after search 2 was sent, seq is 1 but searchSeq is 2, so the reply
                    // is ignored.
                    final int seq = ++searchSeq;
                    adviserManager.searchMediaList(cs.toString(), -1, -1, new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (seq == searchSeq) {
                                listener.onSuccess(jsonObject);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, JSONObject rawData) {
                            // Failures are forwarded whatever their sequence number, so each one
                            // shows a toast.
                            listener.onFailure(errorNo, strMsg, rawData);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        resultList = (EmptyRecyclerView) findViewById(R.id.adviser_search_recyclerview);
        resultList.setLayoutManager(new LinearLayoutManager(mActivity));
        resultList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter = new AdviserSearchRecyclerAdapter(mActivity);
        resultList.setAdapter(adapter);
        View emptyView = findViewById(R.id.adviser_search_empty_data);
        ImageView emptyImg =(ImageView) findViewById(R.id.data_empty_img);
        emptyImg.setImageResource(R.drawable.data_empty);
        resultList.setEmptyView(emptyView);

        // adviserManager and results are created after the watcher is registered; the watcher only
        // uses them once the text changes.
        adviserManager = new AdviserManager(mActivity);
        results = new ArrayList<>();
        topLine = findViewById(R.id.adviser_search_top_line);
    }

    private VolleyResponseListener listener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject != null) {
                String resultStr = jsonObject.optString("data");
                Gson gson = new Gson();
                // The TypeToken keeps the list's element type for Gson; a null result adds nothing
                // to results or the adapter.
                List<AdviserSearchVo> resultList = gson.fromJson(resultStr, new TypeToken<List<AdviserSearchVo>>() {
                }.getType());
                if (resultList != null) {
                    results.addAll(resultList);
                    // The adapter receives only this reply's list, while results keeps everything
                    // received since the last clear.
                    adapter.setAdvisers(resultList);
                }

                // The divider above the list shows only while the adapter has rows.
                if(adapter.getItemCount() > 0){
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg, JSONObject rawData) {
            // Shows the server's message as a toast.
            CommonUtils.showToast(mActivity, strMsg);
        }
    };
}
