/*
 * Bottom sheet dialog that offers a horizontal row of six share targets, a copy action, an
 * optional delete action and cancel. Each share item carries a type string, and clicking it
 * dismisses the dialog before dispatchClick maps that string to one CallBack method. setShowDel
 * must be called before the dialog is first shown, because onCreate reads the flag once. The
 * callback is read at click time, so it can be set later.
 */
package com.valbetor.find.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.find.R;
import com.valbetor.find.adapter.NiuSayShareAdapter;
import com.valbetor.find.vo.NiuSayShareVO;

import java.util.ArrayList;
import java.util.List;

public class NiuSayMoreMenuDialog extends Dialog{

    /**
     * Read only in onCreate, which runs once per dialog instance, so changing it afterwards does
     * not change whether the delete item shows.
     */
    private boolean isShowDel;

    /**
     * May stay null; every click path checks it before calling and still dismisses the dialog.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public NiuSayMoreMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Pins the window to the bottom-left with zero offsets, full width and content height, and
     * dims the screen behind it at 0.7.
     */
    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_dialog_niu_say);
        // Runs after setContentView inside onCreate, so the layout attributes are already set on
        // the first show.
        initDialog();
        RecyclerView rlvShareList = ((RecyclerView) findViewById(R.id.rlvShareList));
        // Horizontal, non-reversed layout so the share targets scroll sideways.
        rlvShareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        NiuSayShareAdapter rvAdapter = new NiuSayShareAdapter(getContext(), R.layout.find_item_niu_say_share);
        // Reads the item back from the adapter by position, so the click maps to whatever list
        // setNewData loaded.
        rvAdapter.setOnItemClickListener((adapter, view, position) -> dispatchClick(rvAdapter.getItem(position)));
        rlvShareList.setAdapter(rvAdapter);
        // Loads the fixed list built by getShareItem; the list order is the order shown.
        rvAdapter.setNewData(getShareItem());
        // Dismisses first, then calls back, then reports the click through
        // SensorsDataAutoTrackHelper.
        findViewById(R.id.itvCopy).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.shareToCopy();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View itvDel = findViewById(R.id.itvDel);
        // When hidden, INVISIBLE rather than GONE keeps the item's space in the layout, and no
        // click listener is attached.
        if (isShowDel){
            itvDel.setVisibility(View.VISIBLE);
            itvDel.setOnClickListener(v -> {
                dismiss();
                if (callBack != null) {
                    callBack.shareToDel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else {
            itvDel.setVisibility(View.INVISIBLE);
        }
        // Cancel only dismisses and fires no callback.
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Compares shareType with TextUtils.equals, which accepts null, and a type matching none of
     * the six strings only dismisses. For example, the item built with type "timeline" calls
     * shareToWXFriend, while "wechat" calls shareToWX.
     */
    private void dispatchClick(NiuSayShareVO niuSayShareVO) {
        dismiss();
        if (callBack == null) {
            return;
        }
        if (TextUtils.equals("circle", niuSayShareVO.shareType)) {
            callBack.shareToStkC();
        } else if (TextUtils.equals("wechat", niuSayShareVO.shareType)) {
            callBack.shareToWX();
        } else if (TextUtils.equals("timeline", niuSayShareVO.shareType)) {
            callBack.shareToWXFriend();
        } else if (TextUtils.equals("qq", niuSayShareVO.shareType)) {
            callBack.shareToQQ();
        } else if (TextUtils.equals("twitter", niuSayShareVO.shareType)) {
            callBack.shareToTwitter();
        } else if (TextUtils.equals("weibo", niuSayShareVO.shareType)) {
            callBack.shareToWeibo();
        }
    }
    
    /**
     * Builds a new list on each call, with six entries in fixed order: circle, wechat, timeline,
     * qq, twitter, weibo. Each entry pairs a drawable, a string resource and the type string that
     * dispatchClick matches, so a type added here also needs a matching branch there.
     */
    private List<NiuSayShareVO> getShareItem() {
        List<NiuSayShareVO> result = new ArrayList<>();
        NiuSayShareVO circle = new NiuSayShareVO();
        circle.shareImg = R.drawable.ic_share_circle;
        circle.shareTxt = R.string.com_circles_label;
        circle.shareType = "circle";
        result.add(circle);

        NiuSayShareVO weixin = new NiuSayShareVO();
        weixin.shareImg = R.drawable.ic_share_wx;
        weixin.shareTxt = R.string.com_wx_label;
        weixin.shareType = "wechat";
        result.add(weixin);

        NiuSayShareVO pengyouquan = new NiuSayShareVO();
        pengyouquan.shareImg = R.drawable.ic_share_wx_moments;
        pengyouquan.shareTxt = R.string.com_wx_moments_label;
        pengyouquan.shareType = "timeline";
        result.add(pengyouquan);

        NiuSayShareVO qq = new NiuSayShareVO();
        qq.shareImg = R.drawable.ic_share_qq;
        qq.shareTxt = R.string.com_qq_label;
        qq.shareType = "qq";
        result.add(qq);

        NiuSayShareVO twitter = new NiuSayShareVO();
        twitter.shareImg = R.drawable.ic_share_twitter;
        twitter.shareTxt = R.string.com_twitter_label;
        twitter.shareType = "twitter";
        result.add(twitter);

        NiuSayShareVO weibo = new NiuSayShareVO();
        weibo.shareImg = R.drawable.ic_share_sina;
        weibo.shareTxt = R.string.com_sina_label;
        weibo.shareType = "weibo";
        result.add(weibo);
        return result;
    }

    /**
     * Implemented by the host to receive the chosen action. One method is called for each click on
     * copy, delete or a recognised share item, and cancel calls none.
     */
    public interface CallBack {
        void shareToCopy();
        void shareToDel();
        void shareToStkC();
        void shareToWX();
        void shareToWXFriend();
        void shareToQQ();
        void shareToTwitter();
        void shareToWeibo();
    }
}
