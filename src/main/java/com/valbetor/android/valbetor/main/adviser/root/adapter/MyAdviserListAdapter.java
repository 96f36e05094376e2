/*
 * Binds a list of AdviserBaseInfoVo items to item_my_adviser rows. For each row it loads the
 * avatar through ImageLoader with the shared displayOptions and sets the name. User type "2" gets
 * an authentication description and a marked avatar. Every other type gets the signature, or a
 * default text when the signature is empty.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserBaseInfoVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 我的顾问列表
 */
public class MyAdviserListAdapter extends SimpleBaseAdapter {
    /* 头像载入滤镜 */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The list is expected to hold AdviserBaseInfoVo elements; getAdviser casts each one, so any
     * other element type fails with a ClassCastException when its row is read.
     */
    public MyAdviserListAdapter(Context context, List data) {
        super(context, data);
    }

    public AdviserBaseInfoVo getAdviser(int position) {
        return (AdviserBaseInfoVo) super.getItem(position);
    }

    /**
     * Overridden so callers of the plain adapter API also get the cast adviser.
     */
    @Override
    public Object getItem(int position) {
        return getAdviser(position);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_my_adviser;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MarkCircleImageView avatar = (MarkCircleImageView) holder.findView(R.id.item_my_adviser_avatar);
        TextView name = (TextView) holder.findView(R.id.item_my_adviser_name);
        TextView desc = (TextView) holder.findView(R.id.item_my_adviser_desc);

        // The mark and the description are set in both branches below because rows are recycled,
        // and a reused view would otherwise keep the previous adviser's mark.
        AdviserBaseInfoVo data = getAdviser(position);

        // 头像
        ImageLoader.getInstance().displayImage(data.getuImg(), avatar, displayOptions);
        name.setText(data.getuName());
        // Calling equals on the literal means a null user type falls to the signature branch
        // instead of failing.
        if ("2".equals(data.getUserType())) {
            // The authentication_type format string receives getDesc as its argument.
            desc.setText(context.getResources().getString(R.string.authentication_type, data.getDesc()));
            avatar.setShowMark(true);
        } else {
            // A null or empty signature shows the default_signature string instead.
            desc.setText(TextUtils.isEmpty(data.getSignature())?context.getResources().getString(R.string.default_signature):data.getSignature());
            avatar.setShowMark(false);
        }

        // The holder's views belong to convertView, so returning it hands back the filled row.
        return convertView;
    }
}
