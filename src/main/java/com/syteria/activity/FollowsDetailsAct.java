/*
 * Shows a paged list of posts for one user, with a follow or unfollow button in a title bar styled
 * from saved preferences. initViews reads the intent extras, sizes and colours the bar, wires the
 * listeners and requests page 1. initFocusBlog fetches pages of 20 for userID, and setFollowsList
 * either replaces or extends myFollowsList, which backs the adapter. Pull-down refresh resets
 * pageNum to 1, and pull-up increments it before requesting. The title button calls the add or
 * delete request based on isFollow, and tapping an item opens WebViewAct with that item's URL.
 */
package com.syteria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.MyFollowsAdapter;
import com.syteria.base.BaseResponse;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.EmendationEvent;
import com.syteria.bean.MyFollowsBean;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.Tips;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowsDetailsAct extends YQBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Intent extra keys read in initViews: USER_ID, USER_NAME and IS_FOLLOWS are read as strings
     * and ID as an int, so callers must put them with those types.
     */
    public static final String USER_ID = "user_id";

    public static final String USER_NAME = "user_name";

    public static final String IS_FOLLOWS = "is_follow";
    public static final String ID = "id";

    /**
     * Page index sent with each list request; it starts at 1, is reset to 1 on pull-down and is
     * incremented before each load-more request.
     */
    private int pageNum = 1;

    private BGARefreshLayout mRefreshLayout;

    //微博列表
    private ListView lv_v_content;

    private RelativeLayout public_title;

    //标题栏
    private TextView tv_title;
    private ImageView iv_back;
    //右上按钮
    private TextView iv_title_right;

    /**
     * setFollowsList only clears and appends to this list in place, never replacing it, and then
     * notifies the adapter that was built from it.
     */
    private List<MyFollowsBean.ResultBean> myFollowsList = new ArrayList<>();
    private MyFollowsAdapter myFollowsAdapter;

    //是否关注
    private String isFollow = "0";
    /**
     * These "0" defaults are overwritten in initViews from intent extras; userID selects whose
     * posts are fetched and, together with nick, is sent when following.
     */
    private String userID = "0";
    private String nick = "0";

    /**
     * Inflated once in initViews and used as a ListView header for the empty message; a successful
     * response removes it first and re-adds it only when needed.
     */
    private View noDataView;
    private LinearLayout ll_no_data;
    private TextView tv_nodata_des;

    /**
     * Comes from the ID extra, defaulting to 0, and is sent as a string to both the follow and
     * unfollow requests.
     */
    private int v_id = 0;

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_follows_details;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        public_title = findViewById(R.id.public_title);
        // Stored sizes are in dp and converted to pixels, e.g. 48 dp at density 3.0 gives 144 px;
        // a missing preference gives 0 and so a zero-height bar.
        int titlebar = PreferenceHelper.getInt("titlebarheight", 0);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) public_title.getLayoutParams(); //取标题栏当前的布局参数
        linearParams.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titlebar, this.getResources().getDisplayMetrics());
        public_title.setLayoutParams(linearParams); //使设置好的布局参数应用到标题栏
        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        int imageBackHeight = PreferenceHelper.getInt("imagebackheight", 0);
        int imageBackWidth = PreferenceHelper.getInt("imagebackwidth", 0);

        int imageBackMleft = PreferenceHelper.getInt("imagebackmleft", 0);

        iv_back.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageBackWidth, this.getResources().getDisplayMetrics());//宽
        iv_back.getLayoutParams().height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, imageBackHeight, this.getResources().getDisplayMetrics());//高
        iv_back.requestLayout();//按新宽高重新布局

        // This cast requires iv_back's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        params1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageBackMleft, this.getResources().getDisplayMetrics());
        iv_back.setLayoutParams(params1);

        // Color.parseColor below throws IllegalArgumentException on a string it cannot parse, so
        // these preferences must hold colour strings like "#3f51b5" before this screen opens.
        String colorbar = PreferenceHelper.getString("colorbar", "");
        String titlcolor = PreferenceHelper.getString("titlcolor", "");

        // Drawable resource id for the back icon, passed straight to setImageResource.
        int imageback = PreferenceHelper.getInt("imageback", 0);


        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so the
        // flag is added first; both calls exist from API 21 only.
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //修改状态栏背景色

            window.setStatusBarColor(Color.parseColor(colorbar));

        }
        public_title.setBackground(null);
        public_title.setBackgroundColor(Color.parseColor(colorbar));
        tv_title.setTextColor(Color.parseColor(titlcolor));
        iv_back.setImageResource(imageback);
        iv_title_right = (TextView) findViewById(R.id.iv_title_right);

        // The button gets a rounded fill in the bar colour with a white border, so it stands out
        // on the bar.
        setRightBg(iv_title_right, PreferenceHelper.getString("colorbar", ""), "#ffffff");

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.mRefreshLayout);
        lv_v_content = (ListView) findViewById(R.id.lv_v_content);

        tv_title.setText(getIntent().getStringExtra(USER_NAME));
        // IS_FOLLOWS is required: getStringExtra returns null when the extra is absent, and
        // isFollow.equals just below would then throw NullPointerException.
        isFollow = getIntent().getStringExtra(IS_FOLLOWS);
        userID = getIntent().getStringExtra(USER_ID);
        nick = getIntent().getStringExtra(USER_NAME);
        v_id = getIntent().getIntExtra(ID,0);

        // Only "0" shows the follow label; any other value shows the cancel label.
        if (isFollow.equals("0")) {
            iv_title_right.setText("关注");
        } else {
            iv_title_right.setText("取消");
        }

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        noDataView = View.inflate(this, R.layout.listview_no_data,null);
        ll_no_data = (LinearLayout) noDataView.findViewById(R.id.ll_no_data);
        tv_nodata_des = (TextView) noDataView.findViewById(R.id.tv_nodata_des);
        tv_nodata_des.setText("暂无微博");
        ll_no_data.setBackgroundResource(R.color.yqwhite);


        // The first load asks for page 1 and is the only request that passes true as the first
        // flag; refresh and load-more pass false.
        initFocusBlog(true, false, pageNum);

        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // isFollow, the button text and the tip change only when the response succeeds,
                // so a failure leaves the flag and the text in step.
                if (isFollow.equals("1")) {
                    // The unfollow request sends only the id, while the follow request below also
                    // sends nick and userID.
                    StrategyDataTool.getInstance().deletSinaFamous(false, FollowsDetailsAct.this, "" + v_id, new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadSucceed(BaseResponse bean) {
                            if (bean.isSucc()) {
                                isFollow = "0";
                                iv_title_right.setText("关注");
                                // Posted after either successful toggle so that EventBus
                                // subscribers can react to the changed follow state.
                                EventBus.getDefault().post(new EmendationEvent(true));
                                Tips.instance.tipShort("操作成功");
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {

                        }
                    });
                } else {
                    StrategyDataTool.getInstance().addSinaFamous(false, FollowsDetailsAct.this, "" + v_id, nick, userID, new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadSucceed(BaseResponse bean) {
                            if (bean.isSucc()) {
                                isFollow = "1";
                                iv_title_right.setText("取消");
                                EventBus.getDefault().post(new EmendationEvent(true));
                                Tips.instance.tipShort("操作成功");
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {

                        }
                    });
                }

                // The click is tracked right after the request is sent, without waiting for its
                // response.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_v_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳过无数据时的头部视图
                int index = position - lv_v_content.getHeaderViewsCount();
                // With the empty header present, position 0 gives index -1 and is skipped; items
                // with an empty URL are skipped as well, but the tap is still tracked.
                if (index >= 0 && index < myFollowsList.size() && !TextUtils.isEmpty(myFollowsList.get(index).getUrl())) {
                    Intent intent = new Intent(FollowsDetailsAct.this, WebViewAct.class);
                    intent.putExtra(WebViewAct.TITLE, getIntent().getStringExtra(USER_NAME));
                    intent.putExtra(WebViewAct.URL, myFollowsList.get(index).getUrl());
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Requests page pageNumber, 20 items, for userID; isLoadMore decides whether results are
     * appended and which empty message applies. The refresh indicator is stopped on both success
     * and failure. A response that is not successful leaves the list as it was.
     */
    private void initFocusBlog(boolean isShow, final boolean isLoadMore, int pageNumber) {
        StrategyDataTool.getInstance().getFocusBlog(isShow, FollowsDetailsAct.this, String.valueOf(pageNumber), userID, "20", new VolleyCallBack<MyFollowsBean>() {
            @Override
            public void loadSucceed(MyFollowsBean bean) {
                if (bean.isSucc()) {
                    lv_v_content.removeHeaderView(noDataView);
                    // An empty first page shows the header, e.g. a user with no posts. An empty
                    // later page keeps the rows and only shows the "no more data" tip.
                    if (bean.getResult().size() == 0 && !isLoadMore) {
                        lv_v_content.addHeaderView(noDataView);
                    }
                    if (bean.getResult().size() == 0 && isLoadMore) {
                        Tips.instance.tipShort("没有更多数据了");
                    }
                    setFollowsList(bean.getResult(), isLoadMore);
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }

            @Override
            public void loadFailed(VolleyError error) {
                // On failure the header is added only when nothing is shown yet, so a failed
                // load-more keeps the existing rows visible.
                if (myFollowsList.size() == 0) {
                    lv_v_content.addHeaderView(noDataView);
                }

                RefreshUtils.stopRefresh(mRefreshLayout);
            }
        });
    }


    /**
     * Refresh results replace the list and load-more results are appended. The adapter is created
     * on the first call and only notified after that.
     */
    private void setFollowsList(List<MyFollowsBean.ResultBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            myFollowsList.clear();
        }
        myFollowsList.addAll(list);

        if (myFollowsAdapter == null) {
            myFollowsAdapter = new MyFollowsAdapter(this, myFollowsList);
            lv_v_content.setAdapter(myFollowsAdapter);
        } else {
            myFollowsAdapter.notifyDataSetChanged();
        }
    }

    //设置按钮圆角背景
    private void setRightBg(View v, String colorString, String stroke) {
        // Both strings go through Color.parseColor, so an empty or malformed colour throws here.
        int color = Color.parseColor(colorString);
        int strokeColor = Color.parseColor(stroke);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color); //内部颜色
        // Stroke width and corner radius are raw pixels, not dp, so they look thinner on dense
        // screens.
        normal.setStroke(5, strokeColor);
        // 绘制圆角矩形
        float outRect = 15;
        // Eight values give x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, so all four corners are rounded equally at 15 px.
        normal.setCornerRadii(new float[]{outRect, outRect, outRect, outRect, outRect, outRect, outRect, outRect});

        v.setBackgroundDrawable(normal);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //下拉刷新
        pageNum = 1;
        // Starts again from page 1 with isLoadMore false, so the response replaces the whole list.
        initFocusBlog(false, false, pageNum);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载更多
        pageNum++;
        // Asks for the next page with isLoadMore true, so its items are appended; e.g. after pages
        // 1 and 2 this requests page 3.
        initFocusBlog(false, true, pageNum);
        return true;
    }

}
