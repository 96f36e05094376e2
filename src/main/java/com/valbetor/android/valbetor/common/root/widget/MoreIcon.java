/*
 * Lays out a centered horizontal row of RoundImage views that load pictures from URLs through
 * ImageLoader. setImages rebuilds the child views only when the number of URLs changes and loads
 * every URL into its matching view each time. Each view reports taps, with its index, to the
 * OnImageClickListener. The spacing attribute is read in the constructor and used as the right
 * margin when views are created.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;

public class MoreIcon extends LinearLayout {

    /**
     * Stays null until the first setImages call, and onMeasure then falls back to plain
     * LinearLayout measuring.
     */
    private RoundImage[] images = null;
    private Context context = null;

    /**
     * Right margin in pixels; it is 10 px when the attribute is absent, because getDimension
     * returns the default unchanged.
     */
    private float roundImageSpace = 0.0f;
    private OnImageClickListener clickListener = null;

    public MoreIcon(Context context) {
        super(context);
        initView(context);
    }

    public MoreIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView(context);
    }

    public MoreIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context){

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        this.context = context;
    }

    private void loadAttributes(Context context, AttributeSet attrs){

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoreIcon);

        roundImageSpace = typedArray.getDimension(0,10);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (images == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        switch (MeasureSpec.getMode(widthMeasureSpec)) {

            // Adds up the children's measured widths without their margins, e.g. three 30 px
            // images give 90.
            case MeasureSpec.UNSPECIFIED:
                int childWidth = 0;
                for (RoundImage roundImage : images) {

                    measureChild(roundImage, widthMeasureSpec, heightMeasureSpec);

                    childWidth += roundImage.getMeasuredWidth();
                }

                setMeasuredDimension(childWidth, MeasureSpec.getSize(heightMeasureSpec));
                break;
            case MeasureSpec.AT_MOST:
                break;
            // Splits the exact width evenly and subtracts the margin: 300 px across 3 images with
            // a 10 px margin gives each image 100 - 10 = 90 px. With no images the full width is
            // used, which also avoids dividing by zero.
            case MeasureSpec.EXACTLY:

                int itemWidth;
                if(images.length != 0){

                    itemWidth =  (MeasureSpec.getSize(widthMeasureSpec) / images.length);
                }
                else {
                    itemWidth = MeasureSpec.getSize(widthMeasureSpec);
                }
                int itemHeight = MeasureSpec.getSize(heightMeasureSpec);

                for (RoundImage roundImage : images) {

                    // createImages gives every image the same LayoutParams object, so this loop
                    // writes the same width and height to that one object.
                    LayoutParams layoutParams = (LayoutParams) roundImage.getLayoutParams();
                    layoutParams.width = itemWidth - layoutParams.rightMargin;
                    layoutParams.height = itemHeight;
                }
                break;
        }

        // Every mode except the null case ends here, so LinearLayout does the final measuring with
        // whatever params the EXACTLY branch set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindClickListeners(){

        // Clears the old children first so a rebuilt array never sits next to the views it
        // replaces.
        removeAllViews();
        for (int i = 0; images!= null &&  i < images.length ;i++){

            // The final copy lets the anonymous listener capture this pass's index.
            final int j = i;

            //使用新的圆形imageview
            addView(images[i], i);

            images[i].setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    notifyImageClick(images[j], j);
                }
            });
        }
    }

    public void setImages(String... urls) {

        // When the count is unchanged, the existing views and their click listeners are reused and
        // only the images are reloaded; an empty urls array yields an empty row.
        if (images == null || images.length != urls.length) {

            images = createImages(urls.length);

            bindClickListeners();
        }

        // An empty URI or a failed load shows default_head instead.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .build();

        for (int i = 0;i<images.length;i++){
            ImageLoader.getInstance().displayImage(urls[i], images[i], option);
        }
        postInvalidate();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener){

        clickListener = onImageClickListener;
    }

    //通知图片点击监听器
    private void notifyImageClick(RoundImage roundImageView, int index){

        if(clickListener != null){

            clickListener.onImageClick(roundImageView, index);
        }
    }
    private RoundImage[] createImages(int size){

        RoundImage[] images = new RoundImage[size];

        //设置宽度，高度，右边距
        LayoutParams layoutParams = new LayoutParams((int) dpToPx(context,20.0f), (int) dpToPx(context,20.0f));
        layoutParams.rightMargin = (int)roundImageSpace;
        for(int i = 0; i < images.length; i++){

            //使用新的圆形imageview
            images[i] = new RoundImage(context);
            images[i].setLayoutParams(layoutParams);

        }
        return images;
    }
    public float getRoundImageSpace(){

        return roundImageSpace;
    }

    public void setRoundImageSpace(float value){

        roundImageSpace = value;
    }

    /**
     * Truncates to whole pixels, e.g. 20 dp at density 2.625 is 52.5 and becomes 52.
     */
    private float dpToPx(Context context, float valueInDp) {

        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, context.getResources().getDisplayMetrics());
        return (int)pixel;
    }

    /**
     * position is the image's index in the order of the URLs passed to setImages.
     */
    public interface OnImageClickListener{

        void onImageClick(RoundImage roundImageView, int position);
    }

}
