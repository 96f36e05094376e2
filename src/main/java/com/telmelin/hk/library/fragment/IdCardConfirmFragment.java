/*
 * Builds and runs an Android screen, made entirely in code, where the user supplies an ID card
 * image and confirms four text fields read from it. Tapping the image slot opens a chooser for
 * gallery or camera. onActivityResult stores the chosen image path on the host activity's detail
 * info and starts a NewTask in mode 2. onTaskResult then fills the four EditTexts and the image
 * slot, and the bottom button copies the edited text back into the detail info and reports to the
 * host through ManagerListener. onAttach sets the activity and mListener fields, and initLayout
 * creates the view fields, so both must run before any click or result callback. The camera output
 * file is kept across recreation through the instance state.
 */
package com.telmelin.hk.library.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.as.stamp.response.HttpResponse;
import com.telmelin.as.stamp.utils.CaptureUtil;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.Interface.TaskListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;
import com.telmelin.hk.library.utils.DensityUtil;
import com.telmelin.hk.library.utils.NewTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One object handles two kinds of callback: clicks from the three tagged views built in
 * initLayout, and TaskListener results from the NewTask instances it starts.
 */
public class IdCardConfirmFragment extends BaseFragment implements View.OnClickListener, TaskListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file when the fragment is recreated while the camera app is
        // in front, because the request 11 branch of onActivityResult reads file. On a fresh start
        // there is no saved state, so file stays null until a capture begins.
        if (savedInstanceState != null && savedInstanceState.getString("file_path") != null) {
            file = new File(savedInstanceState.getString("file_path"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // file is non-null only after the camera option has been chosen. The key "file_path" must
        // match the one read back in onCreate.
        if (file != null) {
            outState.putString("file_path", file.getAbsolutePath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree comes from code, not XML. initLayout also assigns the EditText and
        // content_imageview fields that later callbacks write to, so it must run before they fire.
        return initLayout();
    }

    /**
     * Builds a vertical root with three parts: the title bar at its natural height, the content
     * area with height 0 and weight 1, and the bottom button bar. The content area therefore takes
     * whatever height the other two leave, and the root is returned to onCreateView.
     */
    private View initLayout() {
        // This local shadows the activity field. The local builds the views, while this.activity
        // (set in onAttach) supplies the package name and getType().
        Activity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layout_params);

        RelativeLayout titleView = new RelativeLayout(activity);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP;
        titleView.setLayoutParams(titleParams);


        ImageButton backButton = new ImageButton(activity);
        RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        button_params.addRule(RelativeLayout.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(activity, 10);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The drawable is looked up by name in the host package at runtime rather than through a
        // generated R constant. A name that does not exist yields id 0.
        backButton.setImageResource(getResources().getIdentifier("szca_fanhui", "drawable", this.activity.getPackageName()));
        backButton.setLayoutParams(button_params);
        // Each tag string is a case key in onClick, so renaming a tag means renaming its case as
        // well.
        backButton.setTag("title_button");
        backButton.setOnClickListener(this);
        titleView.addView(backButton);


        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams textView_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setText("身份证核验");
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(Color.parseColor("#0068b7"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setLayoutParams(textView_params);
        titleView.addView(textView);

        layout.addView(titleView);


        LinearLayout content = new LinearLayout(activity);

        // Height 0 with weight 1 lets this area stretch between the title bar and the button bar.
        LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        content_params.weight = 1;
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#d4d4d4"));
        content.setLayoutParams(content_params);


        TextView content_textview = new TextView(activity);
        LinearLayout.LayoutParams content_textview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        content_textview.setText("请上传身份证照片进行核验");
        content_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        content_textview.setTextColor(Color.parseColor("#0068b7"));
        content_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding_value = DensityUtil.dip2px(activity, 15);
        content_textview_params.topMargin = DensityUtil.dip2px(activity, 20);
        content_textview.setPadding(padding_value, padding_value, padding_value, padding_value);
        content_textview.setLayoutParams(content_textview_params);
        content.addView(content_textview);

        // Kept as a field so onTaskResult can replace its background with the returned image.
        content_imageview = new ImageView(activity);
        LinearLayout.LayoutParams content_imageview_params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 280),
                DensityUtil.dip2px(activity, 150));
        content_imageview_params.gravity = Gravity.CENTER;
        content_imageview_params.topMargin = DensityUtil.dip2px(activity, 10);
        content_imageview.setLayoutParams(content_imageview_params);
        // The placeholder is set as the background, not the image source. onTaskResult also writes
        // the background, so the returned picture replaces the placeholder instead of drawing over
        // it.
        content_imageview.setBackgroundResource(getResources().getIdentifier("szca_renxiang", "drawable", this.activity.getPackageName()));
        // Tapping this view reaches the "content_imageview" case in onClick, which opens the
        // source chooser.
        content_imageview.setClickable(true);
        content_imageview.setTag("content_imageview");
        content_imageview.setOnClickListener(this);
        content.addView(content_imageview);

        LinearLayout pass_number_layout = new LinearLayout(activity);
        LinearLayout.LayoutParams pass_number_layout_params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 300),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pass_number_layout_params.gravity = Gravity.CENTER;
        pass_number_layout_params.topMargin = DensityUtil.dip2px(activity, 10);
        pass_number_layout.setOrientation(LinearLayout.VERTICAL);
        pass_number_layout.setBackgroundColor(getResources().getColor(android.R.color.white));
        pass_number_layout.setGravity(Gravity.CENTER_VERTICAL);
        pass_number_layout.setDividerDrawable(getResources().getDrawable(android.R.color.darker_gray));
        // SHOW_DIVIDER_MIDDLE draws the gray divider only between the four rows, not above the
        // first or below the last.
        pass_number_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int padding_value_pass_number_layout = DensityUtil.dip2px(activity, 5);
        pass_number_layout.setPadding(padding_value_pass_number_layout, padding_value_pass_number_layout, padding_value_pass_number_layout, padding_value_pass_number_layout);
        pass_number_layout.setLayoutParams(pass_number_layout_params);

        LinearLayout first_line = new LinearLayout(activity);
        LinearLayout.LayoutParams first_line_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        first_line.setLayoutParams(first_line_params);
        first_line.setOrientation(LinearLayout.HORIZONTAL);
        TextView first_textview = new TextView(activity);
        first_textview.setText("姓名");
        first_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        first_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        first_textview.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        LinearLayout.LayoutParams first_textview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        first_textview.setLayoutParams(first_textview_params);
        first_line.addView(first_textview);

        // Each of the four EditTexts fills the row width after its label. onTaskResult writes them
        // in mode 2, and the "bar_btn" case reads them back in the same order: show1 to name,
        // show2 to number, show3 to birthday, show4 to address.
        show1_editeText = new EditText(activity);
        LinearLayout.LayoutParams show1_editText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show1_editeText.setLayoutParams(show1_editText_params);
        show1_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show1_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        first_line.addView(show1_editeText);

        pass_number_layout.addView(first_line);

        LinearLayout two_line = new LinearLayout(activity);
        LinearLayout.LayoutParams two_line_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 0 keeps the rows touching, so only the divider separates them.
        two_line_params.topMargin = DensityUtil.dip2px(activity, 0);
        two_line.setLayoutParams(two_line_params);
        two_line.setOrientation(LinearLayout.HORIZONTAL);
        TextView two_textview = new TextView(activity);
        two_textview.setText("身份证号码");
        two_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        two_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        two_textview.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        LinearLayout.LayoutParams two_textview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        two_textview.setLayoutParams(two_textview_params);
        two_line.addView(two_textview);

        show2_editeText = new EditText(activity);
        LinearLayout.LayoutParams show2_editText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show2_editeText.setLayoutParams(show2_editText_params);
        show2_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show2_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        two_line.addView(show2_editeText);


        pass_number_layout.addView(two_line);

        LinearLayout three_line = new LinearLayout(activity);
        LinearLayout.LayoutParams three_line_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        three_line_params.topMargin = DensityUtil.dip2px(activity, 0);
        three_line.setLayoutParams(three_line_params);
        three_line.setOrientation(LinearLayout.HORIZONTAL);
        TextView three_textview = new TextView(activity);
        three_textview.setText("出生日期");
        three_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        three_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        three_textview.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        LinearLayout.LayoutParams three_textview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        three_textview.setLayoutParams(three_textview_params);
        three_line.addView(three_textview);

        show3_editeText = new EditText(activity);
        LinearLayout.LayoutParams show3_editText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show3_editeText.setLayoutParams(show3_editText_params);
        show3_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show3_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        three_line.addView(show3_editeText);

        pass_number_layout.addView(three_line);

        LinearLayout four_line = new LinearLayout(activity);
        LinearLayout.LayoutParams four_line_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        four_line_params.topMargin = DensityUtil.dip2px(activity, 0);
        four_line.setLayoutParams(four_line_params);
        four_line.setOrientation(LinearLayout.HORIZONTAL);
        TextView four_textview = new TextView(activity);
        four_textview.setText("家庭地址");
        four_textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        four_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        four_textview.setPadding(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, 5), 0);
        LinearLayout.LayoutParams four_textview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        four_textview.setLayoutParams(four_textview_params);
        four_line.addView(four_textview);

        show4_editeText = new EditText(activity);
        LinearLayout.LayoutParams show4_editText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        show4_editeText.setLayoutParams(show4_editText_params);
        show4_editeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        show4_editeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        four_line.addView(show4_editeText);

        pass_number_layout.addView(four_line);

        content.addView(pass_number_layout);


        // The second weighted child of content takes the space left below the text rows. Its image
        // is pinned to the bottom centre with a 25 margin.
        RelativeLayout picture_layout = new RelativeLayout(activity);
        LinearLayout.LayoutParams picture_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        picture_layout_params.weight = 1;

        ImageView content_image = new ImageView(activity);
        content_image.setImageResource(getResources().getIdentifier("szca_nav1", "drawable", this.activity.getPackageName()));
        RelativeLayout.LayoutParams content_params_imageview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        content_params_imageview.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content_params_imageview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content_params_imageview.bottomMargin = DensityUtil.dip2px(activity, 25);
        content_image.setLayoutParams(content_params_imageview);
        picture_layout.addView(content_image);

        picture_layout.setLayoutParams(picture_layout_params);

        content.addView(picture_layout);

        // The picture block is visible only when the host's getType() returns 21. Otherwise it is
        // INVISIBLE rather than GONE, so it still takes its weighted space and the rows above keep
        // the same position either way.
        if (this.activity.getType() == 21) {
            picture_layout.setVisibility(View.VISIBLE);

        } else {

            picture_layout.setVisibility(View.INVISIBLE);
        }

        layout.addView(content);


        LinearLayout bar_layout = new LinearLayout(activity);
        LinearLayout.LayoutParams bar_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bar_layout_params.gravity = Gravity.BOTTOM;
        bar_layout.setLayoutParams(bar_layout_params);
        bar_layout.setOrientation(LinearLayout.VERTICAL);
        bar_layout.setGravity(Gravity.CENTER);
        int bar_layout_padding = DensityUtil.dip2px(activity, 5);
        bar_layout.setPadding(bar_layout_padding, bar_layout_padding, bar_layout_padding, bar_layout_padding);

        Button barButton = new Button(activity);
        LinearLayout.LayoutParams barButtonParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 120),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        barButtonParams.gravity = Gravity.CENTER;
        int padding_barButton = DensityUtil.dip2px(activity, 30);
        barButton.setPadding(padding_barButton, 0, padding_barButton, 0);
        barButton.setLayoutParams(barButtonParams);
        // The button background comes from CaptureUtil rather than a local resource.
        barButton.setBackgroundDrawable(CaptureUtil.getBtnDrawable());
        barButton.setText("下一步");

        barButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        barButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        barButton.setTextColor(getResources().getColor(android.R.color.white));
        // The button shares this fragment's click listener, and its "bar_btn" tag routes it to the
        // confirm branch.
        barButton.setOnClickListener(this);
        barButton.setTag("bar_btn");

        bar_layout.addView(barButton);

        layout.addView(bar_layout);

        return layout;
    }

    /**
     * The four fields are filled by onTaskResult and read by the "bar_btn" case. The image view is
     * the tappable slot whose background shows the card.
     */
    EditText show1_editeText, show2_editeText, show3_editeText, show4_editeText;
    ImageView content_imageview;

    /**
     * This is the URI handed to the camera as EXTRA_OUTPUT. Its form depends on the API level, as
     * chosen in the camera branch of onClick.
     */
    private Uri fileUri;
    /**
     * This is the file the camera writes to. The request 11 branch of onActivityResult reads its
     * path, and it is saved and restored through the instance state.
     */
    File file;
    String image;


    /**
     * Request codes 11 (camera) and 22 (gallery) match the startActivityForResult calls in the
     * chooser dialog. For a RESULT_OK, both branches store an image path with setSFZImg_F and
     * start NewTask mode 2, using the host's progress dialog and this fragment as listener, and
     * the answer arrives in onTaskResult. Any other result code leaves the stored path unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {

                // The camera result carries no path of its own. The image is wherever file pointed
                // when the capture started, or the path restored in onCreate after recreation.
                activity.getmDetailInfo().setSFZImg_F(file.getAbsolutePath());

                // Mode 2 selects the branch in onTaskResult that fills the fields. The task
                // receives the whole detail info, which now holds the image path.
                new NewTask(2, activity.getpDialog(), this).execute(activity.getmDetailInfo());
            }

        } else if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                // 从相册返回的数据
                if (data == null) {
                    // A RESULT_OK from the gallery without an Intent starts no task and leaves the
                    // detail info untouched.
                    return;
                }
                String picPath;
                Uri uri = data.getData();
                // Build.VERSION.SDK is the API level as a string, parsed here. At level 19 and
                // above the URI is resolved by getPath_above19, and below that by
                // getFilePath_below19.
                if (Integer.valueOf(Build.VERSION.SDK) >= 19) {
                    picPath = CaptureUtil.getPath_above19(getActivity(), uri);
                } else {
                    picPath = CaptureUtil.getFilePath_below19(getActivity(), uri);
                }

                // The resolved path is stored as returned. The "bar_btn" check later rejects it if
                // it is null or empty.
                activity.getmDetailInfo().setSFZImg_F(picPath);

                new NewTask(2, activity.getpDialog(), this).execute(activity.getmDetailInfo());


            }
        }

    }

    /**
     * The host must be an AuthenticateActivity that also implements ManagerListener. If either
     * cast fails, a new ClassCastException with the host's toString() is thrown, so the fragment
     * cannot attach to any other activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = (AuthenticateActivity) activity;
            this.mListener = (ManagerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The switch uses the view tag as a String, and each of the three views wired to this
        // listener sets one. A tag that matches no case still reaches the tracking call at the
        // end.
        switch ((String) v.getTag()) {
            case "title_button":
                // The back button reports code 8 with success true and no payload, and leaves
                // navigation to the host.
                mListener.onManagerResult(8, true, null);
                break;

            case "content_imageview": {
                // Index order matters: 0 does nothing, 1 opens the gallery and 2 opens the camera,
                // matching the cases of the inner switch.
                final String[] items = { "取消", "相册", "拍照" };
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                break;
                            case 1:

                                // Picks from the external image collection. Request code 22 routes
                                // the answer to the gallery branch of onActivityResult.
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 22);

                                break;
                            case 2:

                                // intent is declared in case 1, but switch-block scoping makes it
                                // visible here, so it is assigned without a type.
                                intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                                // A new output file is created for each capture and overwrites the
                                // field. The camera result therefore always reads the most recent
                                // file.
                                file = CaptureUtil.getOutputMediaFile(1, "IMG_CA_2");
                                // create a file to save the image
                                //获取文件Uri
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //如果 SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                                    fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".szca.fileprovider", file);
                                } else {
                                    // From API 24 (N) a content URI from FileProvider is used,
                                    // with authority package name + ".szca.fileprovider", which
                                    // must match a provider declared in the manifest. Below 24 a
                                    // plain file URI is passed.
                                    fileUri = Uri.fromFile(file);
                                }
                                // These extras are not part of the standard capture action. They
                                // ask for the back camera, and a camera app that does not read
                                // them simply ignores them.
                                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
                                // Gives the receiving camera app read access to the output URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                // Request code 11 routes the capture to the camera branch of
                                // onActivityResult.
                                startActivityForResult(intent, 11);

                                break;
                        }
                        try {
                            // The field is looked up on the dialog class's superclass. Any
                            // failure, such as the field not existing, is only printed, and
                            // dismiss() still runs below.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为true，使下面的dismiss()能关闭对话框
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // dismiss() runs for all three items, including cancel.
                        dialog.dismiss();
                        // Records the chosen item index with the analytics helper after the dialog
                        // closes.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                }).create();
                dialog.setInverseBackgroundForced(true);
                // Touching outside does not close the chooser. The user has to pick one of the
                // three items.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


                break;
            }
            case "bar_btn":
                // All four fields must be non-empty and an ID card image path must be stored.
                // Spaces are removed before the check, so a field holding only spaces counts as
                // empty.
                if (!show1_editeText.getText().toString().replace(" ", "").equals("") &&
                        !show2_editeText.getText().toString().replace(" ", "").equals("") &&
                        !show3_editeText.getText().toString().replace(" ", "").equals("") &&
                        !show4_editeText.getText().toString().replace(" ", "").equals("") &&

                        activity.getmDetailInfo().getSFZImg_F() != null &&
                        !activity.getmDetailInfo().getSFZImg_F().equals("")) {


                    // Every space is removed, not only the ends. For example, "12 Main St" is
                    // stored as "12MainSt". These values reach the detail info only here, so edits
                    // made after recognition take effect when this button is pressed.
                    activity.getmDetailInfo().setName(show1_editeText.getText().toString().replace(" ", ""));
                    activity.getmDetailInfo().setNumber(show2_editeText.getText().toString().replace(" ", ""));
                    activity.getmDetailInfo().setBirthday(show3_editeText.getText().toString().replace(" ", ""));
                    activity.getmDetailInfo().setAddress(show4_editeText.getText().toString().replace(" ", ""));

                    // Success reports code 2 with no payload, which is the same report mode 4 of
                    // onTaskResult sends.
                    mListener.onManagerResult(2, true, null);

                } else {
                    // Any empty field or a missing image path gives code 9 with success false and
                    // a fixed message under the key "msg".
                    HashMap<String, String> message = new HashMap<String, String>();
                    message.put("msg", "请上传身份证照片，并修改确认文字信息");
                    mListener.onManagerResult(9, false, message);
                }
                break;
        }
        // Runs after every click, including the back button and clicks whose tag matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String onTaskMode() {
        // Returns null for the TaskListener mode query.
        return null;
    }

    @Override
    public void onTaskResult(int mode, HttpResponse httpResponse) {
        if (mode == 2) {
            // A result code of "0" takes the success path. Any other code passes the response's
            // description to the host under "msg" with code 9.
            if (httpResponse.getResultCode().equals("0")) {
                // Only a response whose side is "front" fills the screen. Any other side reports
                // code 9 with a fixed message and leaves the fields and image as they were.
                if (httpResponse.getSide().equals("front")) {

                    // The recognised values go into the editable fields, not the detail info, so
                    // the user can correct them before pressing the bottom button.
                    show1_editeText.setText(httpResponse.getName());
                    show2_editeText.setText(httpResponse.getId_card_number());
                    show3_editeText.setText(httpResponse.getBirthday());
                    show4_editeText.setText(httpResponse.getAddress());


                    // Gender and race have no field on screen, so they are written straight into
                    // the detail info.
                    activity.getmDetailInfo().setSex(httpResponse.getGender());
                    activity.getmDetailInfo().setFolk(httpResponse.getRace());

                    // The returned file is Base64 text. It is decoded to bytes, then to a Bitmap,
                    // and set as the image slot's background in place of the placeholder.
                    byte[] bytes = Base64.decode(httpResponse.getReturnFile(), Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
                    content_imageview.setBackgroundDrawable(bmpDraw);

                } else {
                    HashMap<String, String> message = new HashMap<String, String>();
                    message.put("msg", "请使用身份证人像面");
                    mListener.onManagerResult(9, false, message);
                }
            } else {
                HashMap<String, String> message = new HashMap<String, String>();
                message.put("msg", httpResponse.getResultDesc());
                mListener.onManagerResult(9, false, message);
            }
        } else if (mode == 4) {

            // On success, biz and random from the response are stored in the detail info and code
            // 2 is reported, the same code the bottom button sends. On failure, the response's
            // description goes to the host as code 9.
            if (httpResponse.getResultCode().equals("0")) {
                activity.getmDetailInfo().setBiz(httpResponse.getBiz());
                activity.getmDetailInfo().setRandom(httpResponse.getRandom());
                mListener.onManagerResult(2, true, null);
            } else {
                HashMap<String, String> message = new HashMap<String, String>();
                message.put("msg", httpResponse.getResultDesc());
                mListener.onManagerResult(9, false, message);
            }
        }
    }
}
