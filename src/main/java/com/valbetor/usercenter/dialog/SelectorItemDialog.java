/*
 * Centered single-choice list dialog in which each RatioInfo becomes a checkbox row, and the
 * checked row shows a right-side marker. Tapping a row marks it checked, makes the adapter clear
 * every other entry, and reports the row's id to the optional listener. The dialog then closes 50
 * ms later. The inner adapter and view holder share the dialog's listener, its adapter, and
 * mSelectorCb, which points at the checkbox currently showing the marker.
 */
package com.valbetor.usercenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

import java.util.List;

public class SelectorItemDialog extends AlertDialog {
    private SeletorDlgItemCB mListener;
    private RecyclerView recyclerView;
    private SeletorDlgRecyclerAdapter mAdapter;
    private Context mContext;
    /**
     * The checkbox of the row drawn as checked, so a new tap can uncheck it directly before the
     * list is rebound.
     */
    private CheckBox mSelectorCb;

    public SelectorItemDialog(@NonNull Context context, String title, List<RatioInfo> data) {
        super(context);
        mContext = context;
        // The content view is built in the constructor, so it is in place before show is called.
        initView(title, data);
    }

    private void initView(String title, List<RatioInfo> data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uc_selector_item_dialog_layout, null);
        setView(view);

        int screenWidth = UIUtils.getScreenWidth(mContext);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Window width is the screen width minus 80 dp converted to pixels by UIUtils.dip2px. If
        // that conversion gives 240 px, a 1080 px screen yields an 840 px wide dialog.
        wlp.width = screenWidth - UIUtils.dip2px(mContext,80);
        wlp.gravity = Gravity.CENTER;
        getWindow().setAttributes(wlp);
        TextView dialog_title = view.findViewById(R.id.dialog_title);

        // A null or empty title hides the title view, leaving only the list.
        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setText(title);
        }

        recyclerView = view.findViewById(R.id.selector_dlg_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new SeletorDlgRecyclerAdapter(mContext, data);
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnCheckListener(SeletorDlgItemCB listener) {
        mListener = listener;
    }

    public interface SeletorDlgItemCB {
        void onItemSelected(int id);
    }

    class SeletorDlgRecyclerAdapter extends RecyclerView.Adapter<ItemVH> {
        private Context mContext;
        private List<RatioInfo> mItems;
        /**
         * True while a row is being bound, so that refresh called during binding skips
         * notifyDataSetChanged.
         */
        private boolean onBind=false;

        SeletorDlgRecyclerAdapter(Context context, List<RatioInfo> data) {
            mContext = context;
            mItems = data;
        }

        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.uc_item_radiobutton_layout, parent, false);
            return new ItemVH(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            onBind = true;
            if (mItems == null || mItems.size() == 0) {
                return;
            }
            ItemVH vh = holder;
            vh.setData(mItems.get(position));
            onBind = false;
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        /**
         * Marks every item whose id equals info's id as checked and all others as unchecked. For
         * example, with ids 1, 2 and 3 where 2 was checked, refreshing with item 3 leaves only 3
         * checked. Items sharing an id would all end up checked.
         */
        public void refresh(RatioInfo info) {
            int position = 0;
            RatioInfo node;
            for (position = 0; position < mItems.size(); position++) {
                node = mItems.get(position);
                if(node.getId()==info.getId()){
                    node.setCheck(true);
                }else{
                    node.setCheck(false);
                }
            }
            if(onBind)
                return;
            // Rebinds every row so the checked states and markers follow the new selection.
            notifyDataSetChanged();
        }
    }

    /**
     * One list entry: an integer id reported on selection, the label text, and a checked flag.
     */
    public static class RatioInfo {
        private int id;
        private String value;
        boolean checked;

        public RatioInfo(int id, String value) {
            this.id = id;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isCheck(){
            return checked;
        }

        public void setCheck(boolean check){
            checked=check;
        }

        /**
         * Two entries are equal when their ids match, whatever their text or checked state, and
         * hashCode returns the id to agree with that.
         */
        @Override
        public boolean equals(Object obj) {
            if(this==obj)
                return true;

            if(!(obj instanceof RatioInfo)){
                return false;
            }

            RatioInfo comp=(RatioInfo)obj;
            return id==comp.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    class ItemVH extends RecyclerView.ViewHolder{
        CheckBox checkBox;

        public ItemVH(View root){
            super(root);
            checkBox = root.findViewById(R.id.checkbox);
        }

        /**
         * Binds one entry. The checkbox's view id is set to the entry's id, so the click handler
         * can read the selected id back from the view, and the entry itself is stored as the tag.
         */
        public void setData(RatioInfo info) {
            checkBox.setText(info.getValue());
            checkBox.setId(info.getId());
            checkBox.setChecked(info.checked);
            checkBox.setTag(info);
            // Only a checked entry gets the red_selected marker and becomes the tracked
            // mSelectorCb.
            if (info.checked) {
                Drawable rightdrawable = getContext().getResources().getDrawable(R.drawable.red_selected);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);
                mSelectorCb = checkBox;
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RatioInfo node=(RatioInfo)checkBox.getTag();
                    node.setCheck(true);
                    // Unchecking the previously marked checkbox fires its change listener, which
                    // strips its marker. The tapped checkbox then becomes the tracked one before
                    // refresh rebinds the list.
                    if (mSelectorCb != null) {
                        mSelectorCb.setChecked(false);
                        getOuter().mSelectorCb = checkBox;
                    }
                    mAdapter.refresh(node);
                    if (mListener != null) {
                        mListener.onItemSelected(checkBox.getId());
                    }
                    // Dismissal is posted 50 ms later on the handler of the thread running the
                    // click, after the listener has already received the id.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            SelectorItemDialog.this.dismiss();
                        }
                    }, 50);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                    // Only the transition to unchecked clears the right drawable; a checked row
                    // gets its marker from setData.
                    if (!check) {
                        compoundButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
        }

        /**
         * Gives the anonymous click listener a reference to the dialog instance, so it can
         * reassign mSelectorCb.
         */
        final SelectorItemDialog getOuter(){
            return SelectorItemDialog.this;
        }
    }
}
