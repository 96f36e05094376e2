/*
 * Fills a ViewFlipper supplied by the caller with pages of up to five customer avatars and names,
 * each slot opening the user's info screen when tapped. setCustomers clears the flipper, stores
 * the list and builds pages through addCustomerRow, which inflates one row layout and binds each
 * non-null slot with bindCustomer. Slide animations are set once in the constructor. A subclass
 * reuses the activity, flipper, image options and animations for an adviser list.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class MyFansListFlipperView {

    protected Activity activity;
    protected ViewFlipper flipper;
    private List<CustomerVo> customers;

    /**
     * Shared with subclasses; it caches avatars in memory and on disk and shows the default head
     * while loading, on failure and for an empty URI.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).build();

    public MyFansListFlipperView(Activity activity, ViewFlipper flipper) {
        this.activity = activity;
        this.flipper = flipper;
        // Animations are set here once, so every later page change slides in from the right and
        // out to the left.
        initAnimations();
    }

    /**
     * The list must not be null. One to five customers fill a single page and flipping stays
     * stopped, so that page stays still; an empty list goes to the paging branch with zero pages.
     */
    public void setCustomers(List<CustomerVo> customerList) {

        // Stopping and clearing first makes each call replace the shown pages instead of adding to
        // them.
        flipper.stopFlipping();
        flipper.removeAllViews();
        // Stored before paging because getCustomer reads this field.
        this.customers = customerList;
        if(customerList.size()==1){
            addCustomerRow(customerList.get(0),null,null,null,null);
        }else if(customerList.size()==2){
            addCustomerRow(customerList.get(0),customerList.get(1),null,null,null);
        }else if(customerList.size()==3){
            addCustomerRow(customerList.get(0),customerList.get(1),customerList.get(2),null,null);
        }else if(customerList.size()==4){
            addCustomerRow(customerList.get(0),customerList.get(1),customerList.get(2),customerList.get(3),null);
        }else if(customerList.size()==5){
            addCustomerRow(customerList.get(0),customerList.get(1),customerList.get(2),customerList.get(3),customerList.get(4));
        }else{
            // Pages are the size divided by five, rounded up: 12 customers give 2 with remainder
            // 2, so 3 pages; the third holds indices 10 and 11, and its last three slots are null.
            int yu = customerList.size()%5;
            int pages = customerList.size()/5;
            if(yu!=0)
              pages = pages+1;
            for(int i = 0;i<pages;i++){
                addCustomerRow(getCustomer(i*5),getCustomer(i*5+1),getCustomer(i*5+2),getCustomer(i*5+3),getCustomer(i*5+4));
            }
            // Only lists longer than five start automatic flipping.
            flipper.startFlipping();
        }
    }

    /**
     * Returns null for any index past the end, which addCustomerRow treats as an empty slot.
     */
    private CustomerVo getCustomer(int index){
        if(index>customers.size()-1)
            return null;
        return customers.get(index);
    }

    /**
     * Slots map in order to adviser_detail_1 through _5 of the inflated row; a null customer hides
     * its slot with INVISIBLE, which keeps its space so the filled slots stay in their columns.
     */
    private void addCustomerRow(final CustomerVo customer1, final CustomerVo customer2, final CustomerVo customer3,
                                final CustomerVo customer4,final CustomerVo customer5) {
        View listItem = LayoutInflater.from(activity).inflate(R.layout.my_fans_flipper_list, null);
        LinearLayout adviserDeatail1 = (LinearLayout) listItem.findViewById(R.id.adviser_detail_1);
        LinearLayout  adviserDeatail2 = (LinearLayout) listItem.findViewById(R.id.adviser_detail_2);
        LinearLayout adviserDeatail3 = (LinearLayout)listItem.findViewById(R.id.adviser_detail_3);
        LinearLayout  adviserDeatail4= (LinearLayout)listItem.findViewById(R.id.adviser_detail_4);
        LinearLayout  adviserDeatail5= (LinearLayout)listItem.findViewById(R.id.adviser_detail_5);

        if (customer1 == null) {
            adviserDeatail1.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDeatail1.findViewById(R.id.adviser_name_1);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDeatail1.findViewById(R.id.my_adviser_icon_1);
            bindCustomer(adviserDeatail1, adviserName, adviserIcon, customer1);
        }

        if (customer2 == null) {
            adviserDeatail2.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDeatail2.findViewById(R.id.adviser_name_2);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDeatail2.findViewById(R.id.my_adviser_icon_2);
            bindCustomer(adviserDeatail2, adviserName, adviserIcon, customer2);
        }

        if (customer3 == null) {
            adviserDeatail3.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDeatail3.findViewById(R.id.adviser_name_3);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDeatail3.findViewById(R.id.my_adviser_icon_3);
            bindCustomer(adviserDeatail3, adviserName, adviserIcon, customer3);
        }

        if (customer4 == null) {
            adviserDeatail4.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDeatail4.findViewById(R.id.adviser_name_4);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDeatail4.findViewById(R.id.my_adviser_icon_4);
            bindCustomer(adviserDeatail4, adviserName, adviserIcon, customer4);
        }

        if (customer5 == null) {
            adviserDeatail5.setVisibility(View.INVISIBLE);
        } else {
            TextView adviserName = (TextView) adviserDeatail5.findViewById(R.id.adviser_name_5);
            MarkCircleImageView adviserIcon = (MarkCircleImageView) adviserDeatail5.findViewById(R.id.my_adviser_icon_5);
            bindCustomer(adviserDeatail5, adviserName, adviserIcon, customer5);
        }

        // Each row fills the flipper's width and wraps its height; rows are appended, so page
        // order follows list order.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flipper.addView(listItem, params);
    }

    /**
     * Shows the nickname, loads the icon asynchronously with the shared options, and binds a click
     * listener that captures this customer.
     */
    private void bindCustomer(LinearLayout adviserDeatail,TextView adviserName,MarkCircleImageView adviserIcon, final CustomerVo customer){

        adviserName.setText(customer.nickname);
        ImageLoader.getInstance().displayImage(customer.icon, adviserIcon, imageOptions);
        adviserDeatail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 点击条目进入投顾空间
                UserInfoActivity.start(activity,customer.userId);
            }
        });
    }

    private void initAnimations() {
        flipper.setInAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_right));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.slide_out_left));
    }

    class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float x,
                               float velocityY) {
            // x is the horizontal velocity. Example: a 150 px drag to the left at 300 px/s shows
            // the next page, and the same drag to the right shows the previous one; shorter or
            // slower flings change nothing but are still reported as handled.
            if (e1.getX() - e2.getX() > 100f && Math.abs(x) > 150f) {
                flipper.showNext();
                Logger.debug("Tim", "showNext");
            } else if (e2.getX() - e1.getX() > 100f && Math.abs(x) > 150f) {
                flipper.showPrevious();
                Logger.debug("Tim", "showPrevious");
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Each touch pauses automatic flipping and posts a restart five seconds later on the
            // current thread; several touches post several restarts, and the first to run restarts
            // flipping.
            flipper.stopFlipping();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flipper.startFlipping();
                }
            }, 5000);
            return true;
        }
    }
}
