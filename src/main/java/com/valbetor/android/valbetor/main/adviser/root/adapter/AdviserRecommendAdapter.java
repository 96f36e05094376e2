/*
 * Binds each recommended adviser row from an AdviserSearchVo: avatar, name, recommendation text
 * and a follow button. The button has two states, chosen by the item's attention flag. For an
 * adviser already followed, the button opens that user's profile. Otherwise it calls
 * AdviserManager.buildFansRelations, and on success it marks the item followed and posts an
 * AdviserEvent on EventBus.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserSearchVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AdviserRecommendAdapter extends SimpleBaseAdapter{

    /**
     * resetViewBeforeLoading clears a recycled avatar so it does not show a previous adviser's
     * picture. default_head stands in while loading, on failure and for an empty URL, and RGB_565
     * uses 2 bytes per pixel.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public AdviserRecommendAdapter(Context context, List<AdviserSearchVo> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adviser_recommend_listview_layout;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView adviser_recommend_item_avatar = (ImageView) holder.findView(R.id.adviser_recommend_item_avatar);
        TextView adviser_recommend_item_name = (TextView) holder.findView(R.id.adviser_recommend_item_name);
        TextView adviser_recommend_item_desc = (TextView) holder.findView(R.id.adviser_recommend_item_desc);
        TextView adviser_recommend_item_focus = (TextView) holder.findView(R.id.adviser_recommend_item_focus);
        // Reads the item directly from the items list inherited from SimpleBaseAdapter and casts
        // it, so the list must hold AdviserSearchVo objects.
        final AdviserSearchVo searchVo = (AdviserSearchVo)items.get(position);
        if(searchVo != null){
            adviser_recommend_item_name.setText(searchVo.getuName());
            adviser_recommend_item_desc.setText(searchVo.getRecommendDesc());
            // Text, color, background and listener are all set in both branches on every bind, so
            // a recycled row never keeps the other state's look or click action.
            if(searchVo.getIsAttentioned().equals("Y")){
                adviser_recommend_item_focus.setText(R.string.qa_satisfy_view_user_info);
                adviser_recommend_item_focus.setTextColor(context.getResources().getColor(R.color.main_color));
                adviser_recommend_item_focus.setBackgroundResource(R.drawable.shape_orange_border);
                adviser_recommend_item_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UserInfoActivity.start(context,searchVo.getuId());
                    }
                });
            }else{
                adviser_recommend_item_focus.setText(R.string.fav_add);
                adviser_recommend_item_focus.setTextColor(context.getResources().getColor(R.color.white));
                adviser_recommend_item_focus.setBackgroundResource(R.drawable.jf_btn_shape_orange_selector);
                adviser_recommend_item_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A new AdviserManager is created on each tap. The user id is passed with
                        // two empty strings and -1 as the other arguments.
                        AdviserManager adviserManager = new AdviserManager(context);
                        adviserManager.buildFansRelations(context, searchVo.getuId(), "", "", -1, new IBuildFansRelation() {
                            @Override
                            public void showFollowError(int code, String msg) {

                            }

                            @Override
                            public void showUnfollowError(int code, String msg) {

                            }

                            @Override
                            public void showBuilding() {
                                CommonUtils.showToast(context,"关注成功");
                                searchVo.setIsAttentioned("Y");
                                EventBus.getDefault().post(new AdviserEvent(14, 0));
                            }

                            @Override
                            public void showBuildError(int code, String msg) {

                            }
                        });
                    }
                });
            }
            // The avatar is loaded after the button setup, using the shared options above.
            ImageLoader.getInstance().displayImage(searchVo.getuImg(),adviser_recommend_item_avatar,imageOptions);
        }

        return convertView;
    }
}
