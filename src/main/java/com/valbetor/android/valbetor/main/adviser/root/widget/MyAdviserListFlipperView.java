/*
 * Shows a user's advisers in the flipper held by MyFansListFlipperView, in pages of up to five
 * avatar-and-name slots that open the adviser's user info screen when tapped. It relies on the
 * parent constructor for the activity, flipper, slide animations and image options, and it reuses
 * the same row layout. showAdvisers clears the flipper, stores the list, and builds pages through
 * addAdviserRow and bindAdviser, following the customer flow but reading its own adviserList
 * field.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import java.util.List;

public class MyAdviserListFlipperView extends MyFansListFlipperView{

    /**
     * Kept apart from the parent's customer list; showAdvisers sets it and getCustomer reads it.
     */
    private List<JFUserInfoVo.MyAdviserExts> adviserList;

    public MyAdviserListFlipperView(Activity activity, ViewFlipper flipper) {
        super(activity, flipper);
    }

    /**
     * The list must not be null; one to five advisers build a single page, and flipping is left
     * stopped.
     */
    public void showAdvisers(List<JFUserInfoVo.MyAdviserExts> adviserList){
        flipper.stopFlipping();
        flipper.removeAllViews();

        // Assigned before any paging because getCustomer reads this field.
        this.adviserList = adviserList;
        if(adviserList.size()==1){
            addAdviserRow(adviserList.get(0),null,null,null,null);
        }else if(adviserList.size()==2){
            addAdviserRow(adviserList.get(0),adviserList.get(1),null,null,null);
        }else if(adviserList.size()==3){
            addAdviserRow(adviserList.get(0),adviserList.get(1),adviserList.get(2),null,null);
        }else if(adviserList.size()==4){
            addAdviserRow(adviserList.get(0),adviserList.get(1),adviserList.get(2),adviserList.get(3),null);
        }else if(adviserList.size()==5){
            addAdviserRow(adviserList.get(0),adviserList.get(1),adviserList.get(2),adviserList.get(3),adviserList.get(4));
        }else{
            // Ten advisers give remainder 0 and 2 full pages; seven give 1 page plus 1 for the
            // remainder, and the second page holds indices 5 and 6 with three hidden slots.
            int yu = adviserList.size()%5;
            int pages = adviserList.size()/5;
            if(yu!=0)
                pages = pages+1;
            // An empty list yields zero pages here, so flipping starts with no children.
            for(int i = 0;i<pages;i++){
                addAdviserRow(getCustomer(i*5),getCustomer(i*5+1),getCustomer(i*5+2),getCustomer(i*5+3),getCustomer(i*5+4));
            }
            flipper.startFlipping();
        }
    }

    /**
     * Reads adviserList; any index at or past the size returns null, so the caller leaves that
     * slot empty.
     */
    private JFUserInfoVo.MyAdviserExts getCustomer(int index){

        if(index>adviserList.size()-1)
            return null;
        return adviserList.get(index);
    }

    /**
     * Inflates the shared five-slot row layout and fills slots 1 to 5 in argument order; a null
     * argument makes its slot INVISIBLE, which keeps its width so the other slots do not shift.
     */
    private void addAdviserRow(final JFUserInfoVo.MyAdviserExts adviser1, final JFUserInfoVo.MyAdviserExts adviser2,
                               final JFUserInfoVo.MyAdviserExts adviser3, final JFUserInfoVo.MyAdviserExts adviser4, final JFUserInfoVo.MyAdviserExts adviser5) {

        View listItem = LayoutInflater.from(activity).inflate(R.layout.my_fans_flipper_list, null);
        LinearLayout adviserDetail1 = (LinearLayout) listItem.findViewById(R.id.adviser_detail_1);
        LinearLayout  adviserDetail2 = (LinearLayout) listItem.findViewById(R.id.adviser_detail_2);
        LinearLayout adviserDetail3 = (LinearLayout)listItem.findViewById(R.id.adviser_detail_3);
        LinearLayout  adviserDetail4= (LinearLayout)listItem.findViewById(R.id.adviser_detail_4);
        LinearLayout  adviserDetail5= (LinearLayout)listItem.findViewById(R.id.adviser_detail_5);

        if (adviser1 == null) {
            adviserDetail1.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDetail1.findViewById(R.id.adviser_name_1);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDetail1.findViewById(R.id.my_adviser_icon_1);
            // Each slot looks up its own numbered name and icon views before binding.
            bindAdviser(adviserDetail1, adviserName, adviserIcon, adviser1);
        }

        if (adviser2 == null) {
            adviserDetail2.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDetail2.findViewById(R.id.adviser_name_2);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDetail2.findViewById(R.id.my_adviser_icon_2);
            bindAdviser(adviserDetail2, adviserName, adviserIcon, adviser2);
        }

        if (adviser3 == null) {
            adviserDetail3.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDetail3.findViewById(R.id.adviser_name_3);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDetail3.findViewById(R.id.my_adviser_icon_3);
            bindAdviser(adviserDetail3, adviserName, adviserIcon, adviser3);
        }

        if (adviser4 == null) {
            adviserDetail4.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDetail4.findViewById(R.id.adviser_name_4);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDetail4.findViewById(R.id.my_adviser_icon_4);
            bindAdviser(adviserDetail4, adviserName, adviserIcon, adviser4);
        }

        if (adviser5 == null) {
            adviserDetail5.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDetail5.findViewById(R.id.adviser_name_5);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDetail5.findViewById(R.id.my_adviser_icon_5);
            bindAdviser(adviserDetail5, adviserName, adviserIcon, adviser5);
        }

        // Appended at the end of the flipper, so pages appear in list order.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flipper.addView(listItem, params);
    }

    /**
     * Sets the nickname, loads the user icon with the parent's cached options and default head,
     * and makes the whole slot clickable for this adviser.
     */
    private void bindAdviser(LinearLayout adviserDeatail,TextView adviserName,MarkCircleImageView adviserIcon, final JFUserInfoVo.MyAdviserExts adviser){

        adviserName.setText(adviser.getNickname());
        ImageLoader.getInstance().displayImage(adviser.getUserIcon(), adviserIcon, imageOptions);
        adviserDeatail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 点击条目进入投顾空间
                UserInfoActivity.start(activity,adviser.getUserId());
            }
        });
    }
}
