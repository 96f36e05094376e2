/*
 * Shows a dialog anchored to the bottom of the screen with a swipeable pager of bitmaps and a
 * horizontal row of share buttons, one for each entry in paths that has both an icon and a label
 * resource. showDialog builds the fragment with the caller's lists. onCreateView then inflates the
 * layout and adds the buttons, and onViewCreated fills the pager, so the views exist before
 * setupPager runs. The pager listener keeps pageIndex current, and both sharing and saving act on
 * bitmaps.get(pageIndex). Cancel, a tap on the pager container, a share and the page fragments'
 * dismiss callback all go through dismiss, which empties the two lists.
 */
package com.valbetor.common.utils.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.ViewPagerIndicator;

import app.theme.ThemeManager;
import app.ui.ImageFileUtils;
import app.share.ui.ShareHelper;
import app.share.ui.ShareContent;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SharePicListDialogFragment")
public class SharePicListDialogFragment extends DialogFragment {
    /**
     * Context given to the constructor; it is used to inflate the layout, convert dp and build
     * each ShareButton, and it is null after a no-argument construction.
     */
    public Context context;
    public List<String> paths;
    /**
     * Buttons in the order they were added; each button's index is the size of this list at the
     * moment it was created.
     */
    public List<ShareButton> items = new ArrayList<ShareButton>();
    public List<Bitmap> bitmaps;
    public SharePagerAdapter adapter;
    public List<SharePicFragment> fragments;
    public ViewPager viewPager;
    /**
     * Position of the page the user last selected, set by the pager listener; it starts at 0,
     * which matches the first page shown.
     */
    public int pageIndex;
    public ViewPagerIndicator indicator;
    public RelativeLayout viewPagerContainer = null;
    public LinearLayout buttonContainer = null;
    public HorizontalScrollView scrollView = null;
    public LinearLayout saveImageContainer = null;
    public ThemeManager theme = null;

