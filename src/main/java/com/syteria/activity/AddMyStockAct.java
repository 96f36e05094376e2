/*
 * Lets the user find stocks either by typing a query or by picking entries from a table loaded
 * from the server and searching with that selection, then shows the matches in a list. Typed text
 * triggers a search whose reply is dropped if the text has changed since. The table sits in a
 * bottom panel that opens once it loads. A ChooseStockTableEvent carrying the selection count
 * updates the counter text and turns the result button on or off. The flags isShow and isNodata
 * are shared by showChoose and hideChoose to decide which of the list, the empty view and the
 * panel is visible.
 */
package com.syteria.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.syteria.R;
import com.syteria.adapter.MyAdapter;
import com.syteria.adapter.SearchStockInfoAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.ChooseStockTableEvent;
import com.syteria.bean.SearchStockInfoResult;
import com.syteria.bean.StockInfoBean;
import com.syteria.bean.StockTableBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMyStockAct extends YQBaseActivity {
    private EditText et_content;
    private TextView tv_choose_stock, tv_cancel,mTvResult,mTvNumber;
    private LinearLayout ll_bottom;
    private ListView lv_content;
    private LinearLayout ll_no_data;
    /**
     * Shared with the adapter, so initStockInfoList refills this same list in place rather than
     * replacing it.
     */
    private ArrayList<StockInfoBean> stockInfoBeanArrayList = new ArrayList<>();
    private SearchStockInfoAdapter adapter;
    private InputMethodManager inputMethodManager;
    private RecyclerView mRecycleview;
    private RelativeLayout ll_chakan,rl_search_title;
    private View vv1;

    /**
     * 自选股tab  参数
     */
    public static final String SELFSTOCKTAB = "tab";
    /**
     * 数量 参数
     */
    public static final String SELFSTOCKCOUNT = "count";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_add_mystock;
    }

    @Override
    protected void initViews() {
       showTitleLeftBtn();
        et_content = findViewById(R.id.et_content);
        tv_choose_stock = findViewById(R.id.tv_choose_stock);
        vv1 = findViewById(R.id.vv1);
        ll_no_data = findViewById(R.id.ll_no_data);
        rl_search_title = findViewById(R.id.rl_search_title);
        lv_content = findViewById(R.id.lv_content);
        ll_no_data.setBackgroundResource(R.color.yqwhite);

        // The "tab" extra must be present; only the exact value "add" shows the search header, and
        // any other value hides it.
        if (getIntent().getStringExtra(SELFSTOCKTAB).equals("add")) {
            setTitleMiddleText("添加自选股");
            rl_search_title.setVisibility(View.VISIBLE);
            vv1.setVisibility(View.VISIBLE);
        } else {
            setTitleMiddleText("自助选股");
            rl_search_title.setVisibility(View.GONE);
            vv1.setVisibility(View.GONE);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_cancel = findViewById(R.id.tv_cancel);
        mRecycleview = findViewById(R.id.recycleview);
        mTvNumber = this.findViewById(R.id.tv_number);
        mTvResult = findViewById(R.id.tv_result);
        setbackground(mTvResult,"#ECECEC");
        ll_chakan = findViewById(R.id.ll_chakan);
        ll_bottom = this.findViewById(R.id.ll_bottom);
        // Colours the fourth character of the layout's counter text, so that text must be at least
        // four characters long.
        Spannable sp = new SpannableString(mTvNumber.getText());
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#58AFFF")), 3, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNumber.setText(sp);
        // Loads the table at start-up; a successful reply opens the bottom panel through fillRow.
        initTable(true);
        initClick();
    }

    /**
     * The result button reads this map's values, not its keys. Cancelling clears it and posts its
     * size as the count.
     */
    public Map<String,String>map = new HashMap<>();
    public Map<String,String>valuemap = new HashMap<>();
    /**
     * isShow is true while the bottom panel is open. isNodata decides whether showChoose and
     * hideChoose toggle the empty view or the result list.
     */
    private boolean isShow = false;
    private boolean isNodata = false;

    private void initClick() {
        tv_choose_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    hideChoose();
                } else {
                    showChoose();
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query sends no request, but any edit still closes the panel below.
                if (editable.length() > 0) {
                    initStockList();
                    isNodata = false;
                }
                hideChoose();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which calls hideChoose while isNodata
                // still has its old value. Only then is isNodata set to true.
                et_content.setText("");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                }
                hideChoose();
                isNodata = true;
                map.clear();
                // After the clear this posts "0", which greys out the result button and detaches
                // its listener in onEventMainThread.
                EventBus.getDefault().post(new ChooseStockTableEvent("" + map.size()));
                // Reloads the table; a successful reply reopens the panel through fillRow and
                // showChoose.
                initTable(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Hides the empty view or the list, whichever isNodata marks as current, then opens the panel
     * and shows the down arrow.
     */
    private void showChoose() {
        if (isNodata)
            ll_no_data.setVisibility(View.GONE);
        else
            lv_content.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        isShow = true;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_choose_down);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_choose_stock.setCompoundDrawables(null, null, drawable, null);
    }

    private void hideChoose() {
        if (isNodata)
            ll_no_data.setVisibility(View.VISIBLE);
        else
            lv_content.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        isShow = false;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_choose_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_choose_stock.setCompoundDrawables(null, null, drawable, null);
    }

    private void initStockList() {
        // The query is captured so the reply can be matched against it later.
        final String query = et_content.getText().toString();
        DealDataTool.getInstance().searchStockInfo(false, this, query, new VolleyCallBack<SearchStockInfoResult>() {
            @Override
            public void loadSucceed(SearchStockInfoResult data) {
                // Discards stale replies. For example, after typing "60" and then "600", a late
                // reply for "60" arrives while the field holds "600" and is ignored.
                if (!query.equals(et_content.getText().toString())) {
                    return;
                }
                // A null or unsuccessful reply, and any network failure, leave the views
                // unchanged.
                if (data != null && data.isSucc()) {
                    if (data.getResult().size() > 0) {
                        hideChoose();
                        lv_content.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        initStockInfoList(data.getResult());
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        lv_content.setVisibility(View.GONE);
                        isNodata = true;
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError exception) {

            }
        });
    }


    /**
     * The adapter is built only once, and its stockListCount comes from the "count" extra,
     * defaulting to 0. Later calls only refresh it.
     */
    private void initStockInfoList(List<StockInfoBean> stockInfoBeans) {
        stockInfoBeanArrayList.clear();
        stockInfoBeanArrayList.addAll(stockInfoBeans);
        if (adapter == null) {
            adapter = new SearchStockInfoAdapter(this, stockInfoBeanArrayList);
            adapter.stockListCount = TypeConverUtils.convertToInt(getIntent().getStringExtra(SELFSTOCKCOUNT), 0);
            lv_content.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each table load installs a new layout manager and adapter, then opens the panel.
     */
    private void fillRow(List<StockTableBean.ResultBean> result) {
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(new MyAdapter(this, result));
        showChoose();
    }

    private void initTable(boolean isVisible) {
        DealDataTool.getInstance().getStockTable(isVisible, this, new VolleyCallBack<StockTableBean>() {
            @Override
            public void loadSucceed(StockTableBean data) {
                if (data != null && data.isSucc()) {
                    // A successful reply shows the panel and hides the list even when the result
                    // is null.
                    ll_bottom.setVisibility(View.VISIBLE);
                    lv_content.setVisibility(View.GONE);
                    if (data.getResult() != null) {
                        fillRow(data.getResult());
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError exception) {
                // Only a failed table request hides this view; nothing else here makes it visible
                // again.
                ll_chakan.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChooseStockTableEvent event) {
        String size = event.getSize();
        // The prefix "已选择" is three characters long, so the count starts at index 3. A size of
        // "12" gives span 3 to 5, and "7" gives 3 to 4. A non-numeric size makes parseInt throw.
        Spannable spannableString = new SpannableString("已选择"+size+"个策略");
        // highlight the count, which takes two characters from 10 upwards
        if(Integer.parseInt(size)>9){
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#58AFFF")), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#58AFFF")), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvNumber.setText(spannableString);
        // Only the exact string "0" disables the button. Any other count enables it, and each
        // event attaches a new listener that replaces the previous one.
        if(size.equals("0")){
            mTvResult.setTextColor(Color.parseColor("#999999"));
            setbackground(mTvResult,"#ECECEC");
            mTvResult.setOnClickListener(null);
        }else {
            mTvResult.setTextColor(Color.parseColor("#ffffff"));
            setbackground(mTvResult,"#58AFFF");
            resultClick();
        }

    }

    /**
     * Gives the view a filled background with a 20-pixel corner radius.
     */
    private void setbackground(TextView textView,String mColor){
        int mG = Color.parseColor(mColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mG);//设置颜色
        drawable.setCornerRadius(20);//设置角度
        textView.setBackgroundDrawable(drawable);
    }

    private void resultClick() {
        mTvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on every click. Each value of map becomes a key mapped to "1", so
                // duplicate values collapse: map {a:x, b:x} yields {x:"1"}.
                valuemap.clear();
                for (String key : map.keySet()) {
                    System.out.println("key= "+ key + " and value= " + map.get(key));
                    valuemap.put(map.get(key),"1");
                }
                // Sends the selection as the request parameters; failures are ignored.
                DealDataTool.getInstance().searchStock(true, AddMyStockAct.this, valuemap, new VolleyCallBack<SearchStockInfoResult>() {
                    @Override
                    public void loadFailed(VolleyError exception) {
                    }

                    @Override
                    public void loadSucceed(SearchStockInfoResult result) {
                        if (result != null && result.isSucc()) {
                            // hideChoose toggles views using the old isNodata value. The lines
                            // after it then set the list and empty view explicitly, so the final
                            // state does not depend on that old value.
                            hideChoose();
                            if(result.getResult().size() > 0){
                                ll_bottom.setVisibility(View.GONE);
                                lv_content.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                                isNodata = false;
                                initStockInfoList(result.getResult());
                            }else {
                                lv_content.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                isNodata = true;
                            }
                        }

                    }
                });

            }
        });
    }

}
