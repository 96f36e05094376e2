/*
 * Builds one list row from an inflated layout: a circular image on the left, a title and detail
 * text in the middle and an action button on the right. All constructors run init, which reads the
 * list_item XML attributes once and shows only the parts that were given. setButtonStyle swaps the
 * button for one inflated from another layout, keeping its text and re-attaching the click
 * handler. Every button click is passed to the single OnListViewItemListener, which is looked up
 * at click time. The text setters hide the title or detail when given null or empty text.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.business.UserManager;

/**
 * 结构化的ListView的item视图：
 * 左侧图标，中间标题与注释，右侧小按钮
 */
public class ListItemView extends RelativeLayout{

    //视图数据Images
    private MarkCircleImageView imageView;

    //视图数据String
    private TextView titleView;
    private TextView detailView;
    private Button actionButton;

    //事件监听
    private OnListViewItemListener itemListener;


    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * With null attrs, obtainStyledAttributes in init returns no values, so every optional part
     * keeps the visibility it has in the inflated layout.
     */
    public ListItemView(Context context){
        super(context);
        init(context,null);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void setOnListViewItemListener(OnListViewItemListener listener){
        this.itemListener = listener;
    }

    /**
     * styleId is only matched against three style ids to pick a layout, and any other value falls
     * back to the orange-button layout. The old button is removed and a new Button instance is
     * added, so references from an earlier getButton call no longer point at the shown button.
     */
    public void setButtonStyle(Context context, int styleId){
        // The text is read before removal so it can be copied onto the replacement.
        String text = actionButton.getText().toString();
        this.removeView(actionButton);
        switch (styleId){
            case R.style.list_item_btn_action_style:
                // Passing this as parent gives the button its RelativeLayout params from the XML,
                // and false leaves attaching to the single addView below.
                actionButton = (Button)LayoutInflater.from(context).inflate(R.layout.list_view_item_action_btn, this, false);
                break;
            case R.style.list_item_btn_info_orange_style:
                //需要橙色文字的按钮
                actionButton = (Button)LayoutInflater.from(context).inflate(R.layout.list_view_item_info_btn, this, false);
                actionButton.setTextColor(context.getResources().getColor(R.color.btn_orange));
                break;
            case R.style.list_item_btn_info_gray_style:
                //需要灰色样式的按钮
                actionButton = (Button)LayoutInflater.from(context).inflate(R.layout.list_view_item_info_btn, this, false);
                actionButton.setTextColor(context.getResources().getColor(R.color.tiny_gray));
                break;
            default:
                //默认为橙色的按钮
                actionButton = (Button)LayoutInflater.from(context).inflate(R.layout.list_view_item_orange_btn, this, false);
                break;
        }
        // Empty text leaves the new button with the visibility set in its layout file.
        if (!TextUtils.isEmpty(text)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(text);
        }
        this.addView(actionButton);

        // A fresh listener is needed because the new Button has none of the old one's listeners.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(itemListener != null)
                    itemListener.onItemButtonClick(actionButton);
            }
        });
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either hides the title instead of showing a
     * blank line.
     */
    public void setTitle(String text) {
        if(!TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }else{
            titleView.setVisibility(View.GONE);
        }
    }
    /**
     * resId must name a string resource, since it is resolved through getString before the String
     * overload runs.
     */
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }
    public void setDetail(String text){
        if(!TextUtils.isEmpty(text)) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(text);
        }else{
            detailView.setVisibility(View.GONE);
        }
    }
    public void setDetail(int resId) {
        setDetail(getResources().getString(resId));
    }
    /**
     * Unlike the title and detail setters, this shows the button even when text is empty.
     */
    public void setButton(String text){
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(text);
    }
    public void setButton(int resId) {
        setButton(getResources().getString(resId));
    }
    public void setImage(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }
    public void setImage(String url) {
        imageView.setVisibility(View.VISIBLE);
        // Loading runs through the shared ImageLoader with UserManager.avatarOptions, so the
        // bitmap arrives later, not during this call.
        ImageLoader.getInstance().displayImage(url, imageView, UserManager.avatarOptions);
    }

    public MarkCircleImageView getImage() {
        return imageView;
    }
    /**
     * Returns whichever button is currently attached, which changes after each setButtonStyle
     * call.
     */
    public Button getButton() {
        return actionButton;
    }

    private void init(Context context, AttributeSet attrs) {
        // 1.加载布局
        RelativeLayout layout =(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.list_view_item_detail, this, true);
        imageView = (MarkCircleImageView) layout.findViewById(R.id.image);
        titleView = (TextView) layout.findViewById(R.id.title);
        detailView = (TextView) layout.findViewById(R.id.detail);
        // The default button uses the same orange layout as the fallback branch of setButtonStyle.
        View view = LayoutInflater.from(context).inflate(R.layout.list_view_item_orange_btn, layout, false);
        actionButton = (Button)view;

        // 2.获取xml上的设定
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.list_item);

        // 3.View的初始化
        this.addView(view);
        // Indices follow R.styleable.list_item: 0 title, 1 detail, 2 image resource, 3 button
        // text, 4 button style; the resource reads yield -1 when the attribute is absent.
        String txtTitle = arr.getString(0);
        String txtDetail = arr.getString(1);
        String txtBtn = arr.getString(3);
        int imgRes = arr.getResourceId(2, -1);
        int imgBtn = arr.getResourceId(4, -1);

        // 3.a. 图片与按钮样式设置
        if (imgRes != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imgRes);
        }
        // The style is applied first so that the text and the listener set below end up on the
        // replacement button.
        if(imgBtn != -1){
            setButtonStyle(context, imgBtn);
        }

        // 3.b.文字和按钮
        if (!TextUtils.isEmpty(txtTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(txtTitle);
        }

        if (!TextUtils.isEmpty(txtDetail)) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(txtDetail);
        }

        if (!TextUtils.isEmpty(txtBtn)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(txtBtn);
        }

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(itemListener != null)
                    itemListener.onItemButtonClick(actionButton);
            }
        });

        // Recycled only after the last read, since the TypedArray cannot be used afterwards.
        arr.recycle();
    }

    /*
     * 事件监听接口
    */
    public interface OnListViewItemListener {

        /*
         * 自定义按钮点击事件
        */
        void onItemButtonClick(Button button);
    }
}