    private void shareImage(String path, View view) {

        // The image shared is the bitmap on the currently shown page, not one tied to the button;
        // the path string is passed through to ShareHelper as given.
        ShareContent shareContent = new ShareContent(1);
        shareContent.setImage(bitmaps.get(pageIndex));
        ShareHelper.shareToPlatform(getActivity(), shareContent, path);
        // Close the dialog shortly after the share has been started
        UiUtils.postDelayed(this::dismiss, 500L);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOutsideClick(View view) {
        dismiss();
    }
    public static void showDialog(BaseActivity activity, List<String> paths, List<Bitmap> bitmaps) {
        // Nothing is shown unless there is at least one image and one path entry.
        if (paths==null||paths.isEmpty()||bitmaps==null||bitmaps.isEmpty())
            return;
        SharePicListDialogFragment sharePicListDialogFragment = new SharePicListDialogFragment(activity, paths, bitmaps);
        sharePicListDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
    }
    /**
     * Needed by the framework to recreate the fragment; an instance made this way has null paths
     * and bitmaps, and onCreate and onCreateView respond to that by closing and building no view.
     */
    public SharePicListDialogFragment() {
    }

    @SuppressLint("SharePicListDialogFragment")
    public SharePicListDialogFragment(Context context, List<String> paths, List<Bitmap> bitmaps) {
        // The lists are kept by reference, not copied, so dismiss later empties the caller's own
        // lists.
        this.context = context;
        this.paths = paths;
        this.bitmaps = bitmaps;
    }
    /**
     * Must run after createContentView has found buttonContainer, otherwise there is no container
     * to add to; the click handler captures path, so each button shares to its own entry.
     */
    public void addShareButton(int res, String text, String path) {
        ShareButton shareButton = new ShareButton(res, text, items.size());
        shareButton.setOnClickListener(v -> shareImage(path, v));
        items.add(shareButton);
        buttonContainer.addView(shareButton);
    }

    public final int dpToPx(float dp) {
        // Example: at a density of 2.0, 10 dp becomes 20 px; at 1.5, 7 dp gives 10.5 and the cast
        // truncates it to 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    @Override
    public void dismiss() {
        // State loss is allowed so the dialog can still close after the activity has saved its
        // state, for example from the delayed call in shareImage; clearing afterwards drops the
        // bitmap references and also empties the lists the caller passed in.
        super.dismissAllowingStateLoss();
        if (paths != null)
            paths.clear();
        if (bitmaps != null)
            bitmaps.clear();
    }

    /**
     * Builds the view from onCreateView, so getActivity() must already be attached. The bottom
     * gravity and animation are applied to the dialog's window.
     */
    public final View createContentView(){
        theme = ThemeManager.getInstance();
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_share_pic_list_dialog, null, false);
        viewPagerContainer = (RelativeLayout) contentView.findViewById(R.id.ll_view_pager_container);
        buttonContainer = (LinearLayout) contentView.findViewById(R.id.btnContainer);
        scrollView = (HorizontalScrollView) contentView.findViewById(R.id.scrollView);
        viewPager = contentView.findViewById(R.id.view_pager);
        TextView cancelView = contentView.findViewById(R.id.tvCancle);
        indicator = contentView.findViewById(R.id.index_indicator);
        saveImageContainer = contentView.findViewById(R.id.ll_save_image_container);
        // These window calls rely on the dialog already existing when onCreateView runs, since
        // DialogFragment creates it before asking for the view.
        getDialog().getWindow().setBackgroundDrawable(null);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetAnimationPush);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        cancelView.setTextColor(theme.getColor(getContext(), R.attr.share_txt_cancle_color, UiUtils.getThemeResIdFor(theme)));
        cancelView.setBackgroundColor(theme.getColor(getContext(), R.attr.com_foreground_color, UiUtils.getThemeResIdFor(theme)));
        scrollView.setBackgroundColor(theme.getColor(getContext(), R.attr.com_foreground_color, UiUtils.getThemeResIdFor(theme)));
        cancelView.setOnClickListener(this::onCancelClick);
        // A tap on the pager container closes the dialog the same way Cancel does.
        viewPagerContainer.setOnClickListener(this::onOutsideClick);
        saveImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whichever bitmap is on the selected page, so after a swipe to the second
                // page it saves bitmaps.get(1).
                ImageFileUtils.saveImageWithToast(context, bitmaps.get(pageIndex));
            }
        });

        for (String path : paths) {
            int iconId = ShareHelper.getIconRes(path);
            int labelId = ShareHelper.getLabelRes(path);
            // Entries for which ShareHelper returns no icon or no label (resource id 0) get no
            // button, so three paths with one unknown give two buttons, with indexes 0 and 1.
            if (iconId == 0 || labelId == 0)
                continue;
            addShareButton(iconId, getString(labelId), path);
        }
        saveImageContainer.setVisibility(View.VISIBLE);
        return contentView;
    }
    /**
     * Vertical button with the icon above the label; as an inner class it uses the dialog's
     * context and its theme field, so it is built after createContentView has set theme.
     */
    public class ShareButton extends LinearLayout {
        public int imageRes = 0;

        public String label = "";
        public int index;
        public ImageView icon = new ImageView(context);
        public TextView labelView = new TextView(context);
        public ShareButton(int res, String txt, int index) {
            // The icon and labelView initializers run right after this super call and before the
            // rest of the body, so setIconRes and setLabel below already have views to update.
            super(context);
            this.index = index;
            setIconRes(res);
            setLabel(txt);
            setOrientation(LinearLayout.VERTICAL);
            // The icon is a 45 dp square with weight 1 and a 10 dp top margin; the same params
            // object is passed again to addView below.
            LinearLayout.LayoutParams imap1 = new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 45), UiUtils.dpToPx(context, 45));
            imap1.weight = 1;
            imap1.setMargins(0, dpToPx(10), 0, 0);
            icon.setLayoutParams(imap1);
            LinearLayout.LayoutParams txtP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            txtP.setMargins(0,dpToPx(10),0,0);
            labelView.setLayoutParams(txtP);
            // Each button is 80 dp wide and takes the full height of the row.
            setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(80), LayoutParams.MATCH_PARENT));
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            labelView.setSingleLine();
            int txtColor = ThemeManager.getInstance().getColor(context, R.attr.share_txt_color, UiUtils.getThemeResIdFor(theme));
            labelView.setTextColor(txtColor);
            addView(icon, imap1);
            addView(labelView, txtP);

            this.setPadding(dpToPx(10),dpToPx(10),dpToPx(10),dpToPx(10));
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
        public void setLabel(String txt) {
            this.label = txt;
            labelView.setText(txt);
            labelView.postInvalidate();
        }
        public void setIconRes(int res) {
            this.imageRes = res;
            icon.setImageResource(res);
            icon.postInvalidate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.style_dialog_share, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // A fragment recreated by the system has no lists, so it closes at once instead of showing
        // an empty dialog.
        if (paths == null || bitmaps == null)
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null here also means onViewCreated is not called, so setupPager never runs
        // without data.
        if (paths == null || bitmaps == null)
            return null;
        return createContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPager needs the viewPager and indicator found in createContentView, which is why it
        // runs here and not in onCreate.
        setupPager();
    }

    public final void setupPager(){
        // The child fragment manager ties the page fragments to this dialog's lifecycle.
        adapter = new SharePagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // With one image there is nothing to swipe to, so the indicator is hidden; INVISIBLE keeps
        // its space in the layout.
        if (bitmaps != null && bitmaps.size() <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
        for (Bitmap bitmap : bitmaps) {
            SharePicFragment fragment = SharePicFragment.newInstance();
            fragment.setBitmap(bitmap);
            // Each page gets a blank title so titleList stays the same length as fragments.
            titleList.add(" ");
            fragment.setDismissListener(new SharePicFragment.DismissListener() {
                @Override
                public void dismiss() {
                    // A page fragment that asks to close closes the whole dialog, which also
                    // empties the lists.
                    SharePicListDialogFragment.this.dismiss();
                }
            });
            fragments.add(fragment);
        }
        adapter.setData(fragments, titleList);

        viewPager.setAdapter(adapter);
        // The indicator is bound after setAdapter so it can see the pages.
        indicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is tracked; shareImage and the save button read it.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
